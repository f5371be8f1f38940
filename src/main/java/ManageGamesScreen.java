/*
 * Lists the three save slots and lets the player load one or, in overwrite mode, delete one and
 * enter a new name. Keys and clicks move a cursor or call doNext. In load mode doNext picks an
 * exit code from the slot's level. In overwrite mode it opens a confirm popup, and a yes answer
 * sets the delete exit. Render then acts on the pending exit instead of drawing, either starting
 * the loader or clearing the slot and showing the keyboard screen. Input is ignored during a wipe
 * or while inactive, and the popup takes all input while it is shown.
 */
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ManageGamesScreen extends dvScreen {
	private Game game;
	public boolean isActive;
	
	public static final byte MODE_LOAD=0, MODE_OVERWRITE=1;
	public byte mode;
	
	private byte cursor;
	private short nameX, nameY;
	/**
	 * Rows are spaced four font heights apart.
	 */
	private byte spacing=4;
	
	private byte exit;
	/**
	 * Pending actions set by input and carried out by Render; 0 means none.
	 */
	public static final byte EXIT_NEXT=1, EXIT_DELETE=2, EXIT_FINAL_TRAINING=3, EXIT_ENDING=4;
	
	public ManageGamesScreen(Game pmidlet) {
		game = pmidlet;		
		isActive=false;
		Load();
		
		nameX = (short) (game.reswc-game.imgBg.getWidth(null)/2);
		// Rows start at the left edge of the background image, below the options sprite plus a
		// fifth of the screen height, and are clamped so they never start above the screen.
		nameY = (short) (game.reshc-game.imgBg.getHeight(null)/2 + game.sprOptions.getHeight() + game.height/5);
		if (nameY<0) nameY=0;
		
		mode=MODE_LOAD;
		cursor=0;
		exit=0;
	}
	
	public void Load()
	{
	}
	
	public void Free()
	{
	}
	

	
	public void Show()
	{
		game.dvpopup.setMinWidth(game.width-game.FONTW);
		isActive=true;
		game.dvwipe.reset();
		
		game.dvwipe.BlindsIn(Game.NUM_BLINDS);
	}
	
	public void Hide()
	{
		game.wavSound[Game.WAV_SLIDE].Replay();
		isActive=false;		
	}
	
	//////////////////////////////////////////////////////////////////////
	// Renders the saved games list
	//////////////////////////////////////////////////////////////////////	
	public void Render(Graphics g)
	{
		// Unlike drawing, pending exits are handled even while a wipe is running, and the frame
		// returns without drawing.
		if (exit>0) {
			switch (exit) {
				case EXIT_NEXT:
					game.loader.Start(Game.GS_MISSION);
					break;
					
				case EXIT_FINAL_TRAINING:
					game.loader.Start(Game.GS_PLAY);
					break;
					
				case EXIT_ENDING:
					game.loader.Start(Game.GS_ENDING);
					break;
					
				case EXIT_DELETE:
					doDelete();
					break;
			}
			exit=0;
			return;
		}
		
		game.dvpopup.drawBackground=true;		
		game.dvpopup.drawBorder=true;
		game.dvpopup.center=true;
		
		game.dvrender.ClearScreen(g, 0, 0, 0);

		// Draw background image
		g.drawImage(game.imgBg, game.wcenter-game.imgBg.getWidth(null)/2, game.hcenter-game.imgBg.getHeight(null)/2, null);
		
		// draw textbar
		game.sprTextbar.setPosition(game.x, game.y);
		game.sprTextbar.paint(g);	
		game.sprTextbar.setPosition(game.x, game.height-game.sprTextbar.getHeight());
		game.sprTextbar.paint(g);
		
		// draw options
		if (mode==MODE_LOAD) game.sprOptions.setFrame(Game.SO_LOADGAME);
		else game.sprOptions.setFrame(Game.SO_DELETE);
		game.sprOptions.setPosition(game.wcenter - game.sprOptions.getWidth()/2 , game.height/40);
		game.sprOptions.paint(g);
		if (game.dvpopup.IsActive()) return;
		
		for (int i = 0; i < Game.NUM_SAVED_GAMES; i++)
		{
			if (game.sinfo[i].name.length() > 0)
			{				
				// A filled slot shows "1.NAME", while an empty one shows only its number, such as
				// "2.".
				game.temp = ((i+1)+"." + game.sinfo[i].name);
			}
			else
			{
				game.temp = ((i+1)+".");
			}
			game.cfont.drawString(g, game.temp, nameX+2, nameY+i*game.cfont.getHeight()*spacing );
		}
		
		// Update blink color - every 10 frames 
		if ((game.currframe%10)!=0) {
			g.setColor(java.awt.Color.RED);
			// The box is offset by cursor rows. With font height 10, cursor 2 sits 2*10*4 = 80
			// pixels below nameY, minus 2.
			g.drawRect(nameX, nameY+cursor*game.cfont.getHeight()*spacing-2, game.imgBg.getWidth(null)-1, game.cfont.getHeight()+2);
		}		
		
		//show the demo mode notice at center bottom to not block the saved games
		if (game.isDemo) {
			int fx= game.wcenter-game.smallfont.stringWidth(Text.txtNoSaveDemo)/2; //center text
			int fy=(game.height/20)*17; //draw text at 17/20
			g.fillRect(fx-2, fy-2, game.smallfont.stringWidth(Text.txtNoSaveDemo)+2, game.smallfont.getHeight()+2);
			game.smallfont.drawString( g , Text.txtNoSaveDemo, fx , fy);
		}
		
		game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
		game.drawCommand(g, Game.GC_ACCEPT, Game.BT_RIGHT);
		
		game.dvwipe.paint(g);		
		// Once the blinds wipe started in Show completes, it is reset so input is accepted again.
		if (game.dvwipe.isComplete()) {
			game.dvwipe.reset();
		}
				
		game.showFPS(g);
	}
	
	private void doNext()
	{
		// Empty slots cannot be loaded or deleted; they only flash "No entry".
		if (game.sinfo[cursor].name.length() > 0)
		{
			if (mode==MODE_LOAD) {
				game.infoSlot = cursor;
				
			// stop music when execute start play
			game.StopMusic();
			
			// Level 49 or higher goes to the ending (loader 7), exactly 13 goes to final training
			// (loader 2), and any other level goes to missions (loader 5).
			if ( game.sinfo[game.infoSlot].currlevel>=World.LEVEL_ENDING ) {
				exit=EXIT_ENDING;
			}
			else if (game.sinfo[game.infoSlot].currlevel==World.LEVEL_TRAINING_FOLLOW) {
				exit=EXIT_FINAL_TRAINING;
			}
			else {
				exit=EXIT_NEXT;
			}
			}
			else {
				
				game.wavSound[Game.WAV_MGUN].Replay();			

				game.dvpopup.clearText();
				game.temp="Delete?";
				game.dvpopup.addLineText(game.temp);
				game.dvpopup.addLineText(game.sinfo[cursor].name);
				game.dvpopup.confirm(Text.txtYES, Text.txtNO);
				
			}
	
		}
		else
		{
			game.dvpopup.clearText();
			game.temp="No entry";
			game.dvpopup.addLineText("");
			game.dvpopup.addLineText(game.temp);
			game.dvpopup.addLineText("");
			game.dvpopup.flash(20);
			game.wavSound[Game.WAV_BUZZ].Replay();
		}
	}
	
	
	private void doDelete()
	{
			// Replaces the slot with a fresh SaveInfo and then shows the title screen's keyboard
			// screen. That screen fills the first empty slot, which is this one unless a lower
			// slot is also empty.
			game.sinfo[cursor]=null;
			System.gc();
			game.sinfo[cursor]=new SaveInfo();
			game.infoSlot=cursor;
			Hide();
			
			game.titlescreen.keyboardscreen.Show(); 		//enter a new name for the cleared slot
	}
	
	public void keyReleased(KeyEvent event)
	{
		if (game.dvwipe.IsActive() || !isActive) return;

		if (game.dvpopup.IsActive()) { // delete confirmation
			// Popup result 1 confirms the delete, 0 plays the move sound, and any other result
			// plays it only for left or right.
			int popupopt=game.dvpopup.keyPressed(event);
			
			if (popupopt==1) {
				exit=EXIT_DELETE;
			}
			else if (popupopt==0){
				game.wavSound[Game.WAV_CURSOR].Replay();
			}
			else
			{
				switch (event.getKeyCode()) {	
					
					case KeyEvent.VK_LEFT:
					case KeyEvent.VK_RIGHT:
						game.wavSound[Game.WAV_CURSOR].Replay();
						break;
				}
			}
			
			return; //prevents other keys from working while its on
		}


		switch (event.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
				doNext();
				break;
			
			case KeyEvent.VK_ESCAPE:
				Hide();
				break;
			
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
				// The cursor wraps, so moving up from 0 gives 2 and moving down from 2 gives 0.
				cursor--;
				if (cursor<0) cursor=2;
				game.wavSound[Game.WAV_CURSOR].Replay();
				break;
				
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				cursor++;
				if (cursor>=Game.NUM_SAVED_GAMES) cursor=0;
				game.wavSound[Game.WAV_CURSOR].Replay();
				break;
		}
	}

	public void mousePressed(MouseEvent event)
	{
		if (game.dvwipe.IsActive() || !isActive) return;
		
		if (game.dvpopup.IsActive()) {
			int popupopt=game.dvpopup.mousePressed(event);
			
			if (popupopt==1) {
				exit=EXIT_DELETE;
			}
			else if (popupopt==0){
				game.wavSound[Game.WAV_CURSOR].Replay();
			}
			return; //prevents other keys from working while its on
		}
		
		// Command 0 goes back and command 2 selects; command 1 is ignored.
		if( game.clickCommand(event, Game.BT_LEFT) ) {
			Hide();
		}
		else if( game.clickCommand(event, Game.BT_MIDDLE) ) {
			
		}
		else if ( game.clickCommand(event, Game.BT_RIGHT) ) {
			doNext();
		}
		
		// Rows are still tested after a command click. Each hit area runs from the name to the
		// full screen width, and the sound plays only when the cursor actually moves.
		for (byte i=0; i<Game.NUM_SAVED_GAMES; i++) {
			if (dvUtil.clickRect(event, nameX+2, nameY+i*game.cfont.getHeight()*spacing, game.width, game.cfont.getHeight())) {
				
				if (cursor!=i) {
					cursor=i;
					game.wavSound[Game.WAV_CURSOR].Replay();
				}
				break;
			}
		}
	}
}
