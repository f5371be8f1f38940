/*
 * Runs one of the three team members: id 0 the puppy with the shotgun (rockets while powered up),
 * id 1 the kitty with stealth and the stealth attack, id 2 the chicken with the Tech-Taser and the
 * computer hack. World calls control() on the current player each frame, which moves it with the
 * arrow keys through world.collide and records its path; then update() on all three, which counts
 * timers down and finds the special action on offer; then follow() on the players that follow the
 * current one along that path. Space or a click runs doAction(), Control starts a power up.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

public class Player extends Object
{
	Game game;

	/**
	 * Hides Object's short id so that guards can store it in their byte targetID; it is also the
	 * player's index in world.player.
	 */
	public byte id;

	public short health;
	public short healthBarCounter;
	/**
	 * Frames left before the kitty may go into stealth again; started when a guard spots her or
	 * after a stealth attack.
	 */
	public short stealthTimer;
	/**
	 * Frames of destruction mode left; World judges the power-up training levels when it is 1.
	 */
	public short destructionTimer;

	public boolean poweredUp;
	public boolean stealth;
	public boolean following;
	public boolean moving;
	/**
	 * True while an action pose runs; World refuses to change players then.
	 */
	public boolean attacking;

	/**
	 * 0 the player's own action, 1 dig, 2 stealth attack, 3 hack (set by World), 4 follow.
	 */
	public byte specialAction;
	public byte mAnimation;

	public Blood blood;
	/**
	 * Offset from ptWorld of the ring and shadow drawn under the feet.
	 */
	public dvPoint ptRing;
	/**
	 * Last PATH_SIZE positions of the player while it walks, oldest first; followers walk to
	 * path[0].
	 */
	public dvPoint[] path;

	/**
	 * Facing: 0 up, 1 down, 2 left, 3 right, as in Game.DIRECTION_*.
	 */
	private byte direction;
	private short actionCounter;
	private boolean dead;
	private boolean dug;
	private boolean keyUp, keyDown, keyLeft, keyRight;
	private Guard targetGuard;
	private Guard shockedGuard;

	public static final byte WALK_SPEED 		= 10;
	public static final byte PATH_SIZE 			= 8;
	public static final byte ACTION_TIME 		= 10;
	public static final byte ATTACK_TIME 		= 20;
	public static final byte SHOCK_TIME 		= 20;
	public static final byte POWERUP_TIME 		= 40;

	// Run animations are numbered by direction and action poses by 5 plus direction.
	public static final byte ANIM_RUNUP 		= 0;
	public static final byte ANIM_RUNDOWN 		= 1;
	public static final byte ANIM_RUNLEFT 		= 2;
	public static final byte ANIM_RUNRIGHT 		= 3;
	public static final byte ANIM_STAND 		= 4;
	public static final byte ANIM_ACTION_UP 	= 5;
	public static final byte ANIM_ACTION_DOWN 	= 6;
	public static final byte ANIM_ACTION_LEFT 	= 7;
	public static final byte ANIM_ACTION_RIGHT 	= 8;
	public static final byte ANIM_DEATH 		= 9;
	public static final byte ANIM_SPECIAL 		= 10;	// dig or hack
	public static final byte ANIM_ATTACK 		= 11;	// stealth attack

	/**
	 * Frame sequences indexed by animation, on a sheet laid out like the guards' plus a special
	 * pose (17) and two attack frames (18, 19).
	 */
	private static final short[][] FRAMES = {
		{3,4,3,5}, {0,1,0,2}, {11,10,11,9}, {6,7,6,8}, {0},
		{13}, {12}, {15}, {14}, {16}, {17}, {18,19} };

	private static final String[] IMAGES = { "/puppy.png", "/kitty.png", "/chicken.png" };

	public Player(Game g, byte ID)
	{
		game 			= g;
		id 				= ID;

		sprite 			= new dvSprite(dvImage.createImage(IMAGES[id], Game.FROMFILE), game.PLAYER_SIZE, game.PLAYER_SIZE);

		// Anchored at the feet like the guards, with the collision box on the lowest fifth.
		int iw = (sprite.getWidth()/10)*3;
		int ih = (sprite.getHeight()/10);
		sprite.setOffset(-sprite.getWidth()/2, -sprite.getHeight());
		sprite.defineCollisionRectangle(iw, ih*8, -iw, -ih);
		sortOffset 		= (short)(sprite.getHeight()/3);

		ptRing 			= new dvPoint(0, -ih);
		blood 			= new Blood(10);

		path 			= new dvPoint[PATH_SIZE];
		for (int i = 0; i < PATH_SIZE; i++)
			path[i] = new dvPoint();

		reset();
	}

	/**
	 * Readies the player for a new level; World places it and sets active afterwards.
	 */
	public void reset()
	{
		mAnimation 		= -1;
		setAnimation(ANIM_STAND);

		health 			= game.sinfo[game.infoSlot].maxHealth;
		healthBarCounter= 0;
		stealthTimer 	= 0;
		destructionTimer= 0;
		actionCounter 	= 0;
		specialAction 	= 0;
		poweredUp 		= false;
		stealth 		= false;
		following 		= false;
		moving 			= false;
		attacking 		= false;
		dead 			= false;
		dug 			= false;
		keyUp = keyDown = keyLeft = keyRight = false;
		targetGuard 	= null;
		shockedGuard 	= null;
		active 			= true;

		blood.reset();
		resetPath();
	}

	public void free()
	{
		super.free();

		ptRing 			= null;
		path 			= null;
		targetGuard 	= null;
		shockedGuard 	= null;

		if (blood != null)
		{
			blood.free();
			blood 		= null;
		}
	}

	public void resetPath()
	{
		for (int i = 0; i < PATH_SIZE; i++)
			path[i].set(ptWorld.x, ptWorld.y);
	}

	public void setAnimation(byte newAnimation)
	{
		if (newAnimation == mAnimation) return;

		sprite.setFrameSequence(FRAMES[newAnimation]);
		sprite.setFrame(0);

		if (newAnimation < ANIM_STAND)
			direction = newAnimation;
		else if (newAnimation == ANIM_STAND)
			direction = Game.DIRECTION_DOWN;
		else if (newAnimation <= ANIM_ACTION_RIGHT)
			direction = (byte)(newAnimation-ANIM_ACTION_UP);

		mAnimation = newAnimation;
	}

	/**
	 * Runs for the current player only, before World looks for computers, so specialAction is
	 * cleared here and filled again later in the frame.
	 */
	public void control(World world)
	{
		specialAction = 0;
		moving = false;

		if (health <= 0 || game.dvpopup.IsActive()) return;

		if (poweredUp && --destructionTimer <= 0)
			powerDown(world);

		if (world.hackingState != World.HACKING_STATE_NONE)
		{
			setAnimation(ANIM_SPECIAL);
			return;
		}
		if (actionCounter > 0) return;

		int dx = 0, dy = 0;
		if (keyLeft) dx = -WALK_SPEED;
		else if (keyRight) dx = WALK_SPEED;
		if (keyUp) dy = -WALK_SPEED;
		else if (keyDown) dy = WALK_SPEED;

		if (dx < 0) direction = Game.DIRECTION_LEFT;
		else if (dx > 0) direction = Game.DIRECTION_RIGHT;
		else if (dy < 0) direction = Game.DIRECTION_UP;
		else if (dy > 0) direction = Game.DIRECTION_DOWN;
		setAnimation(direction);

		// Each axis is tried on its own, so the player slides along walls.
		if (dx != 0 && !world.collide(this, dx, 0)) moving = true;
		if (dy != 0 && !world.collide(this, 0, dy)) moving = true;

		if (moving)
		{
			if (game.currframe % 2 == 0) sprite.nextFrame();

			for (int i = 0; i < PATH_SIZE-1; i++)
				path[i].set(path[i+1].x, path[i+1].y);
			path[PATH_SIZE-1].set(ptWorld.x, ptWorld.y);
		}
		else
			sprite.setFrame(0);
	}

	/**
	 * Walks toward p without collision tests, since p lies on the leader's path.
	 */
	public void follow(dvPoint p, int speed, boolean leaderMoving)
	{
		moving = false;
		if (health <= 0 || !active)
		{
			following = false;
			return;
		}

		int dx = p.x-ptWorld.x;
		int dy = p.y-ptWorld.y;
		if (dx > speed) dx = speed; else if (dx < -speed) dx = -speed;
		if (dy > speed) dy = speed; else if (dy < -speed) dy = -speed;

		if (dx < 0) setAnimation(ANIM_RUNLEFT);
		else if (dx > 0) setAnimation(ANIM_RUNRIGHT);
		else if (dy < 0) setAnimation(ANIM_RUNUP);
		else if (dy > 0) setAnimation(ANIM_RUNDOWN);

		moveto(ptWorld.x+dx, ptWorld.y+dy);

		if ((dx != 0 || dy != 0) && leaderMoving)
		{
			moving = true;
			if (game.currframe % 2 == 0) sprite.nextFrame();
		}
		else
			sprite.setFrame(0);
	}

	public void update(Game game, World world)
	{
		super.update(game, world);

		if (!active || game.dvpopup.IsActive()) return;

		if (this != world.player[world.currplayer] && !following)
			moving = false;

		if (health <= 0)
		{
			health = 0;
			if (!dead)
			{
				dead 		= true;
				stealth 	= false;
				following 	= false;
				endAction();
				setAnimation(ANIM_DEATH);
				game.wavSound[Game.WAV_KILLED2].Play();
				game.tempNumDeaths++;
			}
			return;
		}

		if (stealthTimer > 0) stealthTimer--;

		if (actionCounter > 0)
		{
			if (game.currframe % 2 == 0) sprite.nextFrame();
			if (--actionCounter <= 0) endAction();
		}

		if (this == world.player[world.currplayer])
			findSpecialAction(world);
	}

	public void draw(Graphics g)
	{
		if (!onscreen || !active) return;

		// Stealth shows the kitty on every other frame only.
		if (!stealth || game.currframe % 2 == 0)
			super.draw(g);

		if (healthBarCounter > 0)
		{
			healthBarCounter--;
			if (health > 0)
				dvUtil.drawProgress(g, sprite.getX()+sprite.getXOffset(), sprite.getY()-sprite.getHeight(), sprite.getWidth(), sprite.getHeight()/6, health, game.sinfo[game.infoSlot].maxHealth, Color.BLACK, Color.RED, Color.WHITE);
		}

		World world = game.playscreen.world;
		Player p = world.player[world.currplayer];

		if (p != this && p.specialAction == 4 && canFollow(p))
			drawReaction(g, World.SPRITE_FOLLOW, this);

		if (p == this && specialAction == 2 && targetGuard != null)
			drawReaction(g, World.SPRITE_PAW, targetGuard);
	}

	private void drawReaction(Graphics g, byte frame, Object o)
	{
		dvSprite spr = game.playscreen.world.sprReaction;
		spr.setFrame(frame);
		spr.setPosition(o.ptScreen.x-spr.getWidth()/2, o.ptScreen.y-spr.getHeight()-((o.sprite.getHeight()/10)*9));
		spr.paint(g);
	}

	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_UP: 	keyUp = true; break;
			case KeyEvent.VK_DOWN: 	keyDown = true; break;
			case KeyEvent.VK_LEFT: 	keyLeft = true; break;
			case KeyEvent.VK_RIGHT: keyRight = true; break;
			case KeyEvent.VK_SPACE: doAction(true); break;
			case KeyEvent.VK_CONTROL: powerUp(); break;
		}
	}

	public void keyReleased(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_UP: 	keyUp = false; break;
			case KeyEvent.VK_DOWN: 	keyDown = false; break;
			case KeyEvent.VK_LEFT: 	keyLeft = false; break;
			case KeyEvent.VK_RIGHT: keyRight = false; break;
			// Enter may hand control to another player, so this one lets go of its keys.
			case KeyEvent.VK_ENTER: keyUp = keyDown = keyLeft = keyRight = false; break;
		}
	}

	/**
	 * user is false when the game forces the action, as a guard does to pull the kitty out of
	 * stealth; only the user's own actions are checked for being allowed.
	 */
	public void doAction(boolean user)
	{
		World world = game.playscreen.world;

		if (user && (health <= 0 || actionCounter > 0 || world.hackingState != World.HACKING_STATE_NONE ||
			game.dvpopup.IsActive() || game.sinfo[game.infoSlot].currlevel <= World.LEVEL_TRAINING_SOUND))
			return;

		switch (specialAction)
		{
			case 1: dig(); break;
			case 2: stealthAttack(world); break;
			case 3: hack(world); break;
			case 4: lead(world); break;
			default:
				switch (id)
				{
					case 0: fire(world); break;
					case 1:
						if (stealth)
						{
							stealth = false;
							game.wavSound[Game.WAV_POP].Play();
						}
						else if (user && stealthTimer == 0 && !poweredUp)
						{
							stealth = true;
							world.breakFollow();
							game.wavSound[Game.WAV_STEALTH].Play();
						}
						else if (user)
							game.wavSound[Game.WAV_BUZZ].Play();
						break;
					case 2: taser(world); break;
				}
				break;
		}
	}

	private void powerUp()
	{
		World world = game.playscreen.world;

		if (health <= 0 || poweredUp || world.bossmode || world.hackingState != World.HACKING_STATE_NONE ||
			game.dvpopup.IsActive() || game.sinfo[game.infoSlot].currlevel <= World.LEVEL_TRAINING_SOUND)
			return;

		if (game.sinfo[game.infoSlot].numPowerUps <= 0)
		{
			game.wavSound[Game.WAV_BUZZ].Play();
			return;
		}

		game.sinfo[game.infoSlot].numPowerUps--;
		stealth 				= false;
		poweredUp 				= true;
		world.poweredUp 		= true;
		world.powerUpCounter 	= POWERUP_TIME;
		destructionTimer 		= game.sinfo[game.infoSlot].destructionMaxTime;

		game.StopMusic();
		world.wavMusicDestruction.Loop();
		game.wavSound[Game.WAV_DESTRUCTION].Play();
	}

	private void powerDown(World world)
	{
		poweredUp 			= false;
		world.poweredUp 	= false;
		destructionTimer 	= 0;

		world.wavMusicDestruction.Stop();
		game.wavSound[Game.WAV_POWERDOWN].Play();
		game.PlayMusic();
	}

	/**
	 * Order of choice: a hack World has already offered, a stealth attack (kitty), following
	 * (anyone not in stealth), digging (puppy).
	 */
	private void findSpecialAction(World world)
	{
		targetGuard = null;
		if (specialAction != 0 || actionCounter > 0 || world.hackingState != World.HACKING_STATE_NONE) return;

		if (id == 1)
		{
			if (world.bossmode)
			{
				if (bossVulnerable(world) && ptWorld.getDistance(world.boss.ptWorld, true) <= game.TILE_SIZE*2)
				{
					specialAction = 2;
					return;
				}
			}
			else if (stealth)
			{
				// Only an unalerted guard facing away can be attacked.
				for (int i = 0; i < world.numGuards; i++)
				{
					Guard gd = world.guard[i];
					if (gd.active && gd.health > 0 && !gd.shocked && gd.state == Guard.STATE_PATROL &&
						ptWorld.getDistance(gd.ptWorld, true) <= (game.TILE_SIZE*3)/2 &&
						!((gd.direction == Game.DIRECTION_RIGHT && ptWorld.x >= gd.ptWorld.x) ||
						  (gd.direction == Game.DIRECTION_LEFT && ptWorld.x <= gd.ptWorld.x) ||
						  (gd.direction == Game.DIRECTION_UP && ptWorld.y <= gd.ptWorld.y) ||
						  (gd.direction == Game.DIRECTION_DOWN && ptWorld.y >= gd.ptWorld.y)))
					{
						targetGuard = gd;
						specialAction = 2;
						return;
					}
				}
			}
		}

		if (!stealth)
		{
			for (int i = 0; i < 3; i++)
			{
				if (world.player[i] != this && world.player[i].canFollow(this))
				{
					specialAction = 4;
					return;
				}
			}
		}

		if (id == 0 && world.checkDig())
			specialAction = 1;
	}

	private boolean canFollow(Player leader)
	{
		return active && health > 0 && !following &&
			   ptWorld.getDistance(leader.ptWorld, true) <= game.TILE_SIZE*2;
	}

	private void startAction(byte anim, int time)
	{
		setAnimation(anim);
		actionCounter 	= (short)time;
		attacking 		= true;
	}

	/**
	 * A shocked guard wakes into its stunned state when the taser lets go, unless it is
	 * exploding.
	 */
	private void endAction()
	{
		actionCounter 	= 0;
		attacking 		= false;

		if (shockedGuard != null)
		{
			if (!shockedGuard.explode) shockedGuard.shocked = false;
			shockedGuard = null;
		}

		if (health > 0)
		{
			setAnimation(direction);
			sprite.setFrame(0);
		}
	}

	// The first dig on a level turns up a power up.
	private void dig()
	{
		game.wavSound[Game.WAV_DIG].Play();
		startAction(ANIM_SPECIAL, ACTION_TIME*2);

		if (!dug)
		{
			dug = true;
			game.sinfo[game.infoSlot].numPowerUps++;
			if (game.sinfo[game.infoSlot].numPowerUps > Game.LIMIT_POWERUP)
				game.sinfo[game.infoSlot].numPowerUps = Game.LIMIT_POWERUP;
			game.wavSound[Game.WAV_POWERUP].Play();
		}
	}

	private void stealthAttack(World world)
	{
		game.wavSound[Game.WAV_SLASH].Play();
		startAction(ANIM_ATTACK, ATTACK_TIME);

		if (targetGuard != null)
		{
			targetGuard.health = 0;
			targetGuard.blood.startDrop(targetGuard.ptWorld, game.TILE_SIZE/6);
			targetGuard.helpCall();
			game.sinfo[game.infoSlot].stealthKills++;
			targetGuard = null;
		}
		else if (bossVulnerable(world))
			hurtBoss(world, game.sinfo[game.infoSlot].shotgunDamage);

		stealth 		= false;
		stealthTimer 	= game.sinfo[game.infoSlot].stealthMaxTime;
	}

	// World runs the hacking game from here and calls hackComputer when it is won.
	private void hack(World world)
	{
		Object pc = null;

		for (int i = 0; i < world.numObjects; i++)
		{
			if (world.object[i].id == World.OBJECT_COMPUTER && !world.object[i].burned && world.object[i].onscreen &&
				(pc == null || ptWorld.getDistance(world.object[i].ptWorld, true) < ptWorld.getDistance(pc.ptWorld, true)))
				pc = world.object[i];
		}
		if (pc == null) return;

		world.ptHackedComputerCell.set(pc.ptCell.x, pc.ptCell.y);
		world.hackingState = World.HACKING_STATE_START;
		setAnimation(ANIM_SPECIAL);
	}

	private void lead(World world)
	{
		resetPath();

		for (int i = 0; i < 3; i++)
			if (world.player[i] != this && world.player[i].canFollow(this))
				world.player[i].following = true;

		if (id == 0)
			game.wavSound[Game.WAV_FOLLOWME_PUPPY].Play();
		else
			game.wavSound[dvUtil.RandNum(Game.WAV_FOLLOWME, Game.WAV_STAYTOGETHER)].Play();
	}

	/**
	 * Shotgun: the nearest guard in front within five tiles takes full damage within two tiles
	 * and half beyond, and glass, generators and gas on the line of fire burn. Powered up, it
	 * launches a rocket instead and needs no ammo.
	 */
	private void fire(World world)
	{
		startAction((byte)(ANIM_ACTION_UP+direction), ACTION_TIME);

		if (poweredUp)
		{
			world.startRocket(new dvPoint(ptWorld.x, ptWorld.y), direction);
			noise(world);
			return;
		}

		if (game.sinfo[game.infoSlot].numBullets <= 0)
		{
			game.wavSound[Game.WAV_EMPTY].Play();
			return;
		}
		game.sinfo[game.infoSlot].numBullets--;
		game.wavSound[Game.WAV_SHOTGUN].Play();

		int range 	= game.TILE_SIZE*5;
		int damage 	= game.sinfo[game.infoSlot].shotgunDamage;

		if (bossVulnerable(world) && inFront(world.boss.ptWorld, range))
			hurtBoss(world, damage);

		Guard gd = findGuard(world, range);
		if (gd != null)
		{
			if (ptWorld.getDistance(gd.ptWorld, true) > game.TILE_SIZE*2) damage /= 2;
			hurtGuard(world, gd, damage);
			world.shootObject(this, gd);
		}
		else
		{
			// Aim at the end of the range, level with this player's line of sight.
			dvPoint start = world.getLineOfSightOrigin(this);
			Object target = new Object();
			target.moveto(start.x-world.nx+dirX()*range, start.y-world.ny+dirY()*range);
			world.shootObject(this, target);
			target = null;
		}

		noise(world);
	}

	/**
	 * Tech-Taser: shocks the nearest guard in front within three tiles for SHOCK_TIME frames,
	 * then it lies stunned; powered up, the guard explodes instead.
	 */
	private void taser(World world)
	{
		game.wavSound[Game.WAV_STUN].Play();
		startAction((byte)(ANIM_ACTION_UP+direction), SHOCK_TIME);

		int range = game.TILE_SIZE*3;

		if (bossVulnerable(world) && inFront(world.boss.ptWorld, range))
			hurtBoss(world, game.sinfo[game.infoSlot].taserDamage);

		Guard gd = findGuard(world, range);
		if (gd == null) return;

		gd.shocked 			= true;
		gd.firing 			= false;
		gd.state 			= Guard.STATE_STUNNED;
		gd.counter 			= 0;
		gd.healthBarCounter = Guard.SHOW_HEALTH_TIME+40;

		if (poweredUp)
			gd.explode = true;
		else
		{
			gd.health -= game.sinfo[game.infoSlot].taserDamage;
			if (gd.health <= 0) game.sinfo[game.infoSlot].taserKills++;
		}

		shockedGuard = gd;
	}

	private void hurtGuard(World world, Guard gd, int damage)
	{
		gd.health 			-= damage;
		gd.healthBarCounter = Guard.SHOW_HEALTH_TIME+40;
		gd.blood.startDrop(gd.ptWorld, game.TILE_SIZE/6);
		world.splat.startDrop(gd.ptWorld.x, gd.ptWorld.y-(gd.sprite.getHeight()/2), game.TILE_SIZE/6);

		if (!gd.shocked && (gd.state == Guard.STATE_PATROL || gd.state == Guard.STATE_INVESTIGATE ||
			gd.state == Guard.STATE_RETURNTOPOST || gd.state == Guard.STATE_FOUNDNOTHING || gd.state == Guard.STATE_HEAR))
			gd.startAlert(id);
	}

	// Shields are down while shieldTimer runs.
	private boolean bossVulnerable(World world)
	{
		return world.bossmode && world.boss != null && world.boss.health > 0 && world.boss.shieldTimer > 0;
	}

	private void hurtBoss(World world, int damage)
	{
		world.boss.health -= damage;
		world.boss.blood.startDrop(world.boss.ptWorld, game.TILE_SIZE/6);
	}

	// Gunfire is heard by calm guards within six tiles.
	private void noise(World world)
	{
		for (int i = 0; i < world.numGuards; i++)
		{
			Guard gd = world.guard[i];
			if (gd.health > 0 && !gd.shocked &&
				(gd.state == Guard.STATE_PATROL || gd.state == Guard.STATE_FOUNDNOTHING) &&
				ptWorld.getDistance(gd.ptWorld, true) <= game.TILE_SIZE*6)
			{
				gd.targetID = id;
				gd.state 	= Guard.STATE_HEAR;
				gd.counter 	= 0;
			}
		}
	}

	/**
	 * Nearest living, unshocked guard on screen, in front and in line of sight within range; the
	 * alarm guard counts while the alarm runs.
	 */
	private Guard findGuard(World world, int range)
	{
		Guard best = null;
		int bestDist = range+1;

		for (int i = 0; i <= world.numGuards; i++)
		{
			Guard gd = (i < world.numGuards) ? world.guard[i] : world.alarmguard;
			if (gd == null || (i == world.numGuards && world.alarmCounter <= 0)) continue;

			if (gd.active && gd.onscreen && gd.health > 0 && !gd.shocked && inFront(gd.ptWorld, range))
			{
				int dist = ptWorld.getDistance(gd.ptWorld, true);
				if (dist < bestDist && world.isInLineOfSight(this, gd, null))
				{
					best = gd;
					bestDist = dist;
				}
			}
		}
		return best;
	}

	/**
	 * True if p is within range and inside a cone widened by half a tile around the facing.
	 */
	private boolean inFront(dvPoint p, int range)
	{
		if (ptWorld.getDistance(p, true) > range) return false;

		int along = (p.x-ptWorld.x)*dirX()+(p.y-ptWorld.y)*dirY();
		int side = Math.abs((p.x-ptWorld.x)*dirY()+(p.y-ptWorld.y)*dirX());

		return along >= 0 && side <= along+(game.TILE_SIZE/2);
	}

	private int dirX()
	{
		return (direction == Game.DIRECTION_LEFT) ? -1 : (direction == Game.DIRECTION_RIGHT) ? 1 : 0;
	}

	private int dirY()
	{
		return (direction == Game.DIRECTION_UP) ? -1 : (direction == Game.DIRECTION_DOWN) ? 1 : 0;
	}

} // end class Player
