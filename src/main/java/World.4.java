/*
 * Holds the state of one play area: the ground and object tile maps, the players, the boss and the
 * counts of destroyed targets, and changes that state as play goes on. translate scrolls the
 * ground map so the current player stays near the screen centre and records the player's tile.
 * processPressurePoint turns player tile positions into door locks and unlocks through a per-level
 * table. burnObject swaps a burned object's sprite for a burned one, adds score and updates the
 * save slot game.sinfo[game.infoSlot], which checkPreTraining, processPressurePoint and
 * drawBossCapture also read. drawBossCapture steps a countdown that ends in a wipe, marks the
 * mission done and loads the next level.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvTile;
import java.awt.Graphics;
import java.awt.Image;

public class World {
	private Game game;
	
	//Character (player) values
	public byte currplayer;
	/**
	 * Music index chosen by checkPreTraining; training levels 1 and 3 leave it as it was.
	 */
	private byte currMusic;
	/**
	 * nx and ny are the screen offset of the ground map set by translate, zero or negative when
	 * the map is larger than the screen; currColumn and currRow are the tile under the current
	 * player, refreshed at the end of translate.
	 */
	public int nx=0,ny=0, currColumn, currRow;
	/**
	 * Set to 1, 3, 7 or 10 by checkPreTraining for training levels 0 to 3.
	 */
	public int popupIndex;
	/**
	 * Steps left before the capture screen starts its wipe; drawBossCapture lowers it by one per
	 * call and then holds it at 1.
	 */
	public int bossCaptureTimer;
	/**
	 * These three counters grow in burnObject, for ids 1, 50 and 25 respectively.
	 */
	public int numGeneratorsDestroyed;
	public int numGasDestroyed;
	public int numPcsDestroyed;
	/**
	 * Number of filled slots in renderList; renderListAdd keeps it at 59 or below.
	 */
	private int numRenderList;
	/**
	 * Added to half the screen height in translate, so a positive value lets the player sit lower
	 * than the vertical centre before the map starts to scroll.
	 */
	public short translateYOffset=0;
	/**
	 * Set back to 0 by completeLevel.
	 */
	public short alarmCounter;    
	public dvTile groundMap, objectMap;
	public boolean bossmode;
	public Image imgCaptured;
	
	public Player[] player;
	
	private dvSprite sprGround;
	private dvSprite sprObject2x2b;
	private dvSprite sprObject2x4b;
	private dvSprite sprObject4x4b;
	public dvSprite sprItem;
	/**
	 * Objects to draw, filled by renderListAdd and emptied by renderListClear; at most 59 slots
	 * are used.
	 */
	private Object[] renderList=null;
	public Boss boss=null;
	
	//Initializes the pre level training system
	public boolean checkPreTraining(String ext){

		//initialize world elements
		if(game.sinfo[game.infoSlot].currlevel>3 || game.sinfo[game.infoSlot].training[0] || game.sinfo[game.infoSlot].training[1] || game.sinfo[game.infoSlot].training[2]){
			// Any level past 3, or any of the first three training flags already set, means no
			// training map is needed, and the caller gets true.
			return(true);
		} else {
			// Levels 0 to 3 each load a ground map and an object map whose resource names differ
			// only by a trailing 2, with ext appended. Both are built with sprGround, and level 2
			// uses a 12 by 12 grid while the others use 16 by 12. A level outside these cases
			// loads nothing but still returns false.
			switch(game.sinfo[game.infoSlot].currlevel){
				case 0:{
					groundMap=new dvTile(16, 12, sprGround, "/training_checkpoint"+ext, Game.FROMFILE);
					objectMap=new dvTile(16, 12, sprGround, "/training_checkpoint2"+ext, Game.FROMFILE);
					this.popupIndex=1;
					this.currMusic=5;
					break;
				}
				case 1:{
					groundMap=new dvTile(16, 12, sprGround, "/training_hostages"+ext, Game.FROMFILE);
					objectMap=new dvTile(16, 12, sprGround, "/training_hostages2"+ext, Game.FROMFILE);
					this.popupIndex=3;
					break;
				}
				case 2:{
					groundMap=new dvTile(12, 12, sprGround, "/training_avoid_sight"+ext, Game.FROMFILE);
					objectMap=new dvTile(12, 12, sprGround, "/training_avoid_sight2"+ext, Game.FROMFILE);
					this.popupIndex=7;
					this.currMusic=6;
					break;
				}
				case 3:{
					groundMap=new dvTile(16, 12, sprGround, "/training_hide"+ext, Game.FROMFILE);
					objectMap=new dvTile(16, 12, sprGround, "/training_hide2"+ext, Game.FROMFILE);
					this.popupIndex=10;
					break;
				}
			}
			return false;
		}
	}
	
	//--------------------------------------------------------------------------
	// This method puts the player back into the default pose
	//--------------------------------------------------------------------------
	public void completeLevel(){
		// The sound and breakFollow always run. The pose, frame reset and stealth clear apply only
		// to a player whose health is above zero, but the alarm counter is cleared either way.
		game.wavSound[40].Play();
		breakFollow();

		if(player[currplayer].health>0){
			player[currplayer].setAnimation((byte)4);
			player[currplayer].sprite.setFrame(0);
			player[currplayer].stealthTimer=0;
		}
		
		alarmCounter=0;
	}
		
	//--------------------------------------------------------------------------
	// This method swaps two sprites and keeps the collision box and
	// offset of the first sprite
	//--------------------------------------------------------------------------
	private dvSprite swapSprite(dvSprite s1,dvSprite s2) {
	   // The copy of s1 is kept only to carry its collision box and offset across after s1 is
	   // freed. The result is a new sprite built from s2, so callers must store the return value,
	   // as burnObject does with o.sprite; assigning to s1 here does not change the caller's
	   // reference.
	   dvSprite s=new dvSprite(s1);	  	     
	   s1.free();	     
	   s1=null;
	   s1=new dvSprite(s2);	  	  	     
	   s1.colh=s.colh;
	   s1.colw=s.colw;
	   s1.colx=s.colx;
	   s1.coly=s.coly;
	   s1.setOffset(s.getXOffset(),s.getYOffset());
	   
	   return s1;
	}
	
	/**
	 * An object is handled once: the burned flag stops repeat calls, and an id with no case leaves
	 * burned false, so nothing changes. Most ids swap in a burned sprite sheet, pick its frame and
	 * add 100 points with sound 42. Ids 1 and 25 give 500, id 31 gives 1000, and ids 6 and 8 only
	 * deactivate the object and explode. Only ids 25 and 31 are kept out of the save slot's
	 * destroyed-object count.
	 */
	public void burnObject(Object o) {
	   if(o.burned)
		   return;
	   
	   switch(o.id) {	   	   
	      case 0:
	    	  o.sprite=swapSprite(o.sprite,sprObject2x2b);
	    	  o.sprite.setFrame(0);	    	  
	    	  o.burned=true;
	    	  
	    	  // Add points
	    	  game.sinfo[game.infoSlot].score+=100;
	    	  game.wavSound[42].Play();
	    	  
	    	  break;
	    	  
	      case 1:
	    	  	numGeneratorsDestroyed++;  	      	
		  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
		  	    o.sprite.setFrame(1);	    	
		  	    o.burned=true;
	
		  	    // Add points
		  	    game.sinfo[game.infoSlot].score+=500;
		  	    
		  	    // Blow up generator
		  	    startExplode(new dvPoint(o.ptWorld.x+(o.sprite.getWidth()/2),o.ptWorld.y-(o.sprite.getHeight()/2)));
	    	  
		  	    break;
	    	  
	      case 2:
	    	  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
	    	  	    o.sprite.setFrame(2);	    	
	    	  	    o.burned=true;
	
	    	  	    // Add points
	    	  	    game.sinfo[game.infoSlot].score+=100;
	    	  	    game.wavSound[42].Play();
	    	  	    
	    	  	    break;

	      case 3:
	      case 52:
	    	  	    
		  	    // Ids 3 and 52 share this branch and end with the same burned frame.
		  	    o.sprite=swapSprite(o.sprite,sprObject4x4b);
		  	    o.sprite.setFrame(0);	    	
		  	    o.burned=true;

		  	    // Add points
		  	    game.sinfo[game.infoSlot].score+=100;
		  	    game.wavSound[42].Play();
		  	    
		  	    break;
		    		    		  
	      case 4:
	    	  	    o.sprite=swapSprite(o.sprite,sprObject4x4b);
	    	  	    o.sprite.setFrame(1);	    	
	    	  	    o.burned=true;
	
	    	  	    // Add points
	    	  	    game.sinfo[game.infoSlot].score+=100;
	    	  	    game.wavSound[42].Play();
	    	  	    
	    	  	    break;

	       case 5:
	    	 	    o.sprite=swapSprite(o.sprite,sprObject2x4b);
			  	    o.sprite.setFrame(0);	    	
			  	    o.burned=true;

			  	    // Add points
			  	    game.sinfo[game.infoSlot].score+=100;
			  	    game.wavSound[42].Play();
			  	    
			  	    break;
	        
	       case 6:
	          
	       // These objects leave play instead of showing a burned frame, and they give no points.
	       o.active=false;
    	   o.burned=true;
    	   
    	   // Start explosion
    	   startExplode(o.ptWorld);
	       	          
	       break;
	       
	       case 8:
	        	         	     
		    	o.active=false;
		    	o.burned=true;
		    	
		    	// Start explosion
		    	startExplode(o.ptWorld);
	       		          
		    break;
	       
	       case 23:
    	  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
	    	  	    o.sprite.setFrame(3);	    	
	    	  	    o.burned=true;
	
	    	  	    // Add points
	    	  	    game.sinfo[game.infoSlot].score+=100;
	    	  	    game.wavSound[36].Play();
	    	  	    
    	  	    break;
    	  	    
	       case 25:
	    	  		    
		  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
		  	    o.sprite.setFrame(4);	    	
		  	    o.burned=true;

		  	    // Add points
		  	    numPcsDestroyed++;
		  	    game.sinfo[game.infoSlot].score+=500;
		  	    
	       
	       break;
	       
	       case 26:
	 	  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
	  	    	o.sprite.setFrame(5);	    	
	  	    	o.burned=true;	
	  	    
	  	    	// Add points
	  	    	game.sinfo[game.infoSlot].score+=100;
	  	    	game.wavSound[42].Play();
	  	    
	       break;
	       
	       case 31:              	    		    
  	    		o.sprite=swapSprite(o.sprite,sprObject2x2b);
	    		o.sprite.setFrame(7);	    	
	    		o.burned=true;
	
	    		// Add points
	    		game.sinfo[game.infoSlot].score+=1000;
	  	    
	       break;
	       
	       case 40:              	    		    
		  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
				o.sprite.setFrame(8);	    	
				o.burned=true;
		
				// Add points
				game.sinfo[game.infoSlot].score+=100;
				game.wavSound[42].Play();
		  	    
	       break;
	       
	       
	       case 41:              	    		    
		  	    // Ids 41 and 43 are deactivated without an explosion but still score and play the
		  	    // burn sound.
		  	    o.active=false;
				o.burned=true;
		
				// Add points
				game.sinfo[game.infoSlot].score+=100;
				game.wavSound[42].Play();
		  	    
	       break;
	       
	       case 43:              	    		    
		  	    o.active=false;
				o.burned=true;
		
				// Add points
				game.sinfo[game.infoSlot].score+=100;
				game.wavSound[42].Play();
		  	    
	       break;
	       
	       case 42:              	    		    
		  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
		  		o.sprite.setFrame(9);	    	
		  		o.burned=true;
	
		  		// Add points
		  		game.sinfo[game.infoSlot].score+=100;
		  		game.wavSound[42].Play();
		  	    
	       break;
	       
	       
	       case 50:              	            		    
	 	  	  numGasDestroyed++;
	       
		  	  o.sprite=swapSprite(o.sprite,sprObject2x2b);
			  o.sprite.setFrame(10);	    	
			  o.burned=true;
	    	  
			  // Add points
			  game.sinfo[game.infoSlot].score+=100;
			  // Start explosion
			  startExplode(new dvPoint(o.ptWorld.x+(o.sprite.getWidth()/2),o.ptWorld.y-(o.sprite.getHeight()/2)));
	      break;
	      
	       case 53:              	    		    
		  	    o.sprite=swapSprite(o.sprite,sprObject2x4b);
		  		o.sprite.setFrame(1);	    	
		  		o.burned=true;
	
		  		// Add points
		  		game.sinfo[game.infoSlot].score+=100;
		  		game.wavSound[42].Play();
		  	    
	       break;
	      
	     		    	    	  		  
	   }
	   
	   // burned can only be true here if a case above matched, because objects that were already
	   // burned returned at the top.
	   if(o.burned && o.id!=25 && o.id!=31)
		   game.sinfo[game.infoSlot].numObjectsDestroyed++;

	}
	
	/**
	 * Only objects that are both on screen and active are listed. The count is raised before
	 * storing, so the object goes into slot count minus 1. When the count would reach 60 it is set
	 * back to 59 and the new object is not stored. For example, with 58 listed the next object
	 * goes into slot 58 and the count becomes 59; every later one is dropped.
	 */
	public void renderListAdd(Object o){
		if(o.onscreen && o.active) {
			numRenderList++;		
			if(numRenderList<60)
				renderList[numRenderList-1]=o;
			else {
				numRenderList=59;
			}		
		} else {
			return;
		}
	}
	
	/**
	 * Only the slots counted by numRenderList are cleared, which are the only ones renderListAdd
	 * can have filled.
	 */
	private void renderListClear() {
		for(int i=0; i<numRenderList; i++){
			renderList[i]=null;
		}
		numRenderList=0;
	}

	// Translates the map if necessary
	public void translate(){
	    // Horizontal and vertical are handled alike. A map no wider than the screen is centred and
	    // never scrolls. Otherwise the map moves so the player sits at screen x halfx, except near
	    // the left edge (offset 0, sprite at world x) and near the right edge (offset resw minus
	    // tw). With resw 240 and tw 480, a player at x 300 gives nx -180 and sprite x 120. At x
	    // 400 the first rule gives -280, then the edge check overrides it to -240 with sprite x
	    // 160. A 192 wide map gives nx 24.
	    Object p=player[currplayer];
		int tw=groundMap.getWidth(); // Get World Width
	    int th=groundMap.getHeight(); // Get World Height
	    	    	    	    
	    int halfx=game.resw/2;
	    int halfy=game.resh/2+translateYOffset;
		    	    
	    if(tw<=game.resw){
	    	nx=game.resw/2-tw/2;
	    	p.sprite.setPosition(nx+p.ptWorld.x,p.sprite.getY());
	    } else {
	    	 // Translate X
		    if(p.ptWorld.x>halfx){
		       nx=-(p.ptWorld.x-halfx);
		       p.sprite.setPosition(halfx,p.sprite.getY());
		    } else 
		    	if(p.ptWorld.x<=halfx) {
		    		nx=0;
		       		p.sprite.setPosition(p.ptWorld.x,p.sprite.getY());
		   	}    
		    	    
		   // This check runs after the centring one, so near the far edge it overrides nx and the
		   // sprite x and keeps the map from scrolling past its right border.
		   if(p.ptWorld.x> tw-halfx) {
			   nx=-tw+game.resw;
			   p.sprite.setPosition(p.ptWorld.x-tw+game.resw,p.sprite.getY());
		   }
	   }
	 
	   if(th<=game.resh){
		   ny=game.resh/2-th/2;
		   p.sprite.setPosition(p.sprite.getX(),ny+p.ptWorld.y);
	   } else {
		    // Translate Y
		  if(p.ptWorld.y>halfy) {
		     	ny=-(p.ptWorld.y-halfy);
		       	p.sprite.setPosition(p.sprite.getX(),halfy);
		  } else 
		   	if(p.ptWorld.y<=halfy) {
		    	     ny=0;
		    	     p.sprite.setPosition(p.sprite.getX(),p.ptWorld.y);
		    }
		   
		  // The same clamp at the bottom edge, using halfy, which includes translateYOffset.
		  if(p.ptWorld.y>th-halfy) {
		     	ny=-th+game.resh;
		      	p.sprite.setPosition(p.sprite.getX(),p.ptWorld.y-th+game.resh);
		  } 
	   }
	    	    	    	    
	    // Only the ground map is moved here. The current tile is then read from world coordinates,
	    // so it does not depend on the scroll.
	    groundMap.setPosition(nx,ny);
	    currColumn=groundMap.getColumn(p.ptWorld.x);
	    currRow=groundMap.getRow(p.ptWorld.y); 
	}
	
	/**
	 * Pressure plates act only on a change: burned marks a plate as pressed, and a door is touched
	 * only on the call where the plate goes from free to pressed or back. Inactive plates are
	 * ignored.
	 */
	public void processPressurePoint(Object pressure) {
		
        if(!pressure.active)
       	   return;
        boolean onpoint=false;
        boolean changeDoor=false;
		//collision with pressure points
		for(int i=0; i<3; i++) {
			// The first three players are checked, so player must hold at least three. Each
			// player's ring point is moved up by four tenths of the item sprite height, worked out
			// in integers: a height of 32 gives 32/10 = 3, so 12 pixels. The plate counts as
			// pressed if any of these players lands on its cell.
			if(pressure.ptCell.x==groundMap.getColumn(player[i].ptWorld.x+player[i].ptRing.x) && pressure.ptCell.y==groundMap.getRow(player[i].ptWorld.y+player[i].ptRing.y-(4*(sprItem.getHeight()/10)) )) {
				onpoint=true;
				i=3;
				break;
			}
		}
		
		if(onpoint) {
			if(!pressure.burned) {
				// Was previously off
				pressure.burned=true;
				changeDoor=true;
				
				// In boss mode, count the pressed point and drop the boss shields
				if(bossmode) {
					// In boss mode a newly pressed plate raises the boss count, plays a sound and
					// drops the shields. Releasing a plate only lowers the count, so one press and
					// release leaves the count where it started.
					boss.numPressurePressed++;
					
					game.wavSound[31].Play();
					boss.dropShields(this);
				}
			}
		} else {
			if(pressure.burned){
				// Was previously on
				pressure.burned=false;
				changeDoor=true;
			
				if(bossmode)
					boss.numPressurePressed--;
			}
		}
		
		if(changeDoor) {
			// Doors are looked up by current level and plate cell. A level or cell with no entry
			// leaves matchFound false, and no door changes.
			int doorx=0,doory=0;
			boolean matchFound=false;
			//find the door that corresponds to the pressure point
				switch(game.sinfo[game.infoSlot].currlevel){
				    case 19:
				    	if(pressure.ptCell.x==12 && pressure.ptCell.y==23) {
				    		doorx=14;
				    		doory=26;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==7 && pressure.ptCell.y==32) {
				    		doorx=10;
				    		doory=34;
				    		matchFound=true;
				    	}
				    	break;
				    case 20:
				    	if(pressure.ptCell.x==4 && pressure.ptCell.y==22) {
				    		doorx=4;
				    		doory=20;
				    		// This plate also calls breakFollow, on both press and release,
				    		// because the branch runs on every change of the plate.
				    		breakFollow();
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==4 && pressure.ptCell.y==24) {
				    		doorx=6;
				    		doory=30;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==8 && pressure.ptCell.y==29) {
				    		doorx=2;
				    		doory=20;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==1 && pressure.ptCell.y==1) {
				    		doorx=15;
				    		doory=24;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==12 && pressure.ptCell.y==28) {
				    		doorx=11;
				    		doory=24;
				    		matchFound=true;
				    	}
				    	break;
				    case 21:
				    	if(pressure.ptCell.x==17 && pressure.ptCell.y==31) {
				    		doorx=2;
				    		doory=46;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==26 && pressure.ptCell.y==18) {
				    		doorx=20;
				    		doory=17;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==17 && pressure.ptCell.y==28) {
				    		doorx=2;
				    		doory=27;
				    		matchFound=true;
				    	}
				    	break;
				     case 25:
				    	if(pressure.ptCell.x==1 && pressure.ptCell.y==98) {
				    		doorx=10;
				    		doory=87;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==18 && pressure.ptCell.y==98) {
				    		doorx=10;
				    		doory=86;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==1 && pressure.ptCell.y==85) {
				    		doorx=8;
				    		doory=75;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==18 && pressure.ptCell.y==85) {
				    		doorx=8;
				    		doory=74;
				    		matchFound=true;
				    	} 
				    break;
				    case 26:
				    	if(pressure.ptCell.x==1 && pressure.ptCell.y==34) {
				    		doorx=6;
				    		doory=33;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==28 && pressure.ptCell.y==34) {
				    		doorx=8;
				    		doory=29;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==28 && pressure.ptCell.y==24) {
				    		doorx=28;
				    		doory=33;
				    		matchFound=true;
				    	}  else if(pressure.ptCell.x==16 && pressure.ptCell.y==6) {
				    		doorx=14;
				    		doory=3;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==13 && pressure.ptCell.y==6) {
				    		doorx=14;
				    		doory=4;
				    		matchFound=true;
				    	}
				    break;
				    case 29:
				    	if(pressure.ptCell.x==11 && pressure.ptCell.y==41) {
				    		doorx=14;
				    		doory=43;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==17 && pressure.ptCell.y==41) {
				    		doorx=14;
				    		doory=44;	
				    		matchFound=true;
				    	}  else if(pressure.ptCell.x==10 && pressure.ptCell.y==34) {
				    		doorx=14;
				    		doory=33;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==27 && pressure.ptCell.y==12) {
				    		doorx=12;
				    		doory=14;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==9 && pressure.ptCell.y==46) {
				    		doorx=24;
				    		doory=14;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==1 && pressure.ptCell.y==23) {
				    		doorx=14;
				    		doory=32;
				    		matchFound=true;
				    	} 
				    break;
				    case 35:
				    	if(pressure.ptCell.x==25 && pressure.ptCell.y==43) {
				    		doorx=26;
				    		doory=46;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==28 && pressure.ptCell.y==43) {
				    		doorx=26;
				    		doory=47;
				    		matchFound=true;
				    	}  else if(pressure.ptCell.x==28 && pressure.ptCell.y==2) {
				    		doorx=20;
				    		doory=48;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==4 && pressure.ptCell.y==36) {
				    		doorx=15;
				    		doory=48;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==15 && pressure.ptCell.y==23) {
				    		doorx=10;
				    		doory=48;
				    		matchFound=true;
				    	} 
					    	
				    break;		    
				    case 39:
				    	if(pressure.ptCell.x==1 && pressure.ptCell.y==41) {
				    		doorx=2;
				    		doory=44;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==25 && pressure.ptCell.y==47) {
				    		doorx=2;
				    		doory=45;
				    		matchFound=true;
				    	} 
				    	break;
				    case 44:
				    	if(pressure.ptCell.x==2 && pressure.ptCell.y==28) {
				    		doorx=14;
				    		doory=33;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==2 && pressure.ptCell.y==26) {
				    		doorx=25;
				    		doory=33;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==2 && pressure.ptCell.y==30) {
				    		doorx=1;
				    		doory=3;
				    		matchFound=true;
				    	} 
				    	break;
				      		       		        
				    case 31:
				    	if(pressure.ptCell.x==12 && pressure.ptCell.y==24) {
				    		doorx=14;
				    		doory=22;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==16 && pressure.ptCell.y==24) {
				    		doorx=14;
				    		doory=21;
				    		matchFound=true;
				    	} 
				    	break;
				    		       		        				    	 
				    case 46:		       
				        if(pressure.ptCell.x==16 && pressure.ptCell.y==46) {
				    	   doorx=16;
				    	   doory=43;			    	    
				    	   matchFound=true;
				        } else if(pressure.ptCell.x==10 && pressure.ptCell.y==41) {
					    	doorx=22;
				    	    doory=43;			    	    
				    	    matchFound=true;
				    	} else if(pressure.ptCell.x==16 && pressure.ptCell.y==41) {
					    	doorx=10;
				    	    doory=43;			    	    
				    	    matchFound=true;
				    	} else if(pressure.ptCell.x==7 && pressure.ptCell.y==25) {
					    	doorx=2;
				    	    doory=30;			    	    
				    	    matchFound=true;
				    	} else if(pressure.ptCell.x==8 && pressure.ptCell.y==13) {
					    	doorx=2;
				    	    doory=22;			    	    
				    	    matchFound=true;
				    	} 			    	    
				    	break;				    	
				    		       
				    case 40:
				    	if(pressure.ptCell.x==7 && pressure.ptCell.y==35) {
				    		doorx=28;
				    		doory=17;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==11 && pressure.ptCell.y==35) {
				    		doorx=23;
				    		doory=46;
				    		matchFound=true;
				    	} else if(pressure.ptCell.x==15 && pressure.ptCell.y==35) {
				    		doorx=23;
				    		doory=47;
				    		matchFound=true;
				    	} 
				    	break;
				    		       		        				    	 		       
			   }
				
			    // A pressed plate unlocks its door and a released one locks it again, so the door
			    // stays open only while a player stands on the plate.
			    if(matchFound) {
				   if(onpoint)
					  unlockDoor(doorx,doory);	   
				   else
					  lockDoor(doorx,doory);		     				    		    
			   }
		}
		
	}

	/**
	 * Each call draws one step of the boss capture screen; nothing is drawn while playscreen.exit
	 * is 1. The timer counts down to 1 and then starts the blinds wipe with its sound. While the
	 * timer stays at 1, the wipe is started again only when no wipe is active.
	 */
	public void drawBossCapture(Graphics g){	
		if (game.playscreen.exit==1)
			   return;
		   
		if(bossCaptureTimer>1){
			   	         	
			bossCaptureTimer--;
		} else {
			bossCaptureTimer=1;
			   	
			// Start Wipe
			if(!game.dvwipe.IsActive()) {
				game.dvwipe.BlindsOut((short)10);
				game.wavSound[8].Play();
			}
		}
		   	
		// Draw background image   
		g.drawImage(game.imgBg, game.wcenter-(game.imgBg.getWidth(null)/2), game.hcenter-(game.imgBg.getHeight(null)/2), null);
		   
		// Draw boss defeated frame
		int bossY=game.reshc-(game.sprCharacters.getHeight()/2);
		   
		// Set current boss image
		game.sprCharacters.setPosition(game.reswc-(game.sprCharacters.getWidth()/2), bossY);
		// The boss is shown as the frame of the characters sheet at index boss.id, centred on the
		// screen.
		game.sprCharacters.setFrame(boss.id);
		game.sprCharacters.paint(g);
		   
		// Draw Captured Sign
		if(bossCaptureTimer==60)
			game.wavSound[40].Play();
			
		// The capture sound plays only on the call where the timer equals 60. The captured image
		// then stays up on every later call, because nothing here raises the timer again.
		if(bossCaptureTimer<=60)	   
			g.drawImage(imgCaptured, game.wcenter-(imgCaptured.getWidth(null)/2), game.hcenter-(imgCaptured.getHeight(null)/2), null);
		   
		
		// When a wipe of type 4 has finished, the wipe is reset and the mission is marked done.
		// Two power-ups are added with a cap of 20, so 19 becomes 21 and then 20. The next level
		// is then loaded and the screen cleared.
		if(game.dvwipe.isComplete() && game.dvwipe.getWipeType()==4){
			game.dvwipe.reset();
			
			//Set the flag that this mission has been completed
			game.sinfo[game.infoSlot].missionComplete[game.missionIndex]=true;				
			game.sinfo[game.infoSlot].numPowerUps+=2; // +2 for capturing boss
			if(game.sinfo[game.infoSlot].numPowerUps>20)
				game.sinfo[game.infoSlot].numPowerUps=20;
			   				
			loadNextLevel();
			game.dvrender.ClearScreen(g,0,0,0);
		}
	}
		  
}
