/*
 * Runs one enemy guard: the constructor sets per-type stats from id and lays out patrol waypoints
 * around the start point, update() advances a state machine once per frame, and draw() paints the
 * guard, its health bar and a reaction icon. move() dispatches on state to one handler (patrol,
 * hear, investigate, alert, set alarm, attack, stunned, found nothing), then increments the shared
 * counter, so several handlers treat counter == 1 as their one-time entry step. Walking handlers
 * move the guard through track(). seePlayer() turns sightings into state changes, and helpCall()
 * pulls nearby patrolling guards into the chase.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvUtil;
import com.dvidearts.dvjava.dvWave;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The superclass is built from the sprite images and supplies the sprite, ptWorld, ptScreen,
 * onscreen, active and the base update/draw that this class calls before its own logic.
 */
public class Guard extends Object
{	
	Game game;

	/**
	 * Played once for each shot in Attack().
	 */
	private dvWave wavFire;

	/**
	 * Animation currently applied; setAnimation() ignores a request for this same value, and
	 * reset() sets -1 so the next request always applies.
	 */
	private byte mAnimation;
	
	/**
	 * Health taken from the target per shot; against a powered-up player it is divided by 3 with
	 * integer division, e.g. 8 becomes 2.
	 */
	private byte damage;
	
	/**
	 * Toggles between 0 and 1 on each update frame in which the guard acts.
	 */
	public short animate;

	public short health;
	public short maxhealth;

	/**
	 * After startFire() the shot happens while the counter is 0; firing ends once it passes
	 * shotDelay, so one shot lasts shotDelay + 1 frames, e.g. 16 frames for type 3.
	 */
	public short shotDelayCounter;
	public short shotDelay;

	/**
	 * Counts down in update(); while above zero the capture icon is drawn and the health bar
	 * hidden, and reaching zero switches to the death animation.
	 */
	public short 	captureTimer;
	/**
	 * Attack() calls helpCall() whenever this is 0 and wraps it after 60, so help is called about
	 * every 61 frames of attacking.
	 */
	public short 	helpCounter;

	public boolean dead;
	/**
	 * Set by seePlayer() only when the player is visible, not in stealth and within six tiles.
	 */
	public boolean inSight;
	public boolean firing;
	/**
	 * While true, update() skips all behaviour and draw() shows the shock sprite instead of the
	 * guard.
	 */
	public boolean shocked;
	/**
	 * While shocked, makes draw() drain 2 health per drawn frame.
	 */
	public boolean explode;
	/**
	 * Set when the guard dies from the powered-up proximity drain or a shock explosion; adds 100
	 * to the score, rules out capture and draws bones instead of the sprite.
	 */
	public boolean showBones;

	public Blood blood;	
	
	/**
	 * ptStart is the guard's post; ptTarget is wherever the current state is walking, chasing or
	 * aiming.
	 */
	public dvPoint ptStart;
	public dvPoint ptTarget;
		
	/**
	 * Guard type; selects damage, points, shot delay and max health in the constructor, and type
	 * 13 is never captured.
	 */
	public byte id;
	public byte state;
	/**
	 * Facing: 0 up, 1 down, 2 left, 3 right; set by setAnimation() and tested by seePlayer().
	 */
	public byte direction;

	/**
	 * Used both as an index into world.player and as a player id (it is assigned p.id), so the two
	 * must match.
	 */
	public byte targetID;		
		
	/**
	 * The guard's own copy of the patrol definition, because the constructor rewrites its points
	 * around ptStart.
	 */
	public Patrol patrol;

	/**
	 * Frames spent in the current state; move() raises it every frame and caps it at 1000.
	 */
	public short counter;
	/**
	 * Per-state timer: frames chasing or searching, or calls to track() while returning to post.
	 */
	public short chaseCounter;
	/**
	 * Frames left to show the health bar; damage sets it to 100.
	 */
	public short healthBarCounter;
	public short points;

	public static final byte PISTOL_DELAY 		= 15;
	public static final byte SHOTGUN_DELAY 		= 18;
	public static final byte MGUN_DELAY 		= 2;
	
	/**
	 * Calls to track() allowed while returning to post before wall collisions are ignored;
	 * Stunned() uses a fifth of it, 60 frames.
	 */
	public static final short MAX_WAIT_TIME 	= 300;
	/**
	 * Frames for alert, investigate and hear pauses; patrol stops last twice this and chase
	 * give-up three times.
	 */
	public static final byte PAUSE_TIME	 		= 30;
	public static final byte SHOW_HEALTH_TIME	= 60;
	public static final short ALARM_TIME		= 200;
	/**
	 * Pixels per frame when walking; alarm runs and chases use WALK_SPEED + 9, i.e. 13.
	 */
	public static final byte WALK_SPEED 		= 4;
	
	public static final byte STATE_PATROL 		= 0;
	public static final byte STATE_ALERT 		= 1;
	public static final byte STATE_ATTACK 		= 2;
	public static final byte STATE_INVESTIGATE 	= 3;
	public static final byte STATE_RETURNTOPOST = 4;
	public static final byte STATE_FOUNDNOTHING = 5;
	public static final byte STATE_DEAD 		= 6;
	public static final byte STATE_STUNNED		= 7;
	public static final byte STATE_HEAR			= 8;
	public static final byte STATE_SETALARM		= 9;

	public static final byte ANIM_STAND     	= 0;
	public static final byte ANIM_RUNLEFT  		= 1;
	public static final byte ANIM_RUNRIGHT   	= 2;
	public static final byte ANIM_RUNUP    		= 3;
	public static final byte ANIM_RUNDOWN   	= 4;
	public static final byte ANIM_FIRE_DOWN    	= 5;
	public static final byte ANIM_FIRE_UP		= 6;
	public static final byte ANIM_FIRE_LEFT		= 7;
	public static final byte ANIM_FIRE_RIGHT	= 8;
	public static final byte ANIM_DEATH			= 9;

	/**
	 * Sprite-sheet frame indices; each run cycle has four steps and each fire or death pose one
	 * frame.
	 */
	public static final short[] FRAMES_STAND = {0};
	public static final short[] FRAMES_RUNRIGHT = {6,7,6,8};
	public static final short[] FRAMES_RUNLEFT = {11,10,11,9};
	public static final short[] FRAMES_RUNUP = {3,4,3,5};
	public static final short[] FRAMES_RUNDOWN = {0,1,0,2};
	public static final short[] FRAMES_FIRE_DOWN = {12};
	public static final short[] FRAMES_FIRE_UP = {13};
	public static final short[] FRAMES_FIRE_RIGHT = {14};
	public static final short[] FRAMES_FIRE_LEFT = {15};
	public static final short[] FRAMES_DEATH = {16};
	
	public static final byte TALKTYPE_GIVEUP 		= 0;
	public static final byte TALKTYPE_SEEPLAYER 	= 1;
	public static final byte TALKTYPE_FOUNDNOTHING  = 2;
	public static final byte TALKTYPE_QUESTION  	= 3;
	public static final byte TALKTYPE_HELP  		= 4;
	public static final byte TALKTYPE_STEALTH  		= 5;
	public static final byte TALKTYPE_HEAR  		= 6;

	public static final byte WEAPON_PISTOL			= 0;
	public static final byte WEAPON_SHOTGUN			= 1;
	public static final byte WEAPON_MGUN			= 2;
	public static final byte WEAPON_ROCKET			= 3;

	/**
	 * Before the switch below runs, maxhealth is still 0, so reset() sets health to 0 and it is
	 * assigned again once the type is known.
	 */
	public Guard(Game g, byte ID, Image[] img, int x, int y, Patrol patrolSource)
	{	
		super(img);
		
		game	 		= g;
		id 				= ID;
		targetID 		= 0;
		
		reset();

		patrol 			= new Patrol();
		patrol.copy(patrolSource);

		ptStart			= new dvPoint(x,y);
		ptTarget		= new dvPoint();

		blood			= new Blood(10);
			
		// Draw sorting offset of a third of the sprite height.
		sortOffset		= (short)(sprite.getHeight()/3);

		wavFire			= new dvWave("/snd15.wav", g, Game.FROMFILE);

		// Set health depending on type of guard
		switch (id)
		{
			case 3:
				damage		= 5;
				points 		= 200;
				shotDelay	= 15;
				maxhealth	= 100;
				break;
			case 4:
				damage		= 6;
				points 		= 700;
				shotDelay	= 6;
				maxhealth	= 170;
				break;
			case 5:
				damage		= 8;
				points 		= 600;
				shotDelay	= 9;
				maxhealth	= 155;
				break;
			case 6:
				damage		= 7;
				points 		= 500;
				shotDelay	= 9;
				maxhealth	= 140;
				break;
			case 7:
				damage		= 7;
				points 		= 300;
				shotDelay	= 14;
				maxhealth	= 110;
				break;
			case 8:
				damage		= 7;
				points 		= 400;
				shotDelay	= 12;
				maxhealth	= 130;
				break;
			case 13:
				damage		= 20;
				points 		= 800;
				shotDelay	= 21;
				maxhealth	= 190;
				break;
		} // end switch

		// For a 40x60 sprite, iw = 16 and ih = 6, giving rectangle arguments (16, 48, -16, -3).
		int iw = (sprite.getWidth()/10)*4;
		int ih = (sprite.getHeight()/10);

		// Set the collision box
		sprite.defineCollisionRectangle(iw,(ih*8),-(iw),-(ih/2));

		// Shifts drawing left by half the width and up by the full height relative to the guard's
		// position.
		sprite.setOffset(-sprite.getWidth()/2,-sprite.getHeight()); 
		setAnimation(ANIM_STAND);

		// The guard first stands at its post; patrol types 1 and 2 then move it to a starting
		// waypoint.
		moveto(ptStart);

		health			= maxhealth;

		int dist = 0;

		switch (patrol.type)
		{
			case Patrol.PATROLTYPE_STAND: // Stationary
				patrol.point[0].set(ptStart.x, ptStart.y);
				break;
			// Two waypoints two tiles either side of the post, e.g. TILE_SIZE 32 and a vertical
			// post at (100,200) gives (100,136) and (100,264); the guard starts at a random one of
			// them.
			case Patrol.PATROLTYPE_PACE: // Back and forth
			{
				dist = (game.TILE_SIZE * 2);

				switch (patrol.orgDirection)
				{
					case Game.DIRECTION_UP:
					case Game.DIRECTION_DOWN: // Vertical
						patrol.point[0].x = ptStart.x;
						patrol.point[0].y = ptStart.y-dist;
		
						patrol.point[1].x = ptStart.x;
						patrol.point[1].y = ptStart.y+dist;
						break;
					case Game.DIRECTION_LEFT:
					case Game.DIRECTION_RIGHT: // Horizontal
						patrol.point[0].x = ptStart.x-dist;
						patrol.point[0].y = ptStart.y;
		
						patrol.point[1].x = ptStart.x+dist;
						patrol.point[1].y = ptStart.y;
						break;
				} // end switch

				patrol.currpoint = (short)dvUtil.RandNum(0, 1);
		
				moveto(patrol.point[patrol.currpoint]);
				break;
			}
			// Four corners walked in order, with width and height dist - TILE_SIZE. Example:
			// TILE_SIZE 32, areaSize 3, post (320,320) gives (384,256), (288,256), (288,320),
			// (384,320), which are top-right, top-left, bottom-left and bottom-right.
			case Patrol.PATROLTYPE_AREA: // Area
				dist = (game.TILE_SIZE * patrol.areaSize);

				patrol.point[0].x = ptStart.x+dist-game.TILE_SIZE;
				patrol.point[0].y = ptStart.y-dist+game.TILE_SIZE;
				patrol.point[1].x = ptStart.x-game.TILE_SIZE;
				patrol.point[1].y = ptStart.y-dist+game.TILE_SIZE;
				patrol.point[2].x = ptStart.x-game.TILE_SIZE;
				patrol.point[2].y = ptStart.y;
				patrol.point[3].x = ptStart.x+dist-game.TILE_SIZE;
				patrol.point[3].y = ptStart.y;

				// On level 2 every area guard starts at corner 0 instead of a random corner.
				if (game.sinfo[game.infoSlot].currlevel == World.LEVEL_TRAINING_AVOID_SIGHT)
					patrol.currpoint = 0;
				else
					patrol.currpoint = (short)dvUtil.RandNum(0, 3);
					
				moveto(patrol.point[patrol.currpoint]);
				break;

		} // end switch

		// Runs one patrol step so a stationary guard faces its set direction from the first frame.
		OnPatrol();

	} // end constructor

	/**
	 * Restores the behaviour flags and timers for reuse, as SetAlarm() does for the alarm guard;
	 * position, patrol and id are left as they are.
	 */
	public void reset()
	{
		setAnimation(ANIM_STAND);
		health			= maxhealth;
		explode			= false;
		animate			= 0;
		counter 		= 0;
		dead			= false;
		inSight			= false;
		firing			= false;

		mAnimation		= -1;
		shotDelayCounter= 0;
		state			= STATE_PATROL;
		shocked			= false;
		active			= true;
		showBones		= false;
		burned			= true;
		helpCounter		= 0;

	}
		
	public void free()
	{
		super.free();
		
		ptTarget 		= null;
		ptStart 		= null;
		
		if (patrol != null)
		{
			patrol.free();
			patrol 		= null;
		}

		if (blood != null)
		{
			blood.free();
			blood 		= null;
		}

		
	} // end free
	
	/**
	 * Moves up to speed pixels on each axis toward p, horizontal first. After each axis step it
	 * refreshes the base state and tests the ground cell under the feet, undoing only that axis on
	 * a solid cell, so the guard can slide along walls. A horizontal move picks the animation, and
	 * a vertical one does so only when there was no horizontal move. Firing keeps its pose.
	 * Returns true and snaps to p once within speed of it.
	 */
	public boolean track(dvPoint p, int speed, boolean nextFrame)
	{
		boolean moving 	= false;
		boolean testForCollision = true;
    	int tx = ptWorld.x;
    	int ty = ptWorld.y;
    	short cellid 	= 0;
		boolean withGuard = false;

		// A guard returning to post for 300 calls stops testing collisions, so it cannot stay
		// stuck against a wall.
		if (state == STATE_RETURNTOPOST)
		{
			if (++chaseCounter >= MAX_WAIT_TIME)
			{
				chaseCounter = MAX_WAIT_TIME;
				testForCollision = false;
			}
		}
		
		if (p.x < ptWorld.x) // Move left
		{
			moving = true;
			
			if (ptWorld.x-p.x < speed)
				ptWorld.x = (short)p.x;
			else
				ptWorld.x -= speed;
			if (!firing)
				setAnimation(ANIM_RUNLEFT);

			if (testForCollision)
			{
		    	super.update(game, game.playscreen.world);
				cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), 
											  game.playscreen.world.groundMap.getRow(ptWorld.y+sprite.colh));

				withGuard	= false;
	        	if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard)
	        	{
			    	ptWorld.x = tx;
			    	game.playscreen.world.translate();
		    		super.update(game, game.playscreen.world);
	        	}
			}

			
		}
		else if (p.x > ptWorld.x) // Move right
		{
			moving = true;

			if (p.x-ptWorld.x < speed)
				ptWorld.x = (short)p.x;
			else
				ptWorld.x += speed;
			if (!firing)
				setAnimation(ANIM_RUNRIGHT);

			if (testForCollision)
			{
				super.update(game, game.playscreen.world);
				cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), 
											  game.playscreen.world.groundMap.getRow(ptWorld.y+sprite.colh));
				withGuard	= false;
				
				if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard)
	        	{
	        		ptWorld.x = tx;
	        		game.playscreen.world.translate();
			    	super.update(game, game.playscreen.world);
	        	}
			}
		}
		
		if (p.y < ptWorld.y) // Move up
		{
			if (ptWorld.y-p.y < speed)
				ptWorld.y = (short)p.y;
			else
				ptWorld.y -= speed;
			if (!moving && !firing)
				setAnimation(ANIM_RUNUP);

			if (testForCollision)
			{
				super.update(game, game.playscreen.world);
				cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), 
											  game.playscreen.world.groundMap.getRow(ptWorld.y+sprite.colh));

				withGuard	= false;
        		if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard)
	        	{
			    	ptWorld.y = ty;
		    		game.playscreen.world.translate();
				    super.update(game, game.playscreen.world);
	        	}
			}
		}
		else if (p.y > ptWorld.y) // Move down
		{
			if (p.y-ptWorld.y < speed)
				ptWorld.y = (short)p.y;
			else
				ptWorld.y += speed;
			if (!moving && !firing)
				setAnimation(ANIM_RUNDOWN);

			if (testForCollision)
			{
	        	super.update(game, game.playscreen.world);

				cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), 
											  game.playscreen.world.groundMap.getRow(ptWorld.y+sprite.colh));

				withGuard	= false;
	        	if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard)
	        	{
			    	ptWorld.y = ty;
		    		game.playscreen.world.translate();
			        super.update(game, game.playscreen.world);
	        	}
			}
		}
	
		// Callers pass a frame-rate condition here so the walk cycle advances on every second or
		// third game frame.
		if (nextFrame)
			sprite.nextFrame();
					
		if (ptWorld.getDistance(p, true) <= speed)
		{
			ptWorld.set(p.x, p.y);
			return true;
		}
		else
			return false;

	} // end track

	/**
	 * Runs every frame. While a popup is active or the guard is shocked, only the base update and
	 * the capture countdown run.
	 */
	public void update(Game game, World world)
	{
		super.update(game, world);
		
		if (captureTimer > 0)
		{
			if (--captureTimer <= 0)
			{
				captureTimer = 0;
				setAnimation(ANIM_DEATH);
			}
		}

		if ((!game.dvpopup.IsActive()) &&
			(!shocked))
		{
			// Move Guard
			move(world);
	
			animate++;
			if (animate > 1)
				animate = 0;
	
			// Death is handled once; every later frame returns here, so a dead guard never looks
			// or listens again.
			if (health <= 0)
			{
				health = 0;
				if (!dead)
				{
					healthBarCounter							= 0;

					game.wavSound[Game.WAV_KILLED].Play();
					state 										= STATE_DEAD;
					setAnimation(ANIM_DEATH);

					dead 										= true;
					game.sinfo[game.infoSlot].numGuardsKilled++;
					game.sinfo[game.infoSlot].score				+= points;

					if (showBones)
						game.sinfo[game.infoSlot].score 		+= 100L;
					else
					{
						// Chance of capturing the guard.
						if (id != 13)
						{
							// One chance in four of the values 0–3 to show a capture: the guard
							// stands for 200 frames, then plays its death pose.
							if (dvUtil.RandNum(0, 3) == 0)
							{
								captureTimer = 200;
								setAnimation(ANIM_STAND);
							}
						}
					}
				}
				return;
			}

			if (state == STATE_SETALARM) return;
		
			// Alert and attacking guards only track their one target, which keeps inSight and
			// chaseCounter current for Attack().
			if (state == STATE_ATTACK || state == STATE_ALERT)
			{
				seePlayer(game.playscreen.world.player[targetID]);
				return;
			}

			// Sight is checked before hearing for each of the three players. Hearing needs a
			// living, non-stealth, moving player within 2.5 tiles (80 px at TILE_SIZE 32), and
			// only a patrolling or found-nothing guard reacts.
			for (int i=0; i < 3; i++)
			{
				if (seePlayer(game.playscreen.world.player[i]) == true)
					break;	
		
				if (game.playscreen.world.player[i].health > 0 &&
				    game.playscreen.world.player[i].stealth == false &&
				    game.playscreen.world.player[i].moving == true &&
				    ptWorld.getDistance(game.playscreen.world.player[i].ptWorld, true) <= ((game.TILE_SIZE/2)*5))
				{
					if (state == STATE_PATROL || state == STATE_FOUNDNOTHING)
					{
						targetID = game.playscreen.world.player[i].id;
						state = STATE_HEAR;
						counter = 0;
						return;
					}
				}
			}

		}
				
	} // end update
		
	/**
	 * Stationary guards face orgDirection while in patrol state 0, and in state 1 walk back to
	 * point[0]. Moving guards wait 60 frames, pick the next waypoint (wrapping at 2 or 4) and walk
	 * to it. Arrival always restores STATE_PATROL, which is how returning to post ends.
	 */
	private void OnPatrol()
	{
		switch (patrol.type)
		{
			case Patrol.PATROLTYPE_STAND: // Stationary
			{
				switch (patrol.state)
				{
					case Patrol.PATROLSTATE_STANDING:
						switch (patrol.orgDirection)
						{
							case Game.DIRECTION_UP:
								setAnimation(ANIM_RUNUP);
								break;
							case Game.DIRECTION_DOWN: 
								setAnimation(ANIM_RUNDOWN);
								break;
							case Game.DIRECTION_LEFT: 
								setAnimation(ANIM_RUNLEFT);
								break;
							case Game.DIRECTION_RIGHT: 
								setAnimation(ANIM_RUNRIGHT);
								break;
						} // end switch
						sprite.setFrame(0);
						break;

					case Patrol.PATROLSTATE_WALKING:
						if (track(patrol.point[0], WALK_SPEED, game.currframe % 3 == 0))
						{
							patrol.state = Patrol.PATROLSTATE_STANDING;
							counter = 0;
							state = STATE_PATROL;
						}
						break;
				} // end switch
				break;
			}
			case Patrol.PATROLTYPE_PACE:
			case Patrol.PATROLTYPE_AREA: 
			{
				switch (patrol.state)
				{
					case Patrol.PATROLSTATE_STANDING:
						sprite.setFrame(0);
						if (counter >= (PAUSE_TIME*2))
						{
							counter = 0;
							patrol.state = Patrol.PATROLSTATE_WALKING;
							patrol.currpoint++;
							
							if ((patrol.type == Patrol.PATROLTYPE_AREA && patrol.currpoint >= 4) ||
							    (patrol.type == Patrol.PATROLTYPE_PACE && patrol.currpoint >= 2))
							    	patrol.currpoint = 0;
	
							ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y); 
						}
						break;
						
					case Patrol.PATROLSTATE_WALKING:
						if (track(ptTarget, WALK_SPEED, game.currframe % 3 == 0))
						{
							patrol.state = Patrol.PATROLSTATE_STANDING;
							counter = 0;
							state = STATE_PATROL;
						}
						break;
				} // end switch

				break;
			}
	
		} // end switch
		
	} // end OnPatrol
	
	/**
	 * Each other on-screen, patrolling, unshocked guard within four tiles is put on alert against
	 * the same target, and this guard speaks once per guard recruited. Setting counter to 2 skips
	 * Alert()'s counter == 1 entry, so recruits do not sound the alarm again.
	 */
	public void helpCall()
	{
		for (int i = 0; i < game.playscreen.world.numGuards; i++)
		{
			if (this != game.playscreen.world.guard[i] &&
				game.playscreen.world.guard[i].onscreen == true &&
				game.playscreen.world.guard[i].state == STATE_PATROL &&
				game.playscreen.world.guard[i].shocked == false &&
				ptWorld.getDistance(game.playscreen.world.guard[i].ptWorld, true) < game.TILE_SIZE*4)
			{
				talk(TALKTYPE_HELP);
				game.playscreen.world.guard[i].state = STATE_ALERT;
				game.playscreen.world.guard[i].targetID = targetID;
				game.playscreen.world.guard[i].chaseCounter = 0;
				game.playscreen.world.guard[i].counter = 2;
			}
		}
	}

	public void draw(Graphics g)
	{
		// When the controlled player has id 1, is powered up and is within two tiles, this guard
		// (unless it is the alarm guard) loses 5 health per drawn frame and turns to alert against
		// player 1.
		if (onscreen && health > 0 && 
		    game.playscreen.world.poweredUp &&
		    game.playscreen.world.player[game.playscreen.world.currplayer].id == 1 &&
		    this != game.playscreen.world.alarmguard &&
		    game.playscreen.world.player[game.playscreen.world.currplayer].ptWorld.getDistance(ptWorld, true) < game.TILE_SIZE * 2)
		{
			health -= 5;
			healthBarCounter = SHOW_HEALTH_TIME+40;
			if (health <= 0)
				showBones = true;

			if (state != STATE_SETALARM && state != STATE_ATTACK && state != STATE_ALERT)
				startAlert((byte)1);
		}
		
		if (healthBarCounter > 0)
		{
			healthBarCounter--;

			if (captureTimer <= 0)
				dvUtil.drawProgress(g, sprite.getX()+sprite.getXOffset(), sprite.getY()-sprite.getHeight(), sprite.getWidth(), sprite.getHeight()/6, health, maxhealth, Color.BLACK, Color.RED, Color.WHITE);
		}

		// Shocked
		if (shocked && !dead)
		{
			firing	= false;

			game.playscreen.world.sprShock.setPosition(sprite.getX(), sprite.getY());
			game.playscreen.world.sprShock.paint(g);
			if (game.currframe % 2 == 0)
				game.playscreen.world.sprShock.nextFrame(); 

			if (explode)
			{
				health -= 2;
				healthBarCounter = SHOW_HEALTH_TIME+40;
				if (health <= 0)
				{
					showBones = true;
					shocked = false;
					game.playscreen.world.startExplode(new dvPoint(ptWorld.x, ptWorld.y-sprite.getHeight()/2));
					helpCall();
					game.sinfo[game.infoSlot].taserKills++;
				}
			}
			return;
		} // end if (shocked...

		if (!onscreen) return;				

		if (showBones && dead && game.showBlood)
			g.drawImage(game.playscreen.world.imgBones, sprite.getX()+sprite.getXOffset(),sprite.getY()+sprite.getYOffset(), null);
		else
			super.draw(g);

		// Draw capture icon
		if (captureTimer > 0)
		{
			game.playscreen.world.sprReaction.setFrame(World.SPRITE_HAND);
			// The capture icon bobs by up to 9 pixels as captureTimer counts down.
			game.playscreen.world.sprReaction.setPosition(ptScreen.x-game.playscreen.world.sprReaction.getWidth()/2,
														  ptScreen.y-game.playscreen.world.sprReaction.getHeight()-((sprite.getHeight()/10)*6)-(captureTimer%10));
			game.playscreen.world.sprReaction.paint(g);
		}

		// Icon frame 0 marks hostile states, 1 searching or returning, and 2 hearing, drawn 9/10
		// of the sprite height above the feet.
		switch (state)
		{
			case STATE_ALERT:
			case STATE_ATTACK:
			case STATE_SETALARM:
				game.playscreen.world.sprReaction.setFrame(World.SPRITE_ALERT);
				game.playscreen.world.sprReaction.setPosition(ptScreen.x-game.playscreen.world.sprReaction.getWidth()/2,ptScreen.y-game.playscreen.world.sprReaction.getHeight()-((sprite.getHeight()/10)*9));
				game.playscreen.world.sprReaction.paint(g);
				break;
			case STATE_INVESTIGATE:
			case STATE_RETURNTOPOST:
			case STATE_FOUNDNOTHING:
				game.playscreen.world.sprReaction.setFrame(World.SPRITE_QUESTION);
				game.playscreen.world.sprReaction.setPosition(ptScreen.x-game.playscreen.world.sprReaction.getWidth()/2,ptScreen.y-game.playscreen.world.sprReaction.getHeight()-((sprite.getHeight()/10)*9));
				game.playscreen.world.sprReaction.paint(g);
				break;
			case STATE_HEAR:
				game.playscreen.world.sprReaction.setFrame(World.SPRITE_EAR);
				game.playscreen.world.sprReaction.setPosition(ptScreen.x-game.playscreen.world.sprReaction.getWidth()/2,ptScreen.y-game.playscreen.world.sprReaction.getHeight()-((sprite.getHeight()/10)*9));
				game.playscreen.world.sprReaction.paint(g);
				break;
		}

	} // end draw

	/**
	 * Returns true only when this call changed the guard's state, which tells update() to stop
	 * scanning players. inSight is cleared first and set again only for a close, non-stealth,
	 * visible player.
	 */
	public boolean seePlayer(Player p)
	{
		inSight = false;
		
		if (p.health <= 0 || p.active == false) return false;
		 
		if (state == STATE_STUNNED || state == STATE_DEAD) return false;

		// A returning guard is blind for its first 30 track calls and again after 300, so it does
		// not reacquire a target at once or while walking through walls.
		if (state == STATE_RETURNTOPOST && 
		   (chaseCounter < 30 || chaseCounter >= MAX_WAIT_TIME))
		   	return false;

		if (state != STATE_ATTACK)
		{
			dvPoint head = new dvPoint(ptScreen.x, ptScreen.y-(sprite.getHeight()/10)*6);

			// A guard whose head is off screen cannot spot the controlled player or a follower
			// unless it is already attacking.
			if (head.collideWith(0,0,game.width, game.height) == false &&
				(p.id == game.playscreen.world.player[game.playscreen.world.currplayer].id || p.following))
					return false;
			
			head = null;
		}
	
		boolean facing = false;
			
		// Directions: 0 up, 1 down, 2 left, 3 right
		if ((direction == Game.DIRECTION_RIGHT && p.ptWorld.x >= ptWorld.x) ||
			(direction == Game.DIRECTION_LEFT && p.ptWorld.x <= ptWorld.x) ||
			(direction == Game.DIRECTION_UP && p.ptWorld.y <= ptWorld.y) ||
			(direction == Game.DIRECTION_DOWN && p.ptWorld.y >= ptWorld.y))
		{
			facing = true;
		}

		if (!facing) return false;
		
		boolean seen = game.playscreen.world.isInLineOfSight(this, p, null);
		if (seen)
		{
			dvPoint start = game.playscreen.world.getLineOfSightOrigin(this);	
			dvPoint end = game.playscreen.world.getLineOfSightOrigin(p);

			int max_vision = game.TILE_SIZE * 6;
			
			int dist = start.getDistance(end, true); 
			if (p.stealth == false && dist <= max_vision) inSight = true;
			// Seeing the target resets chaseCounter, which keeps Attack() from giving up.
			if (inSight == true) chaseCounter = 0;

			if (state == STATE_SETALARM || state == STATE_ATTACK || state == STATE_ALERT)
				return false;

			// A stealthed player is caught only within 2.5 tiles of a point a quarter tile below
			// their sight origin, and catching them also starts their stealth timer and forces an
			// action.
			if (p.stealth == true)
			{
				dvPoint point = new dvPoint();

				point.x = end.x;
				point.y = end.y+(game.TILE_SIZE/4);

				int tempdist = start.getDistance(point, true);
								
				if (tempdist < (game.TILE_SIZE/2)*5)
				{
					startAlert(p.id);
					if (p.stealthTimer == 0) p.stealthTimer = game.sinfo[game.infoSlot].stealthMaxTime;
					p.specialAction = 0;
					p.doAction(false);
					return true;
				}

				point = null;
			}
			else
			{
				// At TILE_SIZE 32, max_vision is 192: under 128 px raises an alert, 128–191 px
				// starts an investigation.
				if (dist < max_vision-(game.TILE_SIZE*2))
				{ 
					startAlert(p.id);
					if (p.id == 1 && p.stealthTimer == 0)
						p.stealthTimer = game.sinfo[game.infoSlot].stealthMaxTime;
					return true;
				}
				else if (dist < max_vision)
				{
					if (state != STATE_INVESTIGATE)
					{
						targetID = p.id;
						state = STATE_INVESTIGATE;
						counter = 0;
						return true;
					}
				}
			}

			start = null;
			end = null;
		}
		
		return false;

	} // end seePlayer

	/**
	 * startAlert() sets counter to 0 and move() increments it after this runs, so the sound and
	 * shout play one frame after entry. After PAUSE_TIME frames the guard runs for an alarm if
	 * checkAlarm() returns one, otherwise it attacks.
	 */
	private void Alert()
	{
		if (counter == 1)
		{
			game.wavSound[Game.WAV_OHIT].Play(); // Alarm

			talk(TALKTYPE_SEEPLAYER);
		}
		if (counter > PAUSE_TIME)
		{
			dvPoint p = game.playscreen.world.checkAlarm(this);
			if (p != null)
			{
				state = STATE_SETALARM;
				ptTarget.set(p.x, p.y);
			}
			else
				state = STATE_ATTACK;

			p = null;
			chaseCounter = 0;
			counter = 0;
		}
	}
	
	/**
	 * Runs at 13 px per frame toward the alarm. Within two tiles it starts the siren and attack
	 * theme, sets the alarm countdown, and revives the world's alarm guard two tiles below the
	 * alarm, alerted against the current player. After 60 frames the guard attacks anyway.
	 */
	private void SetAlarm()
	{
		track(ptTarget, WALK_SPEED+9, game.currframe % 2 == 0);

		if (ptWorld.getDistance(ptTarget, true) <= game.TILE_SIZE*2)
		{

			game.wavSound[Game.WAV_ALARM].Loop(); // Siren
			game.wavSound[Game.WAV_HEART].Loop(); // Attack theme

			game.playscreen.world.alarmCounter = ALARM_TIME;
			
			game.playscreen.world.alarmguard.reset();
			
			game.playscreen.world.alarmguard.ptStart.set(ptTarget.x, ptTarget.y+(game.TILE_SIZE*2));
			game.playscreen.world.alarmguard.moveto(game.playscreen.world.alarmguard.ptStart);
			game.playscreen.world.alarmguard.startAlert(game.playscreen.world.player[game.playscreen.world.currplayer].id);
			game.playscreen.world.alarmguard.setAnimation(ANIM_STAND);

			state = STATE_ATTACK;
			chaseCounter = 0;
			counter = 0;
		}

		if (counter > (PAUSE_TIME*2))
		{
			state = STATE_ATTACK;
			chaseCounter = 0;
			counter = 0;
		}
		
	}
	
	/**
	 * On entry it snapshots the target's position; after the pause it walks there and gives up on
	 * arrival or after 120 walking frames.
	 */
	private void Investigate()
	{
		if (counter == 1)
		{
			game.wavSound[Game.WAV_OHIT].Play(); // Alarm
			talk(TALKTYPE_QUESTION);
			ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
			chaseCounter = 0;
		}
		
		if (counter > PAUSE_TIME)
		{
			chaseCounter++;
			if (chaseCounter >= 120 || track(ptTarget, WALK_SPEED, game.currframe % 3 == 0)) // catches an infinite loop.
			{
				talk(TALKTYPE_FOUNDNOTHING);
				state = STATE_FOUNDNOTHING;
				counter = 0;
				chaseCounter = 0;
			}

		}
		
	}

	/**
	 * Same flow as Investigate(), started by hearing and using a different voice line.
	 */
	private void Hear()
	{
		if (counter == 1)
		{
			game.wavSound[Game.WAV_OHIT].Play(); // Alarm
			talk(TALKTYPE_HEAR);
			ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
			chaseCounter = 0;
		}
		
		if (counter > PAUSE_TIME)
		{
			chaseCounter++;
			{
				if (chaseCounter >= 120 || track(ptTarget, WALK_SPEED, game.currframe % 3 == 0)) // catches an infinite loop.
				{
					talk(TALKTYPE_FOUNDNOTHING);
					state = STATE_FOUNDNOTHING;
					counter = 0;
					chaseCounter = 0;
				}
			}

		}
		
	}
	
	/**
	 * Lies in the death pose for 60 frames, then attacks and calls for help.
	 */
	private void Stunned()
	{
		if (counter < MAX_WAIT_TIME/5)
			setAnimation(ANIM_DEATH);
		else
		{
			setAnimation(ANIM_STAND);
			
			game.wavSound[Game.WAV_OHIT].Play(); // Alarm

			state = STATE_ATTACK;
			chaseCounter = 0;
			counter = 0;
			helpCall();
		}
	}

	/**
	 * Stands for PAUSE_TIME frames, then heads back to the current patrol waypoint through
	 * OnPatrol().
	 */
	private void FoundNothing()
	{
		sprite.setFrame(0);
		if (counter > PAUSE_TIME)
		{
			state = STATE_RETURNTOPOST;
			patrol.state = Patrol.PATROLSTATE_WALKING;
			ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y); 
			counter = 0;
			chaseCounter = 0;
		}
	}
	
	/**
	 * Each frame it follows the target's live position: it shoots when the target is in sight
	 * within five tiles, and otherwise runs toward it at 13 px per frame.
	 */
	private void Attack()
	{
		if (helpCounter == 0)
			helpCall();
			
		if (++helpCounter > 60)
			helpCounter = 0;

		// While the alarm runs, both timers are held at 0, so the guard never gives up during it.
		if (game.playscreen.world.alarmCounter > 0)
		{
			chaseCounter = 0;
			counter = 0;
		}

		if (game.playscreen.world.player[targetID].health <= 0)
		{
			chaseCounter = 0;
			state = STATE_RETURNTOPOST;
			counter = 0;
			ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y); 
			patrol.state = Patrol.PATROLSTATE_WALKING;
			stopFire();
			return;
		}
		
		ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);

    	int dist = ptWorld.getDistance(ptTarget, true);

		// Start firing if close enough
		if (!firing && inSight)
		{
			if (dist <= (game.TILE_SIZE*5))
			{
				startFire();
			}
		}
		
		// Fire?
		if (firing)
		{
			if (shotDelayCounter == 0)
			{
				if (game.playscreen.world.player[targetID].poweredUp)
					game.playscreen.world.player[targetID].health -= damage/3;
				else
					game.playscreen.world.player[targetID].health -= damage;

				if (targetID != game.playscreen.world.currplayer)
					game.playscreen.world.player[targetID].healthBarCounter	= SHOW_HEALTH_TIME+40;

				game.playscreen.world.player[targetID].blood.startDrop(game.playscreen.world.player[targetID].ptWorld, (game.TILE_SIZE/6));
				game.playscreen.world.splat.startDrop(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y-(game.playscreen.world.player[targetID].sprite.getHeight()/2), (game.TILE_SIZE/6));
	
				wavFire.Play();

				game.playscreen.world.shootObject(this, game.playscreen.world.player[targetID]);
			}
			
			if (++shotDelayCounter > shotDelay) firing = false;
		}
		else
			track(ptTarget, WALK_SPEED+9, game.currframe % 2 == 0);
			
		// Stealth turns the chase into an investigation of the guard's own spot; counter 2 skips
		// the entry sound and new target snapshot.
		if (game.playscreen.world.player[targetID].stealth)
		{
			chaseCounter = 0;
			talk(TALKTYPE_STEALTH);
			ptTarget.set(ptWorld.x, ptWorld.y); 
			chaseCounter = 0;
			state = STATE_INVESTIGATE;
			counter = 2;
			stopFire();
		}
		else
		{
			// Give up?
			if (++chaseCounter > PAUSE_TIME*3)
			{
				chaseCounter = 0;
				talk(TALKTYPE_GIVEUP);
				state = STATE_RETURNTOPOST;
				counter = 0;
				ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y); 
				patrol.state = Patrol.PATROLSTATE_WALKING;
				stopFire();
			}
		}
		
	}
	
	/**
	 * Picks a voice clip at random; in each nested switch the case values get specific clips and
	 * every other value falls to default, e.g. give-up plays WAV_WHEREDIDHEGO for value 0 and
	 * WAV_FORGETIT for values 1–3.
	 */
	public void talk(byte talk_type)
	{
		switch (talk_type)
		{
			case TALKTYPE_GIVEUP:
				switch (dvUtil.RandNum(0, 3))
				{
					default:
						game.wavSound[Game.WAV_FORGETIT].Play();
						break;
					case 0:
						game.wavSound[Game.WAV_WHEREDIDHEGO].Play();
						break;
				}
				break;
			case TALKTYPE_SEEPLAYER:
				switch (dvUtil.RandNum(0, 5))
				{
					default:
						game.wavSound[Game.WAV_WHATTHEF].Play();
						break;
				}
				break;
			case TALKTYPE_FOUNDNOTHING:
				switch (dvUtil.RandNum(0, 4))
				{
					default:
						game.wavSound[Game.WAV_FORGETIT].Play();
						break;
					case 0:
						game.wavSound[Game.WAV_YARN].Play();
						break;
					case 1:
						game.wavSound[Game.WAV_OHWELL].Play();
						break;
				}
				break;
			case TALKTYPE_QUESTION:
				switch (dvUtil.RandNum(0, 4))
				{
					default:
						game.wavSound[Game.WAV_SAWSOMETHING].Play();
						break;
					case 0:
						game.wavSound[Game.WAV_HUM1].Play();
						break;
					case 1:
						game.wavSound[Game.WAV_HUM2].Play();
						break;
				}
				break;
			case TALKTYPE_HELP:
				switch (dvUtil.RandNum(0, 2))
				{
					default:
						game.wavSound[Game.WAV_HELP].Play();
						break;
					case 0:
						game.wavSound[Game.WAV_OVERHERE].Play();
						break;
				}
				break;
			case TALKTYPE_STEALTH:
				game.wavSound[Game.WAV_WHEREDIDHEGO].Play();
				break;
			case TALKTYPE_HEAR:
				switch (dvUtil.RandNum(0, 2))
				{
					default:
						game.wavSound[Game.WAV_HUM2].Play();
						break;
					case 0:
						game.wavSound[Game.WAV_HUM1].Play();
						break;
				}
				break;
				
		} // end switch

	} // end talk

	/**
	 * STATE_DEAD has no handler, but counter still advances.
	 */
	public void move(World world)
	{
		if (health <= 0) return; // dead
				
		switch (state)
		{ 
			case STATE_PATROL: 
			case STATE_RETURNTOPOST:
				OnPatrol(); 
				break;
			case STATE_ALERT:
				Alert();
				break;
			case STATE_INVESTIGATE: 
				Investigate(); 
				break;
			case STATE_FOUNDNOTHING:
				FoundNothing();
				break;
			case STATE_ATTACK: 
				Attack(); 
				break;
			case STATE_STUNNED:
				Stunned();
				break;	
			case STATE_HEAR:
				Hear();
				break;
			case STATE_SETALARM:
				SetAlarm();
				break;
				
		} // end switch
		
		counter++;
		if (counter > 1000) // Prevent counter from reaching maximum signed 16bit
			counter = 1000;
		
	} // end move

	/**
	 * Outlines the area rectangle using the constructor's corner layout, point[1] as top-left,
	 * width to point[0] and height to point[2], shifted by the world's nx/ny offset.
	 */
	public void drawPatrolArea(Graphics g, World world)
	{
		int x = patrol.point[1].x+world.nx;
		int y = patrol.point[1].y+world.ny;
		int w = patrol.point[0].x-patrol.point[1].x;
		int h = patrol.point[2].y-patrol.point[1].y;
		
		g.setColor(Color.BLUE);
		g.drawRect(x, y, w, h);
		
	} // end drawPatrolArea

	/**
	 * Because a repeated request returns early, track() can request the same run animation every
	 * frame without restarting the cycle. Death leaves direction unchanged.
	 */
	public void setAnimation(byte newAnimation)
	{
		if (newAnimation == mAnimation) return;

		sprite.setFrame(0);
		
		switch (newAnimation)
		{ 
				
			case ANIM_STAND:
				 sprite.setFrameSequence(FRAMES_STAND);
				 direction = Game.DIRECTION_DOWN;
				break;
			case ANIM_RUNLEFT:
				 sprite.setFrameSequence(FRAMES_RUNLEFT);
				 direction = Game.DIRECTION_LEFT;
				break;
			case ANIM_RUNRIGHT:
				 sprite.setFrameSequence(FRAMES_RUNRIGHT); 
				 direction = Game.DIRECTION_RIGHT;
				break;
			case ANIM_RUNUP:
				 sprite.setFrameSequence(FRAMES_RUNUP); 
				 direction = Game.DIRECTION_UP;
				break;
			case ANIM_RUNDOWN:
				 sprite.setFrameSequence(FRAMES_RUNDOWN); 
				 direction = Game.DIRECTION_DOWN;
				break;
			case ANIM_FIRE_DOWN:
				 sprite.setFrameSequence(FRAMES_FIRE_DOWN); 
				 direction = Game.DIRECTION_DOWN;
				break;
			case ANIM_FIRE_UP:
				 sprite.setFrameSequence(FRAMES_FIRE_UP); 
				 direction = Game.DIRECTION_UP;
				break;
			case ANIM_FIRE_LEFT:
				 sprite.setFrameSequence(FRAMES_FIRE_LEFT); 
				 direction = Game.DIRECTION_LEFT;
				break;
			case ANIM_FIRE_RIGHT:
				 sprite.setFrameSequence(FRAMES_FIRE_RIGHT);
				 direction = Game.DIRECTION_RIGHT;
				break;
			case ANIM_DEATH:
				 sprite.setFrameSequence(FRAMES_DEATH);
				break;
	
		} // end switch
				
		mAnimation = newAnimation;
	
	} // end setAnimation
	
	/**
	 * firing is cleared so that track() with speed 0 only turns the guard toward ptTarget without
	 * moving it. The resulting run or stand animation is then swapped for the matching fire pose,
	 * with standing mapped to firing down.
	 */
	public void startFire()
	{
		firing = false;
		
		track(ptTarget, 0, true);
		
		switch (mAnimation)
		{
			case ANIM_STAND:
			case ANIM_RUNDOWN:
				setAnimation(Guard.ANIM_FIRE_DOWN);
				sprite.setFrame(0);
				break;
			case ANIM_RUNLEFT:
				setAnimation(Guard.ANIM_FIRE_LEFT);
				sprite.setFrame(0);
				break;
			case ANIM_RUNRIGHT:
				setAnimation(Guard.ANIM_FIRE_RIGHT);
				sprite.setFrame(0);
				break;
			case ANIM_RUNUP:
				setAnimation(Guard.ANIM_FIRE_UP);
				sprite.setFrame(0);
				break;
		}
		
		// Fire
		firing = true;
		shotDelayCounter = 0;
	
	} // end startFire

	/**
	 * Returns each fire pose to its run animation, except firing down, which returns to standing.
	 */
	public void stopFire()
	{
		switch (mAnimation)
		{
			case ANIM_FIRE_DOWN:
				setAnimation(Guard.ANIM_STAND);
				sprite.setFrame(0);
				break;
			case ANIM_FIRE_LEFT:
				setAnimation(Guard.ANIM_RUNLEFT);
				sprite.setFrame(0);
				break;
			case ANIM_FIRE_RIGHT:
				setAnimation(Guard.ANIM_RUNRIGHT);
				sprite.setFrame(0);
				break;
			case ANIM_FIRE_UP:
				setAnimation(Guard.ANIM_RUNUP);
				sprite.setFrame(0);
				break;
		}
		
		firing = false;
	
	} // end stopFire
	
	/**
	 * Entry point for the alert state; counter 0 makes Alert() play its sound one frame later.
	 */
	public void startAlert(byte playerid)
	{
		state = STATE_ALERT;
		targetID = playerid;
		counter = 0;
	}

} // end class Guard
