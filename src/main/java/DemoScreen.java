/*
 * Shows a slideshow of demo images, one centered per frame, and closes the game after the last
 * one. Render counts frames on each image, and doNext only advances once that count has reached
 * HOLDTIME, so input during the hold is ignored. Setting exit makes the next Render stop the music
 * and close the game instead of drawing.
 */
import com.dvidearts.dvjava.dvImage;
import com.dvidearts.dvjava.dvScreen;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class DemoScreen extends dvScreen {
	
	private Game game;
	
	private boolean exit = false;
	private short currImage;
	private Image[] image;
	private static final byte NUM_IMAGES=4;
	private int counter;
	/**
	 * Render clamps counter to this value, so reaching it means the image has been held long
	 * enough.
	 */
	private static final short HOLDTIME = 60;
	
	public DemoScreen(Game midlet) {
		game = midlet;
		exit = false;
		counter = 0;
		currImage = 0;
		Load();
	}
	
	public void Load() {
		image = new Image[NUM_IMAGES];
		for(int i=0;i<NUM_IMAGES;i++) {
			image[i] = dvImage.createImage(new StringBuffer().append("/demo").append(i).append(".png").toString(),Game.FROMFILE);
		}
	}
	
	public void Free() {
		if(image!=null) {
			for(int i=0;i<NUM_IMAGES;i++) image[i] = null;
			image=null;
		}
	}
	
	public void Render(Graphics g) {
		if(exit) {
			game.StopMusic();
			game.close();
			return;
		}
		
		// Plays the sound only for the very first image, because doNext plays it itself for each
		// later one.
		if(counter==0) {
			if(currImage==0) game.wavSound[Game.WAV_EXPLODE].Play();
		}
		game.dvrender.ClearScreen(g,0,0,0);
		g.drawImage(image[currImage],game.wcenter-(image[currImage]).getWidth(null)/2,game.hcenter-(image[currImage]).getHeight(null)/2,null);
		
		if(counter>=HOLDTIME) 
		  if(!game.dvpopup.IsActive()) {
			if(currImage==(NUM_IMAGES-1))
				game.drawCommand(g,Game.GC_EXIT,Game.BT_RIGHT);
			else
				game.drawCommand(g,Game.GC_NEXT,Game.BT_RIGHT);
		}
		
		counter++;
		if(counter>=HOLDTIME) counter=HOLDTIME;
	}
	
	public void keyReleased(KeyEvent e) { //called when OS keypad ends
		switch(e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_ESCAPE:
		case KeyEvent.VK_SPACE:doNext();break;
		}
	}
	
	public void keyPressed(KeyEvent e) { //called when OS keypad starts
		switch(e.getKeyCode()) {
		}
	}
	
	public void mousePressed(MouseEvent e) { //called when OS stylus screen touched
		if(game.dvwipe.IsActive()) return;
		if(exit) return;
		// Clicks on commands 0 and 1 are consumed with no effect; only command 2 advances.
		if(!game.clickCommand(e,Game.BT_LEFT)) {
			if(!game.clickCommand(e,Game.BT_MIDDLE)) {
				if(game.clickCommand(e,Game.BT_RIGHT)) {
					doNext();
				}
			}
		}
	}
	
	public void doNext() {
		if(counter<HOLDTIME) return;
		counter = 0;
		currImage++;
		if(currImage<NUM_IMAGES) {
			game.wavSound[Game.WAV_EXPLODE].Play();
		} else {
			exit = true;
		}
	}
}
