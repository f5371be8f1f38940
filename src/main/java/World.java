/*
 * Declares the shared state of a play session: ground and object tile maps, counters, flags,
 * entity arrays, images and sprites. It also holds byte constant tables that number levels,
 * popups, hacking stages, reaction sprites, items and map objects. There are no methods, so the
 * class sets no call order of its own, and other classes read and write its public fields
 * directly. Fields without an initializer start at Java defaults (0, false or null), so arrays,
 * maps and images hold nothing until something assigns them.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvTile;
import com.dvidearts.dvjava.dvWave;
import java.awt.Image;

public class World
{
    /**
     * Column and row are kept as a pair of plain ints, and both start at 0 until assigned.
     */
    public int currColumn;
    public int currRow;

    /**
     * A byte holds only -128 to 127, so any value cycled through this field must stay inside that
     * range or it wraps.
     */
    public byte itemAnimate;

    public int popupIndex;
    /**
     * Kept apart from the object array's length, so this count and that array's size are not tied
     * together by anything in this class.
     */
    public int numObjects;

    public int gamebarY;
    public int numGuards;
    /**
     * Starts at 0 and is the counter paired by name with BOSS_CAPTURE_TIME (100) declared below.
     */
    public int bossCaptureTimer;
    /**
     * Each total here pairs with a destroyed count below (generators, gas, PCs), and each pair
     * with a destroyAll flag, giving three matched sets of fields.
     */
    public int numGenerators;
    public int numGas;
    public int numPcs;

    public int numGeneratorsDestroyed;
    public int numGasDestroyed;
    public int numPcsDestroyed;
    /**
     * Private, like renderList, so this count and that array can only be assigned from inside
     * World.
     */
    private int numRenderList;

    /**
     * A short offset, explicitly 0 here, with a range of -32768 to 32767.
     */
    public short translateYOffset = 0;

    /**
     * Five counters stored as shorts, so each is limited to 32767 before it overflows to a
     * negative value.
     */
    public short powerUpCounter;
    public short alarmCounter;
    public short handCounter;
    public short completeCounter;
    public short currTalker;

    /**
     * Two separate dvTile maps, one named for ground and one for objects, both null until
     * assigned.
     */
    public dvTile groundMap;
    public dvTile objectMap;

    /**
     * Mission flags all start false, so a fresh World reports no power-up, a closed checkpoint
     * door, no pass, no boss mode and no solo mission.
     */
    public boolean poweredUp;
    public boolean checkpointDoorOpen;
    public boolean passMission;
    public boolean bossmode;
    public boolean soloMission;

    /**
     * One flag for each destroyable category, matching the three total and destroyed counter pairs
     * above.
     */
    public boolean destroyAllGenerators;
    public boolean destroyAllGas;
    public boolean destroyAllPcs;

    /**
     * Null until assigned, so anything reading its coordinates needs a cell to have been stored
     * first.
     */
    public dvPoint ptHackedComputerCell;

    /**
     * Private images, assignable only from inside World, unlike the three public images that
     * follow.
     */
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

    /**
     * Image arrays for guards and explosions; neither is allocated here, so both stay null until
     * assigned.
     */
    private Image[] imgArrayGuard;
    private Image[] imgArrayExplode;

    /**
     * Effect holders: a single Blood instance plus arrays of explosions and rockets, all null at
     * start.
     */
    public Blood splat;
    private Explode[] explode;
    private Rocket[] rocket;

    /**
     * Player objects are held in an array, and currplayer below is a byte field declared
     * alongside.
     */
    public Player[] player;

    private dvSprite sprFlag;
    private dvSprite sprPowerUpBall;
    private dvSprite sprHealth;
    private dvSprite sprAmmo;

    /**
     * Private sprite slots for ground, hostages and several object sheets, each a separate
     * dvSprite reference starting at null.
     */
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

    /**
     * Public sprite fields that other classes can assign or read directly.
     */
    public dvSprite sprItem;
    public dvSprite sprRing;
    public dvSprite sprReaction;

    public dvSprite sprShock;
    public dvSprite sprTraining;

    /**
     * Explicitly null here, which matches the default, so the render list, object array, guard
     * array, alarm guard and boss all begin empty.
     */
    private Object[] renderList = null;
    public Object[] object = null;
    public Guard[] guard = null;
    /**
     * A single Guard reference held apart from the guard array.
     */
    public Guard alarmguard = null;
    public Boss boss = null;

    public dvWave wavMusicDestruction;

    /**
     * Level numbers form one contiguous run: fourteen training levels at 0 to 13, then seven
     * regions of five levels each from 14, ending at LEVEL_ENDING 49. Level n of the region at
     * zero-based position k is 14 + 5k + (n - 1); for INDIA (k = 3), level 3 gives 14 + 15 + 2 =
     * 31, matching LEVEL_INDIA3.
     */
    public static final byte LEVEL_TRAINING_CHECKPOINT      = 0;
    public static final byte LEVEL_TRAINING_HOSTAGES        = 1;
    public static final byte LEVEL_TRAINING_AVOID_SIGHT     = 2;
    public static final byte LEVEL_TRAINING_HIDING          = 3;
    public static final byte LEVEL_TRAINING_SOUND           = 4;
    public static final byte LEVEL_TRAINING_FIRE            = 5;
    public static final byte LEVEL_TRAINING_PUPPY_POWERUP   = 6;
    public static final byte LEVEL_TRAINING_STEALTH         = 7;
    public static final byte LEVEL_TRAINING_STEALTHATTACK   = 8;
    public static final byte LEVEL_TRAINING_KITTY_POWERUP   = 9;
    public static final byte LEVEL_TRAINING_HACKING         = 10;
    public static final byte LEVEL_TRAINING_TASER           = 11;
    public static final byte LEVEL_TRAINING_CHICKEN_POWERUP = 12;
    public static final byte LEVEL_TRAINING_FOLLOW          = 13;
    public static final byte LEVEL_CHINA1     = 14;
    public static final byte LEVEL_CHINA2     = 15;
    public static final byte LEVEL_CHINA3     = 16;
    public static final byte LEVEL_CHINA4     = 17;
    public static final byte LEVEL_CHINA5     = 18;
    public static final byte LEVEL_ANARTICA1  = 19;
    public static final byte LEVEL_ANARTICA2  = 20;
    public static final byte LEVEL_ANARTICA3  = 21;
    public static final byte LEVEL_ANARTICA4  = 22;
    public static final byte LEVEL_ANARTICA5  = 23;
    public static final byte LEVEL_AUSTRALIA1 = 24;
    public static final byte LEVEL_AUSTRALIA2 = 25;
    public static final byte LEVEL_AUSTRALIA3 = 26;
    public static final byte LEVEL_AUSTRALIA4 = 27;
    public static final byte LEVEL_AUSTRALIA5 = 28;
    public static final byte LEVEL_INDIA1     = 29;
    public static final byte LEVEL_INDIA2     = 30;
    public static final byte LEVEL_INDIA3     = 31;
    public static final byte LEVEL_INDIA4     = 32;
    public static final byte LEVEL_INDIA5     = 33;
    public static final byte LEVEL_RUSSIA1    = 34;
    public static final byte LEVEL_RUSSIA2    = 35;
    public static final byte LEVEL_RUSSIA3    = 36;
    public static final byte LEVEL_RUSSIA4    = 37;
    public static final byte LEVEL_RUSSIA5    = 38;
    public static final byte LEVEL_AFRICA1    = 39;
    public static final byte LEVEL_AFRICA2    = 40;
    public static final byte LEVEL_AFRICA3    = 41;
    public static final byte LEVEL_AFRICA4    = 42;
    public static final byte LEVEL_AFRICA5    = 43;
    public static final byte LEVEL_IRAQ1      = 44;
    public static final byte LEVEL_IRAQ2      = 45;
    public static final byte LEVEL_IRAQ3      = 46;
    public static final byte LEVEL_IRAQ4      = 47;
    public static final byte LEVEL_IRAQ5      = 48;
    public static final byte LEVEL_ENDING     = 49;

    /**
     * Popup 0 means none, and the training lessons use 1 to 40, each with two to four numbered
     * popups. From 41, each region owns seven consecutive values: parts 1 to 5, then 5_2 and 5_3.
     * The region at position k starts at 41 + 7k in the order China, Anartica, Australia, India,
     * Russia, Africa, Iraq. For example, RUSSIA (k = 4) part 5_2 is 41 + 28 + 5 = 74.
     */
    public static final byte POPUP_NONE                       = 0;
    public static final byte POPUP_TRAINING_CHECKPOINT1       = 1;
    public static final byte POPUP_TRAINING_CHECKPOINT2       = 2;
    public static final byte POPUP_TRAINING_HOSTAGES1         = 3;
    public static final byte POPUP_TRAINING_HOSTAGES2         = 4;
    public static final byte POPUP_TRAINING_HOSTAGES3         = 5;
    public static final byte POPUP_TRAINING_HOSTAGES4         = 6;
    public static final byte POPUP_TRAINING_AVOID_SIGHT1      = 7;
    public static final byte POPUP_TRAINING_AVOID_SIGHT2      = 8;
    public static final byte POPUP_TRAINING_AVOID_SIGHT3      = 9;
    public static final byte POPUP_TRAINING_HIDING1           = 10;
    public static final byte POPUP_TRAINING_HIDING2           = 11;
    public static final byte POPUP_TRAINING_HIDING3           = 12;
    public static final byte POPUP_TRAINING_SOUND1            = 13;
    public static final byte POPUP_TRAINING_SOUND2            = 14;
    public static final byte POPUP_TRAINING_FIRE1             = 15;
    public static final byte POPUP_TRAINING_FIRE2             = 16;
    public static final byte POPUP_TRAINING_PUPPY_POWERUP1    = 17;
    public static final byte POPUP_TRAINING_PUPPY_POWERUP2    = 18;
    public static final byte POPUP_TRAINING_PUPPY_POWERUP3    = 19;
    public static final byte POPUP_TRAINING_STEALTH1          = 20;
    public static final byte POPUP_TRAINING_STEALTH2          = 21;
    public static final byte POPUP_TRAINING_STEALTH3          = 22;
    public static final byte POPUP_TRAINING_STEALTHATTACK1    = 23;
    public static final byte POPUP_TRAINING_STEALTHATTACK2    = 24;
    public static final byte POPUP_TRAINING_STEALTHATTACK3    = 25;
    public static final byte POPUP_TRAINING_KITTY_POWERUP1    = 26;
    public static final byte POPUP_TRAINING_KITTY_POWERUP2    = 27;
    public static final byte POPUP_TRAINING_KITTY_POWERUP3    = 28;
    public static final byte POPUP_TRAINING_HACKING1          = 29;
    public static final byte POPUP_TRAINING_HACKING2          = 30;
    public static final byte POPUP_TRAINING_HACKING3          = 31;
    public static final byte POPUP_TRAINING_TASER1            = 32;
    public static final byte POPUP_TRAINING_TASER2            = 33;
    public static final byte POPUP_TRAINING_TASER3            = 34;
    public static final byte POPUP_TRAINING_CHICKEN_POWERUP1  = 35;
    public static final byte POPUP_TRAINING_CHICKEN_POWERUP2  = 36;
    public static final byte POPUP_TRAINING_CHICKEN_POWERUP3  = 37;
    public static final byte POPUP_TRAINING_FOLLOW1           = 38;
    public static final byte POPUP_TRAINING_FOLLOW2           = 39;
    public static final byte POPUP_TRAINING_FOLLOW3           = 40;
    public static final byte POPUP_CHINA1        = 41;
    public static final byte POPUP_CHINA2        = 42;
    public static final byte POPUP_CHINA3        = 43;
    public static final byte POPUP_CHINA4        = 44;
    public static final byte POPUP_CHINA5        = 45;
    public static final byte POPUP_CHINA5_2      = 46;
    public static final byte POPUP_CHINA5_3      = 47;
    public static final byte POPUP_ANARTICA1     = 48;
    public static final byte POPUP_ANARTICA2     = 49;
    public static final byte POPUP_ANARTICA3     = 50;
    public static final byte POPUP_ANARTICA4     = 51;
    public static final byte POPUP_ANARTICA5     = 52;
    public static final byte POPUP_ANARTICA5_2   = 53;
    public static final byte POPUP_ANARTICA5_3   = 54;
    public static final byte POPUP_AUSTRALIA1    = 55;
    public static final byte POPUP_AUSTRALIA2    = 56;
    public static final byte POPUP_AUSTRALIA3    = 57;
    public static final byte POPUP_AUSTRALIA4    = 58;
    public static final byte POPUP_AUSTRALIA5    = 59;
    public static final byte POPUP_AUSTRALIA5_2  = 60;
    public static final byte POPUP_AUSTRALIA5_3  = 61;
    public static final byte POPUP_INDIA1        = 62;
    public static final byte POPUP_INDIA2        = 63;
    public static final byte POPUP_INDIA3        = 64;
    public static final byte POPUP_INDIA4        = 65;
    public static final byte POPUP_INDIA5        = 66;
    public static final byte POPUP_INDIA5_2      = 67;
    public static final byte POPUP_INDIA5_3      = 68;
    public static final byte POPUP_RUSSIA1       = 69;
    public static final byte POPUP_RUSSIA2       = 70;
    public static final byte POPUP_RUSSIA3       = 71;
    public static final byte POPUP_RUSSIA4       = 72;
    public static final byte POPUP_RUSSIA5       = 73;
    public static final byte POPUP_RUSSIA5_2     = 74;
    public static final byte POPUP_RUSSIA5_3     = 75;
    public static final byte POPUP_AFRICA1       = 76;
    public static final byte POPUP_AFRICA2       = 77;
    public static final byte POPUP_AFRICA3       = 78;
    public static final byte POPUP_AFRICA4       = 79;
    public static final byte POPUP_AFRICA5       = 80;
    public static final byte POPUP_AFRICA5_2     = 81;
    public static final byte POPUP_AFRICA5_3     = 82;
    public static final byte POPUP_IRAQ1         = 83;
    public static final byte POPUP_IRAQ2         = 84;
    public static final byte POPUP_IRAQ3         = 85;
    public static final byte POPUP_IRAQ4         = 86;
    public static final byte POPUP_IRAQ5         = 87;
    public static final byte POPUP_IRAQ5_2       = 88;
    public static final byte POPUP_IRAQ5_3       = 89;

    /**
     * HACKING_TIME is a plain number (90), not one of the states that follow, and it shares the
     * HACKING_ prefix only by name.
     */
    public static final byte HACKING_TIME              = 90;
    /**
     * Hacking states are numbered 0 to 4 in the order they are listed, with NONE at 0.
     */
    public static final byte HACKING_STATE_NONE        = 0;
    public static final byte HACKING_STATE_START       = 1;
    public static final byte HACKING_STATE_LIFTTASER   = 2;
    public static final byte HACKING_STATE_TYPING      = 3;
    public static final byte HACKING_STATE_END         = 4;

    public byte currplayer;
    /**
     * Stored as a short, so it can count far past HACKING_TIME (90) without overflow.
     */
    public short hackingCounter;

    /**
     * Taser coordinates are shorts, limited to -32768 to 32767.
     */
    public short taserX;
    public short taserY;
    /**
     * Starts at HACKING_STATE_NONE; this equals the byte default of 0 but makes the starting state
     * explicit.
     */
    public byte hackingState = HACKING_STATE_NONE;
    private Game game;

    /**
     * Hack counts are bytes, so they top out at 127.
     */
    public byte numHacks;
    public byte numHacksToSolve;
    public byte hackDirection;
    public int nx = 0;
    public int ny = 0;

    /**
     * The extension is public and not final, so any code holding a World can change it.
     */
    public String ext = ".csv";
    private byte currMusic;

    /**
     * Reaction sprite indices run 0 to 5 without gaps.
     */
    public static final byte SPRITE_ALERT         = 0;
    public static final byte SPRITE_QUESTION      = 1;
    public static final byte SPRITE_EAR           = 2;
    public static final byte SPRITE_PAW           = 3;
    public static final byte SPRITE_HAND          = 4;
    public static final byte SPRITE_FOLLOW        = 5;

    /**
     * A short constant of 60 for the onscreen object limit.
     */
    public static final short MAX_ONSCREEN_OBJECTS = 60;

    /**
     * COMPLETE_TIME (60) is a byte, while BOSS_CAPTURE_TIME (100) is a short. Both values fit
     * either type.
     */
    public static final byte COMPLETE_TIME        = 60;
    public static final short BOSS_CAPTURE_TIME   = 100;

    /**
     * Named limits of 8 explosions and 10 rockets.
     */
    public static final byte MAX_EXPLODES = 8;
    public static final byte MAX_ROCKETS = 10;

    /**
     * Item indices run 0 to 17 without gaps. The four rocket directions at 9 to 12 are ordered up,
     * down, right, left.
     */
    public static final byte ITEM_SHADOW      = 0;
    public static final byte ITEM_HEART       = 1;
    public static final byte ITEM_PUPPYICON   = 2;
    public static final byte ITEM_KITTYICON   = 3;
    public static final byte ITEM_CHICKENICON = 4;
    public static final byte ITEM_BLOOD       = 5;
    public static final byte ITEM_SPLAT       = 6;
    public static final byte ITEM_COMPASS     = 7;
    public static final byte ITEM_SHELLS      = 8;
    public static final byte ITEM_ROCKETUP    = 9;
    public static final byte ITEM_ROCKETDOWN  = 10;
    public static final byte ITEM_ROCKETRIGHT = 11;
    public static final byte ITEM_ROCKETLEFT  = 12;
    public static final byte ITEM_ROCKETS     = 13;
    public static final byte ITEM_POWERUPBALL = 14;
    public static final byte ITEM_GENERATOR   = 15;
    public static final byte ITEM_GAS         = 16;
    public static final byte ITEM_PC          = 17;

    /**
     * Object codes run 0 to 53 without gaps, and every value fits in a byte.
     */
    public static final byte OBJECT_FENCE   = 0;
    public static final byte OBJECT_GENERATOR = 1;
    public static final byte OBJECT_WOODFENCE  = 2;
    public static final byte OBJECT_TREE       = 3;
    public static final byte OBJECT_TRASH      = 4;
    public static final byte OBJECT_GUARDHOUSE = 5;
    public static final byte OBJECT_GATEARM    = 6;
    public static final byte OBJECT_GRAYHOUSE  = 7;
    public static final byte OBJECT_GATEARMUP  = 8;
    /**
     * Standing-guard codes 9 to 12 are ordered up, down, left, right, which differs from the
     * rocket item order (up, down, right, left).
     */
    public static final byte OBJECT_GUARD_STAND_UP      = 9;
    public static final byte OBJECT_GUARD_STAND_DOWN    = 10;
    public static final byte OBJECT_GUARD_STAND_LEFT    = 11;
    public static final byte OBJECT_GUARD_STAND_RIGHT   = 12;
    /**
     * Guard area codes carry the sizes 2, 4 and 8 in their names and sit at 13 to 15.
     */
    public static final byte OBJECT_GUARD_AREA_2        = 13;
    public static final byte OBJECT_GUARD_AREA_4        = 14;
    public static final byte OBJECT_GUARD_AREA_8        = 15;
    /**
     * The left and right variants of both fence kinds sit together at 16 to 19.
     */
    public static final byte OBJECT_FENCELEFT      = 16;
    public static final byte OBJECT_FENCERIGHT     = 17;
    public static final byte OBJECT_WOODFENCELEFT  = 18;
    public static final byte OBJECT_WOODFENCERIGHT = 19;
    public static final byte OBJECT_POWERUPBALL    = 20;
    public static final byte OBJECT_HEALTH         = 21;
    public static final byte OBJECT_AMMO           = 22;
    public static final byte OBJECT_GLASS          = 23;
    public static final byte OBJECT_ALARM          = 24;
    public static final byte OBJECT_COMPUTER       = 25;
    public static final byte OBJECT_CONCRETEWALL   = 26;
    public static final byte OBJECT_CONCRETEWALL_SIDE   = 27;
    public static final byte OBJECT_STEELDOOR           = 28;
    /**
     * Pacing-guard codes sit at 29 and 30, apart from the other guard codes at 9 to 15.
     */
    public static final byte OBJECT_GUARD_PACE_VERTICAL       = 29;
    public static final byte OBJECT_GUARD_PACE_HORIZONTAL     = 30;

    /**
     * Codes 31 to 39 cover the checkpoint, five named characters and three named start markers.
     */
    public static final byte OBJECT_CHECKPOINT          = 31;
    public static final byte OBJECT_GIRL                = 32;
    public static final byte OBJECT_BABY                = 33;
    public static final byte OBJECT_BOY                 = 34;
    public static final byte OBJECT_LADY                = 35;
    public static final byte OBJECT_NUN                 = 36;
    public static final byte OBJECT_STARTPUPPY          = 37;
    public static final byte OBJECT_STARTKITTY          = 38;
    public static final byte OBJECT_STARTCHICKEN        = 39;

    /**
     * Each brick wall is followed by its _SIDE variant at the next value, as the concrete wall is
     * at 26 and 27.
     */
    public static final byte OBJECT_RED_BRICKWALL           = 40;
    public static final byte OBJECT_RED_BRICKWALL_SIDE      = 41;

    public static final byte OBJECT_SAND_BRICKWALL          = 42;
    public static final byte OBJECT_SAND_BRICKWALL_SIDE     = 43;

    /**
     * Building and vehicle codes run 44 to 48 without gaps.
     */
    public static final byte OBJECT_CHINAHOUSE              = 44;
    public static final byte OBJECT_HELIPAD                 = 45;
    public static final byte OBJECT_TRUCK                   = 46;
    public static final byte OBJECT_INDIAHOUSE              = 47;
    public static final byte OBJECT_ICEHOUSE                = 48;

    /**
     * Codes 49 to 53 each add one object type, ending at OBJECT_CATUS, the highest object code.
     */
    public static final byte OBJECT_PRESSURE                = 49;

    public static final byte OBJECT_BARRELL                 = 50;

    public static final byte OBJECT_BOSS                    = 51;

    public static final byte OBJECT_ICETREE                 = 52;

    public static final byte OBJECT_CATUS                   = 53;

}
