/*
 * Declares the shared state of a play session: ground and object tile maps, counters, flags,
 * entity arrays, images and sprites. It also holds byte constant tables that number levels,
 * popups, hacking stages, reaction sprites, items and map objects. Other classes read and write
 * its public fields directly; the methods below, each group headed by a note on what it does,
 * load, run, draw and free a level. Fields without an initializer start at Java defaults (0,
 * false or null), so arrays, maps and images hold nothing until something assigns them.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvTile;
import com.dvidearts.dvjava.dvUtil;
import com.dvidearts.dvjava.dvWave;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Vector;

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
     * Toggles 0,1,0,1 each frame, so the flag and collectibles advance one frame every other
     * paint.
     */
    public byte itemAnimate;

    /**
     * Set to 1, 3, 7 or 10 by checkPreTraining for training levels 0 to 3.
     * Cursor into the page text: zero means no sequence is in progress, and 1 to 89 name a page
     * that has text below. Being public, it can be set from outside this class to the first index
     * of a sequence. processMultiPopups then moves it by one per call until it returns to zero.
     * Starting in the middle of a sequence, for example at 5, shows only the remaining pages 5 and
     * 6.
     */
    public int popupIndex;
    /**
     * Kept apart from the object array's length, so this count and that array's size are not tied
     * together by anything in this class.
     * numObjects and numGuards are counted during the map scan and then used as the exact lengths
     * of the object and guard arrays; numGenerators counts code-1 cells; bossCaptureTimer is
     * zeroed on every load.
     * Number of used entries in object; every object loop stops here rather than at the array
     * length.
     * Number of leading entries in object that every loop here scans; later entries are never
     * visited.
     */
    public int numObjects;

    /**
     * Top y of the game bar, set in the constructor so that the bar's bottom edge sits on the bottom
     * of the game area.
     * Vertical anchor for the whole bottom HUD: the heart, meters and icons are placed relative to
     * it.
     */
    public int gamebarY;
    /**
     * With numObjects, this count bounds the free loops in freeLevel, so it must not exceed the
     * length of the matching array.
     */
    public int numGuards;
    /**
     * Starts at 0 and is the counter paired by name with BOSS_CAPTURE_TIME (100) declared below.
     * Steps left before the capture screen starts its wipe; drawBossCapture lowers it by one per
     * call and then holds it at 1.
     * While above 0, paint draws only the boss capture screen; it is set to 100 when a passed boss
     * level finishes completing.
     */
    public int bossCaptureTimer;
    /**
     * Each total here pairs with a destroyed count below (generators, gas, PCs), and each pair
     * with a destroyAll flag, giving three matched sets of fields.
     * Targets that processLevel compares with the destroyed counters to unlock doors on levels 19
     * to 21, 30 and 45.
     */
    public int numGenerators;
    /**
     * numGas counts code-50 cells and numPcs counts code-25 cells; the three destroyed counters
     * start at zero on every load.
     */
    public int numGas;
    public int numPcs;

    /**
     * These three counters grow in burnObject, for ids 1, 50 and 25 respectively.
     */
    public int numGeneratorsDestroyed;
    public int numGasDestroyed;
    public int numPcsDestroyed;
    /**
     * Private, like renderList, so this count and that array can only be assigned from inside
     * World.
     * Number of filled slots in renderList; renderListAdd keeps it at 59 or below.
     * Count of entries filled by renderListAdd this frame; paint sorts and draws only these before
     * renderListClear runs.
     */
    private int numRenderList;

    /**
     * A short offset, explicitly 0 here, with a range of -32768 to 32767.
     * Added to half the screen height in translate, so a positive value lets the player sit lower
     * than the vertical centre before the map starts to scroll.
     */
    public short translateYOffset = 0;

    /**
     * Five counters stored as shorts, so each is limited to 32767 before it overflows to a
     * negative value.
     * While poweredUp is set and this is above 0, paint only shows the power-up splash and
     * returns, so gameplay is paused.
     */
    public short powerUpCounter;
    /**
     * alarmCounter, handCounter and completeCounter are zeroed on every load; currTalker is set to
     * -1.
     * Set back to 0 by completeLevel.
     * Above 0 means the alarm is running: paint decrements it once per frame, id 24 objects shake,
     * alarmguard is active, and levels 34 and 35 fail.
     * While positive, checkAlarm returns null without scanning.
     */
    public short alarmCounter;
    /**
     * Cycles 199 down to 1 and then back to 200; only handCounter%10 is used, as a 0-9 pixel bob.
     */
    public short handCounter;
    /**
     * Set to 60 by processLevel; while above 0, input, boss and guard updates are skipped and
     * processLevel returns early.
     * Set to 60 when the current player touches an unburned object of id 31.
     * While positive, the complete or failed banner is drawn, chosen by passMission.
     */
    public short completeCounter;
    /**
     * Sprite frame of the speaker portrait while a popup is active; a negative value leaves the
     * previous frame in place.
     * Speaker number for the page being shown. It is 0 on most pages, 1 through 7 on the first and
     * last pages of each three-page sequence written in a first-person taunting voice, and -1
     * after a call finds popupIndex at zero. An index with no case leaves it as it was.
     */
    public short currTalker;

    /**
     * Two separate dvTile maps, one named for ground and one for objects, both null until
     * assigned.
     * A pair of tile maps loaded from resource files with the same dimensions; only objectMap's
     * cell codes are scanned to place objects, guards, players and the boss.
     */
    public dvTile groundMap;
    /**
     * freeLevel frees objectMap only inside the null check on groundMap, so the two maps are
     * expected to be set or cleared together.
     */
    public dvTile objectMap;

    /**
     * Mission flags all start false, so a fresh World reports no power-up, a closed checkpoint
     * door, no pass, no boss mode and no solo mission.
     * All four flags start false on each load; only bossmode is set inside loadLevel, when a
     * code-51 cell is found.
     * While true, the player with id 1 burns certain obstacles on contact instead of being blocked.
     */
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
    /**
     * Moves the heart left, replaces the power-up, attack and compass row with the boss bar, and
     * adds boss blood; boss must be non-null while set.
     */
    public boolean bossmode;
    /**
     * These flags are chosen by the level switch: soloMission for the levels that call setPlayer
     * themselves, and destroyAll* only on the levels that set them.
     */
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
     * Cell of the computer being hacked; when null, hackComputer does nothing.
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
    /**
     * Fixed pool of eight explosions that all share one frame array.
     * Eight explosion slots; every loop indexes 0 to 7, so the array must hold at least eight.
     */
    private Explode[] explode;
    /**
     * Fixed pool of ten rockets that all draw from sprItem.
     * Ten rocket slots, indexed 0 to 9 in both rocket loops.
     */
    private Rocket[] rocket;

    /**
     * Player objects are held in an array, and currplayer below is a byte field declared
     * alongside.
     * Three players, always looped 0 to 2; only player[currplayer] receives input.
     */
    public Player[] player;

    private dvSprite sprFlag;
    /**
     * Template sprites handed to each new Object; the map code picks the sprite and the frame.
     */
    private dvSprite sprPowerUpBall;
    private dvSprite sprHealth;
    private dvSprite sprAmmo;

    /**
     * Private sprite slots for ground, hostages and several object sheets, each a separate
     * dvSprite reference starting at null.
     */
    private dvSprite sprGround;
    private dvSprite sprHostage;
    /**
     * The suffix names the footprint in tiles (for example 2x4), and codes pick the variant that
     * fits the object's size.
     */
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
     * Shared marker sprite: frame 0 is drawn under players, collectibles and reaction objects, and
     * frame 6 is drawn as a bullet hole for each active blood drop.
     * Shared sprite for many HUD icons and blood drops; every use sets frame and position before
     * painting, because each earlier use leaves them changed.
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

    public dvSprite sprShock;
    /**
     * Frame is set from currplayer and drawn over imgPowerUpBg while the power-up splash runs.
     */
    public dvSprite sprTraining;

    /**
     * Explicitly null here, which matches the default, so the render list, object array, guard
     * array, alarm guard and boss all begin empty.
     * Objects to draw, filled by renderListAdd and emptied by renderListClear; at most 59 slots
     * are used.
     */
    private Object[] renderList = null;
    /**
     * Sized to exactly numObjects after each scan; entries follow map order, row by row and then
     * column by column.
     */
    public Object[] object = null;
    /**
     * Sized to exactly numGuards; there is one entry per patrol code found in the map.
     */
    public Guard[] guard = null;
    /**
     * A single Guard reference held apart from the guard array.
     * Built only when a guard image array exists. It starts at 0,0 with a type-0 patrol facing
     * direction 1.
     * Kept outside the guard array; it is updated and drawn only while alarmCounter is above 0 and
     * it is active, and must be non-null whenever the alarm is started.
     */
    public Guard alarmguard = null;
    /**
     * Assigned only by a code-51 cell on levels 18, 23, 28, 33, 38, 43 or 48, with boss indexes 1
     * to 7 in that order.
     */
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

    /**
     * Reset to 0 on every load, before setPlayer is first called.
     * Index into player; nextPlayer wraps it back to 0 after 2.
     */
    public byte currplayer;
    /**
     * Stored as a short, so it can count far past HACKING_TIME (90) without overflow.
     * Reset to 0 by every wrong key in hackingKeyPressed.
     */
    public short hackingCounter;

    /**
     * Taser coordinates are shorts, limited to -32768 to 32767.
     * Screen position of the taser image; taserY slides from game.resh up to 0 and back down.
     */
    public short taserX;
    public short taserY;
    /**
     * Starts at HACKING_STATE_NONE; this equals the byte default of 0 but makes the starting state
     * explicit.
     * Any nonzero value stops nextPlayer from switching players.
     * 0 idle, 1 start requested, 2 taser sliding in, 3 minigame running, 4 taser sliding out;
     * drawUI moves it forward and never sets it to 1 itself.
     */
    public byte hackingState = HACKING_STATE_NONE;
    /**
     * Owner whose save slots, mission index, shared sprites, tile size and music and wipe controls
     * loadLevel reads and writes.
     * Gives access to sounds (wavSound), the active save slot (sinfo[infoSlot]) and the current
     * mission number.
     * Source of everything processMultiPopups uses: the popup, the sound array, the tile size and
     * the shared text lines. Every statement in that method reads through this reference.
     */
    private Game game;

    /**
     * Hack counts are bytes, so they top out at 127.
     * Copied into numHacksToSolve when state 3 starts; numHacksToSolve reaching zero or below
     * during state 3 counts as success.
     */
    public byte numHacks;
    /**
     * Lowered by one for each correct arrow key.
     */
    public byte numHacksToSolve;
    /**
     * Expected arrow: 0 up, 1 down, 2 left, 3 right, as hackingKeyPressed checks.
     * Chosen with dvUtil.RandNum(0,3) and used directly as the arrow sprite frame.
     */
    public byte hackDirection;
    /**
     * nx and ny are the screen offset of the ground map set by translate, zero or negative when
     * the map is larger than the screen; currColumn and currRow are the tile under the current
     * player, refreshed at the end of translate.
     */
    public int nx = 0;
    /**
     * Added to each blood drop's coordinates when its bullet hole is drawn.
     */
    public int ny = 0;

    /**
     * The extension is public and not final, so any code holding a World can change it.
     * Appended to every map path; for example "/china1" + ext becomes "/china1.csv".
     */
    public String ext = ".csv";
    /**
     * Music index chosen by checkPreTraining; training levels 1 and 3 leave it as it was.
     */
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

/*
 * Holds the game world's shared resources: the ground and object tile maps, the level's objects,
 * guards, alarm guard and boss, three players, pools of explosions and rockets, and the images and
 * sprite sheets used to draw them. The constructor loads each image, cuts sheets into frames sized
 * from Game constants, builds the fixed pools, then sets up a level and asks the runtime to
 * collect garbage. free() releases each sprite, pool entry and the music, clearing every reference
 * as it goes, and ends with freeLevel(). freeLevel() stops the game's sounds and releases only the
 * per-level maps, boss, objects and guards.
 */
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
    renderList = new Object[MAX_ONSCREEN_OBJECTS];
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
    explode = new Explode[MAX_EXPLODES];
    for(int i = 0; i < MAX_EXPLODES; i++)
    {
      // All eight entries get the same array reference, not copies of it.
      explode[i] = new Explode(imgArrayExplode);
    }
    rocket = new Rocket[MAX_ROCKETS];
    for(int i = 0; i < MAX_ROCKETS; i++)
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
      for(int i = 0; i < MAX_ONSCREEN_OBJECTS; i++)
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
    for(int i = 0; i < MAX_EXPLODES; i++)
    {
      explode[i].free();
      explode[i] = null;
    }
    explode = null;
    for(int i = 0; i < MAX_ROCKETS; i++)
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
    for(int i = 0; i < Game.NUM_SOUNDS; i++)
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

/*
 * Builds a playable level from tile-map files and the active save slot. loadLevel first clears and
 * resets the per-level counters, flags and all three players. It then uses the slot's current
 * level and game.currmission to choose a ground map, an object map, a popup index, a music id and
 * a guard sprite sheet. Next it scans the object map cell by cell, turning each code into an
 * Object, a patrolling Guard, a player start position or a Boss. Finally it copies what it
 * collected into the object and guard arrays, builds an alarm guard, starts the music and runs a
 * blinds wipe. The class shares state with Game through game.sinfo[game.infoSlot],
 * game.currmission and Game's sprites and size constants.
 */
	/**
	 * Loads the current level in full. It needs game, the sprites, player[0..2] and sprGround to
	 * be set, and the chosen branch must assign objectMap before the scan. The order matters:
	 * resets, then map choice, then the guard image array, then the scan that needs that array,
	 * then the array copy, then the alarm guard, then music and the wipe.
	 */
	private void loadLevel()
	{
		// Sets the shared shield sprite's offset back to 0,0 before each level.
		game.sprShield.setOffset(0, 0);
		int i;
		// clear level
		freeLevel();
		// Stays null when no branch loads a guard image; then imgArrayGuard stays null and no
		// alarm guard is made.
		Image imgGuard = null;
		// Default guard type 3; missions 4 to 9 overwrite it along with their own image.
		byte guardtype = 3;
		// The counts are unknown until the scan ends, so objects and guards are collected in
		// Vectors first and copied into arrays later.
		Vector vecObjects = new Vector();
		Vector vecGuards = new Vector();
		// Per-level counters and flags are reset here so that nothing carries over from the
		// previous level.
		bossCaptureTimer = 0;
		currplayer = 0;
		numGenerators = 0;
		numGeneratorsDestroyed = 0;
		destroyAllGenerators = false;
		numGas = 0;
		numGasDestroyed = 0;
		destroyAllGas = false;
		numPcs = 0;
		numPcsDestroyed = 0;
		destroyAllPcs = false;
		bossCaptureTimer = 0;
		// -1 is the reset value for currTalker.
		currTalker = -1;
		bossmode = false;
		soloMission = false;
		popupIndex = POPUP_NONE;
		checkpointDoorOpen = false;
		completeCounter = 0;
		passMission = false;
		game.newHostages = 0;
		alarmCounter = 0;
		handCounter = 0;
		poweredUp = false;
		hackingState = HACKING_STATE_NONE;
		// Music 0 is kept for any level whose branch sets no music, such as training levels 6, 9
		// and 12.
		currMusic = Game.MUSIC_MARCH;
		// The default hack count is 4; the missions from 3 on set their own, from 4 up to 8.
		numHacks = 4;
		// Both counts must start at zero because the scan increments them and they then size the
		// arrays.
		numGuards = numObjects = 0;
		renderListClear();
		// Resets all three players, so player must hold at least three entries.
		for(i = 0; i < 3; i++)
		{
			player[i].reset();
		}
		// Player 0 is selected by default; mission and level branches may call setPlayer again to
		// override it.
		setPlayer((byte)0);
		// Level 13 is matched before the mission is checked, so it loads the same map whatever
		// currmission holds.
		switch(game.sinfo[game.infoSlot].currlevel)
		{
		case LEVEL_TRAINING_FOLLOW: // training follow
			// Each level loads a ground map and an object map built from the same base name; the
			// object one adds "2" in training and "x" in missions.
			groundMap = new dvTile(16, 12, sprGround, "/training_follow" + ext, game.FROMFILE);
			objectMap = new dvTile(16, 12, sprGround, "/training_follow2" + ext, game.FROMFILE);
			popupIndex = POPUP_TRAINING_FOLLOW1;
			currMusic = Game.MUSIC_RUSSIA;
			guardtype = 3;
			imgGuard = dvImage.createImage("/panada.png", game.FROMFILE);
		break;
		default:
			// With any other level, the mission picks a level range; inside it, an unknown level
			// number falls to the default case and is replaced by the range's first level.
			switch(game.currmission)
			{
			case MissionScreen.MISSION_TRAINING_PUPPY:
				setPlayer((byte)0);
				imgGuard = dvImage.createImage("/panada.png", game.FROMFILE);
				// The inner switch runs only when checkPreTraining(ext) returns true; otherwise no
				// maps are assigned in this branch.
				if(checkPreTraining(ext))
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					// Writes the level back to the save slot; for example a slot holding level 0
					// in mission 0 becomes level 4 and loads the sound training map.
					game.sinfo[game.infoSlot].currlevel = LEVEL_TRAINING_SOUND;
					groundMap = new dvTile(16, 12, sprGround, "/training_sound" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_sound2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_SOUND1;
					currMusic = Game.MUSIC_AUSTRALIA;
				break;
				case LEVEL_TRAINING_FIRE:
					groundMap = new dvTile(18, 12, sprGround, "/training_fire" + ext, game.FROMFILE);
					objectMap = new dvTile(18, 12, sprGround, "/training_fire2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_FIRE1;
					currMusic = Game.MUSIC_INDIA;
				break;
				case LEVEL_TRAINING_PUPPY_POWERUP: // powerups
					// The slot's power-up and bullet counts are zeroed before this level starts.
					game.sinfo[game.infoSlot].numPowerUps = 0;
					game.sinfo[game.infoSlot].numBullets = 0;
					groundMap = new dvTile(16, 12, sprGround, "/training_puppy_powerup" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_puppy_powerup2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_PUPPY_POWERUP1;
				break;
				}
			break;
			case MissionScreen.MISSION_TRAINING_KITTY:
				setPlayer((byte)1);
				imgGuard = dvImage.createImage("/panada.png", game.FROMFILE);
				// Same pattern as mission 0, but with player 1 and levels 7 to 9, where the
				// default becomes 7.
				if(checkPreTraining(ext))
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_TRAINING_STEALTH;
					groundMap = new dvTile(16, 14, sprGround, "/training_stealth" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 14, sprGround, "/training_stealth2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_STEALTH1;
					currMusic = Game.MUSIC_RUSSIA;
				break;
				case LEVEL_TRAINING_STEALTHATTACK:
					groundMap = new dvTile(16, 12, sprGround, "/training_stealth_attack" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_stealth_attack2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_STEALTHATTACK1;
					currMusic = Game.MUSIC_AUSTRALIA;
				break;
				case LEVEL_TRAINING_KITTY_POWERUP:
					groundMap = new dvTile(16, 12, sprGround, "/training_kitty_powerup" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_kitty_powerup2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_KITTY_POWERUP1;
				break;
				}
			break;
			case MissionScreen.MISSION_TRAINING_CHICKEN:
				setPlayer((byte)2);
				imgGuard = dvImage.createImage("/panada.png", game.FROMFILE);
				// Same pattern with player 2 and levels 10 to 12, where the default becomes 10.
				if(checkPreTraining(ext))
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_TRAINING_HACKING;
					groundMap = new dvTile(16, 12, sprGround, "/training_hacking" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_hacking2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_HACKING1;
					currMusic = Game.MUSIC_AUSTRALIA;
				break;
				case LEVEL_TRAINING_TASER:
					groundMap = new dvTile(30, 12, sprGround, "/training_tazer" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 12, sprGround, "/training_tazer2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_TASER1;
					currMusic = Game.MUSIC_INDIA;
				break;
				case LEVEL_TRAINING_CHICKEN_POWERUP:
					groundMap = new dvTile(16, 12, sprGround, "/training_chick_powerup" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_chick_powerup2" + ext, game.FROMFILE);
					popupIndex = POPUP_TRAINING_CHICKEN_POWERUP1;
				break;
				}
			break;
			case MissionScreen.MISSION_CHINA: // China (panda)
				// Missions 3 to 9 set music, hack count, guard type and guard image for the whole
				// mission, then choose one of five consecutive levels. The fifth (18, 23, 28, 33,
				// 38, 43, 48) switches music to 7 and matches the boss levels at code 51.
				currMusic = Game.MUSIC_CHINA;
				numHacks = 4;
				guardtype = 3;
				imgGuard = dvImage.createImage("/panada.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_CHINA1;
					popupIndex = POPUP_CHINA1;
					groundMap = new dvTile(30, 50, sprGround, "/china1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/china1x" + ext, game.FROMFILE);
				break;
				case LEVEL_CHINA2:
					popupIndex = POPUP_CHINA2;
					groundMap = new dvTile(20, 100, sprGround, "/china2" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/china2x" + ext, game.FROMFILE);
				break;
				case LEVEL_CHINA3:
					popupIndex = POPUP_CHINA3;
					groundMap = new dvTile(40, 50, sprGround, "/china3" + ext, game.FROMFILE);
					objectMap = new dvTile(40, 50, sprGround, "/china3x" + ext, game.FROMFILE);
				break;
				case LEVEL_CHINA4:
					// Solo levels fix the controlled player here, overriding the default of player
					// 0.
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = POPUP_CHINA4;
					groundMap = new dvTile(16, 100, sprGround, "/china4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/china4x" + ext, game.FROMFILE);
				break;
				case LEVEL_CHINA5:
					popupIndex = POPUP_CHINA5;
					currMusic = Game.MUSIC_BOSS;
					groundMap = new dvTile(12, 12, sprGround, "/china5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/china5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case MissionScreen.MISSION_ANARTICA: // Antartica (Penguin)
				currMusic = Game.MUSIC_ANARTICA;
				numHacks = 4;
				guardtype = 7;
				imgGuard = dvImage.createImage("/penguin.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_ANARTICA1;
					popupIndex = POPUP_ANARTICA1;
					// Generator goals are counted from code-1 cells during the scan, into
					// numGenerators.
					destroyAllGenerators = true;
					groundMap = new dvTile(20, 100, sprGround, "/anartica1" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/anartica1x" + ext, game.FROMFILE);
				break;
				case LEVEL_ANARTICA2:
					popupIndex = POPUP_ANARTICA2;
					destroyAllGenerators = true;
					groundMap = new dvTile(30, 50, sprGround, "/anartica2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/anartica2x" + ext, game.FROMFILE);
				break;
				case LEVEL_ANARTICA3:
					popupIndex = POPUP_ANARTICA3;
					destroyAllGenerators = true;
					groundMap = new dvTile(30, 50, sprGround, "/anartica3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/anartica3x" + ext, game.FROMFILE);
				break;
				case LEVEL_ANARTICA4:
					setPlayer((byte)1);
					soloMission = true;
					popupIndex = POPUP_ANARTICA4;
					groundMap = new dvTile(16, 100, sprGround, "/anartica4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/anartica4x" + ext, game.FROMFILE);
				break;
				case LEVEL_ANARTICA5:
					popupIndex = POPUP_ANARTICA5;
					currMusic = Game.MUSIC_BOSS;
					groundMap = new dvTile(12, 12, sprGround, "/anartica5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/anartica5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case MissionScreen.MISSION_AUSTRALIA: // Australia (Kangaroo)
				currMusic = Game.MUSIC_AUSTRALIA;
				numHacks = 5;
				guardtype = 8;
				imgGuard = dvImage.createImage("/kangaroo.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_AUSTRALIA1;
					popupIndex = POPUP_AUSTRALIA1;
					groundMap = new dvTile(30, 50, sprGround, "/australia1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/australia1x" + ext, game.FROMFILE);
				break;
				case LEVEL_AUSTRALIA2:
					popupIndex = POPUP_AUSTRALIA2;
					groundMap = new dvTile(20, 100, sprGround, "/australia2" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/australia2x" + ext, game.FROMFILE);
				break;
				case LEVEL_AUSTRALIA3:
					popupIndex = POPUP_AUSTRALIA3;
					groundMap = new dvTile(30, 50, sprGround, "/australia3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/australia3x" + ext, game.FROMFILE);
				break;
				case LEVEL_AUSTRALIA4:
					setPlayer((byte)2);
					soloMission = true;
					popupIndex = POPUP_AUSTRALIA4;
					groundMap = new dvTile(16, 100, sprGround, "/australia4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/australia4x" + ext, game.FROMFILE);
				break;
				case LEVEL_AUSTRALIA5:
					popupIndex = POPUP_AUSTRALIA5;
					currMusic = Game.MUSIC_BOSS;
					groundMap = new dvTile(12, 12, sprGround, "/australia5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/australia5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case MissionScreen.MISSION_INDIA: // India (Cow)
				currMusic = Game.MUSIC_INDIA;
				numHacks = 6;
				guardtype = 6;
				imgGuard = dvImage.createImage("/cow.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_INDIA1;
					popupIndex = POPUP_INDIA1;
					groundMap = new dvTile(30, 50, sprGround, "/india1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/india1x" + ext, game.FROMFILE);
				break;
				case LEVEL_INDIA2:
					popupIndex = POPUP_INDIA2;
					// The PC goal is counted from code-25 cells, into numPcs.
					destroyAllPcs = true;
					groundMap = new dvTile(20, 100, sprGround, "/india2" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/india2x" + ext, game.FROMFILE);
				break;
				case LEVEL_INDIA3:
					popupIndex = POPUP_INDIA3;
					groundMap = new dvTile(30, 50, sprGround, "/india3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/india3x" + ext, game.FROMFILE);
				break;
				case LEVEL_INDIA4:
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = POPUP_INDIA4;
					groundMap = new dvTile(16, 100, sprGround, "/india4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/india4x" + ext, game.FROMFILE);
				break;
				case LEVEL_INDIA5:
					popupIndex = POPUP_INDIA5;
					currMusic = Game.MUSIC_BOSS;
					groundMap = new dvTile(12, 12, sprGround, "/india5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/india5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case MissionScreen.MISSION_RUSSIA: // Russia (Bear)
				currMusic = Game.MUSIC_RUSSIA;
				numHacks = 7;
				guardtype = 5;
				imgGuard = dvImage.createImage("/bear.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					// An unknown level in this mission becomes 34, which is also a solo level with
					// player 1.
					game.sinfo[game.infoSlot].currlevel = LEVEL_RUSSIA1;
					popupIndex = POPUP_RUSSIA1;
					soloMission = true;
					setPlayer((byte)1);
					groundMap = new dvTile(30, 50, sprGround, "/russia1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/russia1x" + ext, game.FROMFILE);
				break;
				case LEVEL_RUSSIA2:
					setPlayer((byte)1);
					popupIndex = POPUP_RUSSIA2;
					groundMap = new dvTile(30, 50, sprGround, "/russia2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/russia2x" + ext, game.FROMFILE);
				break;
				case LEVEL_RUSSIA3:
					popupIndex = POPUP_RUSSIA3;
					groundMap = new dvTile(30, 50, sprGround, "/russia3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/russia3x" + ext, game.FROMFILE);
				break;
				case LEVEL_RUSSIA4:
					setPlayer((byte)1);
					soloMission = true;
					popupIndex = POPUP_RUSSIA4;
					groundMap = new dvTile(16, 100, sprGround, "/russia4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/russia4x" + ext, game.FROMFILE);
				break;
				case LEVEL_RUSSIA5:
					popupIndex = POPUP_RUSSIA5;
					currMusic = Game.MUSIC_BOSS;
					groundMap = new dvTile(12, 12, sprGround, "/russia5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/russia5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case MissionScreen.MISSION_AFRICA: // Africa (Monkey)
				currMusic = Game.MUSIC_AFRICA;
				numHacks = 7;
				guardtype = 4;
				imgGuard = dvImage.createImage("/monkey.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_AFRICA1;
					popupIndex = POPUP_AFRICA1;
					groundMap = new dvTile(30, 50, sprGround, "/africa1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/africa1x" + ext, game.FROMFILE);
				break;
				case LEVEL_AFRICA2:
					popupIndex = POPUP_AFRICA2;
					setPlayer((byte)1);
					groundMap = new dvTile(30, 50, sprGround, "/africa2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/africa2x" + ext, game.FROMFILE);
				break;
				case LEVEL_AFRICA3:
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = POPUP_AFRICA3;
					groundMap = new dvTile(30, 50, sprGround, "/africa3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/africa3x" + ext, game.FROMFILE);
				break;
				case LEVEL_AFRICA4:
					setPlayer((byte)2);
					soloMission = true;
					popupIndex = POPUP_AFRICA4;
					groundMap = new dvTile(16, 100, sprGround, "/africa4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/africa4x" + ext, game.FROMFILE);
				break;
				case LEVEL_AFRICA5:
					popupIndex = POPUP_AFRICA5;
					currMusic = Game.MUSIC_BOSS;
					groundMap = new dvTile(12, 12, sprGround, "/africa5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/africa5x" + ext, game.FROMFILE);

				break;
				}
			break;
			case MissionScreen.MISSION_IRAQ: // Iraq (camel)
				currMusic = Game.MUSIC_IRAQ;
				numHacks = 8;
				guardtype = 13;
				imgGuard = dvImage.createImage("/camel.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = LEVEL_IRAQ1;
					popupIndex = POPUP_IRAQ1;
					groundMap = new dvTile(30, 50, sprGround, "/iraq1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/iraq1x" + ext, game.FROMFILE);
				break;
				case LEVEL_IRAQ2:
					setPlayer((byte)0);
					soloMission = true;
					// The gas goal is counted from code-50 cells, into numGas.
					destroyAllGas = true;
					popupIndex = POPUP_IRAQ2;
					groundMap = new dvTile(30, 50, sprGround, "/iraq2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/iraq2x" + ext, game.FROMFILE);
				break;
				case LEVEL_IRAQ3:
					popupIndex = POPUP_IRAQ3;
					groundMap = new dvTile(30, 50, sprGround, "/iraq3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/iraq3x" + ext, game.FROMFILE);
				break;
				case LEVEL_IRAQ4:
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = POPUP_IRAQ4;
					groundMap = new dvTile(16, 100, sprGround, "/iraq4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/iraq4x" + ext, game.FROMFILE);
				break;
				case LEVEL_IRAQ5:
					currMusic = Game.MUSIC_BOSS;
					popupIndex = POPUP_IRAQ5;
					groundMap = new dvTile(20, 20, sprGround, "/iraq5" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 20, sprGround, "/iraq5x" + ext, game.FROMFILE);
				break;
				}
			break;
			}
		}
		// Cleared first so that a level without a guard image leaves it null, not the previous
		// level's frames.
		imgArrayGuard = null;
		if(imgGuard != null)
		{
			// Slices the guard image into GUARDW by GUARDH frames; the local reference is then
			// dropped, since only the frames are used.
			imgArrayGuard = dvSprite.createImageArray(imgGuard, game.GUARDW, game.GUARDH);
			imgGuard = null;
		}
		// load stuff from map
		Object o;
		Guard g;
		Patrol p;
		int r, c, icount, startx, starty, x;
		x = 0;
		// The codes come as a flat array in row order; icount walks it alongside r and c. With 16
		// columns, the cell at r=2, c=3 is index 2*16+3 = 35.
		short[] cell = objectMap.getCellOrder();
		icount = 0;
		for (r = 0; r < objectMap.getRows(); r++)
		{
			for (c = 0; c < objectMap.getColumns(); c++)
			{
				// Negative codes mark empty cells; icount still advances past them at the end of
				// the column loop.
				if (cell[icount] >= 0)
				{
					o = null;
					g = null;
					p = null;
					// startx is the tile's left edge and starty its bottom edge: with tile size T,
					// row 2 gives starty = 3T.
					startx = c * game.TILE_SIZE;
					starty = (r * game.TILE_SIZE) + game.TILE_SIZE;
					// x is reset for each cell; only some codes set it, and it becomes the
					// negative horizontal sprite offset at registration.
					x = 0;
					// Codes 9-15, 29 and 30 make patrols, which become guards; 37-39 place
					// players; 51 makes the boss; the other listed codes make objects; any
					// unlisted code is ignored.
					switch (cell[icount])
					{
						case 0: // barrel (second half)
							o = new Object(sprObject2x2);
							o.sprite.setFrame(0);
							// The integer division runs first: for a sprite 32 high, (32/10)*7
							// gives 3*7 = 21, not 22.
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 7, 0, 0);
							o.seethrough = true;
						break;
						case 1: // barrel (50% well) (first half)
							o = new Object(sprObject2x2);
							o.sprite.setFrame(1);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 4, 0, 0);
							// Each code-1 cell adds to the generator total used by
							// destroyAllGenerators levels.
							numGenerators++;
						break;
						case 2: // roll of wire (two levels)
							o = new Object(sprObject2x2);
							o.sprite.setFrame(2);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 7, 0, 0);
						break;
						case 3: // truck (bottom)
							o = new Object(sprObject4x4);
							o.sprite.setFrame(0);
							// The same x feeds both the collision inset and the sprite offset; for
							// T = 16, (16/2)*3 = 24.
							x = (game.TILE_SIZE / 2) * 3;
							// A positive sortOffset is set on tall sprites, at two tiles here.
							o.sortOffset = (short) (game.TILE_SIZE * 2);
							o.sprite.defineCollisionRectangle(x, game.TILE_SIZE * 3, -x, 0);
						break;
						case 4: // barrel (overturned)
							o = new Object(sprObject4x4);
							o.sprite.setFrame(1);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 3, 0, 0);
						break;
						case 5: // boxes (tall)
							o = new Object(sprObject2x4);
							o.sprite.setFrame(0);
							o.sortOffset = (short) (game.TILE_SIZE * 2);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 20) * 7, 0, 0);
						break;
						case 6:	// tree
							o = new Object(sprObject);
							o.sprite.setFrame(0);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 8, 0, o.sprite.getHeight() / 4);
							o.seethrough = true;
						break;
						case 7:	// truck (top)
							o = new Object(sprObject8x8);
							o.sprite.setFrame(0);
							o.sortOffset = (short) (game.TILE_SIZE * 6);
							// The last argument is negative: one twentieth of the sprite height,
							// so a 160-high sprite gives -8.
							o.sprite.defineCollisionRectangle(0, game.TILE_SIZE, 0, -(o.sprite.getHeight() / 20));
						break;
						case 8: // tree stump
							o = new Object(sprObject);
							o.sprite.setFrame(1);
							o.seethrough = true;
						break;
						case 9: // square patrol 0
							// Square patrols (type 0) differ only in their starting direction, 0
							// to 3.
							p = new Patrol();
							p.type = 0;
							p.orgDirection = 0;
						break;
						case 10: // square patrol 1
							p = new Patrol();
							p.type = 0;
							p.orgDirection = 1;
						break;
						case 11: // square patrol 2
							p = new Patrol();
							p.type = 0;
							p.orgDirection = 2;
						break;
						case 12: // square patrol 3
							p = new Patrol();
							p.type = 0;
							p.orgDirection = 3;
						break;
						case 13: // circle patrol
							// Circle patrols (type 2) differ only in areaSize: 3, 5 or 9 for codes
							// 13, 14 and 15.
							p = new Patrol();
							p.type = 2;
							p.areaSize = 3;
						break;
						case 14: // circle patrol
							p = new Patrol();
							p.type = 2;
							p.areaSize = 5;
						break;
						case 15: // circle patrol
							p = new Patrol();
							p.type = 2;
							p.areaSize = 9;
						break;
						case 16: // Fence (left)
							o = new Object(sprObject);
							o.sprite.setFrame(2);
							o.sprite.defineCollisionRectangle(0, 0, -(o.sprite.getWidth() / 2), 0);
							o.seethrough = true;
							// Fences, columns and codes 41 and 43 use a negative sortOffset of
							// half a tile.
							o.sortOffset = (short) -(game.TILE_SIZE / 2);
						break;
						case 17: // Fence (right)
							o = new Object(sprObject);
							o.sprite.setFrame(3);
							o.sprite.defineCollisionRectangle((o.sprite.getWidth() / 2), 0, 0, 0);
							o.seethrough = true;
							o.sortOffset = (short) -(game.TILE_SIZE / 2);
						break;
						case 18: // Fence (up)
							o = new Object(sprObject);
							o.sprite.setFrame(4);
							o.sprite.defineCollisionRectangle(0, 0, -(o.sprite.getWidth() / 2), 0);
							o.sortOffset = (short) -(game.TILE_SIZE / 2);
						break;
						case 19: // Fence (down)
							o = new Object(sprObject);
							o.sprite.setFrame(5);
							o.sprite.defineCollisionRectangle((o.sprite.getWidth() / 2), 0, 0, 0);
							o.sortOffset = (short) -(game.TILE_SIZE / 2);
						break;
						case 20: // powerup
							o = new Object(sprPowerUpBall);
							o.sprite.setFrame(0);
							o.seethrough = true;
						break;
						case 21: // health
							o = new Object(sprHealth);
							o.sprite.setFrame(0);
							o.seethrough = true;
						break;
						case 22: // ammo
							o = new Object(sprAmmo);
							o.sprite.setFrame(0);
							o.seethrough = true;
						break;
						case 23: // boxes (low)
							o = new Object(sprObject2x2);
							o.sprite.setFrame(3);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 7, 0, 0);
							o.seethrough = true;
						break;
						case 24: // watchtower
							o = new Object(sprObject);
							o.sprite.setFrame(6);
							o.seethrough = true;
							o.sortOffset = (short) (game.TILE_SIZE * 1);
						break;
						case 25: // oildrum n
							// Counted before the object is built, for the destroyAllPcs goal.
							numPcs++;
							o = new Object(sprObject2x2);
							o.sprite.setFrame(4);
							o.sprite.defineCollisionRectangle(o.sprite.getWidth() / 8, (o.sprite.getHeight() / 10) * 7, -(o.sprite.getWidth() / 8), 0);
						break;
						case 26: // oildrum d rubble
							o = new Object(sprObject2x2);
							o.sprite.setFrame(5);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 7, 0, 0);
						break;
						case 27: // column
							o = new Object(sprObject);
							o.sprite.setFrame(7);
							o.sortOffset = (short) -(game.TILE_SIZE / 2);
						break;
						case 28: // barrel d rubble
							o = new Object(sprObject2x2);
							o.sprite.setFrame(6);
							o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 7, 0, 0);
						break;
						case 29: // facing left patrol
							// Facing patrols use type 1; code 29 starts in direction 0 and code 30
							// in direction 3.
							p = new Patrol();
							p.type = 1;
							p.orgDirection = 0;
						break;
						case 30: // facing up patrol
							p = new Patrol();
							p.type = 1;
							p.orgDirection = 3;
						break;
						case 31: // rubble
							o = new Object(sprObject2x2);
							o.seethrough = true;
							o.sprite.setFrame(7);
							o.sprite.defineCollisionRectangle(o.sprite.getWidth() / 4, (o.sprite.getHeight() / 10) * 8, -(o.sprite.getWidth() / 4), 0);
						break;
						case 32: // hostage 0
							o = new Object(sprHostage);
							o.sprite.setFrame(0);
							o.sprite.defineCollisionRectangle(o.sprite.getWidth() / 8, (o.sprite.getHeight() / 10) * 7, -(o.sprite.getWidth() / 8), 0);
							// Half the hostage width becomes the horizontal offset at
							// registration; sortOffset is a third of its height.
							x = o.sprite.getWidth() / 2;
							o.sortOffset = (short) (o.sprite.getHeight() / 3);
							o.seethrough = true;
						break;
						case 33: // hostage 1
							o = new Object(sprHostage);
							o.sprite.setFrame(1);
							o.sprite.defineCollisionRectangle(o.sprite.getWidth() / 8, (o.sprite.getHeight() / 10) * 7, -(o.sprite.getWidth() / 8), 0);
							x = o.sprite.getWidth() / 2;
							o.sortOffset = (short) (o.sprite.getHeight() / 3);
							o.seethrough = true;
						break;
						case 34: // hostage 2
							o = new Object(sprHostage);
							o.sprite.setFrame(2);
							o.sprite.defineCollisionRectangle(o.sprite.getWidth() / 8, (o.sprite.getHeight() / 10) * 7, -(o.sprite.getWidth() / 8), 0);
							x = o.sprite.getWidth() / 2;
							o.sortOffset = (short) (o.sprite.getHeight() / 3);
							o.seethrough = true;
						break;
						case 35: // hostage 3
							o = new Object(sprHostage);
							o.sprite.setFrame(3);
							o.sprite.defineCollisionRectangle(o.sprite.getWidth() / 8, (o.sprite.getHeight() / 10) * 7, -(o.sprite.getWidth() / 8), 0);
							x = o.sprite.getWidth() / 2;
							o.sortOffset = (short) (o.sprite.getHeight() / 3);
							o.seethrough = true;
						break;
						case 36: // hostage 4
							o = new Object(sprHostage);
							o.sprite.setFrame(4);
							o.sprite.defineCollisionRectangle(o.sprite.getWidth() / 8, (o.sprite.getHeight() / 10) * 7, -(o.sprite.getWidth() / 8), 0);
							x = o.sprite.getWidth() / 2;
							o.sortOffset = (short) (o.sprite.getHeight() / 3);
							o.seethrough = true;
						break;
						case 37: // player 0
							// Outside level 13, player 0 is made inactive only in missions 1 and
							// 2, so it is active in mission 0 and in missions 3 to 9; on level 13
							// all three players are active.
							player[0].moveto(startx, starty);
							if(game.sinfo[game.infoSlot].currlevel != 13)
							{
								if(game.currmission == 1 || game.currmission == 2)
									player[0].active = false;
								else
									player[0].active = true;
							}
							else
								player[0].active = true;
						break;
						case 38: // player 1
							player[1].moveto(startx, starty);
							if(game.sinfo[game.infoSlot].currlevel != 13)
							{
								// Player 1 is made inactive in missions 0 and 2.
								if(game.currmission == 0 || game.currmission == 2)
									player[1].active = false;
								else
									player[1].active = true;
							}
							else
								player[1].active = true;
						break;
						case 39: // player 2
							player[2].moveto(startx, starty);
							if(game.sinfo[game.infoSlot].currlevel != 13)
							{
								// Player 2 is made inactive in missions 0 and 1.
								if(game.currmission == 0 || game.currmission == 1)
									player[2].active = false;
								else
									player[2].active = true;
							}
							else
								player[2].active = true;
						break;
					case 40: // train 01
						o = new Object(sprObject2x2);
						o.sprite.setFrame(8);
						o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 7, 0, 0);
					break;
					case 41:
						o = new Object(sprObject);
						o.sprite.setFrame(8);
						o.sortOffset = (short) -(game.TILE_SIZE / 2);
					break;
					case 42: // train 02
						o = new Object(sprObject2x2);
						o.sprite.setFrame(9);
						o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 7, 0, 0);
					break;
					case 43:
						o = new Object(sprObject);
						o.sprite.setFrame(9);
						o.sortOffset = (short) -(game.TILE_SIZE / 2);
					break;
					case 44: // truck (top 02)
						o = new Object(sprObject8x8);
						o.sprite.setFrame(1);
						o.sortOffset = (short) (game.TILE_SIZE * 6);
						o.sprite.defineCollisionRectangle(0, game.TILE_SIZE, 0, -(o.sprite.getHeight() / 20));
					break;
					case 45: // oildrum n2
						o = new Object(sprObject8x8);
						o.sprite.setFrame(2);
						o.seethrough = true;
					break;
					case 46: // gas tanks
						o = new Object(sprObject8x4);
						o.sprite.setFrame(0);
						o.sortOffset = (short) (game.TILE_SIZE * 2);
						o.sprite.defineCollisionRectangle(0, game.TILE_SIZE, 0, 0);
					break;
					case 47: // truck 03
						o = new Object(sprObject8x8);
						o.sprite.setFrame(3);
						o.sortOffset = (short) (game.TILE_SIZE * 6);
						o.sprite.defineCollisionRectangle(0, game.TILE_SIZE, 0, -(o.sprite.getHeight() / 20));
					break;
					case 48: // truck 04
						o = new Object(sprObject8x8);
						o.sprite.setFrame(4);
						o.sortOffset = (short) (game.TILE_SIZE * 6);
						o.sprite.defineCollisionRectangle(0, game.TILE_SIZE, 0, -(o.sprite.getHeight() / 20));
					break;
					case 49: // watchtower if
						o = new Object(sprObject);
						o.sprite.setFrame(10);
						o.seethrough = true;
					break;
					case 50: // oildrum n if
						// Each code-50 cell adds to the gas total used by destroyAllGas levels.
						numGas++;
						o = new Object(sprObject2x2);
						o.sprite.setFrame(10);
						o.sprite.defineCollisionRectangle(0, (o.sprite.getHeight() / 10) * 4, 0, 0);
					break;
					case 51: // boss mode
						// bossmode is set even on a level missing from the list below; boss is
						// then not assigned.
						bossmode = true;
						switch(game.sinfo[game.infoSlot].currlevel)
						{
						case 18:
							// The boss index rises by one for each mission's fifth level, from 1
							// on level 18 to 7 on level 48.
							boss = new Boss(game, (byte)1, startx, starty);
						break;
						case 23:
							boss = new Boss(game, (byte)2, startx, starty);
						break;
						case 28:
							boss = new Boss(game, (byte)3, startx, starty);
						break;
						case 33:
							boss = new Boss(game, (byte)4, startx, starty);
						break;
						case 38:
							boss = new Boss(game, (byte)5, startx, starty);
						break;
						case 43:
							boss = new Boss(game, (byte)6, startx, starty);
						break;
						case 48:
							boss = new Boss(game, (byte)7, startx, starty);
						break;
						}
					break;
					case 52:
						o = new Object(sprObject4x4);
						o.sprite.setFrame(2);
						x = (game.TILE_SIZE / 2) * 3;
						o.sortOffset = (short) (game.TILE_SIZE * 2);
						o.sprite.defineCollisionRectangle(x, game.TILE_SIZE * 3, -x, 0);
					break;
					case 53:
						o = new Object(sprObject2x4);
						o.sprite.setFrame(1);
						x = (game.TILE_SIZE / 2) * 1;
						o.sortOffset = (short) (game.TILE_SIZE * 2);
						o.sprite.defineCollisionRectangle(x, game.TILE_SIZE * 3, -x, 0);
					break;
					default:
					break;
				}
				if (o != null)
				{
					// The object keeps its map code as its id, its position from startx and
					// starty, and its column and row in ptCell.
					o.id = cell[icount];
					// The sprite is shifted left by x and up by its full height, so its bottom
					// edge lines up with starty.
					o.sprite.setOffset(-x, -o.sprite.getHeight());
					o.moveto(startx, starty);
					o.ptCell.set(c, r);
					vecObjects.add(o);
					numObjects++;
				}
				if (p != null)
				{
					// A guard starts half a tile right of the tile's left edge, at the tile's
					// bottom, and gets the current guardtype and frames; the patrol is freed only
					// after the Guard constructor returns.
					g = new Guard(game, guardtype, imgArrayGuard, startx + (game.TILE_SIZE / 2), starty, p);
					vecGuards.add(g);
					p.free();
					p = null;
					numGuards++;
				}
				}
				icount++;
			}

		}
		// The Vector contents are copied in insertion order, so object[i] is the i-th object found
		// in the scan.
		object = new Object[numObjects];
		for(i = 0; i < numObjects; i++)
		{
			object[i] = (Object)vecObjects.get(i);
		}
		vecObjects.removeAllElements();
		vecObjects = null;
		// Same copy for guards; vecGuards holds exactly numGuards entries.
		guard = new Guard[numGuards];
		for(i = 0; i < numGuards; i++)
		{
			guard[i] = (Guard)vecGuards.get(i);
		}
		vecGuards.removeAllElements();
		vecGuards = null;
		// free memory
		cell = null;
		// The alarm guard needs guard frames, so none is built when no branch loaded a guard
		// image.
		if(imgArrayGuard != null)
		{
			// alarm guard
			Patrol pp = new Patrol();
			pp.type = Patrol.PATROLTYPE_STAND;
			pp.orgDirection = Game.DIRECTION_DOWN;
			// The temporary patrol is freed right after this constructor, the same way patrols are
			// freed during the scan.
			alarmguard = new Guard(game, guardtype, imgArrayGuard, 0, 0, pp);
			pp.free();
			pp = null;
		}
		// Loads the music id chosen above, 0 if no branch set one, then starts playback.
		game.LoadMusic(currMusic);
		game.PlayMusic();
		// Starts the blinds wipe with a value of 10; System.gc then asks the JVM to reclaim the
		// dropped Vectors and images.
		game.dvwipe.BlindsIn(Game.NUM_BLINDS);
		System.gc();
	}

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
	//Initializes the pre level training system
	public boolean checkPreTraining(String ext){

		//initialize world elements
		if(game.sinfo[game.infoSlot].currlevel>LEVEL_TRAINING_HIDING || game.sinfo[game.infoSlot].training[0] || game.sinfo[game.infoSlot].training[1] || game.sinfo[game.infoSlot].training[2]){
			// Any level past 3, or any of the first three training flags already set, means no
			// training map is needed, and the caller gets true.
			return(true);
		} else {
			// Levels 0 to 3 each load a ground map and an object map whose resource names differ
			// only by a trailing 2, with ext appended. Both are built with sprGround, and level 2
			// uses a 12 by 12 grid while the others use 16 by 12. A level outside these cases
			// loads nothing but still returns false.
			switch(game.sinfo[game.infoSlot].currlevel){
				case LEVEL_TRAINING_CHECKPOINT:{
					groundMap=new dvTile(16, 12, sprGround, "/training_checkpoint"+ext, Game.FROMFILE);
					objectMap=new dvTile(16, 12, sprGround, "/training_checkpoint2"+ext, Game.FROMFILE);
					this.popupIndex=POPUP_TRAINING_CHECKPOINT1;
					this.currMusic=Game.MUSIC_INDIA;
					break;
				}
				case LEVEL_TRAINING_HOSTAGES:{
					groundMap=new dvTile(16, 12, sprGround, "/training_hostages"+ext, Game.FROMFILE);
					objectMap=new dvTile(16, 12, sprGround, "/training_hostages2"+ext, Game.FROMFILE);
					this.popupIndex=POPUP_TRAINING_HOSTAGES1;
					break;
				}
				case LEVEL_TRAINING_AVOID_SIGHT:{
					groundMap=new dvTile(12, 12, sprGround, "/training_avoid_sight"+ext, Game.FROMFILE);
					objectMap=new dvTile(12, 12, sprGround, "/training_avoid_sight2"+ext, Game.FROMFILE);
					this.popupIndex=POPUP_TRAINING_AVOID_SIGHT1;
					this.currMusic=Game.MUSIC_AUSTRALIA;
					break;
				}
				case LEVEL_TRAINING_HIDING:{
					groundMap=new dvTile(16, 12, sprGround, "/training_hide"+ext, Game.FROMFILE);
					objectMap=new dvTile(16, 12, sprGround, "/training_hide2"+ext, Game.FROMFILE);
					this.popupIndex=POPUP_TRAINING_HIDING1;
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
		game.wavSound[Game.WAV_COMPLETE].Play();
		breakFollow();

		if(player[currplayer].health>0){
			player[currplayer].setAnimation(Player.ANIM_STAND);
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
	 * add 100 points with sound WAV_CRUMBLE. Ids 1 and 25 give 500, id 31 gives 1000, and ids 6
	 * and 8 only deactivate the object and explode. Only ids 25 and 31 are kept out of the save
	 * slot's destroyed-object count.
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
	    	  game.wavSound[Game.WAV_CRUMBLE].Play();
	    	  
	    	  break;
	    	  
	      case OBJECT_GENERATOR:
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
	    	  	    game.wavSound[Game.WAV_CRUMBLE].Play();
	    	  	    
	    	  	    break;

	      case 3:
	      case 52:
	    	  	    
		  	    // Ids 3 and 52 share this branch and end with the same burned frame.
		  	    o.sprite=swapSprite(o.sprite,sprObject4x4b);
		  	    o.sprite.setFrame(0);	    	
		  	    o.burned=true;

		  	    // Add points
		  	    game.sinfo[game.infoSlot].score+=100;
		  	    game.wavSound[Game.WAV_CRUMBLE].Play();
		  	    
		  	    break;
		    		    		  
	      case 4:
	    	  	    o.sprite=swapSprite(o.sprite,sprObject4x4b);
	    	  	    o.sprite.setFrame(1);	    	
	    	  	    o.burned=true;
	
	    	  	    // Add points
	    	  	    game.sinfo[game.infoSlot].score+=100;
	    	  	    game.wavSound[Game.WAV_CRUMBLE].Play();
	    	  	    
	    	  	    break;

	       case 5:
	    	 	    o.sprite=swapSprite(o.sprite,sprObject2x4b);
			  	    o.sprite.setFrame(0);	    	
			  	    o.burned=true;

			  	    // Add points
			  	    game.sinfo[game.infoSlot].score+=100;
			  	    game.wavSound[Game.WAV_CRUMBLE].Play();
			  	    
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
	       
	       case OBJECT_GLASS:
    	  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
	    	  	    o.sprite.setFrame(3);	    	
	    	  	    o.burned=true;
	
	    	  	    // Add points
	    	  	    game.sinfo[game.infoSlot].score+=100;
	    	  	    game.wavSound[Game.WAV_GLASS].Play();
	    	  	    
    	  	    break;
    	  	    
	       case OBJECT_COMPUTER:
	    	  		    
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
	  	    	game.wavSound[Game.WAV_CRUMBLE].Play();
	  	    
	       break;
	       
	       case OBJECT_CHECKPOINT:              	    		    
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
				game.wavSound[Game.WAV_CRUMBLE].Play();
		  	    
	       break;
	       
	       
	       case 41:              	    		    
		  	    // Ids 41 and 43 are deactivated without an explosion but still score and play the
		  	    // burn sound.
		  	    o.active=false;
				o.burned=true;
		
				// Add points
				game.sinfo[game.infoSlot].score+=100;
				game.wavSound[Game.WAV_CRUMBLE].Play();
		  	    
	       break;
	       
	       case 43:              	    		    
		  	    o.active=false;
				o.burned=true;
		
				// Add points
				game.sinfo[game.infoSlot].score+=100;
				game.wavSound[Game.WAV_CRUMBLE].Play();
		  	    
	       break;
	       
	       case 42:              	    		    
		  	    o.sprite=swapSprite(o.sprite,sprObject2x2b);
		  		o.sprite.setFrame(9);	    	
		  		o.burned=true;
	
		  		// Add points
		  		game.sinfo[game.infoSlot].score+=100;
		  		game.wavSound[Game.WAV_CRUMBLE].Play();
		  	    
	       break;
	       
	       
	       case OBJECT_BARRELL:              	            		    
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
		  		game.wavSound[Game.WAV_CRUMBLE].Play();
		  	    
	       break;
	      
	     		    	    	  		  
	   }
	   
	   // burned can only be true here if a case above matched, because objects that were already
	   // burned returned at the top.
	   if(o.burned && o.id!=OBJECT_COMPUTER && o.id!=OBJECT_CHECKPOINT)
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
			if(numRenderList<MAX_ONSCREEN_OBJECTS)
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
		  if(p.ptWorld.y>th-game.resh+halfy) {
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
					
					game.wavSound[Game.WAV_STUN].Play();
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
				    case LEVEL_ANARTICA1:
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
				    case LEVEL_ANARTICA2:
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
				    case LEVEL_ANARTICA3:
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
				     case LEVEL_AUSTRALIA2:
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
				    case LEVEL_AUSTRALIA3:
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
				    case LEVEL_INDIA1:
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
				    case LEVEL_RUSSIA2:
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
				    case LEVEL_AFRICA1:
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
				    case LEVEL_IRAQ1:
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
				      		       		        
				    case LEVEL_INDIA3:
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
				    		       		        				    	 
				    case LEVEL_IRAQ3:		       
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
				    		       
				    case LEVEL_AFRICA2:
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
		if (game.playscreen.exit==PlayScreen.EXIT_MISSION)
			   return;
		   
		if(bossCaptureTimer>1){
			   	         	
			bossCaptureTimer--;
		} else {
			bossCaptureTimer=1;
			   	
			// Start Wipe
			if(!game.dvwipe.IsActive()) {
				game.dvwipe.BlindsOut(Game.NUM_BLINDS);
				game.wavSound[Game.WAV_SLIDE].Play();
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
			game.wavSound[Game.WAV_COMPLETE].Play();
			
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
			if(game.sinfo[game.infoSlot].numPowerUps>Game.LIMIT_POWERUP)
				game.sinfo[game.infoSlot].numPowerUps=Game.LIMIT_POWERUP;
			   				
			loadNextLevel();
			game.dvrender.ClearScreen(g,0,0,0);
		}
	}

/*
 * Runs one frame of a level each time paint is called. It first applies the level's win and fail
 * rules in processLevel, then counts down the completion, alarm and power-up timers and takes
 * input. It then updates objects, guards, the boss, rockets, explosions and players, and collects
 * drawable entities into a render list that is sorted and drawn. Explosion and rocket hits are
 * resolved after drawing. processLevel starts completion by setting passMission and
 * completeCounter to 60, paint counts that down to a wipe, and when the wipe finishes
 * loadNextLevel picks the next level.
 */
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
			if(completeCounter==COMPLETE_TIME) { completeLevel(); }
			else if(completeCounter==59) { 
				wavMusicDestruction.Stop();
				game.StopMusic(); 
				// Sound indexes 0 to 51 are stopped, except WAV_COMPLETE, so wavSound needs at least
				// 52 entries.
				for(int i=0;i<Game.NUM_SOUNDS;i++) {
					if(i!=Game.WAV_COMPLETE) game.wavSound[i].Stop();
				}
			}
			completeCounter--;
			if(completeCounter<=0) {
				completeCounter=0;
				// At zero, a passed boss level shows the capture screen for 100 frames; anything
				// else starts a blinds wipe, whose completion is handled at the end of paint.
				if(bossmode && passMission==true) {
					bossCaptureTimer=BOSS_CAPTURE_TIME;	
				} else {
					game.dvwipe.BlindsOut(Game.NUM_BLINDS);
					game.wavSound[Game.WAV_SLIDE].Play();
				}
			}
		}
		if(alarmCounter>0) {
			alarmCounter--;
			if(alarmCounter<=0) {
				alarmCounter=0;
				game.wavSound[Game.WAV_ALARM].Stop();
				game.wavSound[Game.WAV_HEART].Stop();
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
				object[i].id==OBJECT_COMPUTER && 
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
			if(object[i].id==OBJECT_PRESSURE) {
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
			if(guard[i].health<=0 || guard[i].state==Guard.STATE_STUNNED || guard[i].explode==true) {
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
								game.wavSound[Game.WAV_REMOVE].Play();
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
			if(alarmguard.health<=0 || alarmguard.state==Guard.STATE_STUNNED || alarmguard.explode==true) {
				alarmguard.draw(g);
			} else {
				renderListAdd(alarmguard);
			}
		}

		//---------------
		//update Rockets
		//---------------
		for(int i=0;i<MAX_ROCKETS;i++) {
			if(rocket[i].alive) {
				rocket[i].update(game,this);
				renderListAdd(rocket[i].object);
			}
		}

		//--------------------------------------------------------------------------
		//explode logic -> update and draw explode if alive
		//--------------------------------------------------------------------------
		for(int i=0;i<MAX_EXPLODES;i++) {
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
							if(boss.state==Boss.STATE_TARGETING) showTarget=true;
							break;
						case 2:
						case 3:
							if(boss.state==Boss.STATE_TARGETING 
							|| boss.state==Boss.STATE_ATTACK) showTarget=true;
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
				sprItem.setFrame(ITEM_SHADOW);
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
					case OBJECT_POWERUPBALL:
					case OBJECT_HEALTH:
					case OBJECT_AMMO:
						sprItem.setFrame(ITEM_SHADOW);
						int x = renderList[i].ptScreen.x;
						int y = renderList[i].ptScreen.y - ((sprItem.getHeight()/10)*8);
						sprItem.setPosition(x,y);
						sprItem.paint(g);
						// With itemAnimate, collectibles animate every other frame.
						if(itemAnimate==0) renderList[i].sprite.nextFrame();
						break;	

					//shake object while the alarm is on
					case OBJECT_ALARM:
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
					case OBJECT_CHECKPOINT:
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
					case OBJECT_GIRL:
					case OBJECT_BABY:
					case OBJECT_BOY:
					case OBJECT_LADY:
					case OBJECT_NUN:
						sprItem.setFrame(ITEM_SHADOW);
						int px = renderList[i].ptScreen.x - (sprItem.getWidth()/2);
						// Places the marker so its center sits half an object height above
						// ptScreen.
						int py = (renderList[i].ptScreen.y - (renderList[i].sprite.getHeight()/2) + (sprItem.getHeight()/2));
						sprItem.setPosition(px,py);
						sprItem.paint(g);
						sprReaction.setFrame(SPRITE_HAND);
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
		for(int e=0;e<MAX_EXPLODES;e++) {
			// An explosion does damage only while its sprite shows frame 5, and it does so on
			// every frame it stays there.
			if(explode[e].alive && explode[e].object.sprite.getFrame()==5) {
				for(int o=0;o<numObjects;o++) {
					// Objects with ids 31 and 25 are immune, and burned objects are skipped, so
					// each object burns at most once.
					if(object[o].active &&
						object[o].burned==false && 
						object[o].id!=OBJECT_CHECKPOINT && 
						object[o].id!=OBJECT_COMPUTER && 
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
		for(int r=0;r<MAX_ROCKETS;r++) {
			if(rocket[r].alive) {
				for(int o=0;o<numObjects;o++) {
					if(object[o].active) {
						// Rockets pass through pickups, flags, reaction objects and ids 45 and 49;
						// burned objects with ids 23, 40 or 42 are also passed through, since the
						// parenthesis is false only for those.
						if( object[o].id!=OBJECT_PRESSURE &&
							object[o].id!=OBJECT_GIRL &&
							object[o].id!=OBJECT_BABY &&
							object[o].id!=OBJECT_BOY &&
							object[o].id!=OBJECT_LADY &&
							object[o].id!=OBJECT_NUN &&
							object[o].id!=OBJECT_POWERUPBALL &&
							object[o].id!=OBJECT_CHECKPOINT &&
							object[o].id!=OBJECT_HEALTH &&
							object[o].id!=OBJECT_AMMO &&
							object[o].id!=45 &&
							(	object[o].burned==false ||
								object[o].id!=OBJECT_GLASS &&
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
					sprItem.setFrame(ITEM_SPLAT);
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
		if(game.sinfo[game.infoSlot].currlevel>=LEVEL_TRAINING_FOLLOW && passMission==true) {
			game.sinfo[game.infoSlot].currlevel++;
			game.SaveSettings();
			if(game.sinfo[game.infoSlot].currlevel>=LEVEL_ENDING) {
				game.playscreen.exit=PlayScreen.EXIT_ENDING;
			} else {
				game.playscreen.exit=PlayScreen.EXIT_MISSION;
			}
			return;
		} else {
			// Missions 0 to 2 have special routes: passing level 3 jumps to level 4, 7 or 10
			// depending on the mission.
			switch(game.currmission) {
				case MissionScreen.MISSION_TRAINING_PUPPY:
				case MissionScreen.MISSION_TRAINING_KITTY:
				case MissionScreen.MISSION_TRAINING_CHICKEN:
					switch(game.sinfo[game.infoSlot].currlevel) {
						case LEVEL_TRAINING_HIDING:
							if(passMission==true) {
								if(game.currmission==MissionScreen.MISSION_TRAINING_PUPPY) { 
									game.sinfo[game.infoSlot].currlevel=LEVEL_TRAINING_SOUND;
								} else if(game.currmission==MissionScreen.MISSION_TRAINING_KITTY) { 
									game.sinfo[game.infoSlot].currlevel=LEVEL_TRAINING_STEALTH;
								} else if(game.currmission==MissionScreen.MISSION_TRAINING_CHICKEN) { 
									game.sinfo[game.infoSlot].currlevel=LEVEL_TRAINING_HACKING;
								}
								game.SaveSettings();
								loadLevel();
								return;
							}
							break;

						case LEVEL_TRAINING_PUPPY_POWERUP:
						case LEVEL_TRAINING_KITTY_POWERUP:
						case LEVEL_TRAINING_CHICKEN_POWERUP:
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
									game.sinfo[game.infoSlot].currlevel = LEVEL_TRAINING_FOLLOW;
									game.SaveSettings();
									loadLevel();
								} else {
									game.SaveSettings();
									game.playscreen.exit=PlayScreen.EXIT_MISSION;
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
		if(game.sinfo[game.infoSlot].currlevel>=LEVEL_CHINA1) {
			for(int i=0;i<3;i++) {
				if(player[i].health<=0) {
					passMission=false;
					completeCounter=COMPLETE_TIME;
					return;
				}
			}
			if(bossmode && boss.dead) {
				passMission=true;
				completeCounter=COMPLETE_TIME;
				return;
			}
		}

		//make checks per mission
		switch(game.sinfo[game.infoSlot].currlevel) {

			//unlock door once a hostage has been saved
			case LEVEL_TRAINING_HOSTAGES:
				if(checkpointDoorOpen==false) {
					if(game.newHostages>=1) {
						checkpointDoorOpen=true;
						unlockDoor(8,5);
					}
				}
				break;

			//fail if a guard spots the player
			case LEVEL_TRAINING_AVOID_SIGHT:
				// inSight on any guard fails the level.
				for(int i=0;i<numGuards;i++) {
					if(guard[i].inSight) {
						passMission=false;
						completeCounter=COMPLETE_TIME;
						return;
					}
				}
				break;

			//fail on death, unlock door once a guard reaches state 4
			case LEVEL_TRAINING_HIDING:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=COMPLETE_TIME;
					return;
				}
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==Guard.STATE_RETURNTOPOST) {
						checkpointDoorOpen=true;
						unlockDoor(13,8);
					}
				}
				break;

			//fail if a guard reaches state 8
			case LEVEL_TRAINING_SOUND:
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==Guard.STATE_HEAR) {
						passMission=false;
						completeCounter=COMPLETE_TIME;
						return;
					}
				}
				break;

			//unlock door once a guard reaches state 6
			case LEVEL_TRAINING_FIRE:
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==Guard.STATE_DEAD) {
						checkpointDoorOpen=true;
						unlockDoor(6,11);
					}

					//fail if item 22 is gone while the guard lives and no bullets are left
					for(int b=0;b<numObjects;b++) {
						// For each guard, the first inactive id 22 object is checked; it fails the
						// level only if that guard is alive and no bullets remain, and the break
						// stops the scan either way.
						if(object[b].id==OBJECT_AMMO && !object[b].active) {
							if(guard[i].health>0 && game.sinfo[game.infoSlot].numBullets==0) {
								passMission=false;
								completeCounter=COMPLETE_TIME;
								return;
							}
							break;
						}
					}
				}
				break;

			//training levels -> judged when the destruction timer runs out
			case LEVEL_TRAINING_PUPPY_POWERUP:
			case LEVEL_TRAINING_KITTY_POWERUP:
			case LEVEL_TRAINING_CHICKEN_POWERUP:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=COMPLETE_TIME;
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
						if(guard[i].state!=Guard.STATE_DEAD) {
							allDestroyed=false;
						}
					}
					if(allDestroyed) {
						passMission=true;
					} else {
						passMission=false;
					}
					completeCounter=COMPLETE_TIME;
					return;
				}
				break;

			//fail if a guard reaches state 1
			case LEVEL_TRAINING_STEALTH:
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state==Guard.STATE_ALERT) {
						passMission=false;
						completeCounter=COMPLETE_TIME;
						return;
					}
				}
				break;

			//pass once all guards reach state 6
			case LEVEL_TRAINING_STEALTHATTACK:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=COMPLETE_TIME;
					return;
				}
				boolean allDestroyed=true;
				for(int i=0;i<numGuards;i++) {
					if(guard[i].state!=Guard.STATE_DEAD) {
						allDestroyed=false;
					}
				}
				// The pass waits while the current player's mAnimation is 11.
				if(allDestroyed && player[currplayer].mAnimation!=Player.ANIM_ATTACK) {
					passMission=true;
					completeCounter=COMPLETE_TIME;
					return;
				}
				break;

			//fail on death
			case LEVEL_TRAINING_TASER:
				if(player[currplayer].health<=0) {
					passMission=false;
					completeCounter=COMPLETE_TIME;
					return;
				}
				break;

			//unlock door once both other players follow
			case LEVEL_TRAINING_FOLLOW:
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
			case LEVEL_ANARTICA1:
				if(checkpointDoorOpen==false) {
					if(numGeneratorsDestroyed==numGenerators) {
						checkpointDoorOpen=true;
						unlockDoor(9,96);
					}
				}
				break;

			//unlock door once all generators are destroyed
			case LEVEL_ANARTICA2:
				if(checkpointDoorOpen==false) {
					if(numGeneratorsDestroyed==numGenerators) {
						checkpointDoorOpen=true;
						unlockDoor(27,43);
					}
				}
				break;

			//unlock door once all generators are destroyed
			case LEVEL_ANARTICA3:
				if(checkpointDoorOpen==false) {
					if(numGeneratorsDestroyed==numGenerators) {
						checkpointDoorOpen=true;
						unlockDoor(26,46);
					}
				}
				break;

			//unlock door once all pcs are destroyed
			case LEVEL_INDIA2:
				if(checkpointDoorOpen==false) {
					if(numPcsDestroyed==numPcs) {
						checkpointDoorOpen=true;
						unlockDoor(8,2);
					}
				}
				break;

			//fail if the alarm goes off
			case LEVEL_RUSSIA1:
			case LEVEL_RUSSIA2:
				if(alarmCounter>0) {
					passMission=false;
					completeCounter=COMPLETE_TIME;
					return;
				}
				break;

			//unlock door once all gas is destroyed
			case LEVEL_IRAQ2:
				if(checkpointDoorOpen==false) {
					if(numGasDestroyed==numGas) {
						checkpointDoorOpen=true;
						unlockDoor(6,2);
					}
				}
				break;
		}
	}

/*
 * Holds the state of one level: the three players, the level objects, the ground tile map, mission
 * flags and the computer-hacking minigame. collide moves a mover one step, checks the map edges,
 * and then calls collideSolid. collideSolid checks solid tiles and then each active object; along
 * the way it picks up items, rescues hostages, burns obstacles and passes the mission.
 * hackComputer uses the current level and ptHackedComputerCell to choose a door, unlocks it
 * through unlockDoor, and burns the hacked computer object. Player switching, arrow-key hacking
 * input and two-digit number drawing share the game reference and the currplayer index.
 */
  /**
   * Finds the first object whose cell is (iCol, iRow) and makes it inactive, playing a sound only
   * if it was active. The scan stops at that first match even if nothing changed, so a door that
   * is already open stays silent and later objects in the same cell are never checked.
   */
  public void unlockDoor(int iCol, int iRow) {
    for (int i=0; i<numObjects; i++) {
      if ((object[i].ptCell.x == iCol) && (object[i].ptCell.y == iRow)) {
        if (object[i].active) {
          game.wavSound[Game.WAV_UNLOCK].Play();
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
          game.wavSound[Game.WAV_SLIDE].Play();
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
      case LEVEL_TRAINING_HACKING:
        if ((ptHackedComputerCell.x == 10) && (ptHackedComputerCell.y == 6)) {
          unlockDoor(6, 5);
          pcHacked = true;
        }
        break;
      case LEVEL_CHINA1:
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
      case LEVEL_CHINA2:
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
      case LEVEL_CHINA3:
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
      case LEVEL_ANARTICA1:
        if ((ptHackedComputerCell.x ==  2) && (ptHackedComputerCell.y == 39)) {
          unlockDoor(0, 38);
          pcHacked = true;
        } // if
        break;
      case LEVEL_ANARTICA2:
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
      case LEVEL_ANARTICA3:
        if ((ptHackedComputerCell.x == 21) && (ptHackedComputerCell.y == 37)) {
          unlockDoor(24,36);
          pcHacked = true;
        } // if
        break;
      case LEVEL_AUSTRALIA1:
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
      case LEVEL_AUSTRALIA2:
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
      case LEVEL_AUSTRALIA3: 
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
      case LEVEL_AUSTRALIA4:
      // Level 27 falls through to 42, so the two levels share one computer-and-door pair.
      case LEVEL_AFRICA4:
        if ((ptHackedComputerCell.x == 8) && (ptHackedComputerCell.y == 4)) {
          unlockDoor(6, 3);
          pcHacked = true;
        }
        break;          
      case LEVEL_INDIA1:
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
      case LEVEL_INDIA2:
        // Level 30 counts any hacked cell as a success without opening a door; the computer is
        // still burned below.
        pcHacked = true;
        break;
      case LEVEL_INDIA3:
        if ((ptHackedComputerCell.x ==  2) && (ptHackedComputerCell.y == 33)) {
          unlockDoor(14, 30);         
          pcHacked = true;
        } // if
        break;
      case LEVEL_RUSSIA3:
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
      case LEVEL_AFRICA1:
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
      case LEVEL_AFRICA2:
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
      case LEVEL_IRAQ1:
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
      case LEVEL_IRAQ3:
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
    int col = groundMap.getColumn(p.ptWorld.x);
    int row = groundMap.getRow(p.ptWorld.y);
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
   * current player touches them and do not block. With ignoreOnscreen true, objects off screen
   * also count.
   */
  public boolean collideSolid(short cellid, Object o, boolean ignoreOnscreen) {
    // check tiles
    if ((cellid >= 19) && (cellid <= 31)) {
      return true;
    } // if      
    // check objects 
    
    
    for (int i=0; i<numObjects; i++)
      if (object[i].active && (object[i].id!=45)) {        
        object[i].update(game, this);
        if ((ignoreOnscreen || object[i].onscreen) && o.collideWith(object[i], game)) {
          // Ids that block return true at once. Pickup ids break out of the switch, so the scan
          // goes on and more than one pickup can be taken in a single step.
          switch (object[i].id) {
            case 0:
            case OBJECT_GENERATOR:
            case 2:
            case 3:
            case 4:
            case 5:
            case 26:
            case OBJECT_BARRELL:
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
            case OBJECT_GLASS:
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
            
            case OBJECT_POWERUPBALL:
              // Movers other than the current player, such as other players, don't collect
              // pickups, and the method ends at once with false.
              if (o != player[currplayer])
                return false;
              object[i].active = false;
              game.sinfo[game.infoSlot].numPowerUps++;
              game.sinfo[game.infoSlot].score += 100;              
              game.wavSound[Game.WAV_POWERUP].Play();
              // The count is capped at 20 after the increment; the 100 points are added either
              // way.
              if (game.sinfo[game.infoSlot].numPowerUps > Game.LIMIT_POWERUP)
                game.sinfo[game.infoSlot].numPowerUps = Game.LIMIT_POWERUP;
              break;
              
            case OBJECT_HEALTH:
              if (o != player[currplayer])
                return false;
              object[i].active = false;
              // restore half of the maximum health
              player[currplayer].health += (game.sinfo[game.infoSlot].maxHealth/2);
              game.wavSound[Game.WAV_REMOVE].Play();
              // check for overflow
              if (player[currplayer].health > game.sinfo[game.infoSlot].maxHealth)
                player[currplayer].health = game.sinfo[game.infoSlot].maxHealth;
              break;
              
            case OBJECT_AMMO:
              if (o != player[currplayer])
                return false;
              object[i].active = false;
              // For example, 90 bullets plus 14 gives 104, which is capped to 99.
              game.sinfo[game.infoSlot].numBullets += 14;
              game.wavSound[Game.WAV_EMPTY].Play();
              if (game.sinfo[game.infoSlot].numBullets > Game.LIMIT_AMMO)
                game.sinfo[game.infoSlot].numBullets = Game.LIMIT_AMMO;
              break;
             
            // Ids 24 and 49 never block and have no effect.
            case OBJECT_ALARM:
					  case OBJECT_PRESSURE:
					    break;
					      
            case OBJECT_CHECKPOINT:
              // The first touch by the current player burns the object, passes the mission and
              // starts completeCounter; later touches do nothing.
              if (o != player[currplayer])
                return false;
              if (!object[i].burned) {
                burnObject(object[i]);
                completeCounter = COMPLETE_TIME;
                passMission = true;
              } // if
              break;
              
            // Ids 32 to 36 each add a hostage to the save slot. Hostage types and points differ:
            // 32 gives type 2 and 200 points, 33 type 1 and 500, 34 type 9 and 200, 35 type 10 and
            // 300, 36 type 11 and 400.
            case OBJECT_GIRL:
              if (o != player[currplayer])
                return false;
              Hostage h = null;              
              h = new Hostage(Hostage.SPRITE_GIRL);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[Game.WAV_REMOVE].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 200;
              }
              break;
          
            case OBJECT_BABY:
              if (o != player[currplayer])
                return false;
              h = null;              
              h = new Hostage(Hostage.SPRITE_BABY);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[Game.WAV_REMOVE].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 500;
              }
              break;
          
            case OBJECT_BOY:
              if (o != player[currplayer])
                return false;
              h = null;
              h = new Hostage(Hostage.SPRITE_BOY);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[Game.WAV_REMOVE].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 200;
              }
              break;
            
            case OBJECT_LADY:
              if (o != player[currplayer])
                return false;
              h = null;
              h = new Hostage(Hostage.SPRITE_LADY);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[Game.WAV_REMOVE].Play(); 
                game.newHostages++;
                game.sinfo[game.infoSlot].score += 300;
              }
              break;
            
            case OBJECT_NUN:
              if (o != player[currplayer])
                return false;
              h = null;
              h = new Hostage(Hostage.SPRITE_NUN);
              object[i].active = false;
              if (h != null) {
                game.sinfo[game.infoSlot].vecHostage.addElement(h);  
                game.wavSound[Game.WAV_REMOVE].Play(); 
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
    if ((game.sinfo[game.infoSlot].currlevel!=LEVEL_TRAINING_FOLLOW) && 
        (soloMission || (game.currmission==MissionScreen.MISSION_TRAINING_PUPPY) || 
         (game.currmission==MissionScreen.MISSION_TRAINING_KITTY) || (game.currmission==MissionScreen.MISSION_TRAINING_CHICKEN)))
      return;
    
    // A busy current player (attacking or powered up), or a running hack, refuses the switch and
    // plays the refusal sound.
    if ((player[currplayer].attacking) || 
        (player[currplayer].poweredUp) ||
        (hackingState != HACKING_STATE_NONE)) {
      game.wavSound[Game.WAV_BUZZ].Replay();
      return;
    } // if
    
    currplayer++;
    if (currplayer>=3) currplayer=0;          
        
    // An inactive player is skipped by recursing, which moves on to the next index.
    if (!player[currplayer].active) {
      nextPlayer();
      return;
    } // if
    
    game.wavSound[Game.WAV_CHANGE].Replay();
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
        if (hackDirection==Game.DIRECTION_LEFT) 
          correct = true;
        break;
      case KeyEvent.VK_UP:
        if (hackDirection==Game.DIRECTION_UP) 
          correct = true;
        break;
      case KeyEvent.VK_RIGHT:
        if (hackDirection==Game.DIRECTION_RIGHT) 
          correct = true;
        break;
      case KeyEvent.VK_DOWN:
        if (hackDirection==Game.DIRECTION_DOWN) 
          correct = true;
        break;      
    } // switch
    
    if (correct) {
      numHacksToSolve -= 1;      
      game.wavSound[Game.WAV_KEYPAD].Play();
      // A new direction is drawn after each correct key, so the same arrow can come up again.
      hackDirection = (byte)dvUtil.RandNum(0, 3);      
    } else {
      hackingCounter = 0;
      game.wavSound[Game.WAV_BUZZ].Play();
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
	/**
	 * Must run once per frame: besides drawing, it moves taserY, hackingCounter and hackingState
	 * on, so calling it more or less often changes the minigame's speed.
	 */
	private void drawUI(Graphics g)
	{
	    switch (hackingState)	    
	    {
	   	    case HACKING_STATE_START: // Start Hacker
	   	    {
				// The start state only positions the taser, centred horizontally just below the
				// screen, and draws nothing this frame.
				hackingState=HACKING_STATE_LIFTTASER;
				taserX=(short)(game.wcenter-(imgTaser.getWidth(null)/2));
				taserY=game.resh;
				break;
	   	    }
	   	    case HACKING_STATE_LIFTTASER: // Hacker entering
	   	    {
				// The step is screen height divided by max frame rate, so the slide takes about a
				// second; e.g. resh 480 at 30 fps moves 16 pixels a frame over 30 frames.
				taserY-=(game.resh/game.dvrender.getMaxFramesPerSecond());		
				if (taserY<=0)
				{
					taserY=0;
					hackingState=HACKING_STATE_TYPING;
					// WAV_TYPING loops for the whole minigame and is stopped in each branch that
					// leaves state 3.
					game.wavSound[Game.WAV_TYPING].Loop();	    					    
					hackingCounter=HACKING_TIME;
					numHacksToSolve=numHacks;
					hackDirection=(byte)dvUtil.RandNum(0,3);	    					    
				}
				g.drawImage(imgTaser,taserX,taserY,null);
				break;
	   	    }
	   	    case HACKING_STATE_TYPING: // Hacker Minigame
	   	    {
				// A timeout leaves numHacksToSolve positive, so the exit state below will not call
				// hackComputer.
				hackingCounter--;
				if (hackingCounter<=0)
				{
					hackingCounter=0;
					hackingState=HACKING_STATE_END;
					game.wavSound[Game.WAV_TYPING].Stop();					
					game.wavSound[Game.WAV_BUZZ].Play();
				}
				
				if (numHacksToSolve<=0)
				{
					numHacksToSolve=0;
					hackingCounter=0;
					hackingState=HACKING_STATE_END;
					game.wavSound[Game.WAV_TYPING].Stop();					
					game.wavSound[Game.WAV_COMPUTER].Play();
				}				
				
				g.drawImage(imgTaser,taserX,taserY,null);
				
				// Arrow and remaining count show only while hacks remain; the count sits above the
				// arrow's bottom by twice a digit's height.
				if (numHacksToSolve>0)
				{
					sprTaserArrow.setPosition(game.wcenter-(sprTaserArrow.getWidth()/2),game.y);
					sprTaserArrow.setFrame(hackDirection);
					sprTaserArrow.paint(g);
					drawNum(g,game.wcenter-(sprDigits.getWidth()/2),sprTaserArrow.getHeight()-(sprDigits.getHeight()*2),numHacksToSolve,sprDigits,false);	    					    					
				}
				break;
	   	    }
	   	    case HACKING_STATE_END: // Hacker exit
	   	    {
				taserY+=(game.resh/game.dvrender.getMaxFramesPerSecond());		
				// Once back at the bottom the machine returns to idle; hackComputer runs only if
				// the success branch left numHacksToSolve at exactly 0.
				if (taserY>=game.resh)
				{
					taserY=game.resh;
					hackingState=HACKING_STATE_NONE;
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
	    sprItem.setFrame(ITEM_HEART);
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
				sprItem.setFrame(ITEM_PUPPYICON);
			break;			
			case 1: // Stealth
			{
				sprItem.setFrame(ITEM_KITTYICON);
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
				sprItem.setFrame(ITEM_CHICKENICON);
		    	// The Time meter shows only during the minigame itself, not while the taser slides
		    	// in or out.
		    	if (hackingState==HACKING_STATE_TYPING)
				{
		    		// Start Show Hacking
					dvUtil.drawProgress(g,imgProgressBlack,imgProgressBlue, 
							tempMeterX,
							tempMeterY, 
							HACKING_TIME,hackingCounter);
					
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
		    sprItem.setFrame(ITEM_POWERUPBALL);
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
		    	sprItem.setFrame(ITEM_ROCKETS);
		    else
		    	sprItem.setFrame(ITEM_SHELLS); 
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
			sprItem.setFrame(ITEM_COMPASS);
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
	    	sprItem.setFrame(ITEM_GENERATOR); 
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
	    	sprItem.setFrame(ITEM_GAS); 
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
	    	sprItem.setFrame(ITEM_PC); 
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
		for (int i=0;i<MAX_EXPLODES;i++)
		{
			if (!explode[i].alive)
			{
				explode[i].Start(p);
				game.wavSound[Game.WAV_EXPLODE].Play();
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
		for (int i=0;i<MAX_ROCKETS;i++)
		{
			if (!rocket[i].alive)
			{
				rocket[i].Start(p, direction);
				game.wavSound[Game.WAV_ROCKET].Play();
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
					sprItem.setFrame(ITEM_BLOOD);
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
					sprItem.setFrame(ITEM_BLOOD);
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
					sprItem.setFrame(ITEM_BLOOD);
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
	 * non-see-through object's collision box. Only ignoredObject is skipped, so source or target
	 * can block itself if it is such an object. No objects means true. Each scanned object needs a
	 * non-null sprite.
	 */
	public boolean isInLineOfSight(Object source, Object target, Object ignoredObject)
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
				if (ignoredObject!=object[w])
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
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colw+object[w].sprite.getWidth();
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
			if (object[w].id==OBJECT_GLASS || object[w].id==OBJECT_GENERATOR || object[w].id==OBJECT_BARRELL)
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
							sideStart.x=nx+object[w].ptWorld.x+object[w].sprite.getXOffset()+object[w].sprite.colw+object[w].sprite.getWidth();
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
			if (object[w].id==OBJECT_ALARM && object[w].onscreen)
			{
				alarmpoint=new dvPoint(object[w].ptWorld.x,object[w].ptWorld.y);
				break;
			}
		}		
		return alarmpoint;
	}	

/**
 * Shows one page of a multi-page text popup on the game's popup object, picking the page text by
 * the value in popupIndex and then moving popupIndex either to the next page of the same sequence
 * or back to zero. Each call to processMultiPopups plays a sound, sets up and clears the popup,
 * writes that page's lines, adds a blank line and the game's continue prompt, and calls
 * waitForKeypress last. Pages come in sequences of one to four consecutive indices, and only the
 * last page of a sequence sets popupIndex to zero. Alongside the text, currTalker holds a speaker
 * number for the page. It becomes -1 when a call finds popupIndex already at zero.
 */
    /**
     * Renders the page named by popupIndex and advances the cursor, so one call shows exactly one
     * page. For example, with popupIndex at 3, four calls show pages 3, 4, 5 and 6 and leave
     * popupIndex at 4, 5, 6 and then 0. A fifth call takes the zero branch and only sets
     * currTalker to -1. Nothing here loops over pages; each page needs its own call.
     */
    public void processMultiPopups() {
        // The sound plays on every call and before the zero check, so even the call that finds
        // nothing left to show plays it. WAV_POP (28) needs the array to hold at least 29 entries.
        game.wavSound[Game.WAV_POP].Play();
        // no popup left to show
        switch (popupIndex) {
            // Returning here leaves the popup exactly as the last page left it: no settings are
            // reapplied, no text is cleared and waitForKeypress is not called. Setting currTalker
            // to -1 means no speaker number stays set once a sequence has ended.
            case 0:
                currTalker = -1;
                return;
        }
        // These four settings are reapplied before every page because the popup object is held by
        // the game and not owned here. The minimum width is taken from the game's tile size rather
        // than from a width of its own.
        game.dvpopup.setMinWidth(game.TILE_SIZE);
        game.dvpopup.center = true;
        game.dvpopup.drawBackground = true;
        game.dvpopup.drawBorder = true;

        // Every page below adds its lines one at a time with addLineText. Clearing first keeps
        // lines from the previous page out of this one. Without it, pages 3 to 6 would stack into
        // a single growing block.
        game.dvpopup.clearText();
        // Each case writes its lines, sets currTalker, and then either increments popupIndex when
        // another page follows or sets it to zero on a sequence's last page. An index with no
        // case, such as 90 or a negative value, adds no text and changes neither field. The popup
        // then holds only the blank line and the continue prompt, and the next call lands on the
        // same index again.
        switch (popupIndex) {
        	// Two-page sequence 1 to 2: incrementing here moves the cursor from 1 to 2, so the
        	// following call shows case 2.
        	case 1:
        		game.dvpopup.addLineText("First you must learn movement.");
                game.dvpopup.addLineText("Press direction keys to walk.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Closes the sequence begun at 1. Setting zero instead of incrementing means the next
        	// call returns early rather than showing case 3.
        	case 2:
        		game.dvpopup.addLineText("Walk to the check point.");
				game.dvpopup.addLineText("Touch check points to");
				game.dvpopup.addLineText("advance to the next level.");
				currTalker = 0;
                popupIndex = 0;
                break;
        	// Four-page sequence 3 to 6: cases 3, 4 and 5 each increment, so the cursor goes 3, 4,
        	// 5, 6 over three calls.
        	case 3:
        		game.dvpopup.addLineText("Anyone with a hand icon");
                game.dvpopup.addLineText("above them can be taken");
                game.dvpopup.addLineText("hostage.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 4:
        		game.dvpopup.addLineText("Hostages can later be");
                game.dvpopup.addLineText("tortured to earn team bonus");
                game.dvpopup.addLineText("points in the torture room.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 5:
        		game.dvpopup.addLineText("Some enemy guards can also");
                game.dvpopup.addLineText("be taken hostage if they");
                game.dvpopup.addLineText("are close to death. You");
                game.dvpopup.addLineText("must capture them before");
                game.dvpopup.addLineText("they die.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Last page of the sequence from 3, so the cursor drops from 6 to 0.
        	case 6:
        		game.dvpopup.addLineText("Touch hostages to capture");
                game.dvpopup.addLineText("them. Collect all hostages");
                game.dvpopup.addLineText("to open the door to the");
                game.dvpopup.addLineText("next training level.");
                currTalker = 0;
                popupIndex = 0;
                break;
        	// Three-page sequence 7 to 9: 7 and 8 increment, 9 resets.
        	case 7:
        		game.dvpopup.addLineText("All enemy guards have line");
                game.dvpopup.addLineText("of sight. You can hide");
                game.dvpopup.addLineText("behind solid objects to");
                game.dvpopup.addLineText("avoid being seen.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 8:
        		game.dvpopup.addLineText("Reach the check point");
                game.dvpopup.addLineText("without being seen by the");
                game.dvpopup.addLineText("patrol guard to advance to");
                game.dvpopup.addLineText("the next level.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Ends the sequence from 7. An index set to 8 directly would show only pages 8 and 9.
        	case 9:
        		game.dvpopup.addLineText("Guards can also hear foot");
                game.dvpopup.addLineText("steps. Getting too close");
                game.dvpopup.addLineText("may give away your position.");
                currTalker = 0;
                popupIndex = 0;
                break;
        	// Three-page sequence 10 to 12 with the same increment, increment, reset pattern.
        	case 10:
        		game.dvpopup.addLineText("If you are seen by a guard");
                game.dvpopup.addLineText("you need to learn to hide.");
                game.dvpopup.addLineText("If you stay out of a guard's");
                game.dvpopup.addLineText("line of sight long enough,");
                game.dvpopup.addLineText("he will give up.");
                currTalker = 0;
                popupIndex++;
                break;
        	case 11:
        		game.dvpopup.addLineText("If a guard triggers an");
                game.dvpopup.addLineText("alarm, they will not give up");
                game.dvpopup.addLineText("until the alarm stops.");
                game.dvpopup.addLineText("Also, a master guard will");
                game.dvpopup.addLineText("appear which can not be");
                game.dvpopup.addLineText("killed.");
                currTalker = 0;
                popupIndex++;
                break;
        	// Page 12 resets the cursor, so page 13 is never reached from this sequence and has to
        	// be set as a starting index on its own.
        	case 12:
        		game.dvpopup.addLineText("Let the guard see you,");
                game.dvpopup.addLineText("then hide until he");
                game.dvpopup.addLineText("gives up. This will open");
                game.dvpopup.addLineText("the door to the next");
                game.dvpopup.addLineText("check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
        	// Two-page sequence 13 to 14.
        	case 13:
        		game.dvpopup.addLineText("Sounds like gun fire and");
                game.dvpopup.addLineText("footsteps will cause a guard");
                game.dvpopup.addLineText("to go on alert. You must");
                game.dvpopup.addLineText("learn to sneak by guards to");
                game.dvpopup.addLineText("advance to the next level.");
                currTalker = 0;
                popupIndex++;
                break;
	    	case 14:
	    		game.dvpopup.addLineText("The closer you are, the easier");
	            game.dvpopup.addLineText("your footsteps are heard.");
	            game.dvpopup.addLineText("Stand still to be quiet.");
	            game.dvpopup.addLineText("You must sneak pass the guard");
	            game.dvpopup.addLineText("without being heard to reach");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Two-page sequence 15 to 16: 15 increments, 16 resets.
	    	case 15:
	    		game.dvpopup.addLineText("To use your shotgun you must");
	            game.dvpopup.addLineText("collect ammo. The bullet icon");
	            game.dvpopup.addLineText("shows how much ammo you have.");
	            game.dvpopup.addLineText("Ammo is rare so use it wisely.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 16:
	    		game.dvpopup.addLineText("Kill the patrol guard to open");
	            game.dvpopup.addLineText("the door to the check point.");
	            game.dvpopup.addLineText("Your shotgun does more damage");
	            game.dvpopup.addLineText("at close range.");
	            game.dvpopup.addLineText("Press the action button to fire.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 17 to 19. Its last page takes one of its lines from the game
	    	// instead of a literal.
	    	case 17:
	    		game.dvpopup.addLineText("Power ups allow you to");
	            game.dvpopup.addLineText("enter destruction mode. In");
	            game.dvpopup.addLineText("this mode your shotgun is");
	            game.dvpopup.addLineText("able to launch unlimited");
	            game.dvpopup.addLineText("missles for a short time.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 18:
	    		game.dvpopup.addLineText("You also take less damage");
	            game.dvpopup.addLineText("while powered up. The");
	            game.dvpopup.addLineText("lightning icon shows how");
	            game.dvpopup.addLineText("many power ups you have.");
	            game.dvpopup.addLineText("Prove your destruction");
	            game.dvpopup.addLineText("skills to complete training.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Last page of the sequence from 17. It mixes literal lines with game.strUsePowerUp,
	    	// placed fifth among six lines.
	    	case 19:
	    		game.dvpopup.addLineText("Power up and destroy every");
	            game.dvpopup.addLineText("thing before your power");
	            game.dvpopup.addLineText("runs out. Earn extra points");
	            game.dvpopup.addLineText("when you destroy objects.");
	            // This line's text comes from game.strUsePowerUp and is added like any literal
	            // line. Cases 28 and 37 use the same field.
	            game.dvpopup.addLineText(game.strUsePowerUp);
	            game.dvpopup.addLineText("Press action to fire.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 20 to 22. At seven lines each, cases 20 and 21 are among the
	    	// tallest pages here.
	    	case 20:
	    		game.dvpopup.addLineText("Using stealth allows Kitty");
	            game.dvpopup.addLineText("Kung Fu to avoid being");
	            game.dvpopup.addLineText("seen at far distances.");
	            game.dvpopup.addLineText("If you get too close within");
	            game.dvpopup.addLineText("a guard's line of sight,");
	            game.dvpopup.addLineText("they can detect you and you");
	            game.dvpopup.addLineText("will pop out of stealth mode.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 21:
	    		game.dvpopup.addLineText("If you are detected while");
	            game.dvpopup.addLineText("in stealth mode, you can");
	            game.dvpopup.addLineText("not re-stealth until your");
	            game.dvpopup.addLineText("stealth timer runs out.");
	            game.dvpopup.addLineText("Footsteps can not be heard");
	            game.dvpopup.addLineText("while stealth, allowing");
	            game.dvpopup.addLineText("you to get very close.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 22:
	    		game.dvpopup.addLineText("Stealth pass all guards");
	            game.dvpopup.addLineText("without being detected and");
	            game.dvpopup.addLineText("reach the check point.");
	            game.dvpopup.addLineText("Press the action button to");
	            game.dvpopup.addLineText("enter and exit stealth mode.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 23 to 25; case 25 carries seven lines.
	    	case 23:
	    		game.dvpopup.addLineText("To use Kitty's stealth attack");
	            game.dvpopup.addLineText("you must sneak up behind a");
	            game.dvpopup.addLineText("guard while in stealth mode.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 24:
	    		game.dvpopup.addLineText("After attacking you must");
	            game.dvpopup.addLineText("wait for the stealth timer");
	            game.dvpopup.addLineText("to run down to re-stealth.");
	            game.dvpopup.addLineText("Guards will call for help");
	            game.dvpopup.addLineText("if other guards are close by.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 25:
	    		game.dvpopup.addLineText("Press the action button when");
	            game.dvpopup.addLineText("the cat paw icon appears to");
	            game.dvpopup.addLineText("assassinate the guard. This");
	            game.dvpopup.addLineText("attack only works if the guard");
	            game.dvpopup.addLineText("has no alert icons above his");
	            game.dvpopup.addLineText("head. Kill all guards to advance");
	            game.dvpopup.addLineText("to the next level.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 26 to 28. Its middle page, 27, has the same six lines as page 18
	    	// and page 36, but the pages sit in different sequences, so each cursor stays within
	    	// its own.
	    	case 26:
	    		game.dvpopup.addLineText("Power ups allow you to");
	            game.dvpopup.addLineText("enter destruction mode. In");
	            game.dvpopup.addLineText("this mode Kitty goes into");
	            game.dvpopup.addLineText("a feline frenzy and destroys");
	            game.dvpopup.addLineText("everything close to her.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 27:
	    		game.dvpopup.addLineText("You also take less damage");
	            game.dvpopup.addLineText("while powered up. The");
	            game.dvpopup.addLineText("lightning icon shows how");
	            game.dvpopup.addLineText("many power ups you have.");
	            game.dvpopup.addLineText("Prove your destruction");
	            game.dvpopup.addLineText("skills to complete training.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 28:
	    		game.dvpopup.addLineText("Power up and destroy every");
	            game.dvpopup.addLineText("thing before your power");
	            game.dvpopup.addLineText("runs out. Earn extra points");
	            game.dvpopup.addLineText("when you destroy objects.");
	            // Same game-supplied line as in case 19. It is followed here by two literal lines
	            // about movement instead of one about firing.
	            game.dvpopup.addLineText(game.strUsePowerUp);
	            game.dvpopup.addLineText("Use direction keys to");
	            game.dvpopup.addLineText("move while powered up.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 29 to 31.
	    	case 29:
	    		game.dvpopup.addLineText("Chicken uses his technical");
	            game.dvpopup.addLineText("skills to hack any computer.");
	            game.dvpopup.addLineText("Some doors can only be opened");
	            game.dvpopup.addLineText("by computer.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 30:
	    		game.dvpopup.addLineText("To hack a computer stand near");
	            game.dvpopup.addLineText("it and press the action button.");
	            game.dvpopup.addLineText("Chicken will link his Tech-");
	            game.dvpopup.addLineText("Taser with the computer.");
	            game.dvpopup.addLineText("Correctly press direction keys");
	            game.dvpopup.addLineText("before the link disconnects.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 31:
	    		game.dvpopup.addLineText("Hack the computer to open the");
	            game.dvpopup.addLineText("steel door and advance to the");
	            game.dvpopup.addLineText("next level.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 32 to 34.
	    	case 32:
	    		game.dvpopup.addLineText("Chicken can shock guards");
	            game.dvpopup.addLineText("using his Tech-Taser. The");
	            game.dvpopup.addLineText("Tech-Taser releases a small");
	            game.dvpopup.addLineText("electric charge which can");
	            game.dvpopup.addLineText("stun guards for a short time.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 33:
	    		game.dvpopup.addLineText("The Tech-Taser does little");
	            game.dvpopup.addLineText("damage. With enough stuns");
	            game.dvpopup.addLineText("it can also kill. You can");
	            game.dvpopup.addLineText("stun guards long enough");
	            game.dvpopup.addLineText("to hide or escape.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 34:
	    		game.dvpopup.addLineText("Use the Tech-Taser to");
	            game.dvpopup.addLineText("reach the check point.");
	            game.dvpopup.addLineText("Press the action button");
	            game.dvpopup.addLineText("to use the Taser");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 35 to 37; its middle page repeats the lines of pages 18 and 27.
	    	case 35:
	    		game.dvpopup.addLineText("Power ups allow you to");
	            game.dvpopup.addLineText("enter destruction mode. In");
	            game.dvpopup.addLineText("this mode Chicken's Tech-");
	            game.dvpopup.addLineText("Taser releases a massive");
	            game.dvpopup.addLineText("energy surge on guards,");
	            game.dvpopup.addLineText("causing them to explode.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 36:
	    		game.dvpopup.addLineText("You also take less damage");
	            game.dvpopup.addLineText("while powered up. The");
	            game.dvpopup.addLineText("lightning icon shows how");
	            game.dvpopup.addLineText("many power ups you have.");
	            game.dvpopup.addLineText("Prove your destruction");
	            game.dvpopup.addLineText("skills to complete training.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 37:
	    		game.dvpopup.addLineText("Power up and destroy all");
	            game.dvpopup.addLineText("guards before your power");
	            game.dvpopup.addLineText("runs out.");
	            // Third and last use of game.strUsePowerUp, fourth of five lines on this page.
	            game.dvpopup.addLineText(game.strUsePowerUp);
	            game.dvpopup.addLineText("Press action to use Taser.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 38 to 40, the last multi-page run before the single pages start.
	    	case 38:
	    		game.dvpopup.addLineText("Finally, you must learn");
	            game.dvpopup.addLineText("how to move as a team.");
	            game.dvpopup.addLineText("When you stand near a team");
	            game.dvpopup.addLineText("member a footstep icon will");
	            game.dvpopup.addLineText("appear. This is the follow");
	            game.dvpopup.addLineText("icon");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 39:
	    		game.dvpopup.addLineText("Press the action button");
	            game.dvpopup.addLineText("when you see the follow");
	            game.dvpopup.addLineText("icon to move together.");
	            // The only page that uses game.strChangePlayers, inserted fourth among seven
	            // lines.
	            game.dvpopup.addLineText(game.strChangePlayers);
	            game.dvpopup.addLineText("Changing players or going");
	            game.dvpopup.addLineText("stealth will cancel the");
	            game.dvpopup.addLineText("follow command.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	case 40:
	    		game.dvpopup.addLineText("Get the other team members");
	            game.dvpopup.addLineText("to follow you in order to");
	            game.dvpopup.addLineText("advance to the next level");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Cases 41 to 44 are each a one-page sequence: they show their text and reset the
	    	// cursor in the same call. Setting popupIndex to 41 therefore gives one page, and the
	    	// next call returns early.
	    	case 41:
	    		game.dvpopup.addLineText("This is your first official");
	            game.dvpopup.addLineText("mission. Remember your");
	            game.dvpopup.addLineText("training and Work together");
	            game.dvpopup.addLineText("to reach each check point.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Single page: it resets straight to zero, so it does not carry on to case 43.
	    	case 42:
	    		game.dvpopup.addLineText("Move to the next check");
	            game.dvpopup.addLineText("point. Watch out for");
	            game.dvpopup.addLineText("explosives, they can");
	            game.dvpopup.addLineText("cause massive damage.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Single page, reset at once like 41 and 42.
	    	case 43:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Chin Chan Panda's");
	            game.dvpopup.addLineText("headquarters. Head to");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Single page; it does not lead into case 45, whose sequence must be started by
	    	// setting 45 itself.
	    	case 44:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Blast your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Chin Chan Panda's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 45 to 47 with speaker 1 on its outer pages and speaker 0 in the
	    	// middle. The same shape repeats at 52 to 54 (2), 59 to 61 (3), 66 to 68 (4), 73 to 75
	    	// (5), 80 to 82 (6) and 87 to 89 (7). For example, a start at 45 gives currTalker 1,
	    	// 0, 1 over three calls and then -1 on a fourth.
	    	case 45:
	    		game.dvpopup.addLineText("Ha Haaaa, You dare face");
	            game.dvpopup.addLineText("Chin Chan Panda. Your blood");
	            game.dvpopup.addLineText("will stain the ground.");
	            currTalker = 1;
	            popupIndex++;
	            break;
	    	// Middle page of 45 to 47: speaker goes back to 0 while the cursor still advances.
	    	case 46:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Find a way");
	            game.dvpopup.addLineText("to disable his shields.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 45 to 47 restores speaker 1 and resets the cursor.
	    	case 47:
	    		game.dvpopup.addLineText("Prepare to feel my");
				game.dvpopup.addLineText("dragon claw!!!");
				currTalker = 1;
	            popupIndex = 0;
	            break;
	    	// Cases 48 to 51 are four separate one-page sequences.
	    	case 48:
	    		game.dvpopup.addLineText("Peng O. Win's weather device");
	            game.dvpopup.addLineText("must be destroyed. Shut down");
	            game.dvpopup.addLineText("all power generators on the");
	            game.dvpopup.addLineText("the way to his headquarters.");
	            game.dvpopup.addLineText("Look behind trees for hidden");
	            game.dvpopup.addLineText("objects. Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 49:
	    		game.dvpopup.addLineText("There are only a few");
	            game.dvpopup.addLineText("generators left that");
	            game.dvpopup.addLineText("power the weather device.");
	            game.dvpopup.addLineText("Destroy them all before");
	            game.dvpopup.addLineText("moving to the next check");
	            game.dvpopup.addLineText("point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 50:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Peng O. Win's");
	            game.dvpopup.addLineText("headquarters. Shut down");
	            game.dvpopup.addLineText("the last few generators");
	            game.dvpopup.addLineText("and then head to the");
	            game.dvpopup.addLineText("next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 51:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Make your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Peng O. Win's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 52 to 54, speaker 2 on its first and last pages.
	    	case 52:
	    		game.dvpopup.addLineText("So, you have come to try");
	            game.dvpopup.addLineText("and stop me. Your blood");
	            game.dvpopup.addLineText("will freeze as you bleed.");
	            currTalker = 2;
	            popupIndex++;
	            break;
	    	// Middle page of 52 to 54, speaker 0.
	    	case 53:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Disable his");
	            game.dvpopup.addLineText("shields and take him down.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 52 to 54: speaker 2 again and the cursor reset.
	    	case 54:
	    		game.dvpopup.addLineText("Feel the icy chill");
				game.dvpopup.addLineText("of my dagger!!!");
				currTalker = 2;
	            popupIndex = 0;
	            break;
	    	// Cases 55 to 58 are four separate one-page sequences. Case 55 is six lines long.
	    	case 55:
	    		game.dvpopup.addLineText("Team A.O.M.D, Work your");
	            game.dvpopup.addLineText("way into Kang A. Roo's");
	            game.dvpopup.addLineText("base. Try to take the");
	            game.dvpopup.addLineText("enemy by suprise. Watch");
	            game.dvpopup.addLineText("out for alarms.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 56:
	    		game.dvpopup.addLineText("The kangaroo clones are");
	            game.dvpopup.addLineText("blocking the way to the");
	            game.dvpopup.addLineText("next check point. You must");
	            game.dvpopup.addLineText("break through their defences");
	            game.dvpopup.addLineText("and reach the headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 57:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Kang A. Roo's");
	            game.dvpopup.addLineText("headquarters. Head to");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;      		
	    	case 58:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Taser your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Kang A. Roo's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 59 to 61, speaker 3 on its first and last pages.
	    	case 59:
	    		game.dvpopup.addLineText("You looking for a fight mate?");
	            game.dvpopup.addLineText("I will knock the blood from");
	            game.dvpopup.addLineText("your body!!!");
	            currTalker = 3;
	            popupIndex++;
	            break;
	    	// Middle page of 59 to 61, speaker 0.
	    	case 60:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Watch out for");
	            game.dvpopup.addLineText("his punch. It's lethal.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 59 to 61: speaker 3 and the cursor reset.
	    	case 61:
	    		game.dvpopup.addLineText("Feel the burn of my");
				game.dvpopup.addLineText("rocket punch!!!!!!!!");
				currTalker = 3;
	            popupIndex = 0;
	            break;
	    	// Cases 62 to 65 are four separate one-page sequences.
	    	case 62:
	    		game.dvpopup.addLineText("Mad Cow has already begun");
	            game.dvpopup.addLineText("converting some cows into");
	            game.dvpopup.addLineText("super soldiers. Be careful");
	            game.dvpopup.addLineText("not to trigger too many");
	            game.dvpopup.addLineText("alarms or they will come.");
	            game.dvpopup.addLineText("Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 63:
	    		game.dvpopup.addLineText("Mad Cow's data complex");
	            game.dvpopup.addLineText("stores all the info on how");
	            game.dvpopup.addLineText("to enhance cows. Break into");
	            game.dvpopup.addLineText("the complex and erase all");
	            game.dvpopup.addLineText("data from the computers.");
	            game.dvpopup.addLineText("Hide from guards if needed.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 64:
	    		game.dvpopup.addLineText("You are getting closer");
	            game.dvpopup.addLineText("to Mad Cow's");
	            game.dvpopup.addLineText("headquarters. Head to");
	            game.dvpopup.addLineText("the next check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 65:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Blast your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Mad Cow's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 66 to 68, speaker 4 on its first and last pages.
	    	case 66:
	    		game.dvpopup.addLineText("You dare challenge the Great");
	            game.dvpopup.addLineText("Mother Cow! I will milk the");
	            game.dvpopup.addLineText("blood from your veins!!!!!!");
	            currTalker = 4;
	            popupIndex++;
	            break;
	    	// Middle page of 66 to 68, speaker 0.
	    	case 67:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Lower her");
	            game.dvpopup.addLineText("shields and finish her.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 66 to 68 and the shortest page here: one text line, so with the blank
	    	// line and the prompt the popup shows three lines.
	    	case 68:
	    		game.dvpopup.addLineText("DIE!!!!!!!!!!!!!!");
				currTalker = 4;
	            popupIndex = 0;
	            break;
	    	// Cases 69 to 72 are four separate one-page sequences.
	    	case 69:
	    		game.dvpopup.addLineText("This is a solo mission. We");
	            game.dvpopup.addLineText("need you to enter the base");
	            game.dvpopup.addLineText("Undetected. Reach the check");
	            game.dvpopup.addLineText("point without setting off");
	            game.dvpopup.addLineText("any alarms.");
	            game.dvpopup.addLineText("Good Luck Soldier.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 70:
	    		game.dvpopup.addLineText("Your team members are waiting");
	            game.dvpopup.addLineText("near the check point. Go there");
	            game.dvpopup.addLineText("and let them inside the base.");
	            game.dvpopup.addLineText("Do not set off any alarms or");
	            game.dvpopup.addLineText("they will be detected.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 71:
	    		game.dvpopup.addLineText("Good job sneaking into the base.");
	            game.dvpopup.addLineText("Now that you are inside, setting");
	            game.dvpopup.addLineText("off alarms will not matter.");
	            game.dvpopup.addLineText("Move to the check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 72:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Scratch your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Boris Bear's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	// Three-page sequence 73 to 75, speaker 5 on its first and last pages.
	    	case 73:
	    		game.dvpopup.addLineText("So comrades, you have come");
	            game.dvpopup.addLineText("to fight. Your blood will");
	            game.dvpopup.addLineText("color the Russian snow!");
	            currTalker = 5;
	            popupIndex++;
	            break;
	    	// Middle page of 73 to 75, speaker 0.
	    	case 74:
	    		game.dvpopup.addLineText("Your power up abilities are");
	            game.dvpopup.addLineText("being blocked inside the");
	            game.dvpopup.addLineText("headquarters. Disable his");
	            game.dvpopup.addLineText("shields and take cover.");
	            currTalker = 0;
	            popupIndex++;
	            break;
	    	// Final page of 73 to 75: speaker 5 and the cursor reset.
	    	case 75:
	    		game.dvpopup.addLineText("Witness the speed of my");
				game.dvpopup.addLineText("Soviet Pistols!!!");
				currTalker = 5;
	            popupIndex = 0;
	            break;
	    	// Cases 76 to 79 are four separate one-page sequences.
	    	case 76:
	    		game.dvpopup.addLineText("Zulu Monkey has given all");
	            game.dvpopup.addLineText("the monkeys automatic weapons");
	            game.dvpopup.addLineText("and trained them to kill.");
	            game.dvpopup.addLineText("Look behind trees for hidden");
	            game.dvpopup.addLineText("objects. Good Luck Soldiers.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 77:
	    		game.dvpopup.addLineText("Puppy has been captured");
	            game.dvpopup.addLineText("by the monkeys. Free him");
	            game.dvpopup.addLineText("and reach the check point.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 78:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Chicken is entering the");
	            game.dvpopup.addLineText("headquarters from the rear.");
	            game.dvpopup.addLineText("We need you to blast a way");
	            game.dvpopup.addLineText("through. Kitty will join");
	            game.dvpopup.addLineText("you when the path is clear.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;
	    	case 79:
	    		game.dvpopup.addLineText("This is a solo mission.");
	            game.dvpopup.addLineText("Taser your way to the");
	            game.dvpopup.addLineText("next checkpoint to reach");
	            game.dvpopup.addLineText("Zulu Monkey's");
	            game.dvpopup.addLineText("headquarters.");
	            currTalker = 0;
	            popupIndex = 0;
	            break;	
            // Three-page sequence 80 to 82, speaker 6 on its first and last pages.
            case 80:
            	game.dvpopup.addLineText("You will bother monkey no");
                game.dvpopup.addLineText("more. Your blood will cover");
                game.dvpopup.addLineText("monkey floor.");
                currTalker = 6;
                popupIndex++;
                break;
            // Middle page of 80 to 82, speaker 0; its lines match case 74.
            case 81:
            	game.dvpopup.addLineText("Your power up abilities are");
                game.dvpopup.addLineText("being blocked inside the");
                game.dvpopup.addLineText("headquarters. Disable his");
                game.dvpopup.addLineText("shields and take cover.");
                currTalker = 0;
                popupIndex++;
                break;
            // Final page of 80 to 82: speaker 6 and the cursor reset.
            case 82:
            	game.dvpopup.addLineText("Monkey see, monkey do,");
                game.dvpopup.addLineText("monkey is going to");
                game.dvpopup.addLineText("kill you!!!!!!!!");
                currTalker = 6;
                popupIndex = 0;
                break;
            // Cases 83 to 86 are four separate one-page sequences.
            case 83:
            	game.dvpopup.addLineText("Bin Camel's headquaters");
                game.dvpopup.addLineText("is heavily guarded. Find");
                game.dvpopup.addLineText("a way past his soldiers");
                game.dvpopup.addLineText("and reach the check point.");
                game.dvpopup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 84:
            	game.dvpopup.addLineText("Bin Camel is fueling his");
                game.dvpopup.addLineText("army from this gasoline");
                game.dvpopup.addLineText("base. Destroy all of his");
                game.dvpopup.addLineText("fuel tanks and head to");
                game.dvpopup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 85:
            	game.dvpopup.addLineText("You are getting closer");
                game.dvpopup.addLineText("to Bin Camels's");
                game.dvpopup.addLineText("headquarters. Head to");
                game.dvpopup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 86:
            	game.dvpopup.addLineText("This is a solo mission.");
                game.dvpopup.addLineText("Blast your way to the");
                game.dvpopup.addLineText("next checkpoint to reach");
                game.dvpopup.addLineText("Bin Camel's");
                game.dvpopup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            // Three-page sequence 87 to 89, speaker 7 on its first and last pages. It holds the
            // highest indices with text.
            case 87:
            	game.dvpopup.addLineText("You Americans are foolish");
                game.dvpopup.addLineText("to challenge me. Your");
                game.dvpopup.addLineText("blood will flow like oil.");
                currTalker = 7;
                popupIndex++;
                break;
            // Middle page of 87 to 89, speaker 0.
            case 88:
            	game.dvpopup.addLineText("Your power up abilities are");
                game.dvpopup.addLineText("being blocked inside the");
                game.dvpopup.addLineText("headquarters. Take him down");
                game.dvpopup.addLineText("Team A.O.M.D. the fate of");
                game.dvpopup.addLineText("the world is in your hands.");
                currTalker = 0;
                popupIndex++;
                break;
            // Highest index with a case. It resets the cursor like every sequence end, so
            // incrementing never moves the cursor past 89.
            case 89:
            	game.dvpopup.addLineText("Taste my Twin Blades of");
				game.dvpopup.addLineText("Terror!!!!!!!!!!!");
				currTalker = 7;
	            popupIndex = 0;
	            break;
        }
        // Runs for every nonzero index, including ones with no case. The empty line separates the
        // page text from the prompt.
        game.dvpopup.addLineText("");
        // The prompt text comes from the game, so it is the same on every page.
        game.dvpopup.addLineText(game.strPopupContinue);
        // Called last, after every line including the prompt has been added, so the popup is
        // complete when it starts waiting for input.
        game.dvpopup.waitForKeypress();
    }
}
