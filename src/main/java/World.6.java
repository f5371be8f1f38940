/*
 * Holds the state of one level: the three players, the level objects, the ground tile map, mission
 * flags and the computer-hacking minigame. collide moves a mover one step, checks the map edges,
 * and then calls collideSolid. collideSolid checks solid tiles and then each active object; along
 * the way it picks up items, rescues hostages, burns obstacles and passes the mission.
 * hackComputer uses the current level and ptHackedComputerCell to choose a door, unlocks it
 * through unlockDoor, and burns the hacked computer object. Player switching, arrow-key hacking
 * input and two-digit number drawing share the game reference and the currplayer index.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvTile;
import com.dvidearts.dvjava.dvUtil;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

public class World {
  /**
   * Gives access to sounds (wavSound), the active save slot (sinfo[infoSlot]) and the current
   * mission number.
   */
  private Game   game;
  /**
   * Index into player; nextPlayer wraps it back to 0 after 2.
   */
  public  byte   currplayer;
  /**
   * Number of leading entries in object that every loop here scans; later entries are never
   * visited.
   */
  public  int    numObjects;
  /**
   * Set to 60 when the current player touches an unburned object of id 31.
   */
  public  short  completeCounter;
  public  dvTile groundMap;
  /**
   * While true, the player with id 1 burns certain obstacles on contact instead of being blocked.
   */
  public  boolean poweredUp;  
  public  boolean passMission;
  public  boolean soloMission;
  /**
   * Cell of the computer being hacked; when null, hackComputer does nothing.
   */
  public  dvPoint ptHackedComputerCell;
  public  Player[] player;
  public  Object[] object = null;
  /**
   * Reset to 0 by every wrong key in hackingKeyPressed.
   */
  public  short hackingCounter;
  /**
   * Any nonzero value stops nextPlayer from switching players.
   */
  public  byte  hackingState = 0;
  /**
   * Lowered by one for each correct arrow key.
   */
  public  byte  numHacksToSolve;
  /**
   * Expected arrow: 0 up, 1 down, 2 left, 3 right, as hackingKeyPressed checks.
   */
  public  byte  hackDirection;
  
  /**
   * Finds the first object whose cell is (iCol, iRow) and makes it inactive, playing a sound only
   * if it was active. The scan stops at that first match even if nothing changed, so a door that
   * is already open stays silent and later objects in the same cell are never checked.
   */
  public void unlockDoor(int iCol, int iRow) {
    for (int i=0; i<numObjects; i++) {
      if ((object[i].ptCell.x == iCol) && (object[i].ptCell.y == iRow)) {
        if (object[i].active) {
          game.wavSound[41].Play();
          object[i].active = false;
        } // if
        return;
      } // if
    } // for i    
  } // method unlockDoor
  
  /**
   * Mirror of unlockDoor: it reactivates the first object at the cell and plays a sound only when
   * that object was inactive.
   */
  public void lockDoor(int iCol, int iRow) {
    for (int i=0; i<numObjects; i++) {
      if ((object[i].ptCell.x == iCol) && (object[i].ptCell.y == iRow)) {
        if (!object[i].active) {
          game.wavSound[ 8].Play();
          object[i].active = true;
        } // if
        return;
      } // if
    } // for i    
  } // method lockDoor
  
  /**
   * Compares ptHackedComputerCell with a fixed list of computer cells for the current level and
   * unlocks the door paired with it. For example, on level 10 the computer at (10, 6) opens the
   * door at (6, 5). pcHacked is set only when a listed computer matches, and only then is the
   * computer itself burned.
   */
  public void hackComputer() {
    if (ptHackedComputerCell == null) 
      return;
    
    boolean pcHacked = false;    
    // Levels that have no case here, or a cell that matches no listed computer, leave pcHacked
    // false, so nothing happens.
    switch (game.sinfo[game.infoSlot].currlevel) {
      case 10:
        if ((ptHackedComputerCell.x == 10) && (ptHackedComputerCell.y == 6)) {
          unlockDoor(6, 5);
          pcHacked = true;
        }
        break;
      case 14:
        if ((ptHackedComputerCell.x == 5) && (ptHackedComputerCell.y == 36)) {
          unlockDoor( 2, 35);         
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 2) && (ptHackedComputerCell.y == 11)) {
            unlockDoor(4, 13);
            pcHacked = true;
          } // if
        }        
        break;
      case 15:
        if ((ptHackedComputerCell.x == 10) && (ptHackedComputerCell.y == 77)) {
          unlockDoor(14, 76);         
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x ==  2) && (ptHackedComputerCell.y == 64)) {
            unlockDoor(17, 63);
            pcHacked = true;
          } // if
        }       
        break;
      case 16:
        if ((ptHackedComputerCell.x == 37) && (ptHackedComputerCell.y == 11)) {
          unlockDoor(36, 18);         
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 2) && (ptHackedComputerCell.y == 23)) {
            unlockDoor( 2, 26);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 4) && (ptHackedComputerCell.y == 23)) {
              unlockDoor(21,  6);        
              pcHacked = true;
            } else {
              if ((ptHackedComputerCell.x == 6) && (ptHackedComputerCell.y == 23)) {
                unlockDoor( 4, 18);       
                pcHacked = true;
              } else {
                if ((ptHackedComputerCell.x == 36) && (ptHackedComputerCell.y == 47)) {
                  unlockDoor(11, 39);         
                  pcHacked = true;         
                } else {
                  if ((ptHackedComputerCell.x ==  8) && (ptHackedComputerCell.y == 33)) {
                    unlockDoor( 2, 32);
                    pcHacked = true;
                  } // if                  
                } // if
              } // if
            } // if
          } // if
        } // if      
        break;
      case 19:
        if ((ptHackedComputerCell.x ==  2) && (ptHackedComputerCell.y == 39)) {
          unlockDoor(0, 38);
          pcHacked = true;
        } // if
        break;
      case 20:
        if ((ptHackedComputerCell.x == 16) && (ptHackedComputerCell.y == 28)) {
          unlockDoor(14, 30);         
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 28) && (ptHackedComputerCell.y == 41)) {
            unlockDoor( 2, 44);         
            pcHacked = true;
          } // if
        }       
        break;
      case 21:
        if ((ptHackedComputerCell.x == 21) && (ptHackedComputerCell.y == 37)) {
          unlockDoor(24,36);
          pcHacked = true;
        } // if
        break;
      case 24:
        if ((ptHackedComputerCell.x ==  3) && (ptHackedComputerCell.y ==  8)) {
          unlockDoor( 2, 10);         
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 28) && (ptHackedComputerCell.y == 19)) {
            unlockDoor(28, 16);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 26) && (ptHackedComputerCell.y ==  8)) {
              unlockDoor( 4, 21);        
              pcHacked = true;
            } else {
              if ((ptHackedComputerCell.x == 27) && (ptHackedComputerCell.y == 22)) {
                unlockDoor(26, 24);
                pcHacked = true;
              } // if
            } // if
          } // if
        } // if      
        break;
      case 25:
        if ((ptHackedComputerCell.x == 17) && (ptHackedComputerCell.y == 76)) {
          unlockDoor(16, 87);         
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 1) && (ptHackedComputerCell.y == 76)) {
            unlockDoor( 2, 87);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 9) && (ptHackedComputerCell.y == 63)) {
              unlockDoor( 4, 75);        
              pcHacked = true;
            } // if
          } // if
        } // if      
        break;
      case 26: 
        if ((ptHackedComputerCell.x == 26) && (ptHackedComputerCell.y ==48)) {
          unlockDoor(28, 47);         
          pcHacked = true;
        } else {                                            
          if ((ptHackedComputerCell.x == 28) && (ptHackedComputerCell.y ==  2)) {
            unlockDoor(28, 23);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 26) && (ptHackedComputerCell.y ==  2)) {
              unlockDoor(28, 12);         
              pcHacked = true;
            } // if
          } // if
        } // if
        break;
      case 27:
      // Level 27 falls through to 42, so the two levels share one computer-and-door pair.
      case 42:
        if ((ptHackedComputerCell.x == 8) && (ptHackedComputerCell.y == 4)) {
          unlockDoor(6, 3);
          pcHacked = true;
        }
        break;          
      case 29:
        if ((ptHackedComputerCell.x == 15) && (ptHackedComputerCell.y == 1)) {
          unlockDoor(12, 3);         
          pcHacked = true;
        } else {  
          if ((ptHackedComputerCell.x == 26) && (ptHackedComputerCell.y == 29)) {
            unlockDoor(2, 32);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 2) && (ptHackedComputerCell.y == 29)) {
              unlockDoor(26, 32);         
              pcHacked = true;
            } // if
          } // if
        } // if
        break;
      case 30:
        // Level 30 counts any hacked cell as a success without opening a door; the computer is
        // still burned below.
        pcHacked = true;
        break;
      case 31:
        if ((ptHackedComputerCell.x ==  2) && (ptHackedComputerCell.y == 33)) {
          unlockDoor(14, 30);         
          pcHacked = true;
        } // if
        break;
      case 36:
        if ((ptHackedComputerCell.x ==  1) && (ptHackedComputerCell.y == 48)) {
          unlockDoor(14,45);
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 11) && (ptHackedComputerCell.y == 24)) {
            unlockDoor(14, 23);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 18) && (ptHackedComputerCell.y ==  24)) {
              unlockDoor(14, 22);         
              pcHacked = true;
            } else {
              if ((ptHackedComputerCell.x == 1) && (ptHackedComputerCell.y ==  8)) {
                unlockDoor(14, 7);
                pcHacked = true;
              } else {
                if ((ptHackedComputerCell.x == 27) && (ptHackedComputerCell.y == 8)) {
                  unlockDoor(14, 6);
                  pcHacked = true;
                } // if
              } // if
            } // if            
          } // if
        } // if              
        break;
      case 39:
        if ((ptHackedComputerCell.x == 26) && (ptHackedComputerCell.y == 1)) {
          unlockDoor(12, 4);         
          pcHacked = true;
        } else {   
          if ((ptHackedComputerCell.x == 10) && (ptHackedComputerCell.y == 47)) {
            unlockDoor(12, 48);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 13) && (ptHackedComputerCell.y == 26)) {
              unlockDoor( 23, 22);         
              pcHacked = true;
            } // if
          } //if
        } // if
        break;
      case 40:
        if ((ptHackedComputerCell.x ==  22) && (ptHackedComputerCell.y == 2)) {
          unlockDoor(18, 2);         
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 20) && (ptHackedComputerCell.y == 30)) {
            unlockDoor(23, 26);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x == 28) && (ptHackedComputerCell.y == 13)) {
              unlockDoor(23, 27);         
              pcHacked = true;
            } else {
              if ((ptHackedComputerCell.x == 9) && (ptHackedComputerCell.y == 42)) {
                unlockDoor(23, 28);         
                pcHacked = true;
              } // if
            } // if
          } // if
        } // if      
        break;
      case 44:
        if ((ptHackedComputerCell.x ==  4) && (ptHackedComputerCell.y == 34)) {          
          unlockDoor( 1, 33);
          pcHacked = true;
        } else {          
          if ((ptHackedComputerCell.x ==  1) && (ptHackedComputerCell.y == 12)) {  						
            unlockDoor(28, 33);        																				
            pcHacked = true;
          } else {
        
            if ((ptHackedComputerCell.x == 28) && (ptHackedComputerCell.y == 26)) {
              unlockDoor(26, 14);         
              pcHacked = true;
            } else {
              if ((ptHackedComputerCell.x == 12) && (ptHackedComputerCell.y == 3)) {  
                unlockDoor(1, 27);        			
                pcHacked = true;
              } // if
            } // if
          } // if
        } // if      
        break;
      case 46:
        if ((ptHackedComputerCell.x ==  0) && (ptHackedComputerCell.y == 27)) {
          unlockDoor(2, 26);        
          pcHacked = true;
        } else {
          if ((ptHackedComputerCell.x == 0) && (ptHackedComputerCell.y == 19)) {
            unlockDoor(2, 18);         
            pcHacked = true;
          } else {
            if ((ptHackedComputerCell.x ==  14) && (ptHackedComputerCell.y == 9)) {
              unlockDoor( 26, 16);         
              pcHacked = true;
            } // if            
          } // if
        } // if
        break;
    } // switch
    
    // Burns the first object in the computer's cell and stops there; if no object sits in that
    // cell, nothing is burned.
    if (pcHacked)
      for (int i=0; i<numObjects; i++)
        if ((object[i].ptCell.x==ptHackedComputerCell.x) && (object[i].ptCell.y==ptHackedComputerCell.y)) {        
          burnObject(object[i]);        
          return;
        } // if
  } // method hackComputer  
  
  /**
   * Moves p by (dx, dy) first and tests the new position, then undoes the move if it is blocked.
   * It returns true when the step was refused, leaving p where it started, and false when p stays
   * at the new position. translate is called after both the move and the rollback.
   */
  public boolean collide(Object p, int dx, int dy) {
    boolean retval = false;
    p.ptWorld.x += dx;
    p.ptWorld.y += dy;      
    translate();
    int col = groundMap.getColumn((int)p.ptWorld.x);
    int row = groundMap.getRow((int)p.ptWorld.y);
    // The tile is read at the moved position, so the tile test applies to where p would end up.
    short cellid = groundMap.getCell(col, row);
    //check 4 sides of map
    int offsetx = p.sprite.getWidth()/2;
    // Only one edge is tested: the first nonzero of dx, dy in that order. A diagonal step
    // therefore checks only the horizontal edge. For example, with a sprite 16 wide, offsetx is 8,
    // so moving left to x = 7 is refused.
    if (dx < 0) {
      if (p.ptWorld.x < offsetx)
        retval = true;
    } else if (dx > 0) {
      if (p.ptWorld.x + offsetx > groundMap.getWidth())
        retval = true;
    } else if (dy < 0) {
      // The top edge uses the full sprite height, while the bottom edge uses colh.
      if (p.ptWorld.y < p.sprite.getHeight())
        retval = true;
    } else if (dy > 0) {
      if (p.ptWorld.y + p.sprite.colh > groundMap.getHeight())
        retval = true;
    }
    //check solid tiles and objects
    if ((retval) || (collideSolid(cellid, p, false))) {
      p.ptWorld.x -= dx;
      p.ptWorld.y -= dy;
      translate();
      retval = true;
    }
    return retval;
  } // method collide
  
  /**
   * Returns true when cellid or any active object blocks o. Pickup objects are used up when the
   * current player touches them and do not block. With ingoreOnscreen true, objects off screen
   * also count.
   */
  public boolean collideSolid(short cellid, Object o, boolean ingoreOnscreen) {
    // check tiles
    if ((cellid >= 19) && (cellid <= 31)) {
      return true;
    } // if      
    // check objects 
    
    
    for (int i=0; i<numObjects; i++)
      if (object[i].active && (object[i].id!=45)) {        
        object[i].update(game, this);
        if ((ingoreOnscreen || object[i].onscreen) && o.collideWith(object[i], game)) {
          // Ids that block return true at once. Pickup ids break out of the switch, so the scan
          // goes on and more than one pickup can be taken in a single step.
          switch (object[i].id) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 26:
            case 50:
            case 52:
            case 53:
              // These ids always block. When the current player has id 1, is powered up and the
              // object is unburned and on screen, it is also burned, yet it still blocks this
              // step.
              if (!object[i].burned) {	
                if ((object[i].onscreen)) 
	                if ((player[currplayer].id == 1) && (poweredUp))	                  
                    burnObject(object[i]);
              } // if
              return true;
            case 6:
            case 8:
            case 23:
            case 40:
            case 41:
            case 42:
            case 43:
              // These ids block only while they are unburned and on screen. A powered-up player
              // with id 1 burns them and passes through, and once burned they never block.
              if (!object[i].burned && object[i].onscreen) {
							  if ((player[currplayer].id == 1) && (poweredUp)) {
                  burnObject(object[i]);
								} else
                  return true;	
              } // if
              break;
            
            case 20:
              // Movers other than the current player, such as other players, don't collect
              // pickups, and the method ends at once with false.
              if (o != player[currplayer])
                return false;
              object[i].active = false;
              game.sinfo[game.infoSlot].numPowerUps++;
              game.sinfo[game.infoSlot].score += 100;              
              game.wavSound[32].Play();
              // The count is capped at 20 after the increment; the 100 points are added either
              // way.
              if (game.sinfo[game.infoSlot].numPowerUps > 20)
                game.sinfo[game.infoSlot].numPowerUps = 20;
              break;
              
            case 21:
              if (o != player[currplayer])
                return false;
              object[i].active = false;
              // restore half of the maximum health
              player[currplayer].health += (game.sinfo[game.infoSlot].maxHealth/2);
              game.wavSound[24].Play();
              // check for overflow
              if (player[currplayer].health > game.sinfo[game.infoSlot].maxHealth)
                player[currplayer].health = game.sinfo[game.infoSlot].maxHealth;
              break;
              
            case 22:
              if (o != player[currplayer])
                return false;
              object[i].active = false;
              // For example, 90 bullets plus 14 gives 104, which is capped to 99.
              game.sinfo[game.infoSlot].numBullets += 14;
              game.wavSound[30].Play();
              if (game.sinfo[game.infoSlot].numBullets > 99)
                game.sinfo[game.infoSlot].numBullets = 99;
              break;
             
            // Ids 24 and 49 never block and have no effect.
            case 24:
					  case 49:
					    break;
					      
            case 31:
              // The first touch by the current player burns the object, passes the mission and
              // starts completeCounter; later touches do nothing.
              if (o != player[currplayer])
                return false;
              if (!object[i].burned) {
                burnObject(object[i]);
                completeCounter = 60;
                passMission = true;
              } // if
              break;
              
            // Ids 32 to 36 each add a hostage to the save slot. Hostage types and points differ:
            // 32 gives type 2 and 200 points, 33 type 1 and 500, 34 type 9 and 200, 35 type 10 and
            // 300, 36 type 11 and 400.
            case 32:
              if (o != player[currplayer])
                return false;
              Hostage h = null;              
              h = new Hostage((byte) 2);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[24].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 200;
              }
              break;
          
            case 33:
              if (o != player[currplayer])
                return false;
              h = null;              
              h = new Hostage((byte) 1);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[24].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 500;
              }
              break;
          
            case 34:
              if (o != player[currplayer])
                return false;
              h = null;
              h = new Hostage((byte) 9);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[24].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 200;
              }
              break;
            
            case 35:
              if (o != player[currplayer])
                return false;
              h = null;
              h = new Hostage((byte) 10);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[24].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 300;
              }
              break;
            
            case 36:
              if (o != player[currplayer])
                return false;
              h = null;
              h = new Hostage((byte) 11);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[24].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 400;
              }
              break;
              
            // Any id not listed above blocks.
            default:
              return true;
          } // switch
        }
      }
    // Reached when neither the tile nor any touched object blocked.
    return false;    
  } // method collideSolid
  
  // bubble sort by on-screen depth
  private void bubbleSort(Object[] o, int array_size) {
    int out, in;
    for(out=array_size-1; out>0; out--)
      for(in=0; in<out; in++)
        if(o[in].sprite.getY()+o[in].sprite.getYOffset()+o[in].sortOffset >
           o[in+1].sprite.getY() + o[in+1].sprite.getYOffset() + o[in+1].sortOffset) {
           Object temp = o[in];
           o[in] = o[in+1];
           o[in+1] = temp;
        }
    return;
  } // method bubbleSort
  
  /**
   * Resets all three players: frame 0, no following, path cleared. It then selects pID and shows
   * it with its health bar counter at 0. player must hold at least three entries.
   */
  private void setPlayer(byte pID) {
    for (int i=0; i<3; i++) {
      player[i].sprite.setFrame(0);
      player[i].following = false;
      player[i].resetPath();
    }  
    currplayer = pID;
    player[currplayer].onscreen = true;        
    player[currplayer].healthBarCounter = 0;
  } // method setPlayer
  
  /**
   * Stops each of the three players from following.
   */
  public void breakFollow() {
    for (int i=0; i<3; i++) {
      player[i].following = false;
    }
  } // method breakFollow
  
  /**
   * Switching is always allowed on level 13. Elsewhere it is refused in solo missions and in
   * missions 0, 1 and 2.
   */
  public void nextPlayer() {
    if ((game.sinfo[game.infoSlot].currlevel!=13) && 
        (soloMission || (game.currmission==0) || 
         (game.currmission==1) || (game.currmission==2)))
      return;
    
    // A busy current player (attacking or powered up), or a running hack, refuses the switch and
    // plays the refusal sound.
    if ((player[currplayer].attacking) || 
        (player[currplayer].poweredUp) ||
        (hackingState != 0)) {
      game.wavSound[9].Replay();
      return;
    } // if
    
    currplayer++;
    if (currplayer>=3) currplayer=0;          
        
    // An inactive player is skipped by recursing, which moves on to the next index.
    if (!player[currplayer].active) {
      nextPlayer();
      return;
    } // if
    
    game.wavSound[1].Replay();
    setPlayer(currplayer);      
  } // method nextPlayer
  
  /**
   * Only the arrow key that matches hackDirection counts as correct. A correct key lowers
   * numHacksToSolve and picks a new random direction. Any other key, including keys that are not
   * arrows, resets hackingCounter to 0 and plays the error sound.
   */
  public void hackingKeyPressed(KeyEvent e) {
    boolean correct = false;    
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        if (hackDirection==2) 
          correct = true;
        break;
      case KeyEvent.VK_UP:
        if (hackDirection==0) 
          correct = true;
        break;
      case KeyEvent.VK_RIGHT:
        if (hackDirection==3) 
          correct = true;
        break;
      case KeyEvent.VK_DOWN:
        if (hackDirection==1) 
          correct = true;
        break;      
    } // switch
    
    if (correct) {
      numHacksToSolve -= 1;      
      game.wavSound[38].Play();
      // A new direction is drawn after each correct key, so the same arrow can come up again.
      hackDirection = (byte)dvUtil.RandNum(0, 3);      
    } else {
      hackingCounter = 0;
      game.wavSound[9].Play();
    }
  }
  
  /**
   * Draws n with digit frames from spr, where each frame index equals the digit. n is clamped to
   * 0..99 first, so -5 draws as 0 and 150 as 99. For example, n = 42 paints frame 4 at x and frame
   * 2 at x plus the sprite width. n = 7 with twoPlaces paints 0 then 7; without twoPlaces it
   * paints only 7, at x.
   */
  public void drawNum(Graphics g, int x, int y, int n, dvSprite spr, boolean twoPlaces) {
    if (n<0) n = 0;
    else if (n>99) n = 99;
    if ((twoPlaces) || (n>9)) {
      spr.setPosition(x, y);
      spr.setFrame(n/10);
      spr.paint(g);
      spr.setPosition(x+spr.getWidth(), y);
    } else 
      spr.setPosition(x, y);
    spr.setFrame(n%10);
    spr.paint(g);
  } // method drawNum
  
} // class World
