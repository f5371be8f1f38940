/*
 * Runs the game. The constructor reads the save file, opens an 800x600 window through dvRender,
 * sets the sprite and font sizes in processBuildType, and shows the intro screen; main then hands
 * control to dvRender.run. setGameState swaps the screen that dvRender draws and frees the old
 * one. The class holds the shared assets: waves, sprites, fonts, the popup and the command
 * buttons, which are drawn and hit-tested at three bottom positions. SaveSettings and LoadSettings
 * write and read the three save slots in sinfo in one fixed binary order. Two timers run beside
 * the render loop, one measuring frame rate and one counting minutes of play.
 */
import com.dvidearts.dvjava.dvBrowserLaunch;
import com.dvidearts.dvjava.dvCustomFont;
import com.dvidearts.dvjava.dvGameBase;
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPopup;
import com.dvidearts.dvjava.dvRender;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvUtil;
import com.dvidearts.dvjava.dvWave;
import com.dvidearts.dvjava.dvWipe;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Game extends dvGameBase
{
	private static final long serialVersionUID = -1518920708581606827L;

	public boolean isDemo 			= true;
	/**
	 * Set on the first LoadSettings call so the demo-only early return in that method happens at
	 * most once.
	 */
	public boolean settingLoaded	= false;

	/**
	 * Passed to every dvImage and dvWave load below, together with the DATA_PATH prefix.
	 */
	public static boolean FROMFILE = false;
	public final static String DATA_PATH = "/";

	private String gamename = "Animals Of Mass Destruction";
	/**
	 * Full path from dvUtil.getGamePath; the constructor appends "demo" in demo builds, so demo
	 * and full builds write different files.
	 */
	private String savesettingsname;
	private static String SAVEFILE = "aomd.save";

	private Timer fpsTimer;
	private cFPS cfps;
	/**
	 * fpscounter is the count gathered during the current second; cFPS copies it into framerate
	 * and zeroes it once a second.
	 */
	public int framerate = 0, fpscounter;

	public dvCustomFont cfont 		= null;
	public dvCustomFont cfont2 		= null;
	public dvCustomFont smallfont 	= null;
	public dvCustomFont smallfont2 	= null;
	public dvCustomFont greenfont 	= null;

	public dvWipe dvwipe 		= null;

	/**
	 * One SaveInfo per slot, NUM_SAVED_GAMES long; LoadSettings rebuilds the whole array each time
	 * it runs.
	 */
	public SaveInfo sinfo[] = null;

	// Main game screens
	public Intro intro 					= null;
	public TitleScreen titlescreen 		= null;
	public Loader loader 				= null;
	public PlayScreen playscreen 		= null;
	public StoryScreen storyscreen 		= null;
	public MissionScreen missionscreen 	= null;
	public TorcherScreen torcherscreen 	= null;
	public EndingScreen endingscreen 	= null;
	public DemoScreen demoscreen		= null;


	/**
	 * Values for setGameState; each one selects which screen object becomes dvrender.currScreen.
	 */
	public static final byte
		GS_INTRO 		= 0,
		GS_TITLE 		= 1,
		GS_PLAY			= 2,
		GS_LOADER		= 3,
		GS_STORY		= 4,
		GS_MISSION		= 5,
		GS_TORTURE		= 6,
		GS_ENDING		= 7,
		GS_DEMO 		= 8 ;


	// sprites
	public dvSprite sprCommand;
	public dvSprite sprOptions;
	public dvSprite sprArrow;
	public dvSprite sprTextbar;
	public dvSprite sprCharacters;
	public dvSprite sprShield;

	public static final byte
		CHARACTER_GENERAL 		= 0,
		CHARACTER_CHINCHANPANDA = 1,
		CHARACTER_PENGOWIN 		= 2,
		CHARACTER_KANGAROO 		= 3,
		CHARACTER_MADCOW 		= 4,
		CHARACTER_BORISBEAR 	= 5,
		CHARACTER_ZULUMONKEY	= 6,
		CHARACTER_BINCAMEL 		= 7,
		CHARACTER_STRIKEOUT 	= 8;

	/**
	 * Used by drawCommand as the frame index into sprCommand.
	 */
	public static final byte
		GC_MENU 		= 0,
		GC_SAVE 		= 1,
		GC_EXIT 		= 2,
		GC_BACK 		= 3,
		GC_ACCEPT 		= 4,
		GC_TORTURE 		= 5,
		GC_REMOVE 		= 6,
		GC_SKIP 		= 7,
		GC_YES 			= 8,
		GC_NO 			= 9,
		GC_HACK 		= 10,
		GC_CANCEL 		= 11,
		GC_STEALTH 		= 12,
		GC_NEXT		 	= 13,
		GC_CAPTURE 		= 14,
		GC_KILL 		= 15,
		GC_ACTION 		= 16,
		GC_MGUN 		= 17,
		GC_FOLLOW 		= 18,
		GC_CURSOR 		= 19 ;

	/**
	 * Button positions used by drawCommand and clickCommand: left, centred or right on the bottom
	 * row.
	 */
	public static final byte
		BT_LEFT 	= 0,
		BT_MIDDLE 	= 1,
		BT_RIGHT 	= 2;

	public static final byte
		LEFTBUTTON 		= 42,
		MIDBUTTON 		= 48,
		RIGHTBUTTON 	= 35;


	// platform
	private boolean fullscreen = false;
	public byte platform = 0;

	public short difficulty 						= 1;
	public boolean haveSavedData 					= false;
	public boolean showBlood 						= true;
	/**
	 * Index into sinfo of the slot that getTimePlayed reports on.
	 */
	public byte infoSlot 							= 0;
	/**
	 * Counts added into each slot's totalHostages by SaveSettings, which then sets this back to
	 * zero.
	 */
	public short newHostages 						= 0;
	public byte currmission 						= 0;
	public byte missionIndex 						= 0;

	/**
	 * True only while LoadSettings runs; every return path of that method clears it.
	 */
	public boolean isLoadingSettings = false;

	public String strPopupContinue;
	public String strUsePowerUp;
	public String strChangePlayers;
	public String strToSave;
	public String strToExit;
	public String strUseKeyboard;
	public String strPlatform;

	// graphice
	public Image imgBg 										= null;

	/**
	 * All zero until processBuildType fills them, so anything that sizes sprites or fonts has to
	 * run after it.
	 */
	public byte FONTW, FONTH, SMALLFONTW, SMALLFONTH;
	public short OPTIONSW, OPTIONSH, COMMANDW, COMMANDH;
	public short CHARACTERSW, CHARACTERSH;
	public byte ARROWW, ARROWH;
	public short TRAININGW, TRAININGH, SHOCKW, SHOCKH, TASERARROWW, TASERARROWH;
	public byte DIGITW, DIGITH;
	public short HOSTAGEW, HOSTAGEH, REACTIONW, REACTIONH;
	public short TILE_SIZE;
	public short GUARDW, GUARDH, FLAGW, FLAGH, HOSTAGESW, HOSTAGESH;
	public short PLAYER_SIZE, SHIELD_SIZE, CHINCHANW, CHINCHANH, PENGOWINW, PENGOWINH;
	public short KANGAROOW, KANGAROOH, MADCOWW, MADCOWH, BORISBEARW, BORISBEARH;
	public short ZULUMONKEYW, ZULUMONKEYH, BINCAMELW, BINCAMELH;

	// menu fields
	public final static byte
		SO_NEWGAME 			= 0,
		SO_LOADGAME 		= 1,
		SO_OPTIONS 			= 2,
		SO_EXIT 			= 3,
		SO_PAUSED			= 4,
		SO_MISSIONSELECT	= 5,
		SO_ENTERNAME 		= 6,
		SO_DELETE 			= 7,
		SO_TRAININGMISSION 	= 8;



	/**
	 * NUM_SAVED_GAMES fixes the number of slots that SaveSettings writes and LoadSettings reads.
	 */
	public static final byte
		BORDER_OFFSET 	= 2,
		DIFF_EASY 		= 0,
		DIFF_NORMAL 	= 1,
		DIFF_HARD 		= 2,
		NUM_SAVED_GAMES = 3,
		NUM_BLINDS 		= 10,
		MAX_NUM_GAMES 	= 3,
		DIRECTION_UP 	= 0,
		DIRECTION_DOWN 	= 1,
		DIRECTION_LEFT 	= 2,
		DIRECTION_RIGHT = 3;


	// playing times
	public short tempNumDeaths = 0;
	/**
	 * Minutes played since the last save; SaveSettings folds them into minsPlayed and
	 * getTimePlayed adds them on top of the saved total.
	 */
	public short tempMinsPlayed = 0;

	// sounds
	public dvWave wavMusic;
	/**
	 * Indexed by the WAV_ constants; NUM_SOUNDS sets the array length and the number of files
	 * LoadWaves loads.
	 */
	public dvWave[] wavSound;
	public static final byte
		WAV_CURSOR 				= 0,
		WAV_CHANGE 				= 1,
		WAV_FORGETIT 			= 2,
		WAV_TICK 				= 3,
		WAV_HEART 				= 4,
		WAV_HUM1 				= 5,
		WAV_OHIT 				= 6,
		WAV_SAWSOMETHING 		= 7,
		WAV_SLIDE 				= 8,
		WAV_BUZZ 				= 9,
		WAV_SHOTGUN				= 10,
		WAV_EXPLODE 			= 11,
		WAV_WHATTHEF 			= 12,
		WAV_TYPING 				= 13,
		WAV_STEP 				= 14,
		WAV_MGUN 				= 15,
		WAV_HUM2 				= 16,
		WAV_OHWELL 				= 17,
		WAV_WHEREDIDHEGO 		= 18,
		WAV_YARN 				= 19,
		WAV_KILLED 				= 20,
		WAV_KILLED2 			= 21,
		WAV_OVERHERE 			= 22,
		WAV_HELP 				= 23,
		WAV_REMOVE 				= 24,
		WAV_DIG 				= 25,
		WAV_WOOHOO 				= 26,
		WAV_STEALTH 			= 27,
		WAV_POP 				= 28,
		WAV_CATFIGHT 			= 29,
		WAV_EMPTY 				= 30,
		WAV_STUN 				= 31,
		WAV_POWERUP 			= 32,
		WAV_DESTRUCTION 		= 33,
		WAV_POWERDOWN 			= 34,
		WAV_ROCKET 				= 35,
		WAV_GLASS 				= 36,
		WAV_ALARM 				= 37,
		WAV_KEYPAD 				= 38,
		WAV_COMPUTER 			= 39,
		WAV_COMPLETE 			= 40,
		WAV_UNLOCK 				= 41,
		WAV_CRUMBLE 			= 42,
		WAV_FOLLOWME 			= 43,
		WAV_THISWAY 			= 44,
		WAV_MOVEOUT 			= 45,
		WAV_LETSGO 				= 46,
		WAV_KEEPCLOSE 			= 47,
		WAV_STAYTOGETHER 		= 48,
		WAV_FOLLOWME_PUPPY		= 49,
		WAV_SLASH 				= 50,
		WAV_WINDBY 				= 51,
		NUM_SOUNDS 				= 52;

	public static final byte
		MUSIC_MARCH 			= 0,
		MUSIC_IRAQ 				= 1,
		MUSIC_MISSIONSELECT 	= 2,
		MUSIC_TORTURE 			= 3,
		MUSIC_CHINA 			= 4,
		MUSIC_INDIA 			= 5,
		MUSIC_AUSTRALIA 		= 6,
		MUSIC_BOSS 				= 7,
		MUSIC_ANARTICA 			= 8,
		MUSIC_RUSSIA 			= 9,
		MUSIC_AFRICA 			= 10;

	// max levels
	public static final short
		LIMIT_HEALTH 			= 170,
		LIMIT_STEALTH 			= 40,
		LIMIT_POWERUP 			= 20,
		LIMIT_DESTRUCTIONTIME 	= 160,
		LIMIT_AMMO 				= 99,
		LIMIT_SHOTGUNDAMAGE 	= 70,
		LIMIT_TASERDAMAGE 		= 60;

	public Game()
	{
		// A platform value of 1 starts in full screen, but LoadSettings can still replace
		// fullscreen with the saved value.
		platform = dvUtil.getPlatform();
		if( platform == 1 ) fullscreen = true;

		savesettingsname = dvUtil.getGamePath( SAVEFILE );
		if( isDemo )
		{
			gamename = gamename + " DEMO";
			// For example, a base path ending in aomd.save becomes aomd.savedemo.
			savesettingsname += "demo";
		}
		// Runs before dvRender is created, so a fullscreen flag read from the file decides how the
		// window opens.
		LoadSettings();

		dvrender = new dvRender( this, gamename, dvImage.createImage( "/icon.png", FROMFILE ), fullscreen, 800, 600, 20, false );

		// Fills the layout strings and all sprite and font sizes before any screen object is
		// built.
		processBuildType();

		intro = new Intro( this );
		// Also starts the game-time timer, because the GS_INTRO branch of setGameState does that.
		setGameState( GS_INTRO );

		// startFPSTimer does nothing if the timer already exists, so a second call adds no second
		// task.
		startFPSTimer();

		enableF2Toggle( false );
	}

	public void setGameState( byte newstate )
	{
		// Frees the old screen and drops the reference before the new one is chosen, so only one
		// screen is live at a time.
		if( dvrender.currScreen != null )
		{
			dvrender.currScreen.Free();
			dvrender.currScreen = null;

			System.gc();
		}

		gameState 	= newstate;
		// Every state change restarts the frame count from zero.
		currframe 	= 0;
		switch( gameState )
		{
			case GS_INTRO:
				dvrender.currScreen = intro;
				startTimerGameTime();

				break;
			case GS_TITLE:
				dvrender.currScreen = titlescreen;
				break;
			case GS_PLAY:
				// The play screen is reset on each entry, so returning to play does not carry over
				// the last session's state.
				playscreen.reset();
				dvrender.currScreen = playscreen;
				break;
			case GS_LOADER:
				dvrender.currScreen = loader;
				break;
			case GS_STORY:
				dvrender.currScreen = storyscreen;
				break;
			case GS_MISSION:
				dvrender.currScreen = missionscreen;
				break;
			case GS_TORTURE:
				dvrender.currScreen = torcherscreen;
				break;
			case GS_ENDING:
				dvrender.currScreen = endingscreen;
				break;
			case GS_DEMO:
				dvrender.currScreen = demoscreen;
				// A value that matches no case leaves currScreen null after the old screen has
				// been freed.
				break;

		}
	}

	public void free()
	{
		// Stops and releases the music first, then a demo build opens a web page before the
		// process exits.
		FreeMusic();

		if( isDemo ) dvBrowserLaunch.openURL( "http://www.games.example/games.php?gid=4" );
		System.gc();
		System.exit( 0 );
	}

	// audio

	public void LoadWaves()
	{
		// Loads files snd0.wav to snd51.wav, so file number i is the sound at WAV_ index i.
		wavSound = new dvWave[ NUM_SOUNDS ];

		for( int i = 0; i < NUM_SOUNDS; i++ )
			wavSound[ i ] = new dvWave( DATA_PATH+"snd"+i+".wav", this, FROMFILE );
	}

	public void LoadMusic( int index )
	{
		FreeMusic();
		// The index is used directly in the file name; for example, index 3 loads /t3.wav.
		// FreeMusic runs first, so only one music wave is held at a time.
		wavMusic = new dvWave( DATA_PATH+"t"+index+".wav", this, FROMFILE );
	}

	private void FreeMusic()
	{
		// Does nothing if no music is loaded, so it can be called repeatedly.
		if( wavMusic == null ) return;

		wavMusic.Stop();
		wavMusic.Free();
		wavMusic = null;

		System.gc();
	}

	public void PlayMusic()
	{
		if( wavMusic == null ) return;

		// Stops the wave before looping it, so every call goes through the same stop-then-loop
		// sequence.
		wavMusic.Stop();
		wavMusic.Loop();
	}

	public void StopMusic()
	{
		if( wavMusic == null ) return;
		wavMusic.Stop();
	}

	// screen objects
	public void LoadObjects()
	{
		try
		{
			sprCommand = new dvSprite( dvImage.createImage( DATA_PATH+"cmd.png", FROMFILE ), COMMANDW, COMMANDH );
			sprOptions = new dvSprite( dvImage.createImage( DATA_PATH+"options.png", FROMFILE ), OPTIONSW, OPTIONSH );
			sprArrow = new dvSprite( dvImage.createImage( DATA_PATH+"arrow.png", FROMFILE ), ARROWW, ARROWH );
			sprTextbar = new dvSprite( dvImage.createImage( DATA_PATH+"textbar.png", FROMFILE ) );
			sprCharacters = new dvSprite( dvImage.createImage( DATA_PATH+"characters.png", FROMFILE ), CHARACTERSW, CHARACTERSH );
			sprShield = new dvSprite( dvImage.createImage( DATA_PATH+"shield.png", FROMFILE ), SHIELD_SIZE, SHIELD_SIZE );
		}
		catch( Exception e )
		{
			// A failure here is only printed; loading continues with whichever sprites were
			// already assigned.
			System.out.println( "could not load sprites" );
		}

		imgBg 		= dvImage.createImage( DATA_PATH+"bg.png", FROMFILE );



		cfont 		= new dvCustomFont( dvImage.createImage( DATA_PATH+"font.png", FROMFILE ), FONTW, FONTH );
		cfont2 		= new dvCustomFont( dvImage.createImage( DATA_PATH+"font2.png", FROMFILE ), FONTW, FONTH );
		smallfont 	= new dvCustomFont( dvImage.createImage( DATA_PATH+"smallfont.png", FROMFILE ), SMALLFONTW, SMALLFONTH );
		smallfont2 	= new dvCustomFont( dvImage.createImage( DATA_PATH+"smallfont2.png", FROMFILE ), SMALLFONTW, SMALLFONTH );
		greenfont 	= new dvCustomFont( dvImage.createImage( DATA_PATH+"greenfont.png", FROMFILE ), SMALLFONTW, SMALLFONTH );

		// The popup is built only once, so calling LoadObjects again keeps the existing popup and
		// its settings.
		if( dvpopup == null )
		{
			// The popup is inset by one font width; for example, with FONTW 20 it is 20 pixels
			// narrower than the screen and placed 10 pixels in from x and y.
			dvpopup = new dvPopup( width - FONTW, resh - FONTW );
			dvpopup.setMinWidth( width - FONTW );
			dvpopup.setTopMargin( FONTH / 2 );
			dvpopup.setBottomMargin( FONTH / 2 );
			dvpopup.setSideMargins( FONTW / 2 );
			dvpopup.setPosition( x + FONTW / 2, y + FONTW / 2 );
			dvpopup.setFont( cfont );
			dvpopup.setAltFont( cfont2 );
			dvpopup.showCursor( false );
		}

		dvwipe = new dvWipe( dvrender.getMaxFramesPerSecond(), 0, 0, width, height );

		loader = new Loader( this );
		// Centres the loader horizontally at 16/20 of the height; for a height of 600, integer
		// division gives 600/20*16 = 480.
		loader.SetPosition( reswc - loader.width / 2, height / 20 * 16 );

		cmdLeft = x;
		// Button positions along one row at y + resh - COMMANDH: the left edge, centred on
		// wcenter, and flush right. With a 140-pixel button, cmdMid is wcenter - 70.
		cmdMid 	= ( short )( wcenter - sprCommand.getWidth() / 2 );
		cmdRight = ( short )( x + resw - sprCommand.getWidth() );
		cmdY = ( short )( y + resh - COMMANDH );
	}



	// command buttons

	public void drawCommand( Graphics g, byte cmd, byte button_type )
	{
		// The command code chooses which frame of the command sprite sheet is shown.
		sprCommand.setFrame( cmd );
		switch( button_type )
		{
			case BT_LEFT:
				sprCommand.setPosition( cmdLeft, cmdY );
				break;
			case BT_MIDDLE:
				sprCommand.setPosition( cmdMid, cmdY );
				break;
			case BT_RIGHT:
				sprCommand.setPosition( cmdRight, cmdY );
				// An unknown button_type keeps the position from the previous call.
				break;
		}

		sprCommand.paint( g );
	}

	public boolean clickCommand( MouseEvent e, byte button_type )
	{
		// Buttons do not respond while a popup is open, so a click on the popup cannot also
		// trigger a button beneath it.
		if( dvpopup.IsActive() ) return false;

		boolean val = false;

		// Uses the same rectangles as drawCommand, so the area you can click matches what is
		// drawn; an unknown button_type returns false.
		switch( button_type )
		{
			case BT_LEFT:
				val = dvUtil.clickRect( e, cmdLeft, cmdY, sprCommand.getWidth(), sprCommand.getHeight() );
				break;
			case BT_MIDDLE:
				val = dvUtil.clickRect( e, cmdMid, cmdY, sprCommand.getWidth(), sprCommand.getHeight() );
				break;
			case BT_RIGHT:
				val = dvUtil.clickRect( e, cmdRight, cmdY, sprCommand.getWidth(), sprCommand.getHeight() );
				break;
		}

		return val;
	}


	// save data

	public void SaveSettings()
	{
		// Nothing is written if there are no slots or if this is a demo build; haveSavedData is
		// set only after a full, successful write.
		if( sinfo == null ) return;

		if( isDemo ) return;

		DataOutputStream writer = null;

		try
		{
			// DataOutputStream writes values big-endian; LoadSettings must read the fields in
			// exactly this order and with these widths.
			writer = new DataOutputStream( new FileOutputStream( savesettingsname ) );

			// Header: difficulty as a short, then mute, full screen and show blood as booleans.
			writer.writeShort( difficulty );
			writer.writeBoolean( mute );
			writer.writeBoolean( dvrender.isFullScreen() );
			writer.writeBoolean( showBlood );

			for( int g = 0; g < NUM_SAVED_GAMES; g++ )
			{
				// Each name is stored as a one-byte length followed by that many two-byte chars.
				writer.writeByte( ( byte )sinfo[g].name.trim().length() );
				for( int i = 0; i < sinfo[g].name.trim().length(); i++ )
					writer.writeChar( sinfo[ g ].name.charAt( i ) );

				// Fixed counts: 3 training flags and 7 mission flags, the same counts LoadSettings
				// reads back.
				for( int i = 0; i < 3; i++ )
					writer.writeBoolean( sinfo[ g ].training[i] );

				for( int i = 0; i < 7; i++ )
					writer.writeBoolean( sinfo[ g ].missionComplete[i] );

				// Hostages are stored as an int count, then for each one: id byte, state byte,
				// then info, maxHealth and maxWill as shorts.
				writer.writeInt( sinfo[g].vecHostage.size() );
				for( int i = 0; i < sinfo[g].vecHostage.size(); i++ )
				{
					Hostage h = sinfo[g].vecHostage.elementAt( i );

					writer.writeByte( h.id );
					writer.writeByte( h.state );
					writer.writeShort( h.info );
					writer.writeShort( h.maxHealth );
					writer.writeShort( h.maxWill );
				}

				writer.writeShort( sinfo[g].numPowerUps );
				writer.writeShort( sinfo[g].numBullets );
				writer.writeLong( sinfo[g].score );
				writer.writeShort( sinfo[g].destructionMaxTime );
				writer.writeShort( sinfo[g].stealthMaxTime );
				writer.writeShort( sinfo[g].maxHealth );
				writer.writeShort( sinfo[g].shotgunDamage );
				writer.writeShort( sinfo[g].taserDamage);

				writer.writeShort( sinfo[ g ].currlevel );
				// Pending counters are added into the played slot's totals here and then zeroed, so
				// saving changes in-memory state as well as the file.
				if( g == infoSlot ) { sinfo[ g ].totalHostages += newHostages; newHostages = 0; }
				writer.writeShort( sinfo[ g ].totalHostages );
				if( g == infoSlot ) { sinfo[ g ].numDeaths += tempNumDeaths; tempNumDeaths = 0; }
				writer.writeShort( sinfo[ g ].numDeaths );
				writer.writeShort( sinfo[ g ].hostagesBroken );
				writer.writeShort( sinfo[ g ].hostagesKilled );
				writer.writeShort( sinfo[ g ].numGuardsKilled );
				writer.writeLong( sinfo[ g ].numObjectsDestroyed );
				writer.writeShort( sinfo[ g ].stealthKills );
				writer.writeShort( sinfo[ g ].explosionKills );
				writer.writeShort( sinfo[ g ].taserKills);
				if( g == infoSlot ) synchronized( this ) { sinfo[ g ].minsPlayed += tempMinsPlayed; tempMinsPlayed = 0; }
				writer.writeLong( sinfo[ g ].minsPlayed );
			}

			writer.flush();
			writer.close();
		}
		catch( Exception e )
		{
			// On failure the method closes the stream and returns without setting haveSavedData.
			try { writer.close(); } catch( Exception ee ) 	{}
			return;
		}

		haveSavedData = true;
	}

	public void LoadSettings()
	{
		isLoadingSettings = true;
		// Stays false unless every slot is read successfully.
		haveSavedData = false;

		DataInputStream reader = null;

		if( sinfo != null )
		{
			for( int i = 0; i < NUM_SAVED_GAMES; i++ )
				sinfo[i] = null;
			sinfo = null;
			System.gc();
		}

		// Each load starts from fresh, blank SaveInfo objects, so nothing from earlier loads
		// remains.
		sinfo = new SaveInfo[ NUM_SAVED_GAMES ];
		for( int i = 0; i < sinfo.length; i++ )
			sinfo[i] = new SaveInfo();

		if( !settingLoaded )
		{
			settingLoaded = true;

			// The first call in a demo build returns with blank slots and reads no file; the
			// SaveSettings call here returns at once because of isDemo.
			if( isDemo )
			{
				SaveSettings();
				isLoadingSettings = false;
				haveSavedData = false;

				return;
			}
		}

		try
		{
			reader = new DataInputStream( new FileInputStream( savesettingsname ) );
		}
		catch( Exception e )
		{
			try { reader.close(); } catch( Exception ee ) 	{}

			// With no readable save file, the slots stay blank and haveSavedData stays false.
			isLoadingSettings = false;
			return;
		}

		try
		{
			difficulty = reader.readShort();
			mute = reader.readBoolean();
			// The saved value replaces the platform default that the constructor set.
			fullscreen = reader.readBoolean();
			showBlood = reader.readBoolean();

			for( int g = 0; g < NUM_SAVED_GAMES; g++ )
			{
				// Reads fields in the same order SaveSettings writes them.
				byte size = reader.readByte();

				for( int i = 0; i < size; i++ )
					sinfo[g].name += reader.readChar();

				for( int i = 0; i < 3; i++ )
					sinfo[g].training[i] = reader.readBoolean();

				for( int i = 0; i < 7; i++ )
					sinfo[g].missionComplete[i] = reader.readBoolean();

				int numHostages = reader.readInt();
				Hostage h;
				for( int i = 0; i < numHostages; i++ )
				{
					byte bId = reader.readByte();
					byte bState = reader.readByte();
					short info = reader.readShort();
					h = new Hostage( bId );
					h.info = info;
					h.state = bState;
					h.maxHealth = reader.readShort();
					h.maxWill = reader.readShort();
					// Only maximum health and will are saved, so each restored hostage starts at
					// full health and will.
					h.health = h.maxHealth;
					h.will = h.maxWill;
					sinfo[g].vecHostage.addElement( h );
				}

				sinfo[g].numPowerUps = reader.readShort();
				sinfo[g].numBullets = reader.readShort();
				sinfo[g].score = reader.readLong();
				sinfo[g].destructionMaxTime = reader.readShort();
				sinfo[g].stealthMaxTime = reader.readShort();
				sinfo[g].maxHealth = reader.readShort();
				sinfo[g].shotgunDamage = reader.readShort();
				sinfo[g].taserDamage = reader.readShort();
				sinfo[g].currlevel = reader.readShort();
				sinfo[g].totalHostages = reader.readShort();
				sinfo[g].numDeaths = reader.readShort();
				sinfo[g].hostagesBroken = reader.readShort();
				sinfo[g].hostagesKilled = reader.readShort();
				sinfo[g].numGuardsKilled = reader.readShort();
				sinfo[g].numObjectsDestroyed = reader.readLong();
				sinfo[g].stealthKills = reader.readShort();
				sinfo[g].explosionKills = reader.readShort();
				sinfo[g].taserKills = reader.readShort();
				sinfo[g].minsPlayed = reader.readLong();
			}

			reader.close();
		}
		catch( Exception e )
		{
			// If a read fails partway, the slots keep whatever was already read, but haveSavedData
			// stays false.
			try { reader.close(); } catch( Exception ee )  {}

			isLoadingSettings = false;
			return;
		}

		haveSavedData = true;
		isLoadingSettings = false;
	}

	public static void main( String[] args )
	{
		Game g = new Game();
		// Hands control to dvRender.run, which drives the screens from here on.
		g.gameLoop();
	}

	private void gameLoop()
	{
		dvrender.run();
	}

	void startFPSTimer()
	{
		if( fpsTimer == null )
		{
			cfps = new cFPS( this );
			fpsTimer = new Timer();
			// First runs after 10 ms and then every 1000 ms, so framerate holds the frame count of
			// the last whole second; the Timer's thread is not a daemon.
			fpsTimer.schedule( cfps, 10, 1000 );
		}
	}

	// fps class
	static class cFPS extends TimerTask
	{
		private final Game game;

		cFPS( Game game )
		{
			this.game = game;
		}

		/**
		 * Copies the count and resets it in one step, starting each one-second window from zero.
		 */
		public final void run() { game.framerate = game.fpscounter; game.fpscounter = 0; }
	}

	public void showFPS( Graphics g )
	{
		// Only demo builds draw anything here: the label, right-aligned against the screen width
		// at y = 10.
		if( isDemo )
		{
			temp = "Demo Version  ";
			smallfont.drawString( g, temp, width - smallfont.stringWidth( temp ), 10 );
		}
	}

	private void processBuildType()
	{
		// Fixed text and pixel sizes for one build; LoadObjects and the screens read these fields.
		strPopupContinue = "Press Space to Continue...";
		strUsePowerUp = "Press CONTROL to use power ups";
		strChangePlayers = "Press ENTER to change players.";
		strToSave = "Press ESC or click SAVE to continue";
		strToExit = "Press ESC or click EXIT to continue";
		strUseKeyboard = "ESC to EXIT, SPACE to SELECT, ENTER to SAVE";
		strPlatform = "Windows PC";

		FONTW 			= 20;
		FONTH 			= 28;
		SMALLFONTW 		= 10;
		SMALLFONTH 		= 14;
		OPTIONSW 		= 480;
		OPTIONSH 		= 60;
		COMMANDW 		= 140;
		COMMANDH 		= 40;
		CHARACTERSW 	= 170;
		CHARACTERSH 	= 215;
		ARROWW 			= 66;
		ARROWH 			= 45;
		TRAININGW 		= 260;
		TRAININGH 		= 320;
		SHOCKW 			= 100;
		SHOCKH 			= 156;
		TASERARROWW 	= 178;
		TASERARROWH 	= 337;
		DIGITW 			= 40;
		DIGITH 			= 53;
		HOSTAGEW 		= 100;
		HOSTAGEH 		= 150;
		REACTIONW 		= 64;
		REACTIONH 		= 80;
		TILE_SIZE 		= 64;
		GUARDW 			= 130;
		GUARDH 			= 156;
		FLAGW 			= 264;
		FLAGH 			= 180;
		HOSTAGESW 		= 260;
		HOSTAGESH 		= 300;
		PLAYER_SIZE 	= 110;
		SHIELD_SIZE 	= 258;
		CHINCHANW 		= 222;
		CHINCHANH 		= 166;
		PENGOWINW		= 128;
		PENGOWINH 		= 256;
		KANGAROOW 		= 164;
		KANGAROOH 		= 165;
		MADCOWW 		= 314;
		MADCOWH 		= 314;
		BORISBEARW 		= 237;
		BORISBEARH 		= 167;
		ZULUMONKEYW 	= 172;
		ZULUMONKEYH 	= 343;
		BINCAMELW 		= 258;
		BINCAMELH 		= 258;
	}

	public String getTimePlayed()
	{
		// Saved minutes plus unsaved minutes. For example, 1570 minutes gives hours = 26, mins =
		// 10 and days = 1, so the result is "1 days, 2 hours, 10 mins".
		long realtime = sinfo[ infoSlot ].minsPlayed + tempMinsPlayed;
		int hours = ( int )( realtime / 60 );
		int mins = ( int )( realtime % 60 );
		int days = hours / 24;

		return String.valueOf( "" + days + " days, " + ( hours % 24 ) + " hours, " + mins + " mins" );
	}

	private Timer timerGameTime;
	private MinTask taskGameTime;

	void startTimerGameTime()
	{
		if( timerGameTime == null )
		{
			taskGameTime = new MinTask( this );
			timerGameTime = new Timer();
			// First runs after one second, then every 60 seconds; each run adds at most one
			// minute.
			timerGameTime.schedule( taskGameTime, 1000, 60000 );
		}
	}

	static class MinTask extends TimerTask
	{
		private final Game game;

		MinTask( Game game )
		{
			this.game = game;
		}

		public final void run()
		{
			// Counts a minute only in play state, and only when a pause screen exists and is not
			// active.
			if( game.gameState != GS_PLAY ) return;
			if( game.playscreen.pausescreen == null ) return;

			if( !game.playscreen.pausescreen.isActive ) synchronized( game ) { game.tempMinsPlayed += 1; }
		}
	}
}
