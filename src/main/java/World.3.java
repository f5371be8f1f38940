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
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvTile;
import java.awt.Image;
import java.util.Vector;

/**
 * Holds the state of the level that is loaded: its maps, objects, guards, boss, players and
 * mission counters, all rebuilt by loadLevel.
 */
public class World
{

	/**
	 * Owner whose save slots, mission index, shared sprites, tile size and music and wipe controls
	 * loadLevel reads and writes.
	 */
	private Game game;

	/**
	 * Reset to 0 on every load, before setPlayer is first called.
	 */
	public byte currplayer;

	// other stuff
	private byte currMusic;
	/**
	 * numObjects and numGuards are counted during the map scan and then used as the exact lengths
	 * of the object and guard arrays; numGenerators counts code-1 cells; bossCaptureTimer is
	 * zeroed on every load.
	 */
	public int popupIndex, numObjects, numGuards, bossCaptureTimer, numGenerators;
	/**
	 * numGas counts code-50 cells and numPcs counts code-25 cells; the three destroyed counters
	 * start at zero on every load.
	 */
	public int numGas, numPcs, numGeneratorsDestroyed, numGasDestroyed, numPcsDestroyed;
	/**
	 * alarmCounter, handCounter and completeCounter are zeroed on every load; currTalker is set to
	 * -1.
	 */
	public short alarmCounter, handCounter, completeCounter, currTalker;
	/**
	 * A pair of tile maps loaded from resource files with the same dimensions; only objectMap's
	 * cell codes are scanned to place objects, guards, players and the boss.
	 */
	public dvTile groundMap, objectMap;
	/**
	 * All four flags start false on each load; only bossmode is set inside loadLevel, when a
	 * code-51 cell is found.
	 */
	public boolean poweredUp, checkpointDoorOpen, passMission, bossmode;
	/**
	 * These flags are chosen by the level switch: soloMission for the levels that call setPlayer
	 * themselves, and destroyAll* only on the levels that set them.
	 */
	public boolean soloMission, destroyAllGenerators, destroyAllGas, destroyAllPcs;

	// sprites/img
	private Image[] imgArrayGuard;

	// players
	public Player[] player;

	// hacking
	public byte hackingState, numHacks;

	/**
	 * Template sprites handed to each new Object; the map code picks the sprite and the frame.
	 */
	private dvSprite sprPowerUpBall, sprHealth, sprAmmo, sprGround, sprHostage;
	/**
	 * The suffix names the footprint in tiles (for example 2x4), and codes pick the variant that
	 * fits the object's size.
	 */
	private dvSprite sprObject, sprObject2x2, sprObject2x4, sprObject4x4, sprObject8x4, sprObject8x8;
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
	 * Built only when a guard image array exists. It starts at 0,0 with a type-0 patrol facing
	 * direction 1.
	 */
	public Guard alarmguard = null;
	/**
	 * Assigned only by a code-51 cell on levels 18, 23, 28, 33, 38, 43 or 48, with boss indexes 1
	 * to 7 in that order.
	 */
	public Boss boss = null;

	/**
	 * Appended to every map path; for example "/china1" + ext becomes "/china1.csv".
	 */
	public String ext = ".csv";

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
		popupIndex = (byte)0;
		checkpointDoorOpen = false;
		completeCounter = 0;
		passMission = false;
		game.newHostages = 0;
		alarmCounter = 0;
		handCounter = 0;
		poweredUp = false;
		hackingState = 0;
		// Music 0 is kept for any level whose branch sets no music, such as training levels 6, 9
		// and 12.
		currMusic = 0;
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
		case 13: // training follow
			// Each level loads a ground map and an object map built from the same base name; the
			// object one adds "2" in training and "x" in missions.
			groundMap = new dvTile(16, 12, sprGround, "/training_follow" + ext, game.FROMFILE);
			objectMap = new dvTile(16, 12, sprGround, "/training_follow2" + ext, game.FROMFILE);
			popupIndex = (byte)38;
			currMusic = (byte)9;
			guardtype = 3;
			imgGuard = dvImage.createImage("/panada.png", game.FROMFILE);
		break;
		default:
			// With any other level, the mission picks a level range; inside it, an unknown level
			// number falls to the default case and is replaced by the range's first level.
			switch(game.currmission)
			{
			case 0:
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
					game.sinfo[game.infoSlot].currlevel = 4;
					groundMap = new dvTile(16, 12, sprGround, "/training_sound" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_sound2" + ext, game.FROMFILE);
					popupIndex = (byte)13;
					currMusic = (byte)6;
				break;
				case 5:
					groundMap = new dvTile(18, 12, sprGround, "/training_fire" + ext, game.FROMFILE);
					objectMap = new dvTile(18, 12, sprGround, "/training_fire2" + ext, game.FROMFILE);
					popupIndex = (byte)15;
					currMusic = (byte)5;
				break;
				case 6: // powerups
					// The slot's power-up and bullet counts are zeroed before this level starts.
					game.sinfo[game.infoSlot].numPowerUps = 0;
					game.sinfo[game.infoSlot].numBullets = 0;
					groundMap = new dvTile(16, 12, sprGround, "/training_puppy_powerup" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_puppy_powerup2" + ext, game.FROMFILE);
					popupIndex = (byte)17;
				break;
				}
			break;
			case 1:
				setPlayer((byte)1);
				imgGuard = dvImage.createImage("/panada.png", game.FROMFILE);
				// Same pattern as mission 0, but with player 1 and levels 7 to 9, where the
				// default becomes 7.
				if(checkPreTraining(ext))
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 7;
					groundMap = new dvTile(16, 14, sprGround, "/training_stealth" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 14, sprGround, "/training_stealth2" + ext, game.FROMFILE);
					popupIndex = (byte)20;
					currMusic = (byte)9;
				break;
				case 8:
					groundMap = new dvTile(16, 12, sprGround, "/training_stealth_attack" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_stealth_attack2" + ext, game.FROMFILE);
					popupIndex = (byte)23;
					currMusic = (byte)6;
				break;
				case 9:
					groundMap = new dvTile(16, 12, sprGround, "/training_kitty_powerup" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_kitty_powerup2" + ext, game.FROMFILE);
					popupIndex = (byte)26;
				break;
				}
			break;
			case 2:
				setPlayer((byte)2);
				imgGuard = dvImage.createImage("/panada.png", game.FROMFILE);
				// Same pattern with player 2 and levels 10 to 12, where the default becomes 10.
				if(checkPreTraining(ext))
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 10;
					groundMap = new dvTile(16, 12, sprGround, "/training_hacking" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_hacking2" + ext, game.FROMFILE);
					popupIndex = (byte)29;
					currMusic = (byte)6;
				break;
				case 11:
					groundMap = new dvTile(30, 12, sprGround, "/training_tazer" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 12, sprGround, "/training_tazer2" + ext, game.FROMFILE);
					popupIndex = (byte)32;
					currMusic = (byte)5;
				break;
				case 12:
					groundMap = new dvTile(16, 12, sprGround, "/training_chick_powerup" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 12, sprGround, "/training_chick_powerup2" + ext, game.FROMFILE);
					popupIndex = (byte)35;
				break;
				}
			break;
			case 3: // China (panda)
				// Missions 3 to 9 set music, hack count, guard type and guard image for the whole
				// mission, then choose one of five consecutive levels. The fifth (18, 23, 28, 33,
				// 38, 43, 48) switches music to 7 and matches the boss levels at code 51.
				currMusic = (byte)4;
				numHacks = 4;
				guardtype = 3;
				imgGuard = dvImage.createImage("/panada.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 14;
					popupIndex = (byte)41;
					groundMap = new dvTile(30, 50, sprGround, "/china1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/china1x" + ext, game.FROMFILE);
				break;
				case 15:
					popupIndex = (byte)42;
					groundMap = new dvTile(20, 100, sprGround, "/china2" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/china2x" + ext, game.FROMFILE);
				break;
				case 16:
					popupIndex = (byte)43;
					groundMap = new dvTile(40, 50, sprGround, "/china3" + ext, game.FROMFILE);
					objectMap = new dvTile(40, 50, sprGround, "/china3x" + ext, game.FROMFILE);
				break;
				case 17:
					// Solo levels fix the controlled player here, overriding the default of player
					// 0.
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = (byte)44;
					groundMap = new dvTile(16, 100, sprGround, "/china4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/china4x" + ext, game.FROMFILE);
				break;
				case 18:
					popupIndex = (byte)45;
					currMusic = (byte)7;
					groundMap = new dvTile(12, 12, sprGround, "/china5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/china5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case 4: // Antartica (Penguin)
				currMusic = (byte)8;
				numHacks = 4;
				guardtype = 7;
				imgGuard = dvImage.createImage("/penguin.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 19;
					popupIndex = (byte)48;
					// Generator goals are counted from code-1 cells during the scan, into
					// numGenerators.
					destroyAllGenerators = true;
					groundMap = new dvTile(20, 100, sprGround, "/anartica1" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/anartica1x" + ext, game.FROMFILE);
				break;
				case 20:
					popupIndex = (byte)49;
					destroyAllGenerators = true;
					groundMap = new dvTile(30, 50, sprGround, "/anartica2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/anartica2x" + ext, game.FROMFILE);
				break;
				case 21:
					popupIndex = (byte)50;
					destroyAllGenerators = true;
					groundMap = new dvTile(30, 50, sprGround, "/anartica3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/anartica3x" + ext, game.FROMFILE);
				break;
				case 22:
					setPlayer((byte)1);
					soloMission = true;
					popupIndex = (byte)51;
					groundMap = new dvTile(16, 100, sprGround, "/anartica4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/anartica4x" + ext, game.FROMFILE);
				break;
				case 23:
					popupIndex = (byte)52;
					currMusic = (byte)7;
					groundMap = new dvTile(12, 12, sprGround, "/anartica5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/anartica5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case 5: // Australia (Kangaroo)
				currMusic = (byte)6;
				numHacks = 5;
				guardtype = 8;
				imgGuard = dvImage.createImage("/kangaroo.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 24;
					popupIndex = (byte)55;
					groundMap = new dvTile(30, 50, sprGround, "/australia1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/australia1x" + ext, game.FROMFILE);
				break;
				case 25:
					popupIndex = (byte)56;
					groundMap = new dvTile(20, 100, sprGround, "/australia2" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/australia2x" + ext, game.FROMFILE);
				break;
				case 26:
					popupIndex = (byte)57;
					groundMap = new dvTile(30, 50, sprGround, "/australia3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/australia3x" + ext, game.FROMFILE);
				break;
				case 27:
					setPlayer((byte)2);
					soloMission = true;
					popupIndex = (byte)58;
					groundMap = new dvTile(16, 100, sprGround, "/australia4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/australia4x" + ext, game.FROMFILE);
				break;
				case 28:
					popupIndex = (byte)59;
					currMusic = (byte)7;
					groundMap = new dvTile(12, 12, sprGround, "/australia5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/australia5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case 6: // India (Cow)
				currMusic = (byte)5;
				numHacks = 6;
				guardtype = 6;
				imgGuard = dvImage.createImage("/cow.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 29;
					popupIndex = (byte)62;
					groundMap = new dvTile(30, 50, sprGround, "/india1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/india1x" + ext, game.FROMFILE);
				break;
				case 30:
					popupIndex = (byte)63;
					// The PC goal is counted from code-25 cells, into numPcs.
					destroyAllPcs = true;
					groundMap = new dvTile(20, 100, sprGround, "/india2" + ext, game.FROMFILE);
					objectMap = new dvTile(20, 100, sprGround, "/india2x" + ext, game.FROMFILE);
				break;
				case 31:
					popupIndex = (byte)64;
					groundMap = new dvTile(30, 50, sprGround, "/india3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/india3x" + ext, game.FROMFILE);
				break;
				case 32:
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = (byte)65;
					groundMap = new dvTile(16, 100, sprGround, "/india4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/india4x" + ext, game.FROMFILE);
				break;
				case 33:
					popupIndex = (byte)66;
					currMusic = (byte)7;
					groundMap = new dvTile(12, 12, sprGround, "/india5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/india5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case 7: // Russia (Bear)
				currMusic = (byte)9;
				numHacks = 7;
				guardtype = 5;
				imgGuard = dvImage.createImage("/bear.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					// An unknown level in this mission becomes 34, which is also a solo level with
					// player 1.
					game.sinfo[game.infoSlot].currlevel = 34;
					popupIndex = (byte)69;
					soloMission = true;
					setPlayer((byte)1);
					groundMap = new dvTile(30, 50, sprGround, "/russia1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/russia1x" + ext, game.FROMFILE);
				break;
				case 35:
					setPlayer((byte)1);
					popupIndex = (byte)70;
					groundMap = new dvTile(30, 50, sprGround, "/russia2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/russia2x" + ext, game.FROMFILE);
				break;
				case 36:
					popupIndex = (byte)71;
					groundMap = new dvTile(30, 50, sprGround, "/russia3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/russia3x" + ext, game.FROMFILE);
				break;
				case 37:
					setPlayer((byte)1);
					soloMission = true;
					popupIndex = (byte)72;
					groundMap = new dvTile(16, 100, sprGround, "/russia4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/russia4x" + ext, game.FROMFILE);
				break;
				case 38:
					popupIndex = (byte)73;
					currMusic = (byte)7;
					groundMap = new dvTile(12, 12, sprGround, "/russia5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/russia5x" + ext, game.FROMFILE);
				break;
				}
			break;
			case 8: // Africa (Monkey)
				currMusic = (byte)10;
				numHacks = 7;
				guardtype = 4;
				imgGuard = dvImage.createImage("/monkey.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 39;
					popupIndex = (byte)76;
					groundMap = new dvTile(30, 50, sprGround, "/africa1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/africa1x" + ext, game.FROMFILE);
				break;
				case 40:
					popupIndex = (byte)77;
					setPlayer((byte)1);
					groundMap = new dvTile(30, 50, sprGround, "/africa2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/africa2x" + ext, game.FROMFILE);
				break;
				case 41:
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = (byte)78;
					groundMap = new dvTile(30, 50, sprGround, "/africa3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/africa3x" + ext, game.FROMFILE);
				break;
				case 42:
					setPlayer((byte)2);
					soloMission = true;
					popupIndex = (byte)79;
					groundMap = new dvTile(16, 100, sprGround, "/africa4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/africa4x" + ext, game.FROMFILE);
				break;
				case 43:
					popupIndex = (byte)80;
					currMusic = (byte)7;
					groundMap = new dvTile(12, 12, sprGround, "/africa5" + ext, game.FROMFILE);
					objectMap = new dvTile(12, 12, sprGround, "/africa5x" + ext, game.FROMFILE);

				break;
				}
			break;
			case 9: // Iraq (camel)
				currMusic = (byte)1;
				numHacks = 8;
				guardtype = 13;
				imgGuard = dvImage.createImage("/camel.png",game.FROMFILE);
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				default:
					game.sinfo[game.infoSlot].currlevel = 44;
					popupIndex = (byte)83;
					groundMap = new dvTile(30, 50, sprGround, "/iraq1" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/iraq1x" + ext, game.FROMFILE);
				break;
				case 45:
					setPlayer((byte)0);
					soloMission = true;
					// The gas goal is counted from code-50 cells, into numGas.
					destroyAllGas = true;
					popupIndex = (byte)84;
					groundMap = new dvTile(30, 50, sprGround, "/iraq2" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/iraq2x" + ext, game.FROMFILE);
				break;
				case 46:
					popupIndex = (byte)85;
					groundMap = new dvTile(30, 50, sprGround, "/iraq3" + ext, game.FROMFILE);
					objectMap = new dvTile(30, 50, sprGround, "/iraq3x" + ext, game.FROMFILE);
				break;
				case 47:
					setPlayer((byte)0);
					soloMission = true;
					popupIndex = (byte)86;
					groundMap = new dvTile(16, 100, sprGround, "/iraq4" + ext, game.FROMFILE);
					objectMap = new dvTile(16, 100, sprGround, "/iraq4x" + ext, game.FROMFILE);
				break;
				case 48:
					currMusic = (byte)7;
					popupIndex = (byte)87;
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
			pp.type = 0;
			pp.orgDirection = 1;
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
		game.dvwipe.BlindsIn((short)10);
		System.gc();
	}

}
