/*
 * Runs the in-game pause menu: a five-entry list (resume, status, quit to mission, quit to title,
 * end game) drawn over a background and two text bars, plus a status page of the current save
 * slot's statistics. Show arms the menu and resets the cursor. Key releases and mouse presses move
 * the cursor and call doNext, which hides the menu, toggles the status page, or opens a yes/no
 * question in the shared popup. A confirmed answer records an exit code, or closes the game
 * directly for end game outside demo mode, and the next Render call hands over to the loader
 * instead of drawing. The popup, fonts, sprites and sounds all belong to Game and are shared with
 * other screens.
 */
import com.dvidearts.dvjava.dvCustomFont;
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvUtil;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

// ********************************************************************************
// ***** P A U S E  S C R E E N
// ********************************************************************************
public class PauseScreen extends dvScreen
{
	// ********************************************************************************
	// ***** V A R I A B L E S
	// ********************************************************************************
	// ***** GLOBAL VARIABLES
	private			Game								game;

	// ***** MENU ITEMS
	static final	byte								PS_Y_SPACING=2;
	/**
	 * Cursor values, in the same top-to-bottom order as the entries drawn in Render; PO_TOTAL is
	 * both the wrap bound for the cursor and the row count in the mouse hit test, so a new entry
	 * needs a matching draw, highlight case and doNext case.
	 */
	static final	byte								PO_RESUME=0;
	static final	byte								PO_STATUS=1;
	static final	byte								PO_MISSION=2;
	static final	byte								PO_TITLE=3;
	static final	byte								PO_END=4;
	static final	byte								PO_TOTAL=5;

	// ***** MISC
	public			boolean								isActive;
	/**
	 * While true, Render draws only the status page and input only leaves it; the cursor stays at
	 * PO_STATUS meanwhile, which is why doNext toggles the page off.
	 */
	public			boolean								showStatus;
	/**
	 * Kept within 0..4 by the wrap-around in keyReleased and by the mouse loop bound.
	 */
	public			short								cursor;

	/**
	 * Base y of the entry list; entries sit at odd multiples of the font height below it (1, 3, 5,
	 * 7, 9), leaving a blank line between them. Example: options sprite 40 high, font 10 high
	 * gives nameY=70, so Resume is drawn at 80 and Status at 100.
	 */
	private			int									nameY;
	/**
	 * Zero means no pending exit; it becomes nonzero only when the popup confirms a quit choice.
	 */
	private			byte								exit;
	public static final byte							EXIT_TITLE=1;
	public static final byte							EXIT_MISSION=2;
	public static final byte							EXIT_DEMO=3;

	// ********************************************************************************
	// ***** FUNCTIONS
	// ********************************************************************************
	// ***** INIT AND SETUP
	public PauseScreen(Game midlet)
	{
		game=midlet;

		isActive=false;
		cursor=PO_RESUME;
		// Computed once here, so later changes to the sprite or font size do not move the entries.
		nameY=game.sprOptions.getHeight()+(game.cfont.getHeight()*3);

		Load();

		exit=0;
	}

	public void Load()
	{

	}

	public void Free()
	{
		isActive=false;

	}

	public void Show()
	{
		// Makes confirmation popups span the screen width minus one font width.
		game.dvpopup.setMinWidth(game.width-game.FONTW);
		game.wavSound[Game.WAV_CURSOR].Replay();
		cursor=PO_RESUME;
		isActive=true;
		showStatus=false;
	}

	public void Hide()
	{
		isActive=false;
		showStatus=false;
	}

	public void Render(Graphics g)
	{
		// A pending exit takes priority: Render picks a loader code per exit kind, reloads
		// settings and returns without drawing the menu.
		if(exit>0)
		{
			switch(exit)
			{
				case EXIT_TITLE:
					game.loader.Start(Game.GS_TITLE);
					break;
				case EXIT_MISSION:
					// Quitting to the mission uses the same loader code as quitting to the title
					// when the slot's current level is 13.
					if(game.sinfo[game.infoSlot].currlevel==World.LEVEL_TRAINING_FOLLOW)
						game.loader.Start(Game.GS_TITLE);
					else game.loader.Start(Game.GS_MISSION);
					break;
				case EXIT_DEMO:
					game.loader.Start(Game.GS_DEMO);
					break;
			}
			game.LoadSettings();
			return;
		}

		// Draw background
		game.dvpopup.drawBackground=true;
		game.dvpopup.drawBorder=true;
		game.dvpopup.center=true;
		g.drawImage(game.imgBg,game.wcenter-(game.imgBg.getWidth(null)/2),
								game.hcenter-(game.imgBg.getHeight(null)/2),null);

		game.sprTextbar.setPosition(game.x,game.y);
		game.sprTextbar.paint(g);

		game.sprTextbar.setPosition(game.x,game.height-game.sprTextbar.getHeight());
		game.sprTextbar.paint(g);


		if(showStatus)
		{
			drawStatus(g);
			return;
		}

		// Frame 4 of the options sprite serves as the heading, centred and placed height/40 from
		// the top.
		game.sprOptions.setFrame(Game.SO_PAUSED);
		game.sprOptions.setPosition(game.wcenter-(game.sprOptions.getWidth()/2),game.height/40);
		game.sprOptions.paint(g);

		game.cfont.drawStringCentered(g,Text.txtRESUME,nameY+(game.cfont.getHeight()*1),game.wcenter);
		game.cfont.drawStringCentered(g,Text.txtSTATUS,nameY+(game.cfont.getHeight()*3),game.wcenter);
		game.cfont.drawStringCentered(g,Text.txtQUITTOMISSION,nameY+(game.cfont.getHeight()*5),game.wcenter);
		game.cfont.drawStringCentered(g,Text.txtQUITTOTITLE,nameY+(game.cfont.getHeight()*7),game.wcenter);
		game.cfont.drawStringCentered(g,Text.txtENDGAME,nameY+(game.cfont.getHeight()*9),game.wcenter);

		// Overdraws the selected entry in the second font at the same positions, so it relies on
		// both fonts having the same height; skipping every frame where currframe is a multiple of
		// 10 makes the highlight blink, and it is hidden while a popup is open.
		if(!game.dvpopup.IsActive()&&((game.currframe%10)!=0))
		{
			switch(cursor)
			{
				case PO_RESUME: game.cfont2.drawStringCentered(g,Text.txtRESUME,nameY+(game.cfont2.getHeight()*1),game.wcenter); break;
				case PO_STATUS: game.cfont2.drawStringCentered(g,Text.txtSTATUS,nameY+(game.cfont2.getHeight()*3),game.wcenter); break;
				case PO_MISSION: game.cfont2.drawStringCentered(g,Text.txtQUITTOMISSION,nameY+(game.cfont2.getHeight()*5),game.wcenter); break;
				case PO_TITLE: game.cfont2.drawStringCentered(g,Text.txtQUITTOTITLE,nameY+(game.cfont2.getHeight()*7),game.wcenter); break;
				case PO_END: game.cfont2.drawStringCentered(g,Text.txtENDGAME,nameY+(game.cfont2.getHeight()*9),game.wcenter); break;
			}
		}

		game.showFPS(g);
	}

	public void drawStatus(Graphics g)
	{
		int yp;

		// Places the character sprite so its bottom rests on the bottom text bar and its right
		// edge on the right edge of the resw-wide area.
		yp=(game.y+game.height-game.sprTextbar.getHeight())-game.sprCharacters.getHeight();
		game.sprCharacters.setPosition(game.x+game.resw-game.sprCharacters.getWidth(),yp);
		game.sprCharacters.setFrame(Game.CHARACTER_GENERAL);
		game.sprCharacters.paint(g);

		dvCustomFont c=game.smallfont;
		// Rows start below the top text bar and step one font height each, rows 1 to 16; the
		// bracketed maximum and minimum figures are the Game.LIMIT_ constants, not slot values.
		c.drawString(g," Score:             "+game.sinfo[game.infoSlot].score,0,game.sprTextbar.getHeight()+(c.getHeight()*1));
		c.drawString(g," Max Health:        "+game.sinfo[game.infoSlot].maxHealth+" ("+Game.LIMIT_HEALTH+" Max)",0,game.sprTextbar.getHeight()+(c.getHeight()*2));
		c.drawString(g," Destruction Time:  "+game.sinfo[game.infoSlot].destructionMaxTime+" ("+Game.LIMIT_DESTRUCTIONTIME+" Max)",0,game.sprTextbar.getHeight()+(c.getHeight()*3));
		c.drawString(g," Shotgun Power:     "+game.sinfo[game.infoSlot].shotgunDamage+" ("+Game.LIMIT_SHOTGUNDAMAGE+" Max)",0,game.sprTextbar.getHeight()+(c.getHeight()*4));
		c.drawString(g," Tech-Taser Damage: "+game.sinfo[game.infoSlot].taserDamage+" ("+Game.LIMIT_TASERDAMAGE+" Max)",0,game.sprTextbar.getHeight()+(c.getHeight()*5));
		c.drawString(g," Stealth Wait:      "+game.sinfo[game.infoSlot].stealthMaxTime+" ("+Game.LIMIT_STEALTH+" Min)",0,game.sprTextbar.getHeight()+(c.getHeight()*6));
		// Deaths and captured hostages add the counters held on Game to the saved totals, so the
		// page includes values not yet stored in the slot.
		c.drawString(g," Deaths:            "+(game.sinfo[game.infoSlot].numDeaths+game.tempNumDeaths),0,game.sprTextbar.getHeight()+(c.getHeight()*7));
		c.drawString(g," Hostages Captued:  "+(game.sinfo[game.infoSlot].totalHostages+game.newHostages),0,game.sprTextbar.getHeight()+(c.getHeight()*8));
		c.drawString(g," Hostages Broken:   "+game.sinfo[game.infoSlot].hostagesBroken,0,game.sprTextbar.getHeight()+(c.getHeight()*9));
		c.drawString(g," Hostages Killed:   "+game.sinfo[game.infoSlot].hostagesKilled,0,game.sprTextbar.getHeight()+(c.getHeight()*10));
		c.drawString(g," Objects Destroyed: "+game.sinfo[game.infoSlot].numObjectsDestroyed,0,game.sprTextbar.getHeight()+(c.getHeight()*11));
		c.drawString(g," Guards Killed:     "+game.sinfo[game.infoSlot].numGuardsKilled,0,game.sprTextbar.getHeight()+(c.getHeight()*12));
		c.drawString(g," Stealth Kills:     "+game.sinfo[game.infoSlot].stealthKills,0,game.sprTextbar.getHeight()+(c.getHeight()*13));
		c.drawString(g," Explosion Kills:   "+game.sinfo[game.infoSlot].explosionKills,0,game.sprTextbar.getHeight()+(c.getHeight()*14));
		c.drawString(g," Taser Kills:       "+game.sinfo[game.infoSlot].taserKills,0,game.sprTextbar.getHeight()+(c.getHeight()*15));
		c.drawString(g," Time Played:       "+game.getTimePlayed(),0,game.sprTextbar.getHeight()+(c.getHeight()*16));

		// The command hint is hidden while a popup is open.
		if(!game.dvpopup.IsActive())
			game.drawCommand(g,Game.GC_BACK,Game.BT_LEFT);
	}

	// ********************************************************************************
	// ***** USER INPUT
	public void keyReleased(KeyEvent e)
	{
		// Checked before isActive: on the status page Enter, Escape and Space all call doNext,
		// which with the cursor still on PO_STATUS returns to the menu.
		if(showStatus)
		{
			switch(e.getKeyCode())
			{
				case KeyEvent.VK_ENTER:
				case KeyEvent.VK_ESCAPE:
				case KeyEvent.VK_SPACE:	doNext(); break;
			}
			return;
		}

		if(!isActive) return;

		// While the popup is open every key goes to it; a result of 1 carries out the choice under
		// the cursor, 0 only plays the click, and Left or Right also click.
		if(game.dvpopup.IsActive())
		{
			int result=game.dvpopup.keyPressed(e);
			if(result==1)
			{
				switch(cursor)
				{
					case PO_MISSION: exit=EXIT_MISSION; break;
					case PO_TITLE: exit=EXIT_TITLE; break;
					// In demo mode ending defers to the loader via exit; otherwise the game closes
					// at once.
					case PO_END: if(game.isDemo) exit=EXIT_DEMO; else game.close(); break;
				}
			} else if(result==0) game.wavSound[Game.WAV_CURSOR].Replay();
			switch(e.getKeyCode())
			{
				case KeyEvent.VK_LEFT: 
				case KeyEvent.VK_RIGHT:	game.wavSound[Game.WAV_CURSOR].Replay(); break;
			}
			return;
		}

		switch(e.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE: doNext(); break;
			case KeyEvent.VK_UP:
				game.wavSound[Game.WAV_CURSOR].Replay();
				cursor--;
				// Wraps both ways: Up from Resume goes to End, Down from End goes back to Resume.
				if(cursor<PO_RESUME)cursor=PO_END;
				break;
			case KeyEvent.VK_DOWN:
				game.wavSound[Game.WAV_CURSOR].Replay();
				cursor++;
				if(cursor>=PO_TOTAL)cursor=PO_RESUME;
				break;
			// Escape forces the cursor to Resume first, so it always closes the menu.
			case KeyEvent.VK_ESCAPE: cursor=PO_RESUME; doNext(); break;
		}
	}

	public void mousePressed(MouseEvent e)
	{
		// On the status page only a click on command 0 returns to the menu.
		if(showStatus)
		{
			if(game.clickCommand(e,Game.BT_LEFT))
				doNext();
			else if(game.clickCommand(e,Game.BT_MIDDLE)||game.clickCommand(e,Game.BT_RIGHT))
				;
			return;
		}
		if(!isActive) return;

		if(game.dvpopup.IsActive())
		{
			int result=game.dvpopup.mousePressed(e);
			if(result==1)
			{
				switch(cursor)
				{
					case PO_MISSION: exit=EXIT_MISSION; break;
					case PO_TITLE: exit=EXIT_TITLE; break;
					case PO_END: if(game.isDemo) exit=EXIT_DEMO; else game.close(); break;
				}
			} else if(result==0) game.wavSound[Game.WAV_CURSOR].Replay();
			return;
		}

		// Hit test matches the drawn layout: row k spans the full screen width and one font height
		// at nameY plus (2k+1) font heights; the first matching row is selected and activated at
		// once.
		short k;
		int testY=1;
		for(k=0;k<PO_TOTAL;k++)
		{
			if(dvUtil.clickRect(e,0,nameY+(game.cfont.getHeight()*testY),game.width,game.cfont.getHeight())) { cursor=k; doNext(); break; }
			testY+=PS_Y_SPACING;
		}
	}

	/**
	 * Carries out the entry under the cursor; the three quit entries only ask the question, and
	 * the answer arrives later through keyReleased or mousePressed.
	 */
	void doNext()
	{
		switch(cursor)
		{
			case PO_RESUME:
				game.wavSound[Game.WAV_CURSOR].Replay();
				Hide();
				break;
			case PO_STATUS:
				if(showStatus)
				{
					showStatus=false;
					// Leaving the status page plays WAV_REMOVE instead of the usual click.
					game.wavSound[Game.WAV_REMOVE].Replay();
				}
				else
				{
					showStatus=true;
					game.wavSound[Game.WAV_CURSOR].Replay();
				}
				break;
			case PO_MISSION:
				game.wavSound[Game.WAV_CURSOR].Replay();
				// Each question is built the same way: clear the popup, add a blank line and the
				// question, then show Yes/No.
				game.dvpopup.clearText();
				game.dvpopup.addLineText(" ");
				game.dvpopup.addLineText(Text.txtQUITTOMISSION);
				game.dvpopup.confirm(Text.txtYES,Text.txtNO);
				break;
			case PO_TITLE:
				game.wavSound[Game.WAV_CURSOR].Replay();
				game.dvpopup.clearText();
				game.dvpopup.addLineText(" ");
				game.dvpopup.addLineText(Text.txtQUIT);
				game.dvpopup.confirm(Text.txtYES,Text.txtNO);
				break;
			case PO_END:
				game.wavSound[Game.WAV_CURSOR].Replay();
				game.dvpopup.clearText();
				game.dvpopup.addLineText(" ");
				game.dvpopup.addLineText(Text.txtENDGAMEQUESTION);
				game.dvpopup.confirm(Text.txtYES,Text.txtNO);
				break;
		}
	}

}
