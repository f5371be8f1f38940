/*
 * Stores one character's patrol settings: a movement type, a fixed set of waypoints, and running
 * state such as the current point, turn counter and the direction faced before patrolling.
 */
import com.dvidearts.dvjava.dvPoint;

public class Patrol
{
	// types of patrol moves
	public static final byte PATROLTYPE_STAND     = 0;  // standing still
	public static final byte PATROLTYPE_PACE      = 1;  // pacing back and forth
	public static final byte PATROLTYPE_AREA      = 2;  // wandering around in a marked area
	// static states
	public static final byte PATROLSTATE_STANDING = 0;
	public static final byte PATROLSTATE_WALKING  = 1;

	/**
	 * Every patrol has exactly this many points, all allocated in the constructor.
	 */
	public static final short NUM_POINTS = 4;
	// patrol
	public byte type;
	public dvPoint[] point;
	public byte areaSize = 0;       // the size of the patrol area
	public short currpoint;		// current patrol point number
	public short turnCounter;       // how long the character has been turning
	public byte state = PATROLSTATE_STANDING;  // the current state of the patroller
	public byte orgDirection;		// original direction before patrol

	public Patrol()
	{
		// allocate memory for the patrol points
		this.point = new dvPoint[Patrol.NUM_POINTS];
		for(int i=0; i<Patrol.NUM_POINTS; i++) this.point[i] = new dvPoint();
	}

	/**
	 * Copies coordinates into this patrol's own points rather than sharing them, so neither patrol
	 * may have been freed.
	 */
	public void copy(Patrol p)
	{
		for(int i=0; i<Patrol.NUM_POINTS; i++)
		{
			this.point[i].x = p.point[i].x;
			this.point[i].y = p.point[i].y;
		}
		this.type        = p.type;
		this.areaSize    = p.areaSize;
		this.currpoint   = p.currpoint;
		this.turnCounter = p.turnCounter;
		this.state       = p.state;
		this.orgDirection= p.orgDirection;
	}

	public void free()
	{
		// After free the patrol has no point array, so calling copy on it or copying from it
		// throws.
		for(int i=0; i<Patrol.NUM_POINTS; i++) this.point[i] = null;
		this.point = null;
	}
}
