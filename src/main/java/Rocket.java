/*
 * Moves a projectile in a straight line from a start point in one of four directions, a quarter
 * tile per update, and makes the world explode it after 30 moves. Start places it and picks the
 * frame and collision box for the direction; update advances it and forwards to the wrapped
 * Object.
 */
import com.dvidearts.dvjava.dvPoint;
import com.dvidearts.dvjava.dvSprite;

// ********************************************************************************
// ***** R O C K E T
// ********************************************************************************
public class Rocket
{
	// ******************************
	// M E M B E R   V A R I A B L E S
	// ******************************
	public Object object;

	public boolean alive;
	public byte direction;
	public short distanceTraveled;
	private byte speed;
	private Game game;

	// ******************************
	// C L A S S   M E T H O D S
	// ******************************
	public Rocket(Game g,dvSprite spr)
	{
		game=g;
		speed=0;
		direction=0;
		distanceTraveled=0;

		// A quarter tile per update; with 40-pixel tiles that is 10 pixels, so 30 moves cover 300
		// pixels.
		speed=(byte)(game.TILE_SIZE/4);

		alive=false;
		object=new Object(spr);

		// Centres the sprite on ptWorld.
		object.sprite.setOffset(-object.sprite.getWidth()/2,-object.sprite.getHeight()/2);
	}

	public void Start(dvPoint p,byte bDirection)
	{
		object.sortOffset=0;
		distanceTraveled=0;

		direction=bDirection;
		int offset=object.sprite.getWidth()/4;
		// Integer division comes first: a 40-pixel tile gives 4*8=32, a 45-pixel tile also gives
		// 32.
		int yoffset=(game.TILE_SIZE/10)*8;
		switch(direction)
		{
			// Direction 0 moves up (y decreases), 1 down, 2 left, 3 right, matching update; every
			// direction except 1 starts yoffset above the given point.
			case Game.DIRECTION_UP:
				object.ptWorld.set(p.x,p.y-yoffset);
				object.sprite.setFrame(World.ITEM_ROCKETUP);
				object.sprite.defineCollisionRectangle(offset,offset,-(offset),-(offset));
				break;
			case Game.DIRECTION_DOWN:
				object.ptWorld.set(p.x,p.y);
				object.sprite.setFrame(World.ITEM_ROCKETDOWN);
				object.sprite.defineCollisionRectangle(offset,offset,-(offset),-(offset));
				break;
			case Game.DIRECTION_LEFT:
				object.sprite.setFrame(World.ITEM_ROCKETLEFT);
				object.ptWorld.set(p.x,p.y-yoffset);
				object.sprite.defineCollisionRectangle(offset,(game.TILE_SIZE/20)*15,-(offset),(game.TILE_SIZE/20)*2);
				// Only horizontal shots get a sort offset; it was reset to 0 above so a reused
				// rocket fired vertically keeps 0.
				object.sortOffset=(short)(-yoffset/1);
				break;
			case Game.DIRECTION_RIGHT:
				object.sprite.setFrame(World.ITEM_ROCKETRIGHT);
				object.ptWorld.set(p.x,p.y-yoffset);
				object.sprite.defineCollisionRectangle(offset,(game.TILE_SIZE/20)*15,-(offset),(game.TILE_SIZE/20)*2);
				object.sortOffset=(short)(-yoffset/1);
				break;
		}

		alive=true;
	}

	public void update(Game game,World world)
	{
		// Frozen while a popup is open, and the distance counter does not advance.
		if(game.dvpopup.IsActive()) return;

		if(alive)
		{
			distanceTraveled++;
			// Counts 1 to 30 with a move each time; on the 31st update the rocket explodes where
			// it stands without moving.
			if(distanceTraveled>30)
			{
				alive=false;

				game.playscreen.world.startExplode(object.ptWorld);

				return;
			}

			switch(direction)
			{
				case Game.DIRECTION_UP: object.ptWorld.y-=speed; break;
				case Game.DIRECTION_DOWN: object.ptWorld.y+=speed; break;
				case Game.DIRECTION_LEFT: object.ptWorld.x-=speed; break;
				case Game.DIRECTION_RIGHT: object.ptWorld.x+=speed; break;
			}

			object.update(game,world);
		}
	}

	public void free()
	{
		object.free();
		object=null;
	}

}
