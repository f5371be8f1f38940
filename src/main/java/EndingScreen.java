/*
 * Runs the game's closing sequence as a small state machine: story text with a voice-over, the
 * three characters under the flag, a prompt to upload the player's stats, and the upload's result.
 * Key and click handlers call doNext, which ignores input until counter reaches NONEXT_TIME frames
 * and then resets it and moves to the next state. The HTTP request is filled in once, from the
 * current save slot, when the screen is built. Setting exit makes the next Render stop all audio
 * and start the loader.
 */
import com.dvidearts.dvjava.dvHttpSend;
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvPopup;
import com.dvidearts.dvjava.dvScreen;
import com.dvidearts.dvjava.dvSprite;
import com.dvidearts.dvjava.dvWave;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class EndingScreen extends dvScreen {
	
	private Game game;
	private dvPopup text;
	private int startYp;
	private int border;
	
	private boolean exit = false;
	private boolean voicePlaying;
	private dvWave wavVoice;
	private dvSprite sprFlag;
	private dvSprite sprTraining;
	
	private static final byte STATE_SHOWTEXT = 0;
	private static final byte STATE_SHOWPLAYERS = 1;
	private static final byte STATE_SUBMITSCORE = 2;
	private static final byte STATE_SUBMITTING = 3;
	
	/**
	 * Measured in Render calls, since counter grows by one per frame.
	 */
	private static final byte NONEXT_TIME = 50; //time to not allow to go next
	
	private byte state;
	private Image imgTopSecret;
	
	private int counter;
	
	private dvHttpSend httpsend;
	private boolean gotreply;
	/**
	 * Starts true so that accepting the upload is the default; only command 0 on the upload prompt
	 * clears it.
	 */
	private boolean uploadChoose;
	
	public EndingScreen(Game midlet) {
		game = midlet;
		gotreply = false;
		httpsend = new dvHttpSend("http://scores.example/action/aomdsubmit.php");
		httpsend.addRequestHeader("User-Agent","aomd");
		// All values are read from game.sinfo[game.infoSlot] here, so stats changed after
		// construction are not sent.
		httpsend.addParameter("name",game.sinfo[game.infoSlot].name);
		httpsend.addParameter("score",""+game.sinfo[game.infoSlot].score);
		httpsend.addParameter("health",""+game.sinfo[game.infoSlot].maxHealth);
		httpsend.addParameter("desttime",""+game.sinfo[game.infoSlot].destructionMaxTime);
		httpsend.addParameter("shotpow",""+game.sinfo[game.infoSlot].shotgunDamage);
		httpsend.addParameter("tazdam",""+game.sinfo[game.infoSlot].taserDamage);
		httpsend.addParameter("stthwait",""+game.sinfo[game.infoSlot].stealthMaxTime);
		httpsend.addParameter("death",""+game.sinfo[game.infoSlot].numDeaths);
		httpsend.addParameter("tothost",""+game.sinfo[game.infoSlot].totalHostages);
		httpsend.addParameter("hostbrk",""+game.sinfo[game.infoSlot].hostagesBroken);
		httpsend.addParameter("hostkil",""+game.sinfo[game.infoSlot].hostagesKilled);
		httpsend.addParameter("objdest",""+game.sinfo[game.infoSlot].numObjectsDestroyed);
		httpsend.addParameter("gudkil",""+game.sinfo[game.infoSlot].numGuardsKilled);
		httpsend.addParameter("stthkil",""+game.sinfo[game.infoSlot].stealthKills);
		httpsend.addParameter("expkil",""+game.sinfo[game.infoSlot].explosionKills);
		httpsend.addParameter("tazkil",""+game.sinfo[game.infoSlot].taserKills);
		httpsend.addParameter("mins",""+game.sinfo[game.infoSlot].minsPlayed);
		httpsend.addParameter("platform",game.strPlatform);
		uploadChoose = true;
		voicePlaying = false;
		exit = false;
		counter=0;
		// A fifth of the width is left as margin; at a width of 640 the border is 128 and the text
		// box 512 wide.
		border = game.width/5;
		state = STATE_SHOWTEXT;
		
		text=null;
		text = new dvPopup(game.width-border,game.height);
		text.setMinWidth(game.width-border);
		// Starts the text four small-font lines above the vertical center of the result area.
		startYp = game.reshc - (game.smallfont.getHeight()*4);
		text.setFont(game.smallfont);
		text.setAltFont(null);
		text.showCursor(false);
		text.drawBackground = false;
		text.center = false;
		text.drawBorder = false;
		
		text.clearText();
		text.addLineText("And so, Bin Camel and the other world terror leaders were",true);
		text.addLineText("eliminated. The balance of the world was once again",true);
		text.addLineText("restored. Due to the success of project A.O.M.D. the U.S.",true);
		text.addLineText("government has went public and begun enhancing more",true);
		text.addLineText("animals for combat. Puppy Love, Kitty Kung Fu, and Special",true);
		text.addLineText("Agent Chicken have all been awarded the highest medals of",true);
		text.addLineText("Honor and continue to server as soldiers of freedom, known",true);
		text.addLineText("to the world as, the Animals of Mass Destruction.",true);
		
		Load();
	}
	
	public void Load() {
		imgTopSecret = dvImage.createImage("/topsecret.png",Game.FROMFILE);
		sprFlag = new dvSprite(dvImage.createImage("/usflag.png",Game.FROMFILE),game.FLAGW,game.FLAGH);
		sprTraining = new dvSprite(dvImage.createImage("/training.png",Game.FROMFILE),game.TRAININGW,game.TRAININGH);
		wavVoice = new dvWave("/ending.wav",game,Game.FROMFILE);
	}
	
	public void Free() {
		wavVoice.Free();
		sprFlag.free();
		sprFlag = null;
		sprTraining.free();
		sprTraining = null;
		imgTopSecret = null;
	}
	
	public void Render(Graphics g) {
		// Exit is handled at the start of the next frame, so nothing is drawn on that frame.
		if(exit) {
			wavVoice.Stop();
			game.StopMusic();
			game.loader.Start(Game.GS_TITLE);
			return;
		}
		game.dvrender.ClearScreen(g,0,0,0);	
		// The shared popup's background, border and centering are set every frame, while this
		// screen's own text popup was set up without them in the constructor.
		game.dvpopup.drawBackground = true;
		game.dvpopup.drawBorder = true;
		game.dvpopup.center = true;
		
		switch(state) {
		case STATE_SHOWTEXT:showText(g);break;
		case STATE_SHOWPLAYERS:showPlayers(g);break;
		case STATE_SUBMITSCORE:submitScore(g);break;
		case STATE_SUBMITTING:submitting(g);break;
		}
		
		counter++;
		// Clamped so the counter cannot overflow while a screen is left open; any value of
		// NONEXT_TIME or more allows input.
		if(counter>1000) counter = 1000;
		
		game.showFPS(g);
	}
	
	public void keyReleased(KeyEvent e) { //called when OS keypad ends
		switch(e.getKeyCode()) {
		}
	}
	
	public void keyPressed(KeyEvent e) { //called when OS keypad starts
		switch(e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_SPACE:
			// Keys cannot answer the upload prompt, so the yes or no choice must be made by
			// clicking.
			if(state!=STATE_SUBMITSCORE) doNext();
			break;
		}
	}
	
	public void mousePressed(MouseEvent e) { //called when OS stylus screen touched
		if(game.dvwipe.IsActive()) return;
		if(exit) return;
		// Command 0 only acts on the upload prompt, where it declines the upload; command 1 is
		// consumed with no effect.
		if(game.clickCommand(e,Game.BT_LEFT)) {
			if(state==STATE_SUBMITSCORE) {
				uploadChoose = false;
				doNext();
			}
		} else if(!game.clickCommand(e,Game.BT_MIDDLE)) {
			if(game.clickCommand(e,Game.BT_RIGHT)) {
				// Command 2 accepts the upload on the prompt and advances in every other state.
				if(state==STATE_SUBMITSCORE) uploadChoose = true;
				doNext();
			}
		}
	}
	
	private void showText(Graphics g) {
		// voicePlaying makes the voice-over start once rather than on every frame.
		if(!voicePlaying) {
			voicePlaying=true;
			wavVoice.Play();
		}
		g.drawImage(imgTopSecret,game.wcenter-imgTopSecret.getWidth(null)/2,game.hcenter-imgTopSecret.getHeight(null)/2,null);
		text.setPosition(game.wcenter-(text.getMinWidth()/2), startYp);
		text.flash(1000);
		text.draw(g,game.x,game.y,game.width,game.height);
		
		if(counter>=NONEXT_TIME)
		 if(!game.dvpopup.IsActive()) {
		   game.drawCommand(g,Game.GC_SKIP,Game.BT_RIGHT);
		 }
	}
	
	private void showPlayers(Graphics g) {
		g.drawImage(game.imgBg,game.wcenter-(game.imgBg.getWidth(null))/2,game.hcenter-(game.imgBg.getHeight(null))/2,null);
		// The side figures overlap the middle one by a quarter width: for a width of 40, squeeze
		// is 10 and they sit 30 pixels left and right of the middle, which is painted last so it
		// lies on top.
		int squeeze = (sprTraining.getWidth()/4);
		int xp = game.reswc-(sprTraining.getWidth()/2);
		int yp = game.y+game.resh-sprTraining.getHeight()-game.sprTextbar.getHeight();
		game.cfont2.drawStringCentered(g,Text.txtTheEnd,yp-game.sprTextbar.getHeight(),game.reswc);
		sprFlag.setPosition(game.reswc-(sprFlag.getWidth()/2),yp);
		// The flag animates by one frame for each Render call.
		sprFlag.nextFrame();
		sprFlag.paint(g);
		sprTraining.setFrame(1);
		sprTraining.setPosition(xp-sprTraining.getWidth()+squeeze,yp);
		sprTraining.paint(g);
		sprTraining.setFrame(2);
		sprTraining.setPosition(xp+sprTraining.getWidth()-squeeze,yp);
		sprTraining.paint(g);
		sprTraining.setFrame(0);
		sprTraining.setPosition(xp,yp);
		sprTraining.paint(g);
		
		if(counter>=NONEXT_TIME)
		  if(!game.dvpopup.IsActive()) {
			game.drawCommand(g,Game.GC_NEXT,Game.BT_RIGHT);
		}
	}
	
	private void submitScore(Graphics g) {
		g.drawImage(game.imgBg,game.wcenter-(game.imgBg.getWidth(null))/2,game.hcenter-(game.imgBg.getHeight(null))/2,null);
		int yp = game.reshc - (game.cfont2.getHeight()*1);
		game.cfont2.drawStringCentered(g,Text.txtUpload,yp,game.reswc);
		game.cfont2.drawStringCentered(g,Text.txtToDVide,yp+game.cfont2.getHeight()*1,game.reswc);
		if(counter>=NONEXT_TIME) 
		  if(!game.dvpopup.IsActive()) {
			game.drawCommand(g,Game.GC_YES,Game.BT_RIGHT);
			game.drawCommand(g,Game.GC_NO,Game.BT_LEFT);
		  }
	}
	
	private void submitting(Graphics g) {
		// The reply is polled each frame until it is non-empty, and gotreply then stays true.
		if(!gotreply) {
			if(httpsend.getReply().length()>0) {
				gotreply = true;
			}
		}
		
		g.drawImage(game.imgBg,game.wcenter-(game.imgBg.getWidth(null))/2,game.hcenter-(game.imgBg.getHeight(null))/2,null);
		
		int yp = game.reshc - (game.cfont2.getHeight()/2);
		if(gotreply) {
			// A reply containing "++" shows the completed text, one containing "dd" shows the
			// already-exists text, and any other non-empty reply shows the completed line alone.
			if(httpsend.getReply().indexOf("++")>=0) {
				game.cfont2.drawStringCentered(g,Text.txtUploadComplete,yp,game.reswc);
				game.cfont2.drawStringCentered(g,Text.txtGoToDVide,yp+game.cfont2.getHeight()*1,game.reswc);
				game.cfont2.drawStringCentered(g,Text.txtViewResults,yp+game.cfont2.getHeight()*2,game.reswc);				
			} else if(httpsend.getReply().indexOf("dd")>=0) {
				game.cfont2.drawStringCentered(g,Text.txtAlreadyExist,yp,game.reswc);
				game.cfont2.drawStringCentered(g,Text.txtGoToDVide,yp+game.cfont2.getHeight()*1,game.reswc);
				game.cfont2.drawStringCentered(g,Text.txtViewResults,yp+game.cfont2.getHeight()*2,game.reswc);								
			} else {
				game.cfont2.drawStringCentered(g,Text.txtUploadComplete,yp,game.reswc);
			}
			if(counter>=NONEXT_TIME)
			  if(!game.dvpopup.IsActive())
				game.drawCommand(g,Game.GC_NEXT,Game.BT_RIGHT);
		} else {
			game.cfont2.drawStringCentered(g,Text.txtUploading,yp,game.reswc);
		}
	}
	
	private void doNext() {
		// Each accepted step resets counter, so the next screen also waits NONEXT_TIME frames
		// before taking input.
		if(counter<NONEXT_TIME) return;
		counter=0;
		switch(state) {
		case STATE_SHOWTEXT:
			state = STATE_SHOWPLAYERS;
			wavVoice.Stop();
			game.wavSound[Game.WAV_EXPLODE].Play();
		break;
		case STATE_SHOWPLAYERS:
			state = STATE_SUBMITSCORE;
			game.wavSound[Game.WAV_EXPLODE].Play();
		break;
		case STATE_SUBMITSCORE:
			if(uploadChoose) {
				// The submitting state then polls the reply; until one arrives, doNext there does
				// nothing.
				httpsend.run();
				gotreply=false;
				state = STATE_SUBMITTING;
			} else { //didn't choose to upload, so exit
				exit = true;
			}
		break;
		case STATE_SUBMITTING:
			if(gotreply) {
				exit = true;
			}
		break;
		}
	}
}
