/*
 * Holds the game world's shared resources: the ground and object tile maps, the level's objects,
 * guards, alarm guard and boss, three players, pools of explosions and rockets, and the images and
 * sprite sheets used to draw them. The constructor loads each image, cuts sheets into frames sized
 * from Game constants, builds the fixed pools, then sets up a level and asks the runtime to
 * collect garbage. free() releases each sprite, pool entry and the music, clearing every reference
 * as it goes, and ends with freeLevel(). freeLevel() stops the game's sounds and releases only the
 * per-level maps, boss, objects and guards.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvTile;
import com.dvidearts.dvjava.dvWave;
import java.awt.Image;

//All World related data and methods are defined here
public class World{
  //references
  private Game game;
  //common properties
  public int numObjects;
  /**
   * Top y of the game bar, set in the constructor so that the bar's bottom edge sits on the bottom
   * of the game area.
   */
  public int gamebarY;
  /**
   * With numObjects, this count bounds the free loops in freeLevel, so it must not exceed the
   * length of the matching array.
   */
  public int numGuards;
  //maps for the level
  public dvTile groundMap;
  /**
   * freeLevel frees objectMap only inside the null check on groundMap, so the two maps are
   * expected to be set or cleared together.
   */
  public dvTile objectMap;
  //map based values
  public dvPoint ptHackedComputerCell;
  //common and level dependent images
  private Image imgProgressRed;
  private Image imgProgressBlack;
  private Image imgProgressBlue;
  private Image imgProgressPowerUp;
  private Image imgPowerUpBg;
  private Image imgTaser; 
  private Image imgComplete;
  private Image imgFailed;
  public Image imgGameBar;
  public Image imgCaptured;
  public Image imgBones;
  private Image[] imgArrayGuard;
  private Image[] imgArrayExplode;
  public Blood splat;
  /**
   * Fixed pool of eight explosions that all share one frame array.
   */
  private Explode[] explode;
  /**
   * Fixed pool of ten rockets that all draw from sprItem.
   */
  private Rocket[] rocket;
  public Player[] player;
  //common and level dependent sprites and sprite arrays
  private dvSprite sprFlag;
  private dvSprite sprPowerUpBall;
  private dvSprite sprHealth;
  private dvSprite sprAmmo;
  private dvSprite sprGround;
  private dvSprite sprHostage;
  private dvSprite sprObject;
  private dvSprite sprObject2x2;
  private dvSprite sprObject2x2b;
  private dvSprite sprObject2x4;
  private dvSprite sprObject2x4b;
  private dvSprite sprObject4x4;
  private dvSprite sprObject4x4b;
  private dvSprite sprObject8x4;
  private dvSprite sprObject8x8;
  private dvSprite sprTaserArrow;
  private dvSprite sprDigits;
  public dvSprite sprItem;
  public dvSprite sprRing;
  public dvSprite sprReaction;
  public dvSprite sprShock;
  public dvSprite sprTraining;
  //lists used in the rendering hierarchy of the game
  private Object[] renderList = null;
  //object list for the objects in the level
  public Object[] object = null;
  //object list for the guards in the level
  public Guard[] guard = null;
  //object reference to the alarm guard
  public Guard alarmguard = null; 
  //object reference to the boss
  public Boss boss = null;
  //sound objects
  public dvWave wavMusicDestruction;
  /**Constructor - allocates memory for the common data   */
  public World(Game g)
  {
    game = g;
    //set default values of variables
    groundMap = null;
    objectMap = null;
    // Allocated once here and kept for the world's lifetime; free sets it to null.
    ptHackedComputerCell = new dvPoint();
    //render list
    renderList = new Object[60];
    //allocate memory
    splat = new Blood(3);
    // The music is loaded once for the world's lifetime; free stops it before releasing it.
    wavMusicDestruction = new dvWave("/musicpowerup.wav", game, Game.FROMFILE);
    player = new Player[3];
    // Each player gets its own index as a byte, 0 to 2, matching its slot in the array.
    player[0] = new Player(game, (byte) 0);
    player[1] = new Player(game, (byte) 1);
    player[2] = new Player(game, (byte) 2);
    //create images and sprites
    imgProgressRed = dvImage.createImage("/progressred.png", Game.FROMFILE);
    imgProgressBlue = dvImage.createImage("/progressblue.png", Game.FROMFILE);
    imgProgressPowerUp = dvImage.createImage("/progresspowerup.png", Game.FROMFILE);
    imgProgressBlack = dvImage.createImage("/progressblack.png", Game.FROMFILE);
    imgPowerUpBg = dvImage.createImage("/powerupbg.png", Game.FROMFILE);
    imgTaser = dvImage.createImage("/tazer.png", Game.FROMFILE);  
    imgComplete = dvImage.createImage("/complete.png", Game.FROMFILE);
    imgFailed = dvImage.createImage("/failed.png", Game.FROMFILE);
    imgGameBar = dvImage.createImage("/gamebar.png", Game.FROMFILE);
    imgCaptured = dvImage.createImage("/captured.png", Game.FROMFILE);
    imgBones = dvImage.createImage("/bones.png", Game.FROMFILE);
    // Must run after imgGameBar is loaded. With no observer, AWT getHeight returns -1 if the
    // height is not yet known. Example: game.height 320 and a bar 48 pixels high give gamebarY
    // 272.
    gamebarY = game.height - imgGameBar.getHeight(null);
    // createImageArray cuts each sheet into frames of the given width and height. The object
    // sheets use multiples of TILE_SIZE for frames that span 2x2, 2x4, 4x4, 8x4 or 8x8 cells.
    sprGround = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/ground.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));
    sprObject = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));
    sprObject2x2 = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects2x2.png", Game.FROMFILE), game.TILE_SIZE*2, game.TILE_SIZE*2));
    sprObject2x2b = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects2x2b.png", Game.FROMFILE), game.TILE_SIZE*2, game.TILE_SIZE*2));
    sprObject2x4 = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects2x4.png", Game.FROMFILE), game.TILE_SIZE*2, game.TILE_SIZE*4));
    sprObject2x4b = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects2x4b.png", Game.FROMFILE), game.TILE_SIZE*2, game.TILE_SIZE*4));
    sprObject4x4 = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects4x4.png", Game.FROMFILE), game.TILE_SIZE*4, game.TILE_SIZE*4));
    sprObject4x4b = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects4x4b.png", Game.FROMFILE), game.TILE_SIZE*4, game.TILE_SIZE*4));
    sprObject8x4 = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects8x4.png", Game.FROMFILE), game.TILE_SIZE*8, game.TILE_SIZE*4));
    sprObject8x8 = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/objects8x8.png", Game.FROMFILE), game.TILE_SIZE*8, game.TILE_SIZE*8));
    sprPowerUpBall = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/powerupball.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));
    sprFlag = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/flag.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));      
    sprAmmo = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/ammo.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));
    sprHealth = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/health.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));
    sprHostage = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/hostage.png", Game.FROMFILE), game.HOSTAGEW, game.HOSTAGEH));
    sprTraining = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/training.png", Game.FROMFILE), game.TRAININGW, game.TRAININGH));
    sprItem = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/item.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));
    sprRing = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/ring.png", Game.FROMFILE), game.TILE_SIZE, game.TILE_SIZE));
    sprReaction = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/reaction.png", Game.FROMFILE), game.REACTIONW, game.REACTIONH));
    sprShock = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/shock.png", Game.FROMFILE), game.SHOCKW, game.SHOCKH));
    // The offset is minus half the frame width and minus the full frame height. Example: SHOCKW 16
    // and SHOCKH 24 give an offset of (-8, -24).
    sprShock.setOffset(-game.SHOCKW/2,-game.SHOCKH);
    sprTaserArrow = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/tazerarrow.png", Game.FROMFILE), game.TASERARROWW, game.TASERARROWH));
    sprDigits = new dvSprite(dvSprite.createImageArray(dvImage.createImage("/digits.png", Game.FROMFILE), game.DIGITW, game.DIGITH));
    // The explosion frames are kept as a bare image array, not a dvSprite, so every Explode can
    // share them. free releases the array once through freeImageArray, apart from the Explode
    // objects.
    imgArrayExplode = dvSprite.createImageArray(dvImage.createImage("/explode.png", Game.FROMFILE), game.TILE_SIZE*4, game.TILE_SIZE*4);      
    explode = new Explode[8];
    for(int i = 0; i < 8; i++)
    {
      // All eight entries get the same array reference, not copies of it.
      explode[i] = new Explode(imgArrayExplode);
    }
    rocket = new Rocket[10];
    for(int i = 0; i < 10; i++)
    {
      rocket[i] = new Rocket(game, sprItem);
    }
    //initialize a level
    loadLevel();
    //release memory available for loading other resources
    System.gc();
  }
  /**Release all the memory*/
  public void free()
  {
    // renderList is set to null at the end of this block, so the check keeps the loop from running
    // on a null array.
    if(renderList != null)
    {
      // The bound of 60 matches the size allocated in the constructor; empty slots are skipped.
      for(int i = 0; i < 60; i++)
      {
        if(renderList[i] != null)
        {
          renderList[i].free();
          renderList[i] = null;
        }
      }
    }
    renderList = null;
    // The bound of 3 matches the player array built in the constructor.
    for(int i = 0; i < 3; i++)
    {
      player[i].free();
      player[i] = null;
    }
    player = null;
    dvSprite.freeImageArray(imgArrayGuard);
    dvSprite.freeImageArray(imgArrayExplode);
    sprGround.free();
    sprGround = null;
    sprObject.free();
    sprObject = null;
    sprObject2x2.free();
    sprObject2x2 = null;
    sprObject2x2b.free();
    sprObject2x2b = null;
    sprObject2x4.free();
    sprObject2x4 = null;
    sprObject2x4b.free();
    sprObject2x4b = null;    
    sprObject4x4.free();
    sprObject4x4 = null;
    sprObject4x4b.free();
    sprObject4x4b = null;
    sprObject8x4.free();
    sprObject8x4 = null; 
    sprObject8x8.free();
    sprObject8x8 = null;
    sprPowerUpBall.free();
    sprPowerUpBall = null;
    sprFlag.free();
    sprFlag = null;
    sprAmmo.free();
    sprAmmo = null;
    sprHealth.free();
    sprHealth = null;
    sprHostage.free();
    sprHostage = null;
    sprTraining.free();
    sprTraining = null;
    sprItem.free();
    sprItem = null;
    sprRing.free();
    sprRing = null;
    sprReaction.free();
    sprReaction = null;     
    sprShock.free();
    sprShock = null;
    sprTaserArrow.free();
    sprTaserArrow = null;
    sprDigits.free();
    sprDigits = null;
    imgProgressRed = null;
    imgProgressBlue = null;
    imgProgressPowerUp = null;
    imgProgressBlack = null;
    imgPowerUpBg = null;
    imgTaser = null;
    imgComplete = null;
    imgFailed = null;
    imgGameBar = null;
    imgCaptured = null;
    imgBones = null;
    splat.free();
    splat = null;
    ptHackedComputerCell = null;
    // The bounds of 8 and 10 match the pool sizes set in the constructor.
    for(int i = 0; i < 8; i++)
    {
      explode[i].free();
      explode[i] = null;
    }
    explode = null;
    for(int i = 0; i < 10; i++)
    {
      rocket[i].free();
      rocket[i] = null;
    }
    rocket = null;
    // The clip is stopped first so that it is not released while it is still playing.
    wavMusicDestruction.Stop();
    wavMusicDestruction.Free();
    wavMusicDestruction = null;
    // This runs last. It still reads game.wavSound, the maps, boss, object, guard and alarmguard,
    // and none of the earlier steps clear them.
    freeLevel();
  }  
  /**Release the memory allocated for the level*/
  private void freeLevel()
  {
    //stop all the sound
    for(int i = 0; i < 52; i++)
      game.wavSound[i].Stop();
    //free the memory
    if(groundMap != null)
    {
      // A null groundMap means no level maps are held, so neither map is freed. When groundMap is
      // set, objectMap must be set too.
      groundMap.free();
      groundMap = null;
      objectMap.free();
      objectMap = null;
    }
    // A level may have no boss, so it is freed only when one is present.
    if(boss != null)
    {
      boss.free();
      boss = null;
    }
    // numObjects, not object.length, bounds this loop, so the first numObjects entries must be
    // non-null. A count of zero skips the loop.
    for(int i = 0; i < numObjects; i++)
    {
      object[i].free();
      object[i] = null;
    }
    object = null;
    // The same rule holds for guards: the first numGuards entries of guard must be non-null.
    for(int i = 0; i < numGuards; i++)
    {
      guard[i].free();
      guard[i] = null;
    }
    guard = null;
    // The alarm guard is held apart from the guard array, so it is freed here on its own.
    if(alarmguard != null)
    {
      alarmguard.free();
      alarmguard = null;
    }
    //clear memory by running the garbage collector
    System.gc();
  }
}
