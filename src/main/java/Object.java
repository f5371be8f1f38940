/*
 * Holds a placeable game object: its world position, a sprite, and flags for activity, burning and
 * whether bullets pass through it. Each frame, update turns the world position into a screen
 * position and records whether the sprite is visible, and draw and collideWith rely on both, so
 * update must run first.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;

import java.awt.Graphics;
import java.awt.Image;

public class Object
{
	public dvPoint      ptWorld;
	public dvPoint      ptScreen;
	// dimensions of object in cells of CELLSIZE pixels
	public dvPoint      ptCell;
	public dvSprite     sprite;

	public boolean      onscreen;
	public short        sortOffset;

	// is the object active
	public boolean   active;
	// has the object been burned up
	public boolean      burned;
	// can bullets pass through this object?
	public boolean      seethrough;
	public short        id;                  // unique id

	/**
	 * free runs first, so the three points are always replaced with fresh ones; the sprite stays
	 * null unless an image or sprite constructor sets it.
	 */
	private void initDefaults()
	{
		this.free();
		this.id            = 0;
		this.ptWorld       = new dvPoint();
		this.ptScreen      = new dvPoint();
		this.ptCell        = new dvPoint();
		this.onscreen      = false;
		this.sortOffset    = 0;
		this.burned        = false;
		this.seethrough    = false;
		this.active        = true;
	}

	public Object()
	{
		this.initDefaults();
	}

	public Object(Image[] img)
	{
		this.initDefaults();
		this.sprite     = new dvSprite(img);
	}

	public Object(dvSprite spr)
	{
		this.initDefaults();
		this.sprite = new dvSprite(spr);
	}

	// Copy constructor - clones the given object.
	public Object(Object o)
	{
		this.id                = o.id;
		// Points are rebuilt from the source's coordinates, so moving the copy leaves the original
		// where it was.
		this.ptWorld           = new dvPoint(o.ptWorld.x, o.ptWorld.y);
		this.ptScreen          = new dvPoint(o.ptScreen.x, o.ptScreen.y);
		this.ptCell            = new dvPoint(o.ptCell.x, o.ptCell.y);
		this.sprite            = new dvSprite(o.sprite);
		this.onscreen          = o.onscreen;
		this.sortOffset        = o.sortOffset;
		this.burned            = o.burned;
		this.seethrough        = o.seethrough;
		this.active            = o.active;
	}

	public void free()
	{
		if(this.sprite != null)
		{
			this.sprite.free();
			this.sprite = null;
		}
		this.ptWorld  = null;
		this.ptScreen = null;
		this.ptCell   = null;
	}

	public void moveto(int x, int y)
	{
		// Coordinates are cast to short, so values outside -32768..32767 wrap around.
		this.ptWorld.x = (short)x;
		this.ptWorld.y = (short)y;
	}
	public void moveto(dvPoint p)
	{
		this.ptWorld.set(p.x, p.y);
	}

	public void update(Game game, World world)
	{
		// Cleared before the active check so an inactive object always ends the frame with
		// onscreen false.
		this.onscreen = false;
		if(!this.active) return;
		// convert world coords to screen coords
		this.ptScreen.x = (short)(game.x+world.nx+this.ptWorld.x);
		this.ptScreen.y = (short)(game.y+world.ny+this.ptWorld.y);
		// For example, game.x 10, world.nx -200 and ptWorld.x 350 give screen x 160; the sum is
		// truncated to short.
		this.sprite.setPosition(this.ptScreen.x, this.ptScreen.y);
		// Check whether sprite will be on the screen. If not, don't try to draw it.
		this.onscreen = this.sprite.isOnScreen(game.x, game.y, game.resw, game.resh);
	}

	public void draw(Graphics g)
	{
		if(!this.onscreen || !this.active) return;
		this.sprite.paint(g);
	}

	public boolean collideWith(Object obj, Game game)
	{
		if(!this.active || !obj.active) return false;
		// Passes the other object's screen position relative to game.x and game.y, which is only
		// current once that object's update has run this frame.
		return this.sprite.collidesWith(obj.sprite, obj.ptScreen.x-game.x, obj.ptScreen.y-game.y);
	}
}
