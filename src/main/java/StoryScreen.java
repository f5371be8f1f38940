/*
 * Tells the story of a new game as a few pages of Text.txtSTORY, spoken by the general whose
 * portrait stands in the corner. The loader has already started music track 1 before this screen
 * is shown. Space, Enter, a click or the NEXT command turn the page once it has been up for
 * NONEXT_TIME frames; Escape or the SKIP command jump to the end. After the last page a blinds
 * wipe runs, and the Render after it starts the loader on the mission screen (training first).
 */
import com.dvidearts.dvjava.dvPopup;
import com.dvidearts.dvjava.dvScreen;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class StoryScreen extends dvScreen {

	private Game game;
	private dvPopup text;

	private byte page;
	/**
	 * Frames the current page has been shown; input waits for NONEXT_TIME so a held key cannot
	 * skip a page unread.
	 */
	private int counter;
	private static final byte NONEXT_TIME = 10;

	private boolean exit;

	public StoryScreen(Game midlet) {
		game = midlet;
		game.dvwipe.reset();
		exit = false;
		Load();
		setPage((byte)0);
	}

	public void Load() {
		// Same text popup as the mission briefings: small font, no background, border or cursor,
		// leaving the right side free for the portrait.
		text = new dvPopup(game.width - game.sprCharacters.getWidth(), game.height);
		text.setMinWidth(game.width - game.sprCharacters.getWidth());
		text.setPosition(game.width/50, game.sprTextbar.getHeight() + game.cfont.getHeight()*2);
		text.setFont(game.smallfont);
		text.setAltFont(null);
		text.showCursor(false);
		text.drawBackground = false;
		text.center = false;
		text.drawBorder = false;
	}

	public void Free() {
		text = null;
	}

	private void setPage(byte p) {
		page = p;
		counter = 0;
		text.clearText();
		for (int i = 0; i < Text.txtSTORY[page].length; i++)
			text.addLineText(Text.txtSTORY[page][i], true);
	}

	public void Render(Graphics g) {
		// The loader is started only once the wipe has finished, and nothing is drawn then.
		if (exit && !game.dvwipe.IsActive()) {
			game.loader.Start(Game.GS_MISSION);
			return;
		}

		game.dvrender.ClearScreen(g, 0, 0, 0);
		g.drawImage(game.imgBg, game.wcenter - game.imgBg.getWidth(null)/2, game.hcenter - game.imgBg.getHeight(null)/2, null);

		game.sprTextbar.setPosition(game.x, game.y);
		game.sprTextbar.paint(g);
		game.cfont2.drawStringCentered(g, Text.txtSTORYTITLE, game.y + game.sprTextbar.getHeight()/2 - game.cfont2.getHeight()/2, game.wcenter);
		game.sprTextbar.setPosition(game.x, game.height - game.sprTextbar.getHeight());
		game.sprTextbar.paint(g);

		// The general stands in the bottom-right corner on the bottom text bar.
		game.sprCharacters.setFrame(Game.CHARACTER_GENERAL);
		game.sprCharacters.setPosition(game.x + game.width - game.sprCharacters.getWidth(), game.y + game.height - game.sprTextbar.getHeight() - game.sprCharacters.getHeight());
		game.sprCharacters.paint(g);

		text.flash(1000);
		text.draw(g, game.x, game.y, game.width, game.height);

		if (counter >= NONEXT_TIME && !exit && !game.dvpopup.IsActive()) {
			game.drawCommand(g, Game.GC_SKIP, Game.BT_LEFT);
			game.drawCommand(g, Game.GC_NEXT, Game.BT_RIGHT);
		}

		game.dvwipe.paint(g);

		counter++;
		if (counter > 1000) counter = 1000;

		game.showFPS(g);
	}

	public void keyReleased(KeyEvent e) {
		if (exit || game.dvwipe.IsActive()) return;

		switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
				doNext();
				break;
			case KeyEvent.VK_ESCAPE:
				doSkip();
				break;
		}
	}

	public void mousePressed(MouseEvent e) {
		if (exit || game.dvwipe.IsActive()) return;

		// SKIP on the left jumps to the end; a click anywhere else turns the page.
		if (game.clickCommand(e, Game.BT_LEFT)) doSkip();
		else doNext();
	}

	private void doNext() {
		if (counter < NONEXT_TIME) return;

		if (page + 1 < Text.txtSTORY.length) {
			game.wavSound[Game.WAV_MGUN].Replay();
			setPage((byte)(page + 1));
		}
		else doSkip();
	}

	private void doSkip() {
		if (counter < NONEXT_TIME) return;

		game.dvwipe.BlindsOut(Game.NUM_BLINDS);
		game.wavSound[Game.WAV_SLIDE].Replay();
		exit = true;
	}
}
