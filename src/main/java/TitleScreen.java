/*
 * Shows the title menu: the first four frames of the options sprite (new game, load game,
 * options, exit) stacked in the middle of the screen, with the animated arrow beside the selected
 * one. The arrow keys or a click move the cursor; Enter, Space, a click on the selected entry or
 * the ACCEPT command choose it, and the EXIT command leaves the game. The title owns the keyboard,
 * options and saved games screens; while one of them is active, Render and input go to it, and it
 * hands control back by hiding itself. A new game asks for a name on the keyboard screen, or, when
 * all slots are taken, first lets the player pick a slot to overwrite; those screens start the
 * loader themselves.
 */
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvUtil;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TitleScreen extends dvScreen {
	private Game game;

	public KeyboardScreen keyboardscreen;
	public OptionsScreen optionsscreen;
	public ManageGamesScreen managegamesscreen;

	/**
	 * The menu entries are Game.SO_NEWGAME to Game.SO_EXIT, which are also their frames in
	 * sprOptions.
	 */
	private static final byte NUM_OPTIONS = Game.SO_EXIT + 1;

	private byte cursor;
	private int optionX, optionY, spacing;

	public TitleScreen(Game midlet) {
		game = midlet;
		game.dvwipe.reset();
		game.dvpopup.setMinWidth(game.width-game.FONTW);

		// Entries are a quarter of their height apart, and the whole list is centred vertically.
		spacing = game.sprOptions.getHeight() + game.sprOptions.getHeight()/4;
		optionX = game.wcenter - game.sprOptions.getWidth()/2;
		optionY = game.hcenter - (spacing*NUM_OPTIONS)/2;

		cursor = Game.SO_NEWGAME;
		Load();
	}

	public void Load() {
		if (keyboardscreen == null) keyboardscreen = new KeyboardScreen(game);
		if (optionsscreen == null) optionsscreen = new OptionsScreen(game);
		if (managegamesscreen == null) managegamesscreen = new ManageGamesScreen(game);
	}

	public void Free() {
		if (keyboardscreen != null) keyboardscreen.Free();
		if (optionsscreen != null) optionsscreen.Free();
		if (managegamesscreen != null) managegamesscreen.Free();
		keyboardscreen = null;
		optionsscreen = null;
		managegamesscreen = null;
	}

	//////////////////////////////////////////////////////////////////////
	// Renders the title menu or the active sub-screen
	//////////////////////////////////////////////////////////////////////
	public void Render(Graphics g) {
		if (keyboardscreen.isActive) {
			keyboardscreen.Render(g);
			return;
		}
		if (managegamesscreen.isActive) {
			managegamesscreen.Render(g);
			return;
		}
		if (optionsscreen.isActive) {
			optionsscreen.Render(g);
			return;
		}

		game.dvpopup.drawBackground=true;
		game.dvpopup.drawBorder=true;
		game.dvpopup.center=true;

		game.dvrender.ClearScreen(g, 0, 0, 0);
		g.drawImage(game.imgBg, game.wcenter-game.imgBg.getWidth(null)/2, game.hcenter-game.imgBg.getHeight(null)/2, null);

		game.sprTextbar.setPosition(game.x, game.y);
		game.sprTextbar.paint(g);
		game.sprTextbar.setPosition(game.x, game.height-game.sprTextbar.getHeight());
		game.sprTextbar.paint(g);

		for (byte i = 0; i < NUM_OPTIONS; i++) {
			game.sprOptions.setFrame(i);
			game.sprOptions.setPosition(optionX, optionY+i*spacing);
			game.sprOptions.paint(g);
		}

		// The arrow animates one frame every third Render and points at the selected entry.
		if (game.currframe%3 == 0) game.sprArrow.nextFrame();
		game.sprArrow.setPosition(optionX-game.sprArrow.getWidth(), optionY+cursor*spacing+(game.sprOptions.getHeight()-game.sprArrow.getHeight())/2);
		game.sprArrow.paint(g);

		if (!game.dvpopup.IsActive()) {
			game.smallfont.drawStringCentered(g, Text.txtTITLEHELP, game.height-game.sprTextbar.getHeight()/2-game.smallfont.getHeight()/2, game.wcenter);

			game.cmdY=(short) (game.height-game.COMMANDH);
			game.drawCommand(g, Game.GC_EXIT, Game.BT_LEFT);
			game.drawCommand(g, Game.GC_ACCEPT, Game.BT_RIGHT);
		}

		game.dvwipe.paint(g);
		if (game.dvwipe.isComplete()) game.dvwipe.reset();

		game.showFPS(g);
	}

	public void keyReleased(KeyEvent event) {
		if (keyboardscreen.isActive) {
			keyboardscreen.keyReleased(event);
			return;
		}
		if (managegamesscreen.isActive) {
			managegamesscreen.keyReleased(event);
			return;
		}
		if (optionsscreen.isActive) {
			optionsscreen.keyReleased(event);
			return;
		}
		if (game.dvwipe.IsActive() || game.dvpopup.IsActive()) return;

		switch (event.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
				doNext();
				break;
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
				// The cursor wraps: up from New Game goes to Exit.
				cursor--;
				if (cursor < 0) cursor = NUM_OPTIONS-1;
				game.wavSound[Game.WAV_CURSOR].Replay();
				break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				cursor++;
				if (cursor >= NUM_OPTIONS) cursor = Game.SO_NEWGAME;
				game.wavSound[Game.WAV_CURSOR].Replay();
				break;
		}
	}

	public void mousePressed(MouseEvent event) {
		if (keyboardscreen.isActive) {
			keyboardscreen.mousePressed(event);
			return;
		}
		if (managegamesscreen.isActive) {
			managegamesscreen.mousePressed(event);
			return;
		}
		if (optionsscreen.isActive) {
			optionsscreen.mousePressed(event);
			return;
		}
		if (game.dvwipe.IsActive() || game.dvpopup.IsActive()) return;

		if (game.clickCommand(event, Game.BT_LEFT)) {
			cursor = Game.SO_EXIT;
			doNext();
			return;
		}
		if (game.clickCommand(event, Game.BT_RIGHT)) {
			doNext();
			return;
		}

		// Clicking the selected entry chooses it; clicking another one only moves the arrow.
		for (byte i = 0; i < NUM_OPTIONS; i++) {
			if (dvUtil.clickRect(event, optionX, optionY+i*spacing, game.sprOptions.getWidth(), game.sprOptions.getHeight())) {
				if (cursor == i) doNext();
				else {
					cursor = i;
					game.wavSound[Game.WAV_CURSOR].Replay();
				}
				break;
			}
		}
	}

	void doNext() {
		switch (cursor) {
			case Game.SO_NEWGAME:
				game.wavSound[Game.WAV_MGUN].Replay();
				// The keyboard screen puts the name into the first empty slot; when there is none,
				// the saved games screen first clears the slot the player picks and then opens the
				// keyboard screen itself.
				if (hasFreeSlot()) keyboardscreen.Show();
				else showManageGames(ManageGamesScreen.MODE_OVERWRITE);
				break;
			case Game.SO_LOADGAME:
				game.wavSound[Game.WAV_MGUN].Replay();
				showManageGames(ManageGamesScreen.MODE_LOAD);
				break;
			case Game.SO_OPTIONS:
				game.wavSound[Game.WAV_MGUN].Replay();
				optionsscreen.Show();
				break;
			case Game.SO_EXIT:
				game.wavSound[Game.WAV_SLIDE].Replay();
				// In a demo build free also opens the web page before the game closes.
				game.free();
				break;
		}
	}

	private boolean hasFreeSlot() {
		for (int i = 0; i < Game.NUM_SAVED_GAMES; i++)
			if (game.sinfo[i].name.trim().length() == 0) return true;
		return false;
	}

	private void showManageGames(byte mode) {
		// A fresh screen each time, so its cursor starts on the first slot.
		managegamesscreen = new ManageGamesScreen(game);
		managegamesscreen.mode = mode;
		managegamesscreen.Show();
	}
}
