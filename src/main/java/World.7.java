/*
 * Holds one level's live state and draws the in-game HUD each frame: the hacking minigame, camera
 * offset, map cell, the object, guard and boss entities, and mission objective counts. drawUI
 * first moves the hacking state machine on one step, then paints the info bar, meters, icons,
 * objective tracker and speaker portrait over the scene. Screen positions come from adding the
 * camera offset nx/ny to world coordinates, both for blood drops and for the line-of-sight and
 * shooting tests. Those tests check a segment against the four edges of each object's collision
 * box. Explosions and rockets come from fixed pools, where the first slot that is not alive is
 * reused.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class World
{
	private Game game;

	
	// Hacker
	public short hackingCounter;
	/**
	 * Screen position of the taser image; taserY slides from game.resh up to 0 and back down.
	 */
	public short taserX;
	public short taserY;
	/**
	 * 0 idle, 1 start requested, 2 taser sliding in, 3 minigame running, 4 taser sliding out;
	 * drawUI moves it forward and never sets it to 1 itself.
	 */
	public byte hackingState=0; // not started
	/**
	 * Copied into numHacksToSolve when state 3 starts; numHacksToSolve reaching zero or below
	 * during state 3 counts as success.
	 */
	public byte numHacks;
	public byte numHacksToSolve;
	/**
	 * Chosen with dvUtil.RandNum(0,3) and used directly as the arrow sprite frame.
	 */
	public byte hackDirection;			
	
	// Camera Offset
	public int nx=0; 
	public int ny=0;

	// Map Location
	public int currColumn;
	public int currRow;

	// Counts
	public int numObjects;
	/**
	 * Vertical anchor for the whole bottom HUD: the heart, meters and icons are placed relative to
	 * it.
	 */
	public int gamebarY;
	public int numGuards;

	// Mission Objectives
	public int numGenerators; 
	public int numGas;
	public int numPcs; 
	public int numGeneratorsDestroyed; 
	public int numGasDestroyed;
	public int numPcsDestroyed;
	

	
	/**
	 * While positive, checkAlarm returns null without scanning.
	 */
	public short alarmCounter;
	/**
	 * While positive, the complete or failed banner is drawn, chosen by passMission.
	 */
	public short completeCounter;
	/**
	 * Sprite frame of the speaker portrait while a popup is active; a negative value leaves the
	 * previous frame in place.
	 */
	public short currTalker;
	
	public byte currplayer;

	public boolean passMission;
	/**
	 * Moves the heart left, replaces the power-up, attack and compass row with the boss bar, and
	 * adds boss blood; boss must be non-null while set.
	 */
	public boolean bossmode;
	public boolean destroyAllGenerators;
	public boolean destroyAllGas;
	public boolean destroyAllPcs;
	
		
	// Items
	private Image imgProgressRed;
	private Image imgProgressBlack;	
	private Image imgProgressBlue;
	private Image imgProgressPowerUp;
	private Image imgTaser;
	private Image imgComplete;
	private Image imgFailed;
	public Image imgGameBar;
	
	// Sprites
	private Explode[] explode;
	private Rocket[] rocket;
	public Player[] player;
	private dvSprite sprTaserArrow;	
	private dvSprite sprDigits;	
	/**
	 * Shared sprite for many HUD icons and blood drops; every use sets frame and position before
	 * painting, because each earlier use leaves them changed.
	 */
	public dvSprite sprItem;	

	// World Entities
	public Object[] object=null;
	public Guard[] guard=null;
	public Boss boss=null;

	/**
	 * Must run once per frame: besides drawing, it moves taserY, hackingCounter and hackingState
	 * on, so calling it more or less often changes the minigame's speed.
	 */
	private void drawUI(Graphics g)
	{
	    switch (hackingState)	    
	    {
	   	    case 1: // Start Hacker
	   	    {
				// The start state only positions the taser, centred horizontally just below the
				// screen, and draws nothing this frame.
				hackingState=2;
				taserX=(short)(game.wcenter-(imgTaser.getWidth(null)/2));
				taserY=game.resh;
				break;
	   	    }
	   	    case 2: // Hacker entering
	   	    {
				// The step is screen height divided by max frame rate, so the slide takes about a
				// second; e.g. resh 480 at 30 fps moves 16 pixels a frame over 30 frames.
				taserY-=(game.resh/game.dvrender.getMaxFramesPerSecond());		
				if (taserY<=0)
				{
					taserY=0;
					hackingState=3;
					// Sound 13 loops for the whole minigame and is stopped in each branch that
					// leaves state 3.
					game.wavSound[13].Loop();	    					    
					hackingCounter=90;
					numHacksToSolve=numHacks;
					hackDirection=(byte)dvUtil.RandNum(0,3);	    					    
				}
				g.drawImage(imgTaser,taserX,taserY,null);
				break;
	   	    }
	   	    case 3: // Hacker Minigame
	   	    {
				// A timeout leaves numHacksToSolve positive, so the exit state below will not call
				// hackComputer.
				hackingCounter--;
				if (hackingCounter<=0)
				{
					hackingCounter=0;
					hackingState=4;
					game.wavSound[13].Stop();					
					game.wavSound[9].Play();
				}
				
				if (numHacksToSolve<=0)
				{
					numHacksToSolve=0;
					hackingCounter=0;
					hackingState=4;
					game.wavSound[13].Stop();					
					game.wavSound[39].Play();
				}				
				
				g.drawImage(imgTaser,taserX,taserY,null);
				
				// Arrow and remaining count show only while hacks remain; the count sits above the
				// arrow's bottom by twice a digit's height.
				if (numHacksToSolve>0)
				{
					sprTaserArrow.setPosition(game.wcenter-(sprTaserArrow.getWidth()/2),game.y);
					sprTaserArrow.setFrame(hackDirection);
					sprTaserArrow.paint(g);
					drawNum(g,game.wcenter-(sprDigits.getWidth()/2),sprTaserArrow.getHeight()-(sprDigits.getHeight()*2),(int)numHacksToSolve,sprDigits,false);	    					    					
				}
				break;
	   	    }
	   	    case 4: // Hacker exit
	   	    {
				taserY+=(game.resh/game.dvrender.getMaxFramesPerSecond());		
				// Once back at the bottom the machine returns to idle; hackComputer runs only if
				// the success branch left numHacksToSolve at exactly 0.
				if (taserY>=game.resh)
				{
					taserY=game.resh;
					hackingState=0;
					if (numHacksToSolve==0)
					{
						hackComputer();
					}					
				}
				else
				{
					g.drawImage(imgTaser,taserX,taserY,null);
				}
				break;
	   	    }
	    }
		
		// ===========================================
		// Draw Side Info Panel
	    
	    int textlength=0;
	    
	    // One tenth of a tile is the spacing unit for the HUD layout; e.g. TILE_SIZE 40 gives 4
	    // pixels.
	    int spacer=game.TILE_SIZE/10;	    
	    int gamebarX=game.wcenter-(imgGameBar.getWidth(null)/2);
	    
	    // Info Bar Background
	    g.drawImage(imgGameBar,gamebarX,gamebarY,null);
	    	    	    
	    // Powerup/Temp Information Progress Meter
	    int tempMeterX=game.wcenter-(imgProgressBlack.getWidth(null)/2);
	    // One meter height above the bar; the shields, stealth, time and destruction meters all
	    // draw into this same slot.
	    int tempMeterY=gamebarY-(imgProgressBlack.getHeight(null)*1); 
	    
	    // Heart
	    int heartX=game.x+game.sprCommand.getWidth(); 
	    // In boss mode the heart moves back one command-icon width, to game.x.
	    if (bossmode) 
	    	heartX-=game.sprCommand.getWidth(); //back up just 1 icon
	    
	    int heartY=gamebarY-spacer;
	    sprItem.setFrame(1);
	    sprItem.setPosition(heartX,heartY);
	    
	    // Health Progress Meter
	    int progressX=sprItem.getX()+((sprItem.getWidth()/10)*7);
	    int progressY=sprItem.getY()+((sprItem.getHeight()/2)-(imgProgressRed.getHeight(null)/2));
		dvUtil.drawProgress(g,imgProgressBlack,imgProgressRed,
				progressX,
				progressY,
				game.sinfo[game.infoSlot].maxHealth,player[currplayer].health);
		sprItem.paint(g);
		
		// Score
	    int scoreY=heartY+(spacer*9);
		game.temp=" SCORE "+game.sinfo[game.infoSlot].score;
		game.cfont2.drawString(g, game.temp, heartX, scoreY);	

		// BOSS mode
	    if (bossmode && boss.health>0)
		{
	    	int bossX=progressX+imgProgressBlack.getWidth(null)+(game.cfont2.getWidth()*4);
			dvUtil.drawProgress(g,bossX,progressY,
					imgProgressBlack.getWidth(null),imgProgressBlack.getHeight(null),
					boss.health,boss.maxhealth,Color.BLACK,Color.GREEN,Color.WHITE);			
			game.cfont2.drawString(g, Text.txtBOSS, bossX, scoreY);
			
			// Show Boss's Shield Progress
			if (boss.shieldTimer>0)
			{
				// Start Shields
				dvUtil.drawProgress(g,imgProgressBlack,imgProgressBlue, 
						tempMeterX,
						tempMeterY,
						boss.shieldDownTime,boss.shieldTimer);
				
				game.temp="Shields";
				textlength=game.smallfont.stringWidth(game.temp);
				game.smallfont.drawString(g, game.temp, 
						tempMeterX+(imgProgressBlack.getWidth(null)/2)-(textlength/2), 
						tempMeterY+(imgProgressBlack.getHeight(null)/2)-(game.smallfont.getHeight()/2));
			}					
		}		
	    
	    // Powerup Instructions
	    int faceX=game.x;
	    int faceY=gamebarY-(sprItem.getHeight()/4);
	    // Frames 2, 3 and 4 are the faces for ids 0, 1 and 2; any other id keeps frame 1 from the
	    // heart.
	    switch (player[currplayer].id)
	    {
			case 0: // Mercenary
				sprItem.setFrame(2);
			break;			
			case 1: // Stealth
			{
				sprItem.setFrame(3);
				// The stealth meter is hidden while the player is powered up, even if stealthTimer
				// is still running.
				if (player[currplayer].stealthTimer>0 && !player[currplayer].poweredUp)
				{
					// Start Show Stealth
					dvUtil.drawProgress(g,imgProgressBlack,imgProgressBlue, 
							tempMeterX,
							tempMeterY, 
							game.sinfo[game.infoSlot].stealthMaxTime,player[currplayer].stealthTimer);
					
					game.temp="Stealth";
					textlength=game.smallfont.stringWidth(game.temp);
					game.smallfont.drawString(g, game.temp, 
							tempMeterX+(imgProgressBlack.getWidth(null)/2)-(textlength/2), 
							tempMeterY+(imgProgressBlack.getHeight(null)/2)-(game.smallfont.getHeight()/2));								
				}				
				break;
			}
			case 2: // Hacker
			{
				sprItem.setFrame(4);
		    	// The Time meter shows only during the minigame itself, not while the taser slides
		    	// in or out.
		    	if (hackingState==3)
				{
		    		// Start Show Hacking
					dvUtil.drawProgress(g,imgProgressBlack,imgProgressBlue, 
							tempMeterX,
							tempMeterY, 
							90,hackingCounter);
					
					game.temp="Time";
					textlength=game.smallfont.stringWidth(game.temp);
					game.smallfont.drawString(g, game.temp, 
							tempMeterX+(imgProgressBlack.getWidth(null)/2)-(textlength/2), 
							tempMeterY+(imgProgressBlack.getHeight(null)/2)-(game.smallfont.getHeight()/2));								
				}
				break;
			}
	    }
	    
	    // Character Face Icon
	    sprItem.setPosition(faceX,faceY);
	    sprItem.paint(g);

	    // Power-Ups, Attacks and Compass
	    if (!bossmode)
	    {
		    // Draw Powerups
		    int powerX=heartX+imgProgressBlack.getWidth(null)+(spacer*15);
		    int powerY=gamebarY+(imgGameBar.getHeight(null)/2)-(sprItem.getHeight()/2);
		    sprItem.setFrame(14);
		    sprItem.setPosition(powerX,powerY);
		    sprItem.paint(g);

			// Show Number of Powerups
			game.temp=""+game.sinfo[game.infoSlot].numPowerUps;
			textlength=game.smallfont.stringWidth(game.temp);
			game.smallfont2.drawString(g, game.temp, 
					powerX+sprItem.getWidth()-textlength-game.smallfont2.getWidth(), 
					powerY+(sprItem.getHeight()/2)-(game.smallfont2.getHeight()/2));		   			    				    	

		    // Draw Attacks
		    if (player[currplayer].id==0 && player[currplayer].destructionTimer>0)
		    	sprItem.setFrame(13);
		    else
		    	sprItem.setFrame(8); 
		    int shellX=powerX+sprItem.getWidth()+(spacer*5);
		    sprItem.setPosition(shellX,powerY);
		    sprItem.paint(g);

			// Show Number of Attacks
			game.temp=""+game.sinfo[game.infoSlot].numBullets;
			textlength=game.smallfont.stringWidth(game.temp);
			game.smallfont2.drawString(g, game.temp, 
					shellX+sprItem.getWidth()-textlength-game.smallfont2.getWidth(), 
					powerY+(sprItem.getHeight()/2)-(game.smallfont2.getHeight()/2));				    	
		
		    // Display Compass
		    int compassX=game.width-sprItem.getWidth();
		    int compassY=faceY;
		    
		    // Location Text		    
			game.temp="N"+currRow+" W"+currColumn;
			textlength=game.smallfont.stringWidth(game.temp);
			int boxlen = textlength + game.smallfont.getWidth() * 3;
			int boxY = compassY + (sprItem.getHeight() / 2)- (game.smallfont.getHeight() / 2);
			int boxX = compassX - boxlen + game.smallfont.getWidth();
			
			// Draw a box for the text
			int boxBorder = game.smallfont.getHeight() / 2;
			g.setColor(Color.BLACK);
			g.fillRect(boxX, boxY - boxBorder, boxlen, game.smallfont.getHeight() + (boxBorder*2));
			g.setColor(Color.WHITE);
			g.drawRect(boxX, boxY - boxBorder, boxlen, game.smallfont.getHeight() + (boxBorder*2));
			
			// Location
			game.smallfont.drawString(g, game.temp, boxX + boxlen - textlength - game.smallfont.getWidth() * 2, boxY);
			sprItem.setFrame(7);
		    sprItem.setPosition(compassX,compassY);
		    sprItem.paint(g);

		    // Atlas Color Bar (Same location as Stealth Meter)
		    if (player[currplayer].destructionTimer>0)
		    {
			    dvUtil.drawProgress(g,imgProgressBlack,imgProgressPowerUp,
						 tempMeterX,
						 tempMeterY, 
						 game.sinfo[game.infoSlot].destructionMaxTime,player[currplayer].destructionTimer);
		    }
	    }
	        	    
 	    // Draw Mission Complete
	    if (completeCounter>0)
	    {
			if (passMission)
			{
				g.drawImage(imgComplete,
						game.wcenter-(imgComplete.getWidth(null)/2),
						game.hcenter-(imgComplete.getHeight(null)/2),
						null);
			}
			else
			{
				g.drawImage(imgFailed,
						game.wcenter-(imgFailed.getWidth(null)/2),
						game.hcenter-(imgFailed.getHeight(null)/2),
						null);				
			}
	    }
		
	    // Generator Progress
	    if (destroyAllGenerators)
	    {
	    	int genIconX=game.x+game.width-(spacer*4)-sprItem.getWidth();
	    	int genIconY=game.y+(spacer*4);
	    	sprItem.setFrame(15); 
		    sprItem.setPosition(genIconX,genIconY);
		    sprItem.paint(g);
		    game.temp=""+(numGeneratorsDestroyed)+" of "+numGenerators;       
		    game.greenfont.drawString(g, game.temp, 
		    		genIconX,
					genIconY+sprItem.getHeight()+spacer);		    
	    }
	    else if (destroyAllGas)
	    {
	    	int genIconX=game.x+game.width-(spacer*4)-sprItem.getWidth();
	    	int genIconY=game.y+(spacer*4);
	    	sprItem.setFrame(16); 
		    sprItem.setPosition(genIconX,genIconY);
		    sprItem.paint(g);
		    game.temp=""+(numGasDestroyed)+" of "+numGas;       
		    game.greenfont.drawString(g, game.temp, 
		    		genIconX,
					genIconY+sprItem.getHeight()+spacer);		    
	    }
	    else if (destroyAllPcs)
	    {
	    	int genIconX=game.x+game.width-(spacer*4)-sprItem.getWidth();
	    	int genIconY=game.y+(spacer*4);
	    	sprItem.setFrame(17); 
		    sprItem.setPosition(genIconX,genIconY);
		    sprItem.paint(g);
		    game.temp=""+(numPcsDestroyed)+" of "+numPcs; 
		    game.greenfont.drawString(g, game.temp, 
		    		genIconX,
					genIconY+sprItem.getHeight()+spacer);		    
	    }	    
	    
	    // ========! TEXT -  do last - =======================
	    
	    // Show Text
	    if (game.dvpopup.IsActive())
	    {   
	        game.sprCharacters.setPosition(game.reswc-(game.sprCharacters.getWidth()/2), game.y);
	    	
	        if (currTalker>=0)
	        	game.sprCharacters.setFrame(currTalker);
	    	
	        game.sprCharacters.paint(g);
	    }	    
	    
	}
	
	/**
	 * If all 8 slots are alive, nothing starts and no sound plays.
	 */
	public void startExplode(dvPoint p)
	{
		// Use the first free explosion
		for (int i=0;i<8;i++)
		{
			if (!explode[i].alive)
			{
				explode[i].Start(p);
				game.wavSound[11].Play();
				break;
			}			
		}
	}
	
	/**
	 * If all 10 slots are alive, the rocket is dropped silently.
	 */
	public void startRocket(dvPoint p, byte direction)
	{
		// Use the first free rocket
		for (int i=0;i<10;i++)
		{
			if (!rocket[i].alive)
			{
				rocket[i].Start(p, direction);
				game.wavSound[35].Play();
				break;
			}			
		}
	}
	
	/**
	 * Each drop is shifted up and left by half a tile and moved by the camera offset. Each blood
	 * list is scanned only until its first inactive drop, so active drops must be kept at the
	 * front. Exactly 3 player entries are read.
	 */
	public void drawBlood(Graphics g)
	{
		// Draw Blood for Players and Character
		int offset=(game.TILE_SIZE/2);
		
		for (int p=0;p<3;p++)
		{
			for (int i=0;i<player[p].blood.numDrops;i++)
			{
				if (player[p].blood.drop[i].active)
				{					
					sprItem.setFrame(5);
					sprItem.setPosition((player[p].blood.drop[i].x-offset)+nx, (player[p].blood.drop[i].y-offset)+ny);
					sprItem.paint(g);
				}
				else
					break;					
			}
		}
		
		for (int p=0;p<numGuards;p++)
		{
			for (int i=0;i<guard[p].blood.numDrops;i++)
			{
				if (guard[p].blood.drop[i].active)
				{					
					sprItem.setFrame(5);
					sprItem.setPosition((guard[p].blood.drop[i].x-offset)+nx, (guard[p].blood.drop[i].y-offset)+ny);
					sprItem.paint(g);
				}
				else
					break;					
			}
		}
		
		if (bossmode)
		{
			for (int i=0;i<boss.blood.numDrops;i++)
			{
				if (boss.blood.drop[i].active)
				{					
					sprItem.setFrame(5);
					sprItem.setPosition((boss.blood.drop[i].x-offset)+nx, (boss.blood.drop[i].y-offset)+ny);
					sprItem.paint(g);
				}
				else
					break;					
			}
		}
	}
	
	/**
	 * Returns a screen-space point, with nx/ny added, at the source's x and the middle of its
	 * collision box height. With a sprite it uses y - ((height + colh) - coly)/2 + colh; e.g. y
	 * 100, height 40, colh -10, coly 20 gives 100 - 5 - 10 = 85. Without a sprite it uses
	 * ptWorld.y.
	 */
	public dvPoint getLineOfSightOrigin(Object source)
	{
		// Make a point at the middle of the source's collision box height, in screen coordinates
		int midCollisionBoxY=0;
		
		if (source.sprite!=null)
		{
			midCollisionBoxY = (source.ptWorld.y-(((source.sprite.getHeight()+source.sprite.colh)-source.sprite.coly)/2) + source.sprite.colh);
		}
		else
		{
			midCollisionBoxY = source.ptWorld.y;
		}
		return new dvPoint(source.ptWorld.x+nx,midCollisionBoxY+ny);
	}

	/**
	 * Returns false as soon as the segment between the two origins crosses any edge of an active,
	 * non-see-through object's collision box. Only ingoredObject is skipped, so source or target
	 * can block itself if it is such an object. No objects means true. Each scanned object needs a
	 * non-null sprite.
	 */
	public boolean isInLineOfSight(Object source, Object target, Object ingoredObject)
	{
		// Determine if there are obstacles in the way
		dvPoint start=getLineOfSightOrigin(source);
		dvPoint end=getLineOfSightOrigin(target);		
		dvPoint sideStart=new dvPoint();
		dvPoint sideEnd=new dvPoint();
		
		for (int w=0;w<numObjects;w++)
		{
			// See-through items do nothing
			if (!object[w].seethrough && object[w].active)
			{
				if (ingoredObject!=object[w])
				{
					//Check each side of its collision box
					for (int i=0;i<4;i++)
					{
						// Check each side of Collision Block for a line intersection
						if (i==0) // Top
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx;
							sideEnd.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colw+object[w].sprite.getWidth();
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.coly;
							sideEnd.y=sideStart.y;
						}
						else if (i==1) // Bottom
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx;
							sideEnd.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colw+object[w].sprite.getWidth();
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.colh+object[w].sprite.getHeight();
							sideEnd.y=sideStart.y;
						}			
						else if (i==2) // Left
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx;
							sideEnd.x=sideStart.x;
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.coly;
							sideEnd.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.colh+object[w].sprite.getHeight();
						}			
						else if (i==3) // Right
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx+object[w].sprite.getWidth();
							sideEnd.x=sideStart.x;
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.coly;
							sideEnd.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.colh+object[w].sprite.getHeight();						
						}
						if (dvUtil.linesIntersect(start.x, start.y, end.x, end.y, sideStart.x, sideStart.y,sideEnd.x, sideEnd.y))
						{			
							start=null;
							end=null;
							return false;
						}							
					}
				}
			}
		}		
		start=null;
		end=null;
		return true;
	}
	
	/**
	 * True only in map cell column 5, row 5.
	 */
	public boolean checkDig()
	{
		boolean val=false;

		if (currColumn==5 && currRow==5)
		{
			val=true;
		}
		return val;
	}
	
	/**
	 * Uses the same edge test as isInLineOfSight, but only for object ids 23, 1 and 50 that are on
	 * screen and not yet burned. burned is checked once before the edge loop, so a line crossing
	 * two edges of one object calls burnObject twice in this call.
	 */
	public void shootObject(Object source, Object target)
	{
		// Burn every shootable object the line of fire crosses
		dvPoint start=getLineOfSightOrigin(source);
		dvPoint end=getLineOfSightOrigin(target);		
		dvPoint sideStart=new dvPoint();
		dvPoint sideEnd=new dvPoint();
		
		for (int w=0;w<numObjects;w++)
		{
			// Only these object types can be shot out
			if (object[w].id==23 || object[w].id==1 || object[w].id==50)
			{
				if (!object[w].burned && object[w].onscreen)
				{
					//Check each side of its collision box
					for (int i=0;i<4;i++)
					{
						// Check each side of Collision Block for a line intersection
						if (i==0) // Top
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx;
							sideEnd.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colw+object[w].sprite.getWidth();
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.coly;
							sideEnd.y=sideStart.y;
						}
						else if (i==1) // Bottom
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx;
							sideEnd.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colw+object[w].sprite.getWidth();
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.colh+object[w].sprite.getHeight();
							sideEnd.y=sideStart.y;
						}			
						else if (i==2) // Left
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx;
							sideEnd.x=sideStart.x;
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.coly;
							sideEnd.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.colh+object[w].sprite.getHeight();
						}			
						else if (i==3) // Right
						{
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colx+object[w].sprite.getWidth();
							sideEnd.x=sideStart.x;
							sideStart.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.coly;
							sideEnd.y=ny+object[w].ptWorld.y+object[w].sprite.getYOffset()+object[w].sprite.colh+object[w].sprite.getHeight();						
						}
						if (dvUtil.linesIntersect(start.x, start.y, end.x, end.y, sideStart.x, sideStart.y,sideEnd.x, sideEnd.y))
						{			
							burnObject(object[w]);
						}							
					}
				}
			}
		}		
		start=null;
		end=null;
	}
	
	/**
	 * Returns null while alarmCounter is positive or when no on-screen id 24 object exists.
	 * Otherwise it returns a new point at the first match's world position, with no camera offset
	 * added.
	 */
	public dvPoint checkAlarm(Object o)
	{
		dvPoint alarmpoint=null;
		
		if (alarmCounter>0)
			return null;
		
		// Find the first alarm on screen
		for (int w=0;w<numObjects;w++)
		{
			if (object[w].id==24 && object[w].onscreen)
			{
				alarmpoint=new dvPoint(object[w].ptWorld.x,object[w].ptWorld.y);
				break;
			}
		}		
		return alarmpoint;
	}	
}
