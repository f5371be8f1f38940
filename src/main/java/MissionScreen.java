/*
 * Shows either the training menu (three agents side by side) or the mission menu (eight sliding
 * bars over a map), depending on the mode given to the constructor, and passes the chosen entry to
 * game.loader. The constructor loads assets through Load, computes bar and sprite positions, and
 * places the cursor using the save slot game.sinfo[game.infoSlot]. Each Render call moves the
 * slide-in animation forward. Once transitionDone is set, keyReleased and mousePressed can move
 * cursor and call updateObjectives to rebuild the popup text. Accepting or going back sets exit
 * and starts a blinds wipe; when the wipe ends, Render stops all sound and either calls doNext or
 * calls game.loader.Start with 1.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvPopup;
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvUtil;
import com.dvidearts.dvjava.dvWave;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Render changes animation positions each time it is called, so painting also advances the
 * screen's state; Load and Free create and release the asset fields together.
 */
public class MissionScreen extends dvScreen {

    private Game game;
	private Image imgBg, imgTarget;
	private dvSprite sprMissionBar, sprTraining;
	/**
	 * titleXp starts at game.width and moves left each frame. speed is the mission bar width
	 * divided by 30, so a step of width/speed is about 30 pixels for any bar size.
	 */
	private int titleXp, speed;
	/**
	 * Eight bars: index 0 is the torture room and indexes 1 to 7 are missions, which line up with
	 * the MISSION_ constants at index + 2.
	 */
	private final byte NUM_OPTIONS = (byte)8;
	/**
	 * Left edge of each mission bar. Every bar starts off-screen to the left and is clamped at 0
	 * once it has slid in.
	 */
	private int[] mbarXp;
	/**
	 * In mission mode nextMission is the highest unlocked bar index. Bars above it draw "?????"
	 * and the cursor can never reach them.
	 */
	public byte mode, nextMission;

	public static final byte MODE_TRAINING = (byte)0;
	public static final byte MODE_MISSION = (byte)1;

	/**
	 * Index of the selected entry: 0 to nextMission in mission mode, 0 to 2 in training mode. It
	 * also picks the pntTarget marker and the sprCharacters frame.
	 */
	private int cursor = 0;
	/**
	 * X positions of the three training sprites. Render draws at them and mousePressed hit-tests
	 * at them.
	 */
	private int[] cursorXp;
	/**
	 * 0 means the player is still on this screen. Input sets a nonzero value once, which blocks
	 * further input, and Render acts on it only after the wipe ends.
	 */
	private byte exit;

	private static final byte EXIT_ACCEPT = (byte)1;
	private static final byte EXIT_BACK = (byte)2;

	/**
	 * Input, the objectives popup and the command buttons all wait for this flag. Mission mode
	 * sets it when bar 7 reaches 0; training mode sets it when the title has finished sliding.
	 */
	private boolean transitionDone;
	/**
	 * Makes the mode's voice clip play only on the first Render call.
	 */
	private boolean selectPlayed = false;

	private String[] strMission;
	private dvPoint[] pntTarget;
	private dvPopup text;

	private dvWave wavSelectSoldier, wavSelectMission;

	/**
	 * Frames of sprTraining that come after the three agent frames 0 to 2.
	 */
	private static final byte SPRITE_LIGHT = (byte)3;
	private static final byte SPRITE_LIGHTOUTLINE = (byte)4;
	private static final byte SPRITE_PASSED = (byte)5;

	/**
	 * doNext stores these values in game.currmission. A training entry uses cursor directly;
	 * mission bar i uses i + 2.
	 */
	public static final byte MISSION_TRAINING_PUPPY = (byte)0;
	public static final byte MISSION_TRAINING_KITTY = (byte)1;
	public static final byte MISSION_TRAINING_CHICKEN = (byte)2;
	public static final byte MISSION_CHINA = (byte)3;
	public static final byte MISSION_ANARTICA = (byte)4;
	public static final byte MISSION_AUSTRALIA = (byte)5;
	public static final byte MISSION_INDIA = (byte)6;
	public static final byte MISSION_RUSSIA = (byte)7;
	public static final byte MISSION_AFRICA = (byte)8;
	public static final byte MISSION_IRAQ = (byte)9;

	/**
	 * The order of steps matters here. game must be set before Load reads its fields, and mode
	 * must be set before Load picks the background. sprMissionBar and sprTraining must exist
	 * before the positions below are computed from their widths.
	 */
	public MissionScreen(Game midlet, byte bMode) {

        game = midlet;
		game.dvwipe.reset();

		mode = bMode;
		titleXp = game.width;

		Load();

		pntTarget = new dvPoint[NUM_OPTIONS];
		for (int i = 0; i < NUM_OPTIONS; i++)
			pntTarget[i] = new dvPoint();

		strMission = new String[NUM_OPTIONS];

		strMission[0] = "Torture Room";
		pntTarget[0].x = 375;
		pntTarget[0].y = 195;

		strMission[1] = "China";
		pntTarget[1].x = 650;
		pntTarget[1].y = 210;

		strMission[2] = "Anartica";
		pntTarget[2].x = 480;
		pntTarget[2].y = 330;

		strMission[3] = "Australia";
		pntTarget[3].x = 690;
		pntTarget[3].y = 295;

		strMission[4] = "India";
		pntTarget[4].x = 605;
		pntTarget[4].y = 228;

		strMission[5] = "Russia";
		pntTarget[5].x = 640;
		pntTarget[5].y = 120;

		strMission[6] = "Africa";
		pntTarget[6].x = 520;
		pntTarget[6].y = 250;

		strMission[7] = "Iraq";
		pntTarget[7].x = 550;
		pntTarget[7].y = 210;

        //set up the locations for the mission bars that'll slide to the right
		mbarXp = new int[NUM_OPTIONS];
		// The bars are staggered so they arrive one after another: bar 0 starts one bar width
		// off-screen and each later bar starts a further width/20 to the left. Example: with bar
		// width 240 and screen width 320, bar 0 starts at -240, bar 1 at -256 and bar 7 at -352.
		int offset = -sprMissionBar.getWidth();
		for (int i = 0; i < NUM_OPTIONS; i++) {
			mbarXp[i] = offset;
			offset -= (game.width/20);
		}

		//set up the x positions for the three training sprites
		cursorXp = new int[3];
		// The middle sprite is centred on wcenter, and the other two sit directly against its left
		// and right edges.
		cursorXp[1] = game.wcenter - sprTraining.getWidth()/2;
		cursorXp[0] = cursorXp[1] - sprTraining.getWidth();
		cursorXp[2] = cursorXp[1] + sprTraining.getWidth();

		exit = 0;

		transitionDone = false;

		text = null;
		// This popup holds the objectives text. It has no background, border or cursor and is
		// filled by updateObjectives.
		text = new dvPopup(game.width, game.height);
		text.setMinWidth(game.width);
		// Integer division runs first. At height 240 the y position is 240/30*19 = 152, and at
		// width 240 the x position is 240/50 = 4.
		text.setPosition(game.width/50, game.height/30*19);
		text.setFont(game.smallfont);
		text.setAltFont(null);
		text.showCursor(false);
		text.drawBackground = false;
		text.center = false;
		text.drawBorder = false;

		cursor = 0;

		nextMission = 1;

		// In training, the cursor starts on the first agent whose training flag is false. If all
		// three flags are set, it stays at 0.
		if (mode == MODE_TRAINING) {
			for (int i = 0; i < 3; i++)
				if (!game.sinfo[game.infoSlot].training[i]) {
					cursor = i;
					break;
				}

            nextMission = (byte)cursor;
		}
        else {
			// Bar i (1 to 7) is unlocked once missionComplete[i - 1] is set. The first unfinished
			// mission becomes nextMission, and the cursor then goes back to the torture room.
			// Example: with flags true, true, false, nextMission is 3, so bars 0 to 3 show their
			// names. With every flag set, nextMission is the last bar.
			cursor = NUM_OPTIONS - 1;
			for (int i = 1; i < NUM_OPTIONS; i++)
				if (!game.sinfo[game.infoSlot].missionComplete[i - 1]) {
					cursor = i;
					break;
				}

            nextMission = (byte)cursor;
            cursor = 0;
		}

		// Fills the popup for the starting cursor so the text is ready when the transition ends.
		updateObjectives();
	}

	public void Load() {

		// mode must already be set, because it selects which background image to load.
		if(mode == MODE_MISSION)
			imgBg = dvImage.createImage("/missionbg.png", Game.FROMFILE);
		else
			imgBg = dvImage.createImage("/trainingbg.png", Game.FROMFILE);

		imgTarget = dvImage.createImage("/target.png", Game.FROMFILE);

		sprMissionBar = new dvSprite(dvImage.createImage("/missionbar.png",
				 Game.FROMFILE));

		sprTraining = new dvSprite(dvImage.createImage("/training.png",
				 Game.FROMFILE), game.TRAININGW, game.TRAININGH);

		// speed divides both the bar and title widths in Render, giving a step of about 30 pixels.
		// Example: 240/30 = 8, and 240/8 = 30 pixels per frame.
		speed = sprMissionBar.getWidth() / 30;

        wavSelectSoldier = new dvWave("/selectsoldier.wav", game, Game.FROMFILE);
        wavSelectMission = new dvWave("/selectmission.wav", game, Game.FROMFILE);
	}

    /**
     * Releases the sprites and sounds and sets every asset field to null, so Render and the input
     * handlers need Load to run again before their next use.
     */
    public void Free() {

		imgBg = null;
		imgTarget = null;

		sprMissionBar.free();
		sprMissionBar = null;

		sprTraining.free();
		sprTraining = null;

        wavSelectSoldier.Free();
        wavSelectSoldier = null;

        wavSelectMission.Free();
        wavSelectMission = null;
	}

    //tells if the selected mission is complete or not (the torture room never is)
	private boolean isMissionComplete() {

		if (cursor == 0)
            return false;

		// Bar i reads flag i - 1 because bar 0 is the torture room. checkStatus uses this result
		// to refuse a mission that is already finished.
		return (game.sinfo[game.infoSlot]
					.missionComplete[cursor -1]);
	}

	public void Render(Graphics g) {

		// The exit branch runs only once the wipe is no longer active, so the blinds animation
		// always finishes first. Nothing is painted on the call that dispatches.
		if (!game.dvwipe.IsActive() && exit > 0) {

            //stop all music now
            wavSelectSoldier.Stop();
            wavSelectMission.Stop();
            game.StopMusic();

			// EXIT_ACCEPT hands over to doNext, which chooses the loader target from mode and
			// cursor.
			switch (exit) {
				case EXIT_ACCEPT:
                    //player clicked on a level and accepted
                    doNext();
					break;

				case EXIT_BACK:
                    //player is going back
					game.loader.Start(Game.GS_TITLE);
					break;
			}

 			return;
 		}

        //play the selection sound once
        if(!selectPlayed){
            selectPlayed = true;

            if (mode == MODE_MISSION)
                wavSelectMission.Play();
            else
                wavSelectSoldier.Play();
        }

		game.dvpopup.center = false;

		game.dvrender.ClearScreen(g, 0, 0, 0);
		// The background is centred on the screen whatever its size.
		g.drawImage(imgBg, game.wcenter - imgBg.getWidth(null)/2,
		 	game.hcenter - imgBg.getHeight(null)/2, null);

		//draw the top text bar
		game.sprTextbar.setPosition(game.x, game.y);
		game.sprTextbar.paint(g);

		//draw the bottom text bar
		game.sprTextbar.setPosition(game.x, game.height -
		 	game.sprTextbar.getHeight());
		game.sprTextbar.paint(g);

		//draw the white textbar with the menu options
		if (mode == MODE_MISSION) {

            //select the mission title frame
			game.sprOptions.setFrame(Game.SO_MISSIONSELECT);

            //first mission is at this height
			int barYp = game.sprTextbar.getHeight();

			// Each bar is drawn at its current position and then moved one step to the right, so
			// all eight bars move on every frame until they are clamped.
			for (int i = 0; i < NUM_OPTIONS; i++) {

                //position the mission bar
				sprMissionBar.setPosition(mbarXp[i], barYp);

                //slides the bar to the right
				mbarXp[i] += sprMissionBar.getWidth() / speed;

				// The clamp stops each bar flush with the left edge. The transitionDone check
				// further down depends on bar 7 landing exactly on 0.
				if (mbarXp[i] > 0)
					mbarXp[i] = 0;

                //paint the mission bar
				sprMissionBar.paint(g);

                //paint the mission name
                if (i <= nextMission) {

					// Only unlocked bars show their real name: the selected one in cfont2 and the
					// rest in cfont.
					if (cursor == i)
						game.cfont2.drawString(g, strMission[i],
				 			mbarXp[i] + game.width/100, barYp +
                            sprMissionBar.getHeight()/2 - game.cfont2.getHeight()/2);
					else
						game.cfont.drawString(g, strMission[i],
				 			mbarXp[i] + game.width/100, barYp +
                            sprMissionBar.getHeight()/2 - game.cfont.getHeight()/2);
                }
                else
					game.cfont.drawString(g, "?????",
				 		mbarXp[i] + game.width/100, barYp +
                        sprMissionBar.getHeight()/2 - game.cfont.getHeight()/2);

                //show the level progress of each unlocked mission
				if (i <= nextMission && transitionDone) {

                    // Bar 0 maps to 2, which is MISSION_TRAINING_CHICKEN and has no case below, so
                    // the torture room bar never shows a count.
                    boolean showCount = false;
                    int num = 0;

                    //bar i belongs to mission constant i+2
                    switch(i+2){
                        case MISSION_CHINA:
                            // Example: currlevel 16 gives 16 - 14 + 1 = 3, shown as "3 of 5". Each
                            // later mission's subtracted value is 5 higher than the one before.
                            num = game.sinfo[game.infoSlot].currlevel - World.LEVEL_CHINA1 + 1;
                            showCount = true;
                            break;

                        case MISSION_ANARTICA:
                            num = game.sinfo[game.infoSlot].currlevel - World.LEVEL_ANARTICA1 + 1;
                            showCount = true;
                            break;

                        case MISSION_AUSTRALIA:
                            num = game.sinfo[game.infoSlot].currlevel - World.LEVEL_AUSTRALIA1 + 1;
                            showCount = true;
                            break;

                        case MISSION_INDIA:
                            num = game.sinfo[game.infoSlot].currlevel - World.LEVEL_INDIA1 + 1;
                            showCount = true;
                            break;

                        case MISSION_RUSSIA:
                            num = game.sinfo[game.infoSlot].currlevel - World.LEVEL_RUSSIA1 + 1;
                            showCount = true;
                            break;

                        case MISSION_AFRICA:
                            num = game.sinfo[game.infoSlot].currlevel - World.LEVEL_AFRICA1 + 1;
                            showCount = true;
                            break;

                        case MISSION_IRAQ:
                            num = game.sinfo[game.infoSlot].currlevel - World.LEVEL_IRAQ1 + 1;
                            showCount = true;
                            break;
                    }

					// The result is clamped to the range 1 to 5. For China, currlevel 10 gives -3
					// and shows "1 of 5"; currlevel 20 gives 7 and shows "Complete".
					if (num < 1) num = 1;
					if (num > 5) {
						num = 5;
						game.temp = "Complete";
					} else {
						game.temp = (num + " of 5");
                    }

					if (showCount) {
						// The count is right-aligned against the bar's right edge and vertically
						// centred in the bar.
						game.greenfont.drawString(g, game.temp, sprMissionBar.getX() +
						 	sprMissionBar.getWidth() -
                            game.greenfont.stringWidth(game.temp),
						 	barYp + sprMissionBar.getHeight()/2 -
                            game.greenfont.getHeight()/2);
                    }
				}

                //the next mission bar
				barYp += game.sprTextbar.getHeight();
			}

			//the last bar finishes sliding in last
			if (mode == MODE_MISSION &&
			 	!transitionDone && mbarXp[7] == 0) {

				// Bar 7 starts farthest left, so it is the last to reach 0. With the example
				// numbers (start -352, step 30) this takes 12 frames: 11 steps reach -22, and the
				// 12th step is clamped to 0.
				transitionDone = true;
            }

            //after the menu options have animated in
            if (transitionDone) {

                //show the target on the map for the currently selected mission
				g.drawImage(imgTarget, pntTarget[cursor].x,
				 	pntTarget[cursor].y, null);

                //make the selected menu option blink
    			if (game.currframe % 20 <= 10) {
					// currframe % 20 <= 10 is true for 11 of every 20 frames. Input resets
					// currframe to 0 so the box shows again straight after a move.
					g.setColor(Color.YELLOW);
	   				int yp =
                        game.sprTextbar.getHeight() +
                        (cursor * sprMissionBar.getHeight());
                    g.drawRect(game.x, yp,
                        sprMissionBar.getWidth(), sprMissionBar.getHeight());
	   				g.drawRect(game.x + 2, yp + 2,
                        sprMissionBar.getWidth()-4, sprMissionBar.getHeight()-4);
    			}

			    // The portrait sits in the bottom-right corner, just above the bottom text bar.
			    game.sprCharacters.setPosition(game.x + game.width -
				  	game.sprCharacters.getWidth(), game.y + game.height -
                    game.sprTextbar.getHeight() -
                    game.sprCharacters.getHeight());
			    // Frames 0 to 7 match the bar indexes. Frame 8 is the overlay for a finished
			    // mission.
			    game.sprCharacters.setFrame(cursor);
			    game.sprCharacters.paint(g);

				if (isMissionComplete()) {
                    //show a completed symbol if the mission is complete
    				game.sprCharacters.setFrame(Game.CHARACTER_STRIKEOUT);
    				game.sprCharacters.paint(g);
				}
			}
        }
        else if (mode == MODE_TRAINING) {

			game.sprOptions.setFrame(Game.SO_TRAININGMISSION);

			// Drawing order matters here: the light and its blinking outline go under the agent
			// frames, and the passed stamp is painted over them.
			sprTraining.setFrame(SPRITE_LIGHT);
			sprTraining.setPosition(cursorXp[cursor], game.sprTextbar.getHeight());
			sprTraining.paint(g);

			//make the light blink
			if (game.currframe % 20 <= 10) {
				sprTraining.setFrame(SPRITE_LIGHTOUTLINE);
				sprTraining.setPosition(cursorXp[cursor], game.sprTextbar.getHeight());
				sprTraining.paint(g);
			}

			for (int i = 0; i < 3; i++) {
				sprTraining.setFrame(i);
				sprTraining.setPosition(cursorXp[i], game.sprTextbar.getHeight());
				sprTraining.paint(g);

				// A passed agent gets the SPRITE_PASSED overlay drawn at the same position.
				if (game.sinfo[game.infoSlot].training[i]) {
					sprTraining.setFrame(SPRITE_PASSED);
					sprTraining.setPosition(cursorXp[i], game.sprTextbar.getHeight());
					sprTraining.paint(g);
				}
			}
		}

        //slides the "top text" into view
		titleXp -= game.sprOptions.getWidth()/speed;
		// The title moves left by sprOptions width / speed each frame and stops when its right
		// edge meets the screen's right edge.
		if (titleXp < game.width - game.sprOptions.getWidth()) {
			titleXp = game.width - game.sprOptions.getWidth();

            //in training mode, after this image has completed animating,
            //the screen can process user input
			if (mode == MODE_TRAINING)
				transitionDone = true;
		}

        //paints the "top text"
		game.sprOptions.setPosition(titleXp, 0);
		game.sprOptions.paint(g);

        //if the transition has been done, then the user can give some input
		if (transitionDone) {

            //flash the objectives text
			text.flash(1000);
			text.draw(g, game.x, game.y, game.width, game.height);

			// The command buttons are hidden while the shared game.dvpopup is active. The second
			// arguments, 0 and 2, are the indexes that mousePressed passes to clickCommand for
			// back and accept.
			if (!game.dvpopup.IsActive()) {
				game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
				game.drawCommand(g, Game.GC_ACCEPT, Game.BT_RIGHT);
			}

		}

		// The wipe is painted last so it covers the whole menu, and it is reset once it completes.
		game.dvwipe.paint(g);
		if (game.dvwipe.isComplete())
			game.dvwipe.reset();

		game.showFPS(g);
	}

	public void keyReleased(KeyEvent e) {

        // Keys are ignored after an exit has been chosen, while the wipe runs, and before the
        // transition is done.
        if (exit != 0
        || game.dvwipe.IsActive() || !transitionDone)
            return;

		switch (e.getKeyCode()) {

			case KeyEvent.VK_UP:
			case KeyEvent.VK_LEFT:

                //move the cursor left
				if (--cursor < 0) {

					// Stepping left from 0 wraps to the last selectable entry: nextMission in
					// mission mode, or 2 in training. Example: with nextMission 3, moving left
					// from 0 goes to 3.
					if (mode == MODE_MISSION)
						cursor = nextMission;
					else
						cursor = 2;
				}

				game.wavSound[Game.WAV_MGUN].Replay();

                //restart the cursor blink
				game.currframe = 0;

                //update the text at the bottom
				updateObjectives();

				break;

			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_RIGHT:

                //move the cursor right
				cursor++;

				// Stepping right past the last selectable entry wraps back to 0, so locked bars
				// are never selected.
				if (mode == MODE_MISSION) {
					if (cursor > nextMission)
						cursor = 0;
				} else {
					if (cursor >= 3)
						cursor = 0;
				}

				game.wavSound[Game.WAV_MGUN].Replay();
				game.currframe = 0;
				updateObjectives();
				break;

			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:

                //user wants to go on to the next screen
				if (!checkStatus()) {
                    // Reached only when checkStatus returns false. Entries that are already passed
                    // or complete play the refusal sound instead, while the torture room is always
                    // accepted.
                    game.dvwipe.BlindsOut(Game.NUM_BLINDS);
                    game.wavSound[Game.WAV_SLIDE].Replay();
                    exit = EXIT_ACCEPT;
                }
				break;

            case KeyEvent.VK_ESCAPE:
                //user wants to go back
				game.dvwipe.BlindsOut(Game.NUM_BLINDS);
                game.wavSound[Game.WAV_SLIDE].Replay();
				exit = EXIT_BACK;
				break;
		}
	}

	private boolean checkStatus() {

		switch (mode) {

            case MODE_TRAINING:

				// A training agent whose flag is already set is refused with WAV_BUZZ, and
				// accepting does nothing.
				if (game.sinfo[game.infoSlot].training[cursor]) {
					game.wavSound[Game.WAV_BUZZ].Replay();
					return true;
				}

				break;

            case MODE_MISSION:

                if (isMissionComplete()) {
					game.wavSound[Game.WAV_BUZZ].Replay();
					return true;
				}

                break;
        }

        return false;
	}

	public void mousePressed(MouseEvent e) {

        // This uses the same input gate as keyReleased.
        if (exit != 0 || game.dvwipe.IsActive() || !transitionDone)
            return;

		// Command region 0 works like Escape.
		if (game.clickCommand(e, Game.BT_LEFT)) {

			game.dvwipe.BlindsOut(Game.NUM_BLINDS);
            game.wavSound[Game.WAV_SLIDE].Replay();
			exit = EXIT_BACK;
			return;

		} else if (!game.clickCommand(e, Game.BT_MIDDLE) && game.clickCommand(e, Game.BT_RIGHT)) {

			// Command region 2 works like Enter, but only when region 1 is not also hit. It still
			// goes through checkStatus.
			if (!checkStatus()) {
                game.dvwipe.BlindsOut(Game.NUM_BLINDS);
                game.wavSound[Game.WAV_SLIDE].Replay();
                exit = EXIT_ACCEPT;
            }

			return;
		}

        if (mode == MODE_MISSION) {

            //first mission option is at this height
			int barYp = game.sprTextbar.getHeight();

			// Rows use the same y spacing as Render (sprTextbar height per bar) and start at x =
			// 0. The first row that is hit ends the handler.
			for (int i = 0; i < NUM_OPTIONS; i++) {

                //check for a click on a mission option
				if (dvUtil.clickRect(e, 0, barYp,
				 	sprMissionBar.getWidth(), sprMissionBar.getHeight())) {

                   	if (cursor == i)
                        //the player clicked on the currently selected option
                        //no change in game state
						return;

                    // A click on an unlocked bar selects it. A click on a locked bar plays the
                    // same refusal sound as checkStatus and leaves the cursor unchanged.
                    if (i <= nextMission) {
                        //the user clicked on an enabled selection
                        cursor = i;

                        game.wavSound[Game.WAV_MGUN].Replay();
                        game.currframe = 0;

                        //updates the text at the bottom
                        updateObjectives();

                        return;
                    }

                    //the player clicked on a disabled mission
                    game.wavSound[Game.WAV_BUZZ].Replay();
                    return;
				}

                //skip to the next mission
				barYp += game.sprTextbar.getHeight();
			}

        } else {

            //move the selection box to where the user clicked...
			for (int i = 0; i < 3; i++) {
				// A click on an agent sprite selects it. Clicking the agent that is already
				// selected changes nothing.
				if (dvUtil.clickRect(e, cursorXp[i],
					game.sprTextbar.getHeight(), sprTraining.getWidth(),
					sprTraining.getHeight())) {

					if (cursor == i)
						break;

					cursor = i;
					game.wavSound[Game.WAV_MGUN].Replay();

                    //prepare for blink mechanism
                    game.currframe = 0;

					updateObjectives();
					break;
				}
			}
		}
	}

	private void updateObjectives() {

		// The popup is emptied first, so each call fully replaces its text.
		text.clearText();

        //updates the information at the bottom of the screen when the cursor moves somewhere else
		if (mode == MODE_MISSION) {

			switch (cursor) {

				// The torture room returns early, so it skips the closing lines that the mission
				// briefings share.
				case 0:
					text.addLineText("General America:", true);
					text.addLineText("Would you like to return home and torture your", true);
					text.addLineText("captured hostages?", true);
					text.addLineText("Some hostages may contain useful information.", true);
					return;

				case 1:

					// Finished missions show a status and return early. Unfinished ones break out
					// of the switch and get the shared closing lines.
					if (isMissionComplete()) {
						text.addLineText("Status:", true);
						text.addLineText("", true);
						text.addLineText("Chin Chan Panda has been captured.", true);
						text.addLineText("The cost of living in America has returned", true);
						text.addLineText("to normal.", true);
						return;
					}

					text.addLineText("Mission Briefing:", true);
					text.addLineText("Chin Chan Panda, a China Warlord, has cut off all trade", true);
					text.addLineText("between the U.S. and China. Since U.S. products are no longer", true);
					text.addLineText("Made in China, The cost of living in America has risen 800%.", true);
					text.addLineText("Your mission is to break into his headquarters and capture", true);
					text.addLineText("him alive.", true);
					break;

				case 2:

					if (isMissionComplete()) {
						text.addLineText("Status:", true);
						text.addLineText("", true);
						text.addLineText("Peng O. Win has been captured.", true);
						text.addLineText("His weather machine has been destroyed.", true);
						return;
					}

                    text.addLineText("Mission Briefing:", true);
					text.addLineText("Peng O. Win, an Artic Assassin, is building a weather machine", true);
					text.addLineText("in Anartica and plans to freeze the world. Your mission is to", true);
					text.addLineText("destroy the weather machine and capture Peng O. Win alive.", true);
					break;

				case 3:

					if (isMissionComplete()) {
						text.addLineText("Status:", true);
						text.addLineText("", true);
						text.addLineText("Kang A. Roo has been captured.", true);
						text.addLineText("His cloning technology belongs to us now.", true);
						return;
					}

                    text.addLineText("Mission Briefing:", true);
					text.addLineText("Kang A. Roo, an Australian Mercenary, is cloning kangaroos in", true);
					text.addLineText("order to create the first kangaroo nation. Australia needs our", true);
					text.addLineText("help to stop this terror threat. Your mission is to stop Kang A.",true);
					text.addLineText("Roo and capture his cloning technology.", true);
					break;

				case 4:

                    if (isMissionComplete()) {
						text.addLineText("Status:", true);
						text.addLineText("", true);
						text.addLineText("Mad Cow has been captured.", true);
						text.addLineText("All cows have been returned to normal.", true);
						return;
					}

                    text.addLineText("Mission Briefing:", true);
					text.addLineText("Mad Cow, an Indian Bandit, is building a device to make all", true);
					text.addLineText("the cows in the world smart. If she is successfully, cows", true);
					text.addLineText("will take over the world and begin to serve humans at fast",true);
					text.addLineText("food restaurants. Your mission is to destroy the smart device", true);
					text.addLineText("and capture Mad Cow.", true);
					break;

				case 5:

					if (isMissionComplete()) {
						text.addLineText("Status:", true);
						text.addLineText("", true);
						text.addLineText("Boris Bear has been captured.", true);
						text.addLineText("The Russian borders are open once again.", true);
						return;
					}

                    text.addLineText("Mission Briefing:", true);
					text.addLineText("Boris Bear, a Russian Communist, is building a wall to", true);
					text.addLineText("keep all foreigners out of Russia. Since the U.S. would", true);
					text.addLineText("never do this to another country, this must be stopped.", true);
					text.addLineText("Your mission is to destroy this wall and capture Boris", true);
					text.addLineText("alive so we can terminate him in the U.S.", true);
					break;

				case 6:

					if (isMissionComplete()) {
						text.addLineText("Status:", true);
						text.addLineText("", true);
						text.addLineText("Zulu Monkey has been captured.", true);
						text.addLineText("African Diamonds are once again beening mined.", true);
						text.addLineText("U.S. Rappers can once again buy jewelry.", true);
						return;
					}

                    text.addLineText("Mission Briefing:", true);
					text.addLineText("Zulu Monkey, an African Tyrant, has stopped using small", true);
					text.addLineText("children and slaves to mine African Diamonds. As a result,", true);
					text.addLineText("U.S. Rappers have to pay more for jewelry. To make up for", true);
					text.addLineText("this, rap concerts are now too expensive for American teens.", true);
					text.addLineText("Your mission is to capture Zulu Monkey and return the", true);
					text.addLineText("freed slaves and children to work.",true);
					break;

				// The last bar has no completion check, so it always shows its briefing.
				case 7:
					text.addLineText("Mission Briefing:", true);
					text.addLineText("Bin Camel, an Iraqi Terrorist, has been linked to the cause", true);
					text.addLineText("of all terror in the world. He has raised gas prices to", true);
					text.addLineText("$5000 USD per gallon. Your mission is to terminate him and", true);
					text.addLineText("rid the world of terror once and for all.", true);
					break;
			}

			// These closing lines are added after every briefing that ends with break.
			text.addLineText("", true);
			text.addLineText("Human casualties are acceptable.", true);

		} else {

			// A passed agent gets a single line. Otherwise cursor is matched against the
			// MISSION_TRAINING_ constants, which equal the agent indexes 0 to 2.
			if (game.sinfo[game.infoSlot].training[cursor]) {
				text.addLineText("Cleared for combat", true);
				return;
			}

			switch (cursor) {

                case MISSION_TRAINING_PUPPY:
					text.addLineText("Special Agent: Puppy Love", true);
					text.addLineText("Skill: Weapons Specialist", true);
					text.addLineText("Training: Before being approved for combat, Puppy Love must", true);
					text.addLineText("prove his weapon skills by passing this training exam.", true);
					break;

				case MISSION_TRAINING_KITTY:
					text.addLineText("Special Agent: Kitty Kung Fu", true);
					text.addLineText("Skill: Martial Arts Master", true);
					text.addLineText("Training: Before being approved for combat, Kitty Kung Fu must", true);
					text.addLineText("prove her stealth and hand to hand skills by passing this", true);
					text.addLineText("training exam.", true);
					break;

				case MISSION_TRAINING_CHICKEN:
					text.addLineText("Special Agent: Chicken", true);
					text.addLineText("Skill: Technology Expert", true);
					text.addLineText("Training: Before being approved for combat, Chicken must", true);
					text.addLineText("prove his hacking and technology skills by passing this", true);
					text.addLineText("training exam.", true);
					break;
			}
		}
	}

	private void doNext() {

		if(mode == MODE_MISSION){

            // The torture room is handled before the demo check, so a demo can still go there.
            if (cursor == 0) {
                //player has decided to go back to the torture room

				game.loader.Start(Game.GS_TORTURE);
				return;
			}

			// In a demo, choosing any real mission goes to loader target 8 instead of starting the
			// mission.
			if (game.isDemo) {
				game.loader.Start(Game.GS_DEMO);
				return;
			}

			// missionIndex uses the same 0-based index as missionComplete.
			game.missionIndex = (byte)(cursor - 1);

			// Bar i becomes MISSION_ constant i + 2. Example: bar 1 gives MISSION_CHINA (3), and
			// bar 7 gives MISSION_IRAQ (9).
			switch(cursor){
                case 1:
                    game.currmission = MISSION_CHINA;
                    break;
                case 2:
                    game.currmission = MISSION_ANARTICA;
                    break;
                case 3:
                    game.currmission = MISSION_AUSTRALIA;
                    break;
                case 4:
                    game.currmission = MISSION_INDIA;
                    break;
                case 5:
                    game.currmission = MISSION_RUSSIA;
                    break;
                case 6:
                    game.currmission = MISSION_AFRICA;
                    break;
                case 7:
                    game.currmission = MISSION_IRAQ;
                    break;
            }

        } else {

			// In training, both missionIndex and currmission are simply the cursor value, 0 to 2.
			game.missionIndex = (byte)cursor;

			switch (cursor) {
				case 0:
					game.currmission = MISSION_TRAINING_PUPPY;
					break;
				case 1:
					game.currmission = MISSION_TRAINING_KITTY;
					break;
				case 2:
					game.currmission = MISSION_TRAINING_CHICKEN;
					break;
			}
		}

        //load the selected mission
		game.loader.Start(Game.GS_PLAY);
	}
}
