// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.io.File;
import java.util.Random;

/** Small helpers: platform, paths, random numbers, hit tests and progress bars. */
public class dvUtil
{
	private static final Random random = new Random();

	/** 0 is a desktop, which runs in a window; 1 would be a device that runs full screen. */
	public static byte getPlatform()
	{
		return 0;
	}

	/** The file of that name in the user's home folder. */
	public static String getGamePath( String file )
	{
		return new File( System.getProperty( "user.home" ), file ).getPath();
	}

	/** A random number from a to b, both included. */
	public static int RandNum( int a, int b )
	{
		if( b < a ) { int t = a; a = b; b = t; }
		return a + random.nextInt( b - a + 1 );
	}

	public static void pause( long ms )
	{
		try
		{
			Thread.sleep( ms );
		}
		catch( InterruptedException e )
		{
			Thread.currentThread().interrupt();
		}
	}

	/** True if the mouse event lies inside the rectangle. */
	public static boolean clickRect( MouseEvent e, int x, int y, int w, int h )
	{
		return e.getX() >= x && e.getY() >= y && e.getX() < x + w && e.getY() < y + h;
	}

	public static boolean linesIntersect( int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4 )
	{
		return Line2D.linesIntersect( x1, y1, x2, y2, x3, y3, x4, y4 );
	}

	/** A bar filled to val out of max, with a background and a border. */
	public static void drawProgress( Graphics g, int x, int y, int w, int h, int val, int max, Color bg, Color fg, Color border )
	{
		g.setColor( bg );
		g.fillRect( x, y, w, h );
		g.setColor( fg );
		g.fillRect( x, y, part( w, val, max ), h );
		g.setColor( border );
		g.drawRect( x, y, w - 1, h - 1 );
	}

	/** The back image, with the front image over it cut to val out of max of its width. */
	public static void drawProgress( Graphics g, Image back, Image front, int x, int y, int max, int val )
	{
		g.drawImage( back, x, y, null );
		int w = part( front.getWidth( null ), val, max ), h = front.getHeight( null );
		if( w > 0 ) g.drawImage( front, x, y, x + w, y + h, 0, 0, w, h, null );
	}

	private static int part( int w, int val, int max )
	{
		if( max <= 0 ) return 0;
		return ( int )( ( long )w * Math.max( 0, Math.min( val, max ) ) / max );
	}
}
