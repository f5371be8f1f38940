/*
 * Shows a loading image and a progress bar while one screen is built in steps driven by Render.
 * Start records the target id, marks the loader alive and switches the game to state 3. After the
 * first frame, each Render call passes the current percentage to the target's method, which builds
 * the screen or starts music at fixed percentages, then adds 10. Past 100 it switches the game to
 * the recorded target state. A load takes 12 Render calls: one to initialise and eleven for 0
 * through 100, each pausing 100 ms.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvScreen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class Loader extends dvScreen {
	//////////////////////////////////////////////////////////////////////
	// Private Members
	//////////////////////////////////////////////////////////////////////	
	private Game game;
	/**
	 * gamestate is the target screen id passed to Start. percentage is the load step in tens, and
	 * -1 means the first frame has not run yet.
	 */
	private byte gamestate, percentage;
	private boolean introLoaded = false;
	/**
	 * Filled width of the bar in pixels; -1 until the first frame.
	 */
	private int fillWidth;
	private int x,y;
	private Image imgLoading;
	
	//////////////////////////////////////////////////////////////////////
	// Public Members
	//////////////////////////////////////////////////////////////////////
	public boolean isAlive;
	public short width, height;
	
	//////////////////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////////////////
	public Loader(Game pmidlet) {
		game = pmidlet;
		
		imgLoading=dvImage.createImage("/loading.png", Game.FROMFILE);
		introLoaded = false;
		gamestate=0; 

		// The division happens first: resw 640 gives 160*3 = 480 pixels.
		width = (short) (game.resw/4*3); 
		height = 20;
		reset();
	}
	public void Load()
	{
	}
	
	public void Free()
	{
	}
	//////////////////////////////////////////////////////////////////////
	// Resets the loader
	//////////////////////////////////////////////////////////////////////
	private void reset () {
		fillWidth = -1;
		isAlive = false;
		percentage=-1;
	}
	
	//////////////////////////////////////////////////////////////////////
	// Sets the X and Y position
	//////////////////////////////////////////////////////////////////////	
	public void SetPosition (int ix, int iy) {
		x = ix;
		y = iy;
	}
	
	//////////////////////////////////////////////////////////////////////
	// Start to Load something
	//////////////////////////////////////////////////////////////////////		
	public void Start (byte pid) {
		// Clears the previous progress so each load starts from the initial frame.
		reset();
		gamestate=pid;
		isAlive = true;
		game.StopMusic();
		game.setGameState(Game.GS_LOADER);
	}
	
	//////////////////////////////////////////////////////////////////////
	// Loads the title screen
	//////////////////////////////////////////////////////////////////////
	private void LoadTitle (byte percent) {
		// Case 10 does nothing. The title screen is built at 20, and music track 0 starts at 100.
		switch (percentage) {
			case 10:
				if (!introLoaded) {
				}
				break;
			case 20:
				game.titlescreen = new TitleScreen(game);
				break;
			case 100:
				game.LoadMusic(Game.MUSIC_MARCH);
				game.PlayMusic();
				break;
		}
	}
	
	private void LoadPlay(byte percent) {
		// The play screen is built at 90 and no music is started.
		switch (percentage) {
			case 90:
				game.playscreen = new PlayScreen(game);
				break;
		}
	}
	
	private void LoadStory(byte percent) {
		switch (percentage) {
			case 50:
				game.storyscreen = new StoryScreen(game);
				break;
			case 100:
				game.LoadMusic(Game.MUSIC_IRAQ);
				game.PlayMusic();
				break;
		}
	}
	
	private void LoadEnding(byte percent) {
		switch (percentage) {
			case 50:
				game.endingscreen = new EndingScreen(game);
				break;
			case 100:
				game.LoadMusic(Game.MUSIC_MISSIONSELECT);
				game.PlayMusic();
				break;
		}
	}
	
	private void LoadDemo(byte percent) {
		switch (percentage) {
			case 50:
				game.demoscreen = new DemoScreen (game);
				break;
			case 100:
				game.LoadMusic(Game.MUSIC_RUSSIA);
				game.PlayMusic();
				break;
		}
	}
	
	private void LoadMission(byte percent) {
		switch (percentage) {
			case 50:
				// Mission mode 1 is used only when all three training flags of the current slot
				// are set; otherwise mode 0 runs training.
				if ( game.sinfo[game.infoSlot].training[0] && game.sinfo[game.infoSlot].training[1] && game.sinfo[game.infoSlot].training[2]) {
					game.missionscreen = new MissionScreen(game, MissionScreen.MODE_MISSION);
				}
				else {
					game.missionscreen = new MissionScreen(game, MissionScreen.MODE_TRAINING); //do training
				}
				break;
			case 100:
				game.LoadMusic(Game.MUSIC_MISSIONSELECT);
				game.PlayMusic();
				break;
		}
	}
	
	private void LoadTorcher(byte percent) {
		switch (percentage) {
			case 50:
				game.torcherscreen = new TorcherScreen(game);
				break;
			case 100:
				game.LoadMusic(Game.MUSIC_TORTURE);
				game.PlayMusic();
				break;
		}
	}
	
	
	//////////////////////////////////////////////////////////////////////
	// Renders the loading screen
	//////////////////////////////////////////////////////////////////////		
	public void Render (Graphics g) {
		if (!isAlive) return;
		
		game.dvrender.ClearScreen(g, 0, 0, 0);
		
		g.drawImage(imgLoading, game.wcenter-imgLoading.getWidth(null)/2, game.hcenter-imgLoading.getHeight(null)/2, null);
		// The 100 ms pause on every frame paces the bar, so a full load takes about 1.2 seconds.
		game.util.pause(100L);
		
		// The first frame after Start only initialises the counters and draws an empty bar.
		if (fillWidth < 0) {
			fillWidth = 0;
			percentage=0;
			if (game.dvpopup!=null) {
				game.dvpopup.drawBackground=true;	
				game.dvpopup.drawBorder=true;
			}
		}
		else {
		
			// An id without a case here (3, for example) builds nothing, but the bar still fills
			// and the game is still switched to that id at the end.
			switch (gamestate) {
				case Game.GS_TITLE:
					LoadTitle(percentage);
					break;
					
				case Game.GS_PLAY:
					LoadPlay(percentage);
					break;
					
				case Game.GS_STORY:
					LoadStory(percentage);
					break;
										
				case Game.GS_MISSION:
					LoadMission(percentage);
					break;
					
				case Game.GS_TORTURE:
					LoadTorcher(percentage);
					break;
					
				case Game.GS_ENDING:
					LoadEnding(percentage);
					break;
					
				case Game.GS_DEMO:
					LoadDemo(percentage);
					break;
			}

			
			percentage += 10;
			// 100 + 10 = 110 still fits in a byte. That frame clamps to 100, ends the load,
			// switches state and draws no bar.
			if (percentage > 100) {
				percentage = 100;
				isAlive = false;
				introLoaded = true;
				game.setGameState(gamestate);
				return;
			}

			// The multiplication happens before the division in int arithmetic, so width 480 at 30
			// gives 144 pixels.
			fillWidth = width*percentage/100;
		}
		
		// Blue track, red fill up to fillWidth, then a white outline over both.
		g.setColor( new Color(0,0,255) );
		g.fillRect(x, y, width, height);
		g.setColor( new Color(255,0,0) );
		g.fillRect(x, y, fillWidth, height);
		g.setColor( new Color(255,255,255) );
		g.drawRect(x, y, width, height);
	}
}
