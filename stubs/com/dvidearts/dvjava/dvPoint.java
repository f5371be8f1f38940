// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

/** A point in pixels. */
public class dvPoint
{
	public int x, y;

	public dvPoint()
	{
	}

	public dvPoint( int x, int y )
	{
		set( x, y );
	}

	public void set( int x, int y )
	{
		this.x = x;
		this.y = y;
	}

	/** Straight-line distance when exact, else the cheaper sum of the x and y distances. */
	public int getDistance( dvPoint p, boolean exact )
	{
		long dx = p.x - x, dy = p.y - y;
		if( exact ) return ( int )Math.sqrt( dx * dx + dy * dy );
		return ( int )( Math.abs( dx ) + Math.abs( dy ) );
	}

	/** True if the point lies inside the rectangle. */
	public boolean collideWith( int rx, int ry, int rw, int rh )
	{
		return x >= rx && y >= ry && x < rx + rw && y < ry + rh;
	}
}
