/*
 * Shows two logos on a white background, each for just over two seconds' worth of frames, then
 * starts the loader.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvScreen;

import java.awt.Graphics;
import java.awt.Image;

public class Intro extends dvScreen {

	private Game game;

	private Image imgLogo;
	private Image imgLogo2;
	private int counter;

	private final byte IS_SHOWLOGO = 0;
	private final byte IS_SHOWLOGO2 = 1;
	
	private byte introState;
	
	public Intro(Game midlet) {
		game = midlet;
		counter = 0;
		introState = IS_SHOWLOGO;
		Load();
	}
	
	public void Load() {
		try {
			imgLogo = dvImage.createImage("/logo.png",Game.FROMFILE);
			imgLogo2 = dvImage.createImage("/logo2.png",Game.FROMFILE);
		} catch(Exception e) { }
	}
	
	public void Free() {
		imgLogo = null;
		imgLogo2 = null;
	}

	public void Render(Graphics g) {
		counter++;
		game.dvrender.ClearScreen(g,255,255,255);
		
		switch(introState) {
		case IS_SHOWLOGO: //let the game load waves
			g.drawImage(imgLogo,game.wcenter-(imgLogo.getWidth(null))/2,game.hcenter-(imgLogo.getHeight(null))/2,null);
			// Loading waits until the second frame so the first logo is already on screen during
			// it; the sound played on leaving this state depends on the waves loaded here.
			if(counter==2) {
				game.LoadObjects();
				game.LoadWaves();
			} else if(counter>game.dvrender.getMaxFramesPerSecond()*2) {
				counter = 0;
				introState++;
				game.wavSound[Game.WAV_MGUN].Play();
			}
		break;
		case IS_SHOWLOGO2:
			g.drawImage(imgLogo2,game.wcenter-(imgLogo2.getWidth(null))/2,game.hcenter-(imgLogo2.getHeight(null))/2,null);
			if(counter>game.dvrender.getMaxFramesPerSecond()*2) {
				counter = 0;
				introState++;
				// After this introState is 2, which no case handles, so later frames only clear
				// the screen.
				game.loader.Start(Game.GS_TITLE);
			}
		break;
		}
	}
}
