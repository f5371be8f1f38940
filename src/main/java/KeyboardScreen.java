/*
 * Collects a player name on a virtual keyboard and turns it into a new save slot. Show resets the
 * popup width, wipe and keyboard, then marks the screen active. The key and mouse handlers feed
 * the keyboard and set a pending exit on accept. Render acts on that exit once no wipe is running,
 * calling doNext, which checks the name against the three save slots, either starts the loader or
 * shows a popup, and clears the exit. Input is ignored during a wipe or popup, or while the
 * screen is inactive.
 */
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvVirtualKeyboard;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class KeyboardScreen extends dvScreen {
	private Game game;
	private dvVirtualKeyboard kb;
	public boolean isActive;

	/**
	 * Pending action chosen by input and carried out later by Render; 0 means nothing is pending.
	 */
	private byte exit;
	private static final byte EXIT_ACCEPT = 1;
	
	public KeyboardScreen(Game pmidlet) {
		game = pmidlet;
		kb = null;
		isActive=false;
		Load();
		exit=0;
	}
	
	public void Load()
	{		
		// The keyboard is built only when none exists, so calling Load after Free rebuilds it,
		// centred on the game centre and sized to the full screen.
		if (kb==null) kb = new dvVirtualKeyboard(
				game.cfont2,
				game.wcenter, 
				game.hcenter,
				game.width,  
				game.height
			);
	}
	
	public void Free()
	{		
		kb = null;
	}

	
	public void Show()
	{
		game.dvpopup.setMinWidth(game.width-game.FONTW);		
		game.dvwipe.reset();
		// Show needs the keyboard to exist, so Load must run after any Free and before the next
		// Show.
		kb.reset();
		kb.clearTextbox();
		
		isActive=true;		
	}
	
	public void Hide()
	{
		game.wavSound[Game.WAV_SLIDE].Replay();
		
		isActive=false;
	}
	
	//////////////////////////////////////////////////////////////////////
	// Renders the keyboard screen
	//////////////////////////////////////////////////////////////////////	
	public void Render(Graphics g)
	{
		// The accept action waits until any wipe has finished, and that frame draws nothing else.
		if (!game.dvwipe.IsActive() && exit>0) {
			switch (exit) {
				case EXIT_ACCEPT:
					doNext();
					break;
			}
			
			return;
		}
		
		game.dvpopup.drawBackground=true;		
		game.dvpopup.drawBorder=true;
		game.dvpopup.center=true;
		
		// Draw background image
		g.drawImage(game.imgBg, game.wcenter-game.imgBg.getWidth(null)/2, game.hcenter-game.imgBg.getHeight(null)/2, null);
		
		// draw textbar
		game.sprTextbar.setPosition(game.x, game.y);
		game.sprTextbar.paint(g);	
		game.sprTextbar.setPosition(game.x, game.height-game.sprTextbar.getHeight());
		game.sprTextbar.paint(g);

		// draw options
		game.sprOptions.setFrame(Game.SO_ENTERNAME);
		game.sprOptions.setPosition(game.wcenter - game.sprOptions.getWidth()/2 , game.height/40);
		game.sprOptions.paint(g);
		// While a popup is showing, the keyboard, commands and labels are not drawn by this
		// method.
		if (game.dvpopup.IsActive()) return;
		kb.paint(g);

		game.cmdY=(short) (game.height-game.COMMANDH);
		game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
		game.drawCommand(g, Game.GC_SAVE, Game.BT_RIGHT);
		
		//Draw use keyboard labels
		g.setColor(Color.BLACK);
		int fx= game.wcenter-game.smallfont.stringWidth(game.strUseKeyboard)/2; //center text
		int fy=(game.height/20)*17; //draw text at 17/20
		// The black box starts 2 pixels left of and above the text so the label sits inside it.
		g.fillRect(fx-2, fy-2, game.smallfont.stringWidth(game.strUseKeyboard)+2, game.smallfont.getHeight()+2);
		game.smallfont.drawString( g , game.strUseKeyboard, fx , fy);
		
		
		//Blink the demo notice background every 10 frames: BLACK-->RED
		if (game.isDemo) {
			// The notice box is red on nine of every ten frames and keeps the black set above when
			// currframe is a multiple of 10, for example at frames 10 and 20.
			if ((game.currframe%10)!=0) {
				g.setColor(java.awt.Color.RED);
			}
			fx= game.wcenter-game.smallfont.stringWidth(Text.txtNoSaveDemo)/2; //center text
			// Places the demo notice one line height plus 1 pixel above the keyboard label.
			fy=fy-(game.smallfont.getHeight()+1);
			g.fillRect(fx-2, fy-2, game.smallfont.stringWidth(Text.txtNoSaveDemo)+2, game.smallfont.getHeight()+2);
			game.smallfont.drawString( g , Text.txtNoSaveDemo, fx , fy);
		}
		
		game.showFPS(g);
	}
	
	public void keyReleased(KeyEvent event)
	{
		if (game.dvwipe.IsActive() || game.dvpopup.IsActive() || !isActive) return;		
		
		// Enter only sets the pending exit and is not passed to the keyboard. Every other key,
		// Escape included, goes to the keyboard and then also reaches the switch below.
		if (event.getKeyCode()==KeyEvent.VK_ENTER) {
			exit=EXIT_ACCEPT;
		}
		else {
			kb.keyReleased(event);
		}
		
		switch (event.getKeyCode()) {	
			case KeyEvent.VK_BACK_SPACE :
			case KeyEvent.VK_SPACE:
				game.wavSound[Game.WAV_MGUN].Play();
				break;
			case KeyEvent.VK_ESCAPE:
				Hide();
				break;			
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				game.wavSound[Game.WAV_CURSOR].Replay();
				break;
		}
	}

	public void mousePressed(MouseEvent event)
	{
		if (game.dvwipe.IsActive() || game.dvpopup.IsActive() || !isActive) return;
		
		// Command 0 cancels and command 2 accepts; an accepted name is handled on a later Render,
		// not here.
		if( game.clickCommand(event, Game.BT_LEFT) ) {
			Hide();
			return;
		}
		else if ( game.clickCommand(event, Game.BT_RIGHT) ) {
			exit=EXIT_ACCEPT;
			return;
		}
		
		// The key sound plays only when the keyboard reports that the press landed on it.
		if (kb.mousePressed(event)) {
			game.wavSound[Game.WAV_MGUN].Play();
		}
	}
	
	void doNext() // creates a new saved game from the entered name
	{
		// The name is trimmed, so a name made only of spaces counts as blank.
		if (kb.getTextboxValue().trim().length()>0) {
			boolean error=false;
			String tempName=kb.getTextboxValue().trim();
			// Duplicates are checked against all three slots before any slot is chosen, with
			// exact, case-sensitive matching of the trimmed name.
			for (int i = 0; i < Game.NUM_SAVED_GAMES; i++) {
				if (game.sinfo[i].name.equals(tempName)) { //if name already exist
					error=true;
					game.dvpopup.clearText();
					game.dvpopup.addLineText("");
					game.temp="Name Already";
					game.dvpopup.addLineText(game.temp);
					game.temp="exist";
					game.dvpopup.addLineText(game.temp);
					game.dvpopup.addLineText("");
					game.wavSound[Game.WAV_BUZZ].Replay();
					game.dvpopup.flash(20);
					exit=0;
					break;
				}
			}
			if (!error) {
				boolean found=false;
				
				// The name goes into the first slot whose trimmed name is empty. With slots "A",
				// "" and "" it lands in slot 1, which becomes infoSlot before the settings are
				// saved.
				for (byte i = 0; i < Game.NUM_SAVED_GAMES; i++) {
					if (game.sinfo[i].name.trim().length()==0) {
						game.infoSlot = i;
						
						game.sinfo[i].name = tempName;
						
						game.SaveSettings();
						found=true;
						break;
					}
				}
				
				if (found) {
					// Loader target 4 builds the story screen.
					game.loader.Start(Game.GS_STORY);
					exit=0;
				}
				else {
					game.dvpopup.clearText();
					game.dvpopup.addLineText("");
					game.temp="Game Full";
					game.dvpopup.addLineText(game.temp, false);
					game.dvpopup.addLineText("");
					game.wavSound[Game.WAV_BUZZ].Replay();
					game.dvpopup.flash(20);
					exit=0;
				}
			}
		}
		else
		{		
			game.dvpopup.clearText();
			game.dvpopup.addLineText("");
			
			game.dvpopup.addLineText(Text.txtBLANK_NAME);
			game.dvpopup.addLineText("");
			game.dvpopup.flash(20);
			// A blank entry also empties the textbox so the player starts again.
			kb.clearTextbox();
			game.wavSound[Game.WAV_BUZZ].Replay();
			exit=0;
		}
	}		
}
