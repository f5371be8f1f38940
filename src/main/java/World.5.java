/*
 * Runs one frame of a level each time paint is called. It first applies the level's win and fail
 * rules in processLevel, then counts down the completion, alarm and power-up timers and takes
 * input. It then updates objects, guards, the boss, rockets, explosions and players, and collects
 * drawable entities into a render list that is sorted and drawn. Explosion and rocket hits are
 * resolved after drawing. processLevel starts completion by setting passMission and
 * completeCounter to 60, paint counts that down to a wipe, and when the wipe finishes
 * loadNextLevel picks the next level.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvTile;
import com.dvidearts.dvjava.dvWave;
import java.awt.Graphics;
import java.awt.Image;

public class World{

	private Game game;
 
	//##########################################
	// sprites
	//##########################################
	private dvSprite sprFlag;
	/**
	 * Shared marker sprite: frame 0 is drawn under players, collectibles and reaction objects, and
	 * frame 6 is drawn as a bullet hole for each active blood drop.
	 */
	public dvSprite sprItem;
	/**
	 * Advanced one frame per paint, but only while it is drawn under the current player.
	 */
	public dvSprite sprRing;
	/**
	 * Drawn at frame 4 above objects with ids 32 to 36, bobbing upward by handCounter%10 pixels.
	 */
	public dvSprite sprReaction;
	/**
	 * Frame is set from currplayer and drawn over imgPowerUpBg while the power-up splash runs.
	 */
	public dvSprite sprTraining;

	//##########################################
	// integer vars
	//##########################################

	public int nx=0; 
	/**
	 * Added to each blood drop's coordinates when its bullet hole is drawn.
	 */
	public int ny=0; 
	/**
	 * While poweredUp is set and this is above 0, paint only shows the power-up splash and
	 * returns, so gameplay is paused.
	 */
	public short powerUpCounter;
	/**
	 * Above 0 means the alarm is running: paint decrements it once per frame, id 24 objects shake,
	 * alarmguard is active, and levels 34 and 35 fail.
	 */
	public short alarmCounter;
	/**
	 * Cycles 199 down to 1 and then back to 200; only handCounter%10 is used, as a 0-9 pixel bob.
	 */
	public short handCounter;
	/**
	 * Set to 60 by processLevel; while above 0, input, boss and guard updates are skipped and
	 * processLevel returns early.
	 */
	public short completeCounter;
	/**
	 * Number of used entries in object; every object loop stops here rather than at the array
	 * length.
	 */
	public int numObjects;
	public int gamebarY;
	public int numGuards;
	/**
	 * While above 0, paint draws only the boss capture screen; it is set to 100 when a passed boss
	 * level finishes completing.
	 */
	public int bossCaptureTimer;
	/**
	 * Targets that processLevel compares with the destroyed counters to unlock doors on levels 19
	 * to 21, 30 and 45.
	 */
	public int numGenerators, numGas, numPcs; //level requirements
	public int numGeneratorsDestroyed;  //stage counters
	public int numGasDestroyed;
	public int numPcsDestroyed;
	/**
	 * Count of entries filled by renderListAdd this frame; paint sorts and draws only these before
	 * renderListClear runs.
	 */
	private int numRenderList;

	//##########################################
	// bytes and boolean flags
	//##########################################
	public byte currplayer;
	/**
	 * Toggles 0,1,0,1 each frame, so the flag and collectibles advance one frame every other
	 * paint.
	 */
	public byte itemAnimate;
	public boolean poweredUp;
	/**
	 * Cases that test this before unlocking call unlockDoor at most once per level.
	 */
	public boolean checkpointDoorOpen;
	/**
	 * Decides between advancing a level and reloading it in loadNextLevel, and whether a finished
	 * boss level goes to the capture screen.
	 */
	public boolean passMission;
	public boolean bossmode;

	//##########################################
	// images
	//##########################################
	private Image imgPowerUpBg;

	//##########################################
	// arrays
	//##########################################
	private Object[] renderList=null;
	/**
	 * Eight explosion slots; every loop indexes 0 to 7, so the array must hold at least eight.
	 */
	private Explode[] explode;
	/**
	 * Ten rocket slots, indexed 0 to 9 in both rocket loops.
	 */
	private Rocket[] rocket;

	//##########################################
	// class objects
	//##########################################
	public Object[] object=null;
	public Guard[] guard=null;
	/**
	 * Kept outside the guard array; it is updated and drawn only while alarmCounter is above 0 and
	 * it is active, and must be non-null whenever the alarm is started.
	 */
	public Guard alarmguard=null;
	public Boss boss=null;
	public Blood splat;
	/**
	 * Three players, always looped 0 to 2; only player[currplayer] receives input.
	 */
	public Player[] player;
	public dvWave wavMusicDestruction;

	//##########################################
	// tile maps
	//##########################################
	public dvTile groundMap;



	/**
	 * Returns early in two places, during the boss capture screen and during the power-up splash,
	 * so nothing after those points runs on such frames.
	 */
	public void paint(Graphics g) {

		if(bossCaptureTimer>0) {
			drawBossCapture(g);
			return;
		}

		// Runs before the completion countdown, so a completion it starts this frame reaches the
		// ==60 test below right away.
		processLevel();

		//check for completion flag (x number of tics before changing levels)
		if(completeCounter>0) {
			// Trace: processLevel sets 60, completeLevel runs and the counter drops to 59; the
			// next frame stops music and sounds and drops it to 58; after 60 frames it reaches 0.
			if(completeCounter==60) { completeLevel(); }
			else if(completeCounter==59) { 
				wavMusicDestruction.Stop();
				game.StopMusic(); 
				// Sound indexes 0 to 51 are stopped, except 40, so wavSound needs at least 52
				// entries.
				for(int i=0;i<52;i++) {
					if(i!=40) game.wavSound[i].Stop();
				}
			}
			completeCounter--;
			if(completeCounter<=0) {
				completeCounter=0;
				// At zero, a passed boss level shows the capture screen for 100 frames; anything
				// else starts a blinds wipe, whose completion is handled at the end of paint.
				if(bossmode && passMission==true) {
					bossCaptureTimer=100;	
				} else {
					game.dvwipe.BlindsOut((short)10);
					game.wavSound[8].Play();
				}
			}
		}
		if(alarmCounter>0) {
			alarmCounter--;
			if(alarmCounter<=0) {
				alarmCounter=0;
				game.wavSound[37].Stop();
				game.wavSound[4].Stop();
				// Once the alarm ends, alarmguard is deactivated, so the alarm block further down
				// stops updating and drawing it.
				alarmguard.active=false;
			}
		}
		handCounter--;
		if(handCounter<=0) handCounter=200;

		//resize game bar
		game.resh= (short) gamebarY;

		//check if powered up
		if(poweredUp) {
			// powerUpCounter is the only thing checked here, and nothing here clears poweredUp, so
			// play resumes once the counter reaches 0.
			if(powerUpCounter>0) {
				powerUpCounter--;
				g.drawImage(
					imgPowerUpBg,
					(game.wcenter - (imgPowerUpBg.getWidth(null)/2)),
					(game.hcenter - (imgPowerUpBg.getHeight(null)/2)),
					null);
				sprTraining.setFrame(currplayer);
				sprTraining.setPosition(
					game.wcenter - (sprTraining.getWidth()/2),
					game.hcenter - ((sprTraining.getHeight()/10)*7));
				// Final frames flash: after the decrement, values 4, 2 and 0 clear to white and
				// draw the sprite, while 3 and 1 show the background image alone.
				if(powerUpCounter<5) {
					if((powerUpCounter%2)==0) {
						game.dvrender.ClearScreen(g,255,255,255);
						sprTraining.paint(g);
					}
				} else {
					sprTraining.paint(g);
				}
				if(powerUpCounter<=0) {
					powerUpCounter=0;
				}
				return;
			}
		}

		//user inputs
		if(!game.dvwipe.IsActive() && completeCounter==0) {
			// Input is ignored while a wipe runs or completion is counting down.
			player[currplayer].control(this);
		}

		//do all translations
		translate();

		//draw the map, x, y, w, h, of background(game window)
		groundMap.paint(g,game.x,game.y,game.resw,game.resh);

		//---------------------------------------------------
		//render objects to screen if in camera field of view
		//---------------------------------------------------
		for(int i=0;i<numObjects;i++) {
			// Every object is updated each frame, even when it is off screen.
			object[i].update(game, this);

			// When the current player has id 2 and overlaps a half-tile-high box at the top of an
			// unburned, on-screen id 25 object, specialAction is set to 3; the box spans from colx
			// to the sprite width plus colw.
			if(	object[i].onscreen==true &&
				object[i].burned==false && 
				player[currplayer].id==2 && 
				object[i].id==25 && 
				player[currplayer].sprite.collidesWith(
					object[i].ptScreen.x + object[i].sprite.colx,
					object[i].ptScreen.y,
					object[i].sprite.getWidth() + object[i].sprite.colw - object[i].sprite.colx,
					(game.TILE_SIZE/2))) 
			{
				player[currplayer].specialAction=3;
			}
			// Ids 45 and 49 are drawn at once, before the sorted list, so sorted entities always
			// cover them.
			if(object[i].id==45) {
				object[i].draw(g);
				continue;
			}
			if(object[i].id==49) {
				processPressurePoint(object[i]);
				object[i].draw(g);
				continue;
			}
			// All other objects wait for the sorted draw pass.
			renderListAdd(object[i]);
			continue;
		}

		//draw blood if showBlood
		if(game.showBlood==true) drawBlood(g);

		if(bossmode) {
			if(!game.dvwipe.IsActive() && completeCounter==0) {
				// The boss freezes during wipes and completion but is still added to the list, so
				// it stays visible.
				boss.update(game, this);
			}
			renderListAdd(boss);
		}

		//-------------------------
		//traverse through NPCs
		//-------------------------
		for(int i=0;i<numGuards;i++) {
			if(!game.dvwipe.IsActive() && completeCounter==0) {
				guard[i].update(game,this);
			}
			// A guard counts as down with no health, state 7 or exploding; inactive downed guards
			// are not drawn at all.
			if(guard[i].health<=0 || guard[i].state==7 || guard[i].explode==true) {
				if(guard[i].active==true) {
					if(guard[i].captureTimer>0) {
						// Touching the current player while the capture timer runs turns the guard
						// into a Hostage in the save slot's list and raises newHostages, which
						// level 1 checks.
						if(guard[i].collideWith(player[currplayer],game)==true) {
							Hostage h = null;
							h = new Hostage(guard[i].id);
							guard[i].active=false;
							guard[i].captureTimer=0;
							if(h!=null) {
								game.sinfo[game.infoSlot].vecHostage.addElement(h);
								game.wavSound[24].Play();
								game.newHostages++;
							}
						}
						renderListAdd(guard[i]);
					} else {
						// Downed guards with no capture timer are drawn at once, beneath the
						// sorted entities.
						guard[i].draw(g);
					}
				}
			} else {
				renderListAdd(guard[i]);
			}
		}
		if(alarmCounter>0 && alarmguard.active) {
			// Killing alarmguard during the alarm only resets it at its start point and alerts it
			// again toward the current player.
			if(alarmguard.health<=0) {
				alarmguard.reset();
				alarmguard.moveto(alarmguard.ptStart);
				alarmguard.startAlert(player[currplayer].id);
			}
			alarmguard.update(game,this);
			// Forced to 0 every frame, so alarmguard can never be captured as a hostage.
			alarmguard.captureTimer=0;
			if(alarmguard.health<=0 || alarmguard.state==7 || alarmguard.explode==true) {
				alarmguard.draw(g);
			} else {
				renderListAdd(alarmguard);
			}
		}

		//---------------
		//update Rockets
		//---------------
		for(int i=0;i<10;i++) {
			if(rocket[i].alive) {
				rocket[i].update(game,this);
				renderListAdd(rocket[i].object);
			}
		}

		//--------------------------------------------------------------------------
		//explode logic -> update and draw explode if alive
		//--------------------------------------------------------------------------
		for(int i=0;i<8;i++) {
			if(explode[i].alive) {
				explode[i].update(game,this);
				renderListAdd(explode[i].object);
			}
		}

		//-------------------------
		//traverse through players
		//-------------------------
		for(int i=0;i<3;i++) {

			//update player i
			player[i].update(game,this);

			//draw player ring if onscreen
			int x = player[i].ptScreen.x + player[i].ptRing.x 	- (sprItem.getWidth()/2);
			// Centers the marker on the player's ring point and lifts it by 80% of its height
			// using integer division, for example a height of 50 gives (50/10)*8 = 40.
			int y = player[i].ptScreen.y + player[i].ptRing.y	- ((sprItem.getHeight()/10)*8) ;					

			// draw target cross hair if boss Attack
			if(bossmode) {
				// The crosshair goes on the targeted player, or on every player when boss id is 5.
				if(i==boss.targetID || boss.id==5) {
					boolean showTarget=false;
					switch(boss.id) {
						case 1:
						case 4:
						case 5:
						case 6:
						case 7:
							if(boss.state==2) showTarget=true;
							break;
						case 2:
						case 3:
							if(boss.state==2 
							|| boss.state==3) showTarget=true;
							break;
					}
					// Hidden on every frame where currframe%10 is 0, which makes it blink.
					if(showTarget && game.currframe%10!=0) {
						g.drawImage(
							boss.imgCrosshair, 
							x + (sprItem.getWidth()/2) - (boss.imgCrosshair.getWidth(null)/2), 
							y + (sprItem.getHeight()/2) - (boss.imgCrosshair.getHeight(null)/2), 
							null);
					}
				}
			}

			// No marker is drawn for stealthy, inactive or off-screen players.
			if(	!player[i].stealth &&
				player[i].active &&
				player[i].onscreen) 
			{
				sprItem.setFrame(0);
				sprItem.setPosition(x,y);
				sprItem.paint(g);
			}
			if(currplayer==i) {
				sprRing.nextFrame();
				sprRing.setPosition(x,y);
				sprRing.paint(g);
			}
			// Dead players are drawn at once, beneath the sorted entities.
			if(player[i].health>0) {
				renderListAdd(player[i]);
			} else {
				player[i].draw(g);
			}
		}




		//-----------------------------------
		//followers trail the current player's path
		//-----------------------------------
		for(int i=0;i<3;i++) {
			if(player[i].following) {
				dvPoint p = null;
				// Each following player gets a fresh point copied from the current player's
				// path[0], along with 11 and the current player's moving flag.
				p = new dvPoint(player[currplayer].path[0].x,player[currplayer].path[0].y);
				player[i].follow(p,11,player[currplayer].moving);
				p=null;
			}
		}

		//---------------------------------------------
		//bubbleSort and render renderList
		//---------------------------------------------
		if(renderList!=null) {
			// Entries are drawn in the order bubbleSort leaves them, so later entries cover
			// earlier ones.
			bubbleSort(renderList,numRenderList);
			for(int i=0;i<numRenderList;i++) {

				//do anything pre-draw
				switch(renderList[i].id) {

					//bonus collectibles
					case 20:
					case 21:
					case 22:
						sprItem.setFrame(0);
						int x = renderList[i].ptScreen.x;
						int y = renderList[i].ptScreen.y - ((sprItem.getHeight()/10)*8);
						sprItem.setPosition(x,y);
						sprItem.paint(g);
						// With itemAnimate, collectibles animate every other frame.
						if(itemAnimate==0) renderList[i].sprite.nextFrame();
						break;	

					//shake object while the alarm is on
					case 24:
						// Shifts the object 2 pixels right or left depending on whether
						// alarmCounter is even or odd, so it jitters while the alarm runs.
						if(alarmCounter>0) {
							if(alarmCounter%2==0) {
								renderList[i].ptScreen.x+=2;
							} else {
								renderList[i].ptScreen.x-=2;
							}
							renderList[i].sprite.setPosition(
								renderList[i].ptScreen.x,
								renderList[i].ptScreen.y);
						}
						break;

					//draw flag
					case 31:
						// The flag appears only over burned id 31 objects, half a sprite width
						// right of and one sprite height above ptScreen.
						if(renderList[i].burned==true) {
							int offsetx=renderList[i].ptScreen.x + (renderList[i].sprite.getWidth()/2);
							int offsety=renderList[i].ptScreen.y - renderList[i].sprite.getHeight();
							sprFlag.setPosition(offsetx,offsety);
							sprFlag.paint(g);
						}
						break;

					//draw reaction
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
						sprItem.setFrame(0);
						int px = renderList[i].ptScreen.x - (sprItem.getWidth()/2);
						// Places the marker so its center sits half an object height above
						// ptScreen.
						int py = (renderList[i].ptScreen.y - (renderList[i].sprite.getHeight()/2) + (sprItem.getHeight()/2));
						sprItem.setPosition(px,py);
						sprItem.paint(g);
						sprReaction.setFrame(4);
						sprReaction.setPosition(
							renderList[i].ptScreen.x - (sprReaction.getWidth()/2),
							renderList[i].ptScreen.y - (sprReaction.getHeight())
							- ((renderList[i].sprite.getHeight()/10)*8) - (handCounter%10));
						sprReaction.paint(g);
						break;

				}

				//draw the object
				renderList[i].draw(g);

				// alarmguard gets both shield frames, 0 and then 1, centered over it after it is
				// drawn.
				if(renderList[i]==alarmguard) {
					game.sprShield.setPosition(
						alarmguard.ptScreen.x + (alarmguard.sprite.getWidth()/2) - (game.sprShield.getWidth()/2),
						alarmguard.ptScreen.y + (alarmguard.sprite.getHeight()/2) - (game.sprShield.getHeight()/2));
					game.sprShield.setFrame(0);
					game.sprShield.paint(g);
					game.sprShield.setFrame(1);
					game.sprShield.paint(g);
				}
			}
		}

		//----------------------------------------
		//animate flag and other floating objects
		//----------------------------------------
		if(itemAnimate==0) sprFlag.nextFrame();
		if(++itemAnimate>1) itemAnimate=0;

		//-------------------------------------------------
		//clear render list
		//-------------------------------------------------
		renderListClear();

		//--------------------------------------------
		//check explosions against objects and create
		//objects mayhem if on screen
		//--------------------------------------------
		for(int e=0;e<8;e++) {
			// An explosion does damage only while its sprite shows frame 5, and it does so on
			// every frame it stays there.
			if(explode[e].alive && explode[e].object.sprite.getFrame()==5) {
				for(int o=0;o<numObjects;o++) {
					// Objects with ids 31 and 25 are immune, and burned objects are skipped, so
					// each object burns at most once.
					if(object[o].active &&
						object[o].burned==false && 
						object[o].id!=31 && 
						object[o].id!=25 && 
						explode[e].object.collideWith(object[o],game)==true)
					{
						burnObject(object[o]);
					}
				}
				//check enemies vs explosion
				for(int i=0;i<numGuards;i++) {
					// Only guards with health above 0 are checked, so each guard adds at most one
					// explosion kill.
					if(guard[i].health>0) {
						if(explode[e].object.collideWith(guard[i],game)==true) {
							guard[i].health=0;
							guard[i].helpCall();
							game.sinfo[game.infoSlot].explosionKills++;
							guard[i].showBones=true;
							//create blood
							guard[i].blood.startDrop(guard[i].ptWorld,game.TILE_SIZE/6);
						}
					}
				}
				// check player vs explosion
				for(int i=0;i<3;i++) {
					if(player[i].active && player[i].health>0) {
						if(explode[e].object.collideWith(player[i],game)==true) {
							// Damage is 3 when powered up and 30 otherwise; for example, 100
							// health drops to 70 after one unpowered hit.
							if(player[i].poweredUp) {
								player[i].health-=3;
							} else {
								player[i].health-=30;
							}
							// Only players who are not current get a health bar counter of 100.
							if(i!=currplayer) player[i].healthBarCounter=100;
							//create blood
							player[i].blood.startDrop(player[i].ptWorld,game.TILE_SIZE/6);
						}
					}
				}
			}
		}

		//check rockets against objects and create
		//objects mayhem if on screen
		for(int r=0;r<10;r++) {
			if(rocket[r].alive) {
				for(int o=0;o<numObjects;o++) {
					if(object[o].active) {
						// Rockets pass through pickups, flags, reaction objects and ids 45 and 49;
						// burned objects with ids 23, 40 or 42 are also passed through, since the
						// parenthesis is false only for those.
						if( object[o].id!=49 &&
							object[o].id!=32 &&
							object[o].id!=33 &&
							object[o].id!=34 &&
							object[o].id!=35 &&
							object[o].id!=36 &&
							object[o].id!=20 &&
							object[o].id!=31 &&
							object[o].id!=21 &&
							object[o].id!=22 &&
							object[o].id!=45 &&
							(	object[o].burned==false ||
								object[o].id!=23 &&
								object[o].id!=40 &&
								object[o].id!=42)) 
						{
							if(rocket[r].object.collideWith(object[o],game)==true) {
								rocket[r].alive=false;
								startExplode(rocket[r].object.ptWorld);
							}
						}
					}
					for(int i=0;i<numGuards;i++) {
						if(guard[i].health>0) {
							// Guards are hit by distance rather than by sprite overlap: any rocket
							// within one TILE_SIZE kills the guard outright.
							if(rocket[r].object.ptWorld.getDistance(guard[i].ptWorld,true)
								<=game.TILE_SIZE) 
							{
								guard[i].health=0;
								guard[i].showBones=true;
								//create blood
								guard[i].blood.startDrop(guard[i].ptWorld,game.TILE_SIZE/6);
								rocket[r].alive=false;
								startExplode(rocket[r].object.ptWorld);
							}
						}
					}
					if(alarmCounter>0) {
						if(alarmguard.active && alarmguard.health>0) {
							// alarmguard stops the rocket but takes no damage here; any damage
							// comes from the explosion it starts.
							if(rocket[r].object.collideWith(alarmguard,game)) {
								rocket[r].alive=false;
								startExplode(rocket[r].object.ptWorld);
							}
						}
					}
				}
			}
		}

		//--------------------------------
		// create bullet holes
		//--------------------------------
		if(game.showBlood) {
			for(int i=0;i<splat.numDrops;i++) {
				if(splat.drop[i].active) {
					int offset=(game.TILE_SIZE/2);
					sprItem.setFrame(6);
					sprItem.setPosition(
						splat.drop[i].x - offset + nx,
						splat.drop[i].y - offset + ny);
					sprItem.paint(g);
					// A drop stays visible until showcounter passes 3, so one that starts at 0 is
					// drawn for four frames.
					if(++splat.drop[i].showcounter>3) {
						splat.drop[i].active=false;
					}
				}
			}
		}

		//-----------------------------------------
		//now draw UI at end of everything before 
		//processing any wipe changes
		//-----------------------------------------
		drawUI(g);

		//----------------------------
		//transitions
		//----------------------------
		if(game.dvwipe.isComplete()) {
			// A finished type 4 wipe loads the next level and clears the screen to black; any
			// other finished wipe goes to processMultiPopups.
			if(game.dvwipe.getWipeType()==4) {
				game.dvwipe.reset();
				loadNextLevel();
				game.dvrender.ClearScreen(g,0,0,0);
			} else {
				processMultiPopups();
			}
		}
	}


	/**
	 * Called when a level wipe finishes; it either sets playscreen.exit and returns, or updates
	 * currlevel, saves and calls loadLevel.
	 */
	public void loadNextLevel() {

		//------------------------------------------------------------------------
		// player has finished the level
		// load the level or return to the map or continue end of mission stuff
		//------------------------------------------------------------------------
		if(game.sinfo[game.infoSlot].currlevel>=13 && passMission==true) {
			game.sinfo[game.infoSlot].currlevel++;
			game.SaveSettings();
			if(game.sinfo[game.infoSlot].currlevel>=49) {
				game.playscreen.exit=2;
			} else {
				game.playscreen.exit=1;
			}
			return;
		} else {
			// Missions 0 to 2 have special routes: passing level 3 jumps to level 4, 7 or 10
			// depending on the mission.
			switch(game.currmission) {
				case 0:
				case 1:
				case 2:
					switch(game.sinfo[game.infoSlot].currlevel) {
						case 3:
							if(passMission==true) {
								if(game.currmission==0) { 
									game.sinfo[game.infoSlot].currlevel=4;
								} else if(game.currmission==1) { 
									game.sinfo[game.infoSlot].currlevel=7;
								} else if(game.currmission==2) { 
									game.sinfo[game.infoSlot].currlevel=10;
								}
								game.SaveSettings();
								loadLevel();
								return;
							}
							break;

						case 6:
						case 9:
						case 12:
							if(passMission==true) {
								// Training levels record the current mission's training, then go
								// to level 13 only once all three flags are set; otherwise play
								// exits with 1.
								game.sinfo[game.infoSlot].training[game.missionIndex]=true;

								//if all characters are trained move on to level 13
								boolean allTrainingDone=true;
								for(int i=0;i<3;i++) {
									if(game.sinfo[game.infoSlot].training[i]==false) allTrainingDone=false;
								}
								if(allTrainingDone) {
									game.sinfo[game.infoSlot].currlevel = 13;
									game.SaveSettings();
									loadLevel();
								} else {
									game.SaveSettings();
									game.playscreen.exit=1;
								}
								return;
							}
							break;
					}
			}
		}
		// Paths that reach here without returning, including failures at level 13 and above, use
		// the generic rule.
		if(passMission==true) {

			// increment level number and save settings
			game.sinfo[game.infoSlot].currlevel++;
			game.SaveSettings();
		
		} else {

			//keep same number and reload level
			game.LoadSettings();
			game.SaveSettings();
		}
		loadLevel();
	}

	/**
	 * Each branch that ends the level sets passMission and completeCounter to 60 and returns, and
	 * the early return below keeps the outcome from being changed while completion or a wipe runs.
	 */
	public void processLevel() {

		//do nothing if still completing
		if(completeCounter>0 || game.dvwipe.IsActive()) {
			return;
		}

		//check for character death and kick off to completion routine
		if(game.sinfo[game.infoSlot].currlevel>=14) {
			for(int i=0;i<3;i++) {
				if(player[i].health<=0) {
					passMission=false;
					completeCounter=60;
					return;
				}
			}
			if(bossmode && boss.dead) {
				passMission=true;
				completeCounter=60;
				return;
			}
		}

		//make checks per mission
		switch(game.sinfo[game.infoSlot].currlevel) {

			//unlock door once a hostage has been saved
			case 1:
				if(checkpointDoorOpen==false) {
					if(game.newHostages>=1) {
						checkpointDoorOpen=true;
						unlockDoor(8,5);
					}
				}
				break;

			//fail if a guard spots the player
			case 2:
				// inSight on any guard fails the level.
				for(int i=0;i<numGuards;i++) {
					if(guard[i].inSight) {
						passMission=false;
						completeCounter=60;
						return;
					}
				}
				break;

			//fail on death, unlock door once a guard reaches state 4
			case 3:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=60;
					return;
				}
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==4) {
						checkpointDoorOpen=true;
						unlockDoor(13,8);
					}
				}
				break;

			//fail if a guard reaches state 8
			case 4:
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==8) {
						passMission=false;
						completeCounter=60;
						return;
					}
				}
				break;

			//unlock door once a guard reaches state 6
			case 5:
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==6) {
						checkpointDoorOpen=true;
						unlockDoor(6,11);
					}

					//fail if item 22 is gone while the guard lives and no bullets are left
					for(int b=0;b<numObjects;b++) {
						// For each guard, the first inactive id 22 object is checked; it fails the
						// level only if that guard is alive and no bullets remain, and the break
						// stops the scan either way.
						if(object[b].id==22 && !object[b].active) {
							if(guard[i].health>0 && game.sinfo[game.infoSlot].numBullets==0) {
								passMission=false;
								completeCounter=60;
								return;
							}
							break;
						}
					}
				}
				break;

			//training levels -> judged when the destruction timer runs out
			case 6:
			case 9:
			case 12:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=60;
					return;
				}
				// Judged only on the frame when destructionTimer equals 1; every active, unburned
				// object and every guard not in state 6 counts against a pass.
				if(player[currplayer].destructionTimer==1) {
					boolean allDestroyed=true;

					for(int a=0;a<numObjects;a++) {
						if(object[a].active==true && object[a].burned==false) {
							allDestroyed=false;
						}
					}
					for(int i=0;i<numGuards;i++) {
						if(guard[i].state!=6) {
							allDestroyed=false;
						}
					}
					if(allDestroyed) {
						passMission=true;
					} else {
						passMission=false;
					}
					completeCounter=60;
					return;
				}
				break;

			//fail if a guard reaches state 1
			case 7:
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==1) {
						passMission=false;
						completeCounter=60;
						return;
					}
				}
				break;

			//pass once all guards reach state 6
			case 8:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=60;
					return;
				}
				boolean allDestroyed=true;
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state!=6) {
						allDestroyed=false;
					}
				}
				// The pass waits while the current player's mAnimation is 11.
				if(allDestroyed && player[currplayer].mAnimation!=11) {
					passMission=true;
					completeCounter=60;
					return;
				}
				break;

			//fail on death
			case 11:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=60;
					return;
				}
				break;

			//unlock door once both other players follow
			case 13:
				if(checkpointDoorOpen==false) {
					int numFollowing=0;
					for(int i=0;i<3;i++) {
						if(player[i].following==true) numFollowing++;
					}
					// Needs exactly two followers, meaning both players other than the current
					// one.
					if(numFollowing==2) {
						checkpointDoorOpen=true;
						unlockDoor(8,5);
					}
				}
				break;

			//unlock door once all generators are destroyed
			case 19:
				if(checkpointDoorOpen==false) {
					if(numGeneratorsDestroyed==numGenerators) {
						checkpointDoorOpen=true;
						unlockDoor(9,96);
					}
				}
				break;

			//unlock door once all generators are destroyed
			case 20:
				if(checkpointDoorOpen==false) {
					if(numGeneratorsDestroyed==numGenerators) {
						checkpointDoorOpen=true;
						unlockDoor(27,43);
					}
				}
				break;

			//unlock door once all generators are destroyed
			case 21:
				if(checkpointDoorOpen==false) {
					if(numGeneratorsDestroyed==numGenerators) {
						checkpointDoorOpen=true;
						unlockDoor(26,46);
					}
				}
				break;

			//unlock door once all pcs are destroyed
			case 30:
				if(checkpointDoorOpen==false) {
					if(numPcsDestroyed==numPcs) {
						checkpointDoorOpen=true;
						unlockDoor(8,2);
					}
				}
				break;

			//fail if the alarm goes off
			case 34:
			case 35:
				if(alarmCounter>0) {
					passMission=false;
					completeCounter=60;
					return;
				}
				break;

			//unlock door once all gas is destroyed
			case 45:
				if(checkpointDoorOpen==false) {
					if(numGasDestroyed==numGas) {
						checkpointDoorOpen=true;
						unlockDoor(6,2);
					}
				}
				break;
		}
	}
}
