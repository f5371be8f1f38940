/*
 * Wraps an Object as a one-shot explosion animation: Start places it at a point and rewinds it,
 * and update advances one frame per call until reaching the last frame clears alive.
 */
import com.dvidearts.dvjava.dvPoint;

import java.awt.Image;

public class Explode {

	public boolean alive;
	public Object object;
	
	public Explode(Image[] img) {
		alive = false;
		object = new Object(img);
		// Offsets the sprite by half its width on both axes; the collision box is inset by an
		// eighth of the width on each side.
		object.sprite.setOffset(-object.sprite.getWidth()/2,-object.sprite.getWidth()/2);
		int offset = object.sprite.getWidth()/8;
		object.sprite.defineCollisionRectangle(offset,offset,-offset,-offset);
		object.sortOffset = (short)(object.sprite.getWidth()/4);
	}
	
	public void Start(dvPoint p) {
		object.ptWorld.set(p.x,p.y);
		object.sprite.setFrame(0);
		alive = true;
	}
	
	public void update(Game game, World world) {
		if(game.dvpopup.IsActive()) return;
		
		if(alive)
			object.onscreen = true;
		
		object.sprite.nextFrame();
		
		if(object.sprite.getFrame()==object.sprite.getFrameSequenceLength()-1)
			alive = false;
		
		object.update(game,world);
	}
	
	public void free() {
		object.free();
		object = null;
	}
}
