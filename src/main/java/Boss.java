/*
 * Runs one boss enemy, whose kind is chosen by an id from 1 to 7. The constructor loads the
 * sprite, frame sequences, speed, damage, points, health and shield timing for that id, then puts
 * the boss in the resting state. On each frame, update runs the base update and then drives a
 * rest, targeting and attack cycle through move. Rest waits RESTTIME frames; startTargeting picks
 * a player; Targeting follows that player until counter reaches targetTime; startAttack and Attack
 * then run the attack for that id until attackCounter reaches zero and startRest begins again.
 * Shields are drawn while shieldTimer is zero; dropShields lowers them once numPressurePressed
 * reaches MAX_PRESSURE, and update raises them again when the timer runs out.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvUtil;
import com.dvidearts.dvjava.dvWave;

import java.awt.Graphics;
import java.awt.Image;

public class Boss extends Object
{

    Game game;
    private dvWave wavFire;
    /**
     * Id of the animation currently applied. setAnimation compares against it to skip repeat
     * calls, and -1 makes the next call apply in any case.
     */
    private byte mAnimation;
    private byte damage;
    public short animate;
    public short health;
    public short maxhealth;
    public short shotDelayCounter;
    public short shotDelay;
    /**
     * Zero means the shields are up and drawn. A positive value is the number of update frames
     * left with the shields down.
     */
    public short shieldTimer;
    /**
     * Compared against MAX_PRESSURE in dropShields and draw, and set back to 0 when the shields
     * come up again.
     */
    public short numPressurePressed;
    public short shieldDownTime;
    public boolean dead;
    public Blood blood;
    public dvPoint ptStart;
    public dvPoint ptTarget;
    public byte id;
    public byte state;
    public byte direction;
    /**
     * Index into world.player for the current attack, chosen by startTargeting.
     */
    public byte targetID;
    
    /**
     * Frames spent in the current state. move increments it after each state step and caps it at
     * 1000; the start methods set it back to 0.
     */
    private short counter;
    private short points;
    private short handTimer;
    private short speed;
    /**
     * Per id this counts frames (ids 1, 4, 5, 6, 7) or remaining passes across the map (ids 2 and
     * 3).
     */
    private short attackCounter;
    private short targetTime;
    /**
     * Start x of a pass from the left for id 3. For id 6 it is set in Targeting and used as the y
     * row the boss jumps to.
     */
    private short startAttackX1;
    private short startAttackX2;
    
    public Image imgCrosshair;

    public static final byte PISTOL_DELAY = 15;
    public static final byte SHOTGUN_DELAY = 18;
    public static final byte MGUN_DELAY = 2;
    public static final short SHOW_HEALTH_TIME = 60;
    public static final byte WALK_SPEED = 4;

    /**
     * Number of presses needed before dropShields lowers the shields; draw shows one shield layer
     * per press still missing.
     */
    public static final byte MAX_PRESSURE = 2;
    
    public static final short RESTTIME = 40;
    public static final short MIN_ATTACK_TIME = 100;
    
    // boss states
    public static final byte STATE_DEAD = 0;
    public static final byte STATE_RESTING = 1;
    public static final byte STATE_TARGETING = 2;
    public static final byte STATE_ATTACK = 3;

    // ANIMATIONS---------------------------------------------------------

    public static final byte ANIM_STAND = 0;
    public static final byte ANIM_RUNLEFT = 1;
    public static final byte ANIM_RUNRIGHT = 2;
    public static final byte ANIM_RUNUP = 3;
    public static final byte ANIM_RUNDOWN = 4;
    public static final byte ANIM_TARGETING = 5;

    /**
     * The single frame sequence shared by every boss for standing, and used for directions a kind
     * does not animate.
     */
    public static final short[] FRAMES_STAND = { 0 };
    /**
     * These stay null unless the id's case assigns them, so only directions set below can be
     * passed to setAnimation for that kind.
     */
    private short[] FRAMES_RUNRIGHT = null;
    private short[] FRAMES_RUNLEFT = null;
    private short[] FRAMES_RUNUP = null;
    private short[] FRAMES_RUNDOWN = null;
    private short[] FRAMES_TARGETING = null;
    

    //  set initial values
    public Boss(Game game, byte id, int x, int y)
    {
        this.game = game;
        this.id = id;
        this.targetID = 0;
        // Defaults; several ids override targetTime and shieldDownTime in the switch below.
        this.targetTime = 80;
        this.shieldDownTime = 200;

        // At this point sprite is not yet loaded. mAnimation still holds the byte default 0, which
        // equals ANIM_STAND, so setAnimation inside reset returns before touching sprite. reset
        // then sets mAnimation to -1. The health it copies is overwritten further down once
        // maxhealth is known.
        reset();

        ptStart = new dvPoint(x, y);
        ptTarget = new dvPoint();
        numPressurePressed = 0;

        blood = new Blood(40);
        // The shield sprite is shared through game, so its offset is set back to 0,0 for each boss
        // built.
        game.sprShield.setOffset(0, 0);

        wavFire = new dvWave("/snd15.wav", game, game.FROMFILE);

        imgCrosshair = dvImage.createImage("/crosshair.png", game.FROMFILE);

        // id must be 1 to 7. Any other value leaves sprite unassigned, and it is dereferenced
        // right after the switch.
        switch (id)
        {
            case 1: // chinchan
                
                FRAMES_RUNRIGHT = new short[4];
                        FRAMES_RUNRIGHT[0] = 1;
                        FRAMES_RUNRIGHT[1] = 2;
                        FRAMES_RUNRIGHT[2] = 1;
                        FRAMES_RUNRIGHT[3] = 3;
                
                // All four directions point to the same array, so one run cycle plays whichever
                // way the boss moves.
                FRAMES_RUNLEFT = FRAMES_RUNRIGHT;
                FRAMES_RUNDOWN = FRAMES_RUNRIGHT;
                FRAMES_RUNUP   = FRAMES_RUNRIGHT;


                // Integer division, so a TILE_SIZE of 32 gives a speed of 2 pixels per step.
                speed = (short)(game.TILE_SIZE/16);
                this.damage = 4;
                this.points = 5000*1;
                shotDelay = PISTOL_DELAY;
                // 200*3 gives 600 hit points. health is filled from this after the switch.
                this.maxhealth = 200*3;

                sprite = new dvSprite(dvImage.createImage("/chinchan.png", game.FROMFILE), game.CHINCHANW, game.CHINCHANH);
         
                
                break;

            case 2: // pengowin
                
                FRAMES_RUNDOWN = new short[1];
                FRAMES_RUNDOWN[0] = 1;
                // Only moving down has its own frame; the sideways and upward moves show the
                // standing frame.
                FRAMES_RUNLEFT = FRAMES_STAND;
                FRAMES_RUNRIGHT = FRAMES_STAND;
                FRAMES_RUNUP   = FRAMES_STAND;

                speed = (short)(game.TILE_SIZE/5);
                this.damage = 1;
                this.points = 6000*1;
                shotDelay = PISTOL_DELAY;
                this.maxhealth = 250*3;
                this.targetTime = 100;
                this.shieldDownTime = 250;

                sprite = new dvSprite(dvImage.createImage("/pengowin.png", game.FROMFILE), game.PENGOWINW, game.PENGOWINH);
                
                break;
                
            case 3: // kangaroo
                
                FRAMES_RUNLEFT = new short[1];
                        FRAMES_RUNLEFT[0] = 2;
                FRAMES_RUNRIGHT = new short[1];
                        FRAMES_RUNRIGHT[0] = 3;
                FRAMES_RUNDOWN = new short[2];
                        FRAMES_RUNDOWN[0] = 0;
                        FRAMES_RUNDOWN[1] = 1;
                FRAMES_RUNUP = FRAMES_STAND;
                
                speed = (short)(game.TILE_SIZE/5);
                this.damage = 2;
                this.points = 6000*1;
                shotDelay = PISTOL_DELAY;
                this.maxhealth = 300*3;
                this.targetTime = 100;
                this.shieldDownTime = 200;

                sprite = new dvSprite(dvImage.createImage("/kangarooboss.png", game.FROMFILE), game.KANGAROOW, game.KANGAROOH);

                break;

            case 4: // madcow
                
                FRAMES_RUNRIGHT = new short[4];
                        FRAMES_RUNRIGHT[0] = 1;
                        FRAMES_RUNRIGHT[1] = 2;
                        FRAMES_RUNRIGHT[2] = 3;
                        FRAMES_RUNRIGHT[3] = 4;
                
                FRAMES_RUNLEFT = FRAMES_RUNRIGHT;
                FRAMES_RUNDOWN = FRAMES_RUNRIGHT;
                FRAMES_RUNUP   = FRAMES_RUNRIGHT;

                speed = (short)(game.TILE_SIZE/16);
                this.damage = 3;
                this.points = 7000*1;
                shotDelay = PISTOL_DELAY;
                this.maxhealth = 1100;

                sprite = new dvSprite(dvImage.createImage("/madcow.png", game.FROMFILE), game.MADCOWW, game.MADCOWH);

                break;

            case 5: // borisbear
                
                FRAMES_RUNRIGHT = new short[2];
                        FRAMES_RUNRIGHT[0] = 2;
                        FRAMES_RUNRIGHT[1] = 3;
                FRAMES_RUNLEFT = new short[1];
                        FRAMES_RUNLEFT[0] = 1;
                // Chained assignment: up and down both get the standing frame.
                FRAMES_RUNUP = FRAMES_RUNDOWN = FRAMES_STAND;

                speed = (short)(game.TILE_SIZE/16);
                this.damage = 2;
                this.points = 8000*1;
                shotDelay = PISTOL_DELAY;
                this.shieldDownTime = 260;
                this.maxhealth = 400*3;

                sprite = new dvSprite(dvImage.createImage("/borisbear.png", game.FROMFILE), game.BORISBEARW, game.BORISBEARH);

                break;

            case 6: // zulumonkey
                
                FRAMES_RUNRIGHT = new short[1];
                        FRAMES_RUNRIGHT[0] = 2;
                FRAMES_RUNDOWN = new short[2];
                        FRAMES_RUNDOWN[0] = 1;
                        FRAMES_RUNDOWN[1] = 2;
                FRAMES_RUNUP = FRAMES_RUNLEFT = FRAMES_STAND;
               

                speed = (short)(game.TILE_SIZE/5);
                this.damage = 4;
                this.points = 9000*1;
                shotDelay = PISTOL_DELAY;
                this.maxhealth = 1300;
                this.targetTime = 100;

                this.shieldDownTime = 200;

                sprite = new dvSprite(dvImage.createImage("/zulumonkey.png", game.FROMFILE), game.ZULUMONKEYW, game.ZULUMONKEYH);

                // With a sprite 100 wide and 120 high, iw is 40 and ih is 12, so the rectangle
                // uses 40, 48, -40, -48.
                int iw = (sprite.getWidth()/10)*4;
                int ih = (sprite.getHeight()/10);
                sprite.defineCollisionRectangle(iw, ih*4, -iw, -ih*4);
                
                // Anchors at the horizontal centre and eight tenths of the height up, instead of
                // at the bottom edge used for the other bosses.
                sprite.setOffset(-sprite.getWidth()/2, -(sprite.getHeight()/10)*8);
                
                break;

            case 7: // bincamel
                
                FRAMES_RUNRIGHT = new short[4];
                        FRAMES_RUNRIGHT[0] = 2;
                        FRAMES_RUNRIGHT[1] = 3;
                        FRAMES_RUNRIGHT[2] = 4;
                        FRAMES_RUNRIGHT[3] = 5;
                // Only this kind has a targeting sequence, and only its branch in Targeting
                // requests ANIM_TARGETING.
                FRAMES_TARGETING = new short[1];
                        FRAMES_TARGETING[0] = 1;

                FRAMES_RUNLEFT = FRAMES_RUNRIGHT;
                FRAMES_RUNDOWN = FRAMES_RUNRIGHT;
                FRAMES_RUNUP   = FRAMES_RUNRIGHT;
                speed = (short)(game.TILE_SIZE/10);
                this.damage = 9;
                this.points = 10000*1;
                shotDelay = PISTOL_DELAY;
                this.maxhealth = 2000;
                this.shieldDownTime = 170;

                sprite = new dvSprite(dvImage.createImage("/bincamel.png", game.FROMFILE), game.BINCAMELW, game.BINCAMELH);
                
                break;

        }
        
        
        sortOffset = (short)(sprite.getHeight()/3);
        
        // the zulumonkey sets its own offset and collision rectangle above
        if (id != 6) {
            // For every other id, the anchor is the bottom centre of the sprite. With a width of
            // 80 and a height of 100, iw is 32 and ih is 10, giving 32, 80, -32, -10.
            int iw = (sprite.getWidth()/10)*4;
            int ih = (sprite.getHeight()/10);
            sprite.setOffset(-sprite.getWidth()/2, -sprite.getHeight());
            sprite.defineCollisionRectangle(iw, ih*8, -iw, -ih);
        }
        
        // Now applies the stand sequence, because reset left mAnimation at -1.
        setAnimation(ANIM_STAND);

        moveto(ptStart);

        // maxhealth is set only inside the switch, so health must be filled here and not in reset
        // during construction.
        health = maxhealth;
        startRest();
    }

    /**
     * Returns the boss to a live resting state. Position and the shield press count are left as
     * they are.
     */
    public void reset()
    {
        setAnimation(ANIM_STAND);
        health = maxhealth;
        animate = 0;
        counter = 0;
        dead = false;
        // Forces the next setAnimation call to apply, even for the animation that is already
        // showing.
        mAnimation = -1;
        shotDelayCounter = 0;
        state = STATE_RESTING;
        active = true;
        shieldTimer = 0;
    }

    /**
     * Releases the boss's own sound, blood and frame arrays after the base cleanup. The null
     * checks let a second call skip the blood and sound frees.
     */
    public void free()
    {
        super.free();

        imgCrosshair = null;
        
        ptTarget = null;
        ptStart = null;

        if ( blood != null) {
            blood.free();
            blood = null;
        }

        if (wavFire != null)
        {
            wavFire.Free();
            wavFire = null;
        }

        if (FRAMES_RUNRIGHT != null)
            FRAMES_RUNRIGHT = null;

        if (FRAMES_RUNLEFT != null)
            FRAMES_RUNLEFT = null;

        if (FRAMES_RUNUP != null)
            FRAMES_RUNUP = null;

        if (FRAMES_RUNDOWN != null)
            FRAMES_RUNDOWN = null;
        
        if (FRAMES_TARGETING != null)
            FRAMES_TARGETING = null;

    }
    
    /**
     * Moves ptWorld at most speed pixels on each axis toward target. It snaps to the target
     * coordinate when closer than speed and undoes the step on an axis whose new cell is solid. It
     * picks a run animation, and when animate is true it also advances one frame. Returns true and
     * snaps fully once within speed of the target. The parameters speed and animate hide the
     * fields of the same names.
     */
    public boolean track(dvPoint target, int speed, boolean animate) {

        boolean moving = false;
        // Saved so a step into a solid cell can be undone on that axis alone.
        int tx = ptWorld.x;
        int ty = ptWorld.y;

        if (target.x < ptWorld.x) {
            moving = true;
            // With x at 100, target 103 and speed 5, the gap 3 is below 5, so x becomes 103
            // instead of overshooting to 95.
            if ((ptWorld.x - target.x) < speed) {
                ptWorld.x = (short)target.x;
            } else {
                ptWorld.x -= speed;
            }
            setAnimation(ANIM_RUNLEFT);
            super.update(game, game.playscreen.world);
            short cellid = game.playscreen.world.groundMap.getCell(
               game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));
            // On a solid hit only x is restored. translate and the base update then run again with
            // the restored position.
            if (game.playscreen.world.collideSolid(cellid, this, true)) {
                ptWorld.x = tx;
                game.playscreen.world.translate();
                super.update(game, game.playscreen.world);
            }
        } else if (target.x > ptWorld.x) {
            moving = true;
            if ((target.x - ptWorld.x) < speed) {
                ptWorld.x = (short)target.x;
            } else {
                ptWorld.x += speed;
            }
            setAnimation(ANIM_RUNRIGHT);
            super.update(game, game.playscreen.world);
            short cellid = game.playscreen.world.groundMap.getCell(
               game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));
            if (game.playscreen.world.collideSolid(cellid, this, true)) {
                ptWorld.x = tx;
                game.playscreen.world.translate();
                super.update(game, game.playscreen.world);
            }
        }
                
        // The vertical step sets the up or down animation only when no horizontal move was made,
        // so diagonal motion shows the left or right run.
        if (target.y < ptWorld.y) {
            if ((ptWorld.y - target.y) < speed) {
                ptWorld.y = (short)target.y;
            } else {
                ptWorld.y -= speed;
            }
            
            if (!moving) {
                moving = true;
                setAnimation(ANIM_RUNUP);
            }
            super.update(game, game.playscreen.world);
            short cellid = game.playscreen.world.groundMap.getCell(
                 game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));
            if (game.playscreen.world.collideSolid(cellid, this, true)) {
                ptWorld.y = ty;
                game.playscreen.world.translate();
                super.update(game, game.playscreen.world);
            }
        } else if (target.y > ptWorld.y) {
            if ((target.y - ptWorld.y) < speed) {
                ptWorld.y = (short)target.y;
            } else {
                ptWorld.y += speed;
            }
            if (!moving) {
                moving = true;
                setAnimation(ANIM_RUNDOWN);
            }
            super.update(game, game.playscreen.world);
            short cellid = game.playscreen.world.groundMap.getCell(
                  game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));
            if (game.playscreen.world.collideSolid(cellid, this, true)) {
                ptWorld.y = ty;
                game.playscreen.world.translate();
                super.update(game, game.playscreen.world);
            }
        } 
        
        if (animate) {
            
            // With no axis moved, id 1 switches to its down sequence so the frame advance below
            // still shows motion.
            if (!moving) {
                switch (id) {
                    case 1:
                        setAnimation(ANIM_RUNDOWN);
                        break;
                }
            }
            sprite.nextFrame();
        }
        
        // Covers the case where both axes finished on earlier calls or now sit within one step.
        // For example, at distance 3 with speed 5 it snaps and reports arrival.
        if (ptWorld.getDistance(target, true) <= speed) {
            ptWorld.set(target.x, target.y);
            return true;
        }
        
        return false;
    }

    /**
     * Lowers the shields for shieldDownTime frames once enough presses have been counted, and
     * switches off every world object whose id is 49. It does nothing while the shields are
     * already down.
     */
    public void dropShields(World world)
    {
        if (shieldTimer > 0)
            return;

        if (numPressurePressed >= MAX_PRESSURE)
        {
            shieldTimer = shieldDownTime;

            game.wavSound[Game.WAV_POWERDOWN].Play();

            // deactivate the pressure tiles while the shields are down
            for (int o = 0; o < world.numObjects; o++) {

                // Objects with id 49 are the pressure tiles that update reactivates.
                if (world.object[o].id == World.OBJECT_PRESSURE) {

                    world.object[o].active = false;
                }
            }
        }

    }

    /**
     * Per-frame step: runs the base update, then, unless a popup is active, advances the state
     * machine. It then counts down the shield-down time and, when health is gone, marks the boss
     * dead and awards points once.
     */
    public void update(Game game, World world)
    {
        super.update(game, world);

        // The base update still runs while a popup is shown, but movement, shield timing and the
        // death check are paused.
        if (game.dvpopup.IsActive()) return;

        move(world);

        // Alternates 0, 1, 0, 1 on every unpaused frame.
        animate++;
        if (animate > 1) {
            animate = 0;
        }

        if (shieldTimer > 0)
        {
            shieldTimer--;

            // The shields come back up. Every id 49 object is reactivated, cleared of burned,
            // moved to a random cell, and the press count starts over.
            if (shieldTimer <= 0)
            {
                shieldTimer = 0;
                game.wavSound[Game.WAV_POWERUP].Play();

                int tileBorder = 2;
                int bulletShield = 0;
                // For id 5, the random row range ends three rows earlier.
                if (id == 5) bulletShield = 3;

                // reactivate the pressure tiles at random positions
                for (int o = 0; o < world.numObjects; o++)
                {
                    if (world.object[o].id == World.OBJECT_PRESSURE)
                    {
                        world.object[o].active = true;
                        world.object[o].burned = false;
                        numPressurePressed = 0;

                        // Rows and columns are kept tileBorder cells from the edges. With
                        // TILE_SIZE 32, c = 3 and r = 4, the tile moves to x 96 and y 160, the
                        // bottom edge of its cell.
                        int r = dvUtil.RandNum(tileBorder, world.groundMap.getRows() - tileBorder - bulletShield);
                        int c = dvUtil.RandNum(tileBorder, world.groundMap.getColumns() - tileBorder);
                        int startx = (c * game.TILE_SIZE);
                        int starty = (r * game.TILE_SIZE) + game.TILE_SIZE;

                        world.object[o].moveto(startx, starty);
                        world.object[o].ptCell.set(c,r);
                    }
                }
            }
        }

        if (health <= 0) {
            health = 0;
            shieldTimer = 0;
            // The dead flag makes the score award and state change happen on one frame only,
            // although this branch runs every frame after death.
            if (!dead) {
                state = STATE_DEAD;
                dead = true;
                game.sinfo[game.infoSlot].score += points;
                setAnimation(ANIM_STAND);
            }
            return;
        }
    }

    /**
     * Draws the boss only when onscreen. Shield layers are drawn while shieldTimer is zero, and a
     * bobbing marker is shown above a dead boss.
     */
    public void draw(Graphics g)
    {
        if (!onscreen) return;
        
        super.draw(g);

        // Two layers are drawn with no presses, only frame 1 after one press, and none once
        // presses reach MAX_PRESSURE.
        if (shieldTimer == 0)
        {
            int sx = ptScreen.x - game.sprShield.getWidth()/2;
            // Centres the shield on the anchor horizontally and on mid-body vertically, since the
            // anchor is at the sprite's lower part.
            int sy = ptScreen.y - sprite.getHeight()/2 - game.sprShield.getHeight()/2;
            if (numPressurePressed < 1) {
                game.sprShield.setFrame(0);
                game.sprShield.setPosition(sx, sy);
                game.sprShield.paint(g);
            }
            if (numPressurePressed < MAX_PRESSURE) {
                game.sprShield.setFrame(1);
                game.sprShield.setPosition(sx, sy);
                game.sprShield.paint(g);
            }
        }

        if (health <= 0) {
            game.playscreen.world.sprReaction.setFrame(World.SPRITE_HAND);
            // The marker is raised by handTimer, so it moves over a ten-step cycle.
            game.playscreen.world.sprReaction.setPosition(ptScreen.x-game.playscreen.world.sprReaction.getWidth()/2, ptScreen.y-game.playscreen.world.sprReaction.getHeight()-(sprite.getHeight()/10)*6-handTimer);
            game.playscreen.world.sprReaction.paint(g);
        }

        // handTimer starts at 0 and first wraps to 10. After that the drawn values run 10 down to
        // 1 before wrapping again.
        handTimer--;
        if (handTimer <= 0) handTimer = 10;
    }

    /**
     * Enters the resting state; Rest moves on once counter reaches RESTTIME.
     */
    public void startRest()
    {
        state = STATE_RESTING;
        counter = 0;

        setAnimation(ANIM_STAND);
    }
    /**
     * Called from Targeting when targeting time is up. It sets up the attack for this id, using
     * the ptTarget and startAttackX1 left by Targeting, and places the boss where the attack
     * begins.
     */
    public void startAttack()
    {
        state = STATE_ATTACK;
        counter = 0;

        switch (id) {
            // These ids chase a snapshot of the player's position for MIN_ATTACK_TIME frames.
            case 1: case 7:
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                        game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = MIN_ATTACK_TIME;
                break;
            case 2:
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                        game.playscreen.world.player[targetID].ptWorld.y);
                // Three drops. Each starts one tile above the start row, in the target's column.
                attackCounter = 3;
                moveto(ptTarget.x, ptStart.y-game.TILE_SIZE);

                break;
            case 3:
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                        game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = 3;

                startAttackX1 = (short)-game.TILE_SIZE;
                startAttackX2 = (short)(game.playscreen.world.groundMap.getWidth() + game.TILE_SIZE);

                // attackCounter was just set to 3, which is odd, so the first pass starts off the
                // right edge at startAttackX2 and runs left. Later passes alternate as the counter
                // goes 2 (right) and 1 (left).
                if (attackCounter%2 == 0) {
                    moveto(startAttackX1, ptTarget.y);
                } else {
                    moveto(startAttackX2, ptTarget.y);
                }
                break;

            case 4:
                attackCounter = MIN_ATTACK_TIME;
                // Jumps straight to the position Targeting fixed ten frames before targeting
                // ended.
                moveto(ptTarget);
                break;

            case 5:
                // Attacks from where it stands; no position is set.
                attackCounter = MIN_ATTACK_TIME;
                break;

            case 6:
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                        game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = MIN_ATTACK_TIME;
                // startAttackX1 here is the y row computed in Targeting, so the boss moves into
                // the target's column at that height.
                moveto(ptTarget.x, startAttackX1);
                break;
        }

        setAnimation(ANIM_STAND);
    }
    /**
     * Picks a random player index as the target, restarts counter for Targeting, and plays the
     * targeting sound.
     */
    public void startTargeting()
    {
        state = STATE_TARGETING;
        counter = 0;
        targetID = (byte)dvUtil.RandNum(0, 2);

        setAnimation(ANIM_STAND);
        game.wavSound[Game.WAV_OHIT].Play();
    }

    /**
     * Runs one frame of the current id's attack. Each branch hurts players in its own area on its
     * own frame interval, shows their blood and sets healthBarCounter for players other than
     * currplayer. It returns to rest when attackCounter reaches zero.
     */
    private void Attack() {
        boolean nextFrame;
        switch (id) {
            case 1: case 7:

                attackCounter--;
                if (attackCounter < 0) attackCounter = 0;
                // Damage, sound and the animation step all happen on every 8th game frame.
                nextFrame = game.currframe % 8 == 0;
                if (nextFrame) {
                    game.wavSound[Game.WAV_SLASH].Play();
                    for (int i = 0; i < 3; i++) {
                        if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld, true) <= game.TILE_SIZE*2) {
                            game.playscreen.world.player[i].health -= damage;
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6);
                            if (i != game.playscreen.world.currplayer)
                                game.playscreen.world.player[i].healthBarCounter = 100;
                        }
                    }
                }
                
                if (id == 7) {
                    setAnimation(ANIM_RUNDOWN);
                }
                // Resting needs both arrival at ptTarget and the end of the MIN_ATTACK_TIME
                // frames. Until then the boss stays on the snapshot position and keeps hitting
                // anyone within two tiles.
                if (track(ptTarget, speed, nextFrame) && attackCounter == 0) {
                    startRest();
                }
                break;
            case 2:
                nextFrame = game.currframe % 8 == 0;
                // The sound plays only on the first frame of each drop, at the row where
                // startAttack and re-aiming place the boss.
                if (ptWorld.y == ptStart.y-game.TILE_SIZE) {
                    game.wavSound[Game.WAV_SLASH].Play();
                }
                
                for (int i = 0; i < 3; i++) {
                    if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld, true) <= game.TILE_SIZE*2) {
                        if (game.currframe%2 == 0) game.playscreen.world.player[i].health -= damage;
                        if (nextFrame) game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6);
                        if (i != game.playscreen.world.currplayer)
                            game.playscreen.world.player[i].healthBarCounter = 100;
                    }
                }

                // The drop moves straight down with no collision test and ignores track.
                moveto(ptWorld.x, ptWorld.y + speed);

                // After passing the map bottom, the next drop is aimed at the target player's
                // current x, and one pass is used up.
                if (ptWorld.y > game.playscreen.world.groundMap.getHeight()) {
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                        game.playscreen.world.player[targetID].ptWorld.y);
                    moveto(ptTarget.x, ptStart.y-game.TILE_SIZE);
                    attackCounter--;
                    if (attackCounter < 0) attackCounter = 0;
                }
                
                setAnimation(ANIM_RUNDOWN);

                if (attackCounter == 0) {
                    startRest();
                    // Puts the boss back at its start point after the last drop.
                    moveto(ptStart);
                }

                break;

            case 3:
                nextFrame = game.currframe % 8 == 0;
                // The sound plays on the frame a pass starts at either off-map edge.
                if (ptWorld.x == startAttackX1 || ptWorld.x == startAttackX2) {
                    game.wavSound[Game.WAV_ROCKET].Play();
                }

                for (int i = 0; i < 3; i++) {
                    if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld, true) <= game.TILE_SIZE*2) {
                        // Damage lands every third game frame while the player is within two
                        // tiles.
                        if (game.currframe%3 == 0) game.playscreen.world.player[i].health -= damage;
                        if (nextFrame) game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6);
                        if (i != game.playscreen.world.currplayer)
                            game.playscreen.world.player[i].healthBarCounter = 100;
                    }
                }
                
                // Parity picks the direction. Even counters run right until past startAttackX2,
                // odd counters run left until past startAttackX1. Each edge reached re-aims at the
                // player's y and uses up one pass.
                if (attackCounter%2 == 0) {
                    moveto(ptWorld.x + speed, ptWorld.y);
                    if (ptWorld.x > startAttackX2) {
                        ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                game.playscreen.world.player[targetID].ptWorld.y);
                        moveto(startAttackX2, ptTarget.y);
                        attackCounter--;
                        if (attackCounter < 0) attackCounter = 0;
                    }
                    setAnimation(ANIM_RUNRIGHT);
                } else {
                    moveto(ptWorld.x - speed, ptWorld.y);
                    if (ptWorld.x < startAttackX1) {
                        ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                game.playscreen.world.player[targetID].ptWorld.y);
                        moveto(startAttackX1, ptTarget.y);
                        attackCounter--;
                        if (attackCounter < 0) attackCounter = 0;
                    }
                    setAnimation(ANIM_RUNLEFT);
                }

                if (attackCounter == 0) {
                    startRest();
                    moveto(ptStart);
                }

                break;
            
            case 4:

                setAnimation(ANIM_RUNRIGHT);
                attackCounter--;
                if (attackCounter < 0) attackCounter = 0;

                // Damage and sound happen every 5th game frame for the whole MIN_ATTACK_TIME.
                if (game.currframe % 5 == 0)
                {
                    game.wavSound[Game.WAV_SLASH].Play();

                    for (int i = 0; i < 3; i++) {
                        if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld, true) <= game.TILE_SIZE * 2) {
                            game.playscreen.world.player[i].health -= damage;
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE / 6);

                            if (i != game.playscreen.world.currplayer)
                                game.playscreen.world.player[i].healthBarCounter = 100;
                            
                        }
                    }
                }

                // The frame advances when attackCounter is a multiple of 4, which is every fourth
                // attack frame.
                if (attackCounter%4 == 0)
                    sprite.nextFrame();

                if (attackCounter == 0)
                    startRest();

                break;

            case 5:
                

                setAnimation(ANIM_RUNRIGHT);
                attackCounter--;
                if (attackCounter < 0) attackCounter = 0;

                if (game.currframe % 8 == 0)
                {
                    wavFire.Play();
                    for (int i = 0; i < 3; i++) {
                        // Hits any player in line of sight, whatever the distance, every 8th game
                        // frame.
                        if (game.playscreen.world.isInLineOfSight(this, game.playscreen.world.player[i], null)) {
                            game.playscreen.world.player[i].health -= damage;
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE / 6);
                            if (i != game.playscreen.world.currplayer)
                                game.playscreen.world.player[i].healthBarCounter = 100;

                        }
                    }
                }

                if (attackCounter%4 == 0)
                    sprite.nextFrame();

                if (attackCounter == 0)
                    startRest();

                break;

            case 6:
                // Width of the column that gets hit: with TILE_SIZE 32 this is 48, so any player
                // whose x is within 48 of the boss is hit, at any y.
                int range = (game.TILE_SIZE*3)/2;

                if (game.currframe % 7 == 0)
                {
                    wavFire.Play();
                    for (int i = 0; i < 3; i++) {
                        if (ptWorld.x - range <= game.playscreen.world.player[i].ptWorld.x &&
                            ptWorld.x + range >= game.playscreen.world.player[i].ptWorld.x) {
                                game.playscreen.world.player[i].health -= damage;
                                game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE / 6);

                                if (i != game.playscreen.world.currplayer)
                                    game.playscreen.world.player[i].healthBarCounter = 100;
                        }
                    }
                }

                attackCounter--;
                if (attackCounter < 0) attackCounter = 0;

                setAnimation(ANIM_RUNDOWN);

                if (attackCounter%2 == 0)
                    sprite.nextFrame();

                if (attackCounter == 0) {
                    startRest();
                    // Returns to the start point after the attack, since startAttack moved the
                    // boss to the target's column.
                    moveto(ptStart);
                }

                break;
        }
    }

    /**
     * Runs for targetTime frames, following or marking the chosen player according to the id, then
     * hands over to startAttack. counter was set to 0 by startTargeting, and move increments it
     * after this call.
     */
    private void Targeting() {
        if (counter < targetTime) {
           
            switch (id) {
                case 2: 
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                 game.playscreen.world.player[targetID].ptWorld.y);
                    // Follows the player's x while staying on the start row, so a drop begins
                    // above the player.
                    moveto(ptTarget.x, ptStart.y);
                    break;
                case 3:
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                 game.playscreen.world.player[targetID].ptWorld.y);
                    setAnimation(ANIM_RUNDOWN);
                    if (game.currframe%3 == 0) sprite.nextFrame();
                    break;
                case 4:
                    // The target stops updating for the last 10 frames, so the jump in startAttack
                    // goes to where the player was then.
                    if (counter < targetTime-10)
                        ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                     game.playscreen.world.player[targetID].ptWorld.y);
                    break;
                case 5:
                    setAnimation(ANIM_RUNLEFT);
                    break;
                case 6:
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                 game.playscreen.world.player[targetID].ptWorld.y);
                    // Stored for startAttack, which moves the boss to the same x and this height.
                    startAttackX1 = (short)(sprite.getHeight() - game.TILE_SIZE*1);
                    moveto(ptTarget.x, startAttackX1);
                    setAnimation(ANIM_RUNRIGHT);
                    break;
                case 7:
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                 game.playscreen.world.player[targetID].ptWorld.y);
                    setAnimation(ANIM_TARGETING);
                    break;
                default:
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x,
                                 game.playscreen.world.player[targetID].ptWorld.y);
                    break;
            }
            
        } else {
            startAttack();
        }
    }

    /**
     * Waits until counter reaches RESTTIME frames, counted from startRest, then starts targeting.
     */
    private void Rest() {
        if (counter >= RESTTIME) {
            startTargeting();
        }
    }

    /**
     * Dispatches one frame to the handler for the current state. A dead boss, or one in
     * STATE_DEAD, does nothing here.
     */
    public void move(World world) {
        if (health <= 0) return;
        
        switch (state) {
            case STATE_RESTING: Rest(); break;
            case STATE_TARGETING: Targeting(); break;
            case STATE_ATTACK: Attack(); break;
                
        }
        // counter is incremented after the handler, so a start method that resets it to 0 shows 1
        // on the next frame's check. The cap keeps it within short range.
        counter++;
        if (counter > 1000) counter = 1000;
        
    }
    
    /**
     * Applies a frame sequence and a direction code (up 0, stand and down 1, left 2, right 3) only
     * when the animation changes. This keeps frame progress during repeated calls each frame.
     */
    public void setAnimation(byte newAnimation) {

        if (newAnimation == mAnimation) {
            return;
        }

        // Starting at frame 0 before switching sequences keeps the frame index inside the new
        // sequence.
        sprite.setFrame(0);
        
        switch (newAnimation) {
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
            case ANIM_TARGETING:
                sprite.setFrameSequence(FRAMES_TARGETING);
                direction = Game.DIRECTION_DOWN;
                break;
        }
        mAnimation = newAnimation;
    }
}
