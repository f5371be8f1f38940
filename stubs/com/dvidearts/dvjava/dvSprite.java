// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * An image cut into frames of one size, drawn at a position plus an offset. A frame sequence
 * lists the frames an animation walks through; setFrame and getFrame count within it, and with
 * no sequence the frames are taken in order. The collision box lies colx and coly in from the
 * drawn corner and reaches colw and colh past the frame's right and bottom edges (negative values
 * pull it in).
 */
public class dvSprite
{
	private Image[] frames;
	private short[] sequence;
	private int frame, x, y, xoff, yoff;
	private final int w, h;

	public int colx, coly, colw, colh;

	/** Cuts the sheet into frames of fw by fh, row by row. */
	public dvSprite( Image sheet, int fw, int fh )
	{
		this( createImageArray( sheet, fw, fh ) );
	}

	public dvSprite( Image img )
	{
		this( new Image[] { img } );
	}

	public dvSprite( Image[] frames )
	{
		this.frames = frames;
		w = frames[0].getWidth( null );
		h = frames[0].getHeight( null );
	}

	/** A copy that shares the frames and has its own position, frame and collision box. */
	public dvSprite( dvSprite s )
	{
		frames = s.frames;
		sequence = s.sequence;
		frame = s.frame;
		w = s.w;
		h = s.h;
		x = s.x;
		y = s.y;
		xoff = s.xoff;
		yoff = s.yoff;
		colx = s.colx;
		coly = s.coly;
		colw = s.colw;
		colh = s.colh;
	}

	public static Image[] createImageArray( Image sheet, int fw, int fh )
	{
		BufferedImage b;
		if( sheet instanceof BufferedImage ) b = ( BufferedImage )sheet;
		else
		{
			b = new BufferedImage( sheet.getWidth( null ), sheet.getHeight( null ), BufferedImage.TYPE_INT_ARGB );
			b.getGraphics().drawImage( sheet, 0, 0, null );
		}
		int cols = b.getWidth() / fw;
		Image[] a = new Image[ cols * ( b.getHeight() / fh ) ];
		for( int i = 0; i < a.length; i++ )
			a[i] = b.getSubimage( i % cols * fw, i / cols * fh, fw, fh );
		return a;
	}

	/** Releases the frames of an array made by createImageArray. */
	public static void freeImageArray( Image[] a )
	{
		if( a == null ) return;
		for( int i = 0; i < a.length; i++ )
		{
			if( a[i] != null ) a[i].flush();
			a[i] = null;
		}
	}

	/** Drops this sprite's hold on its frames; copies keep theirs. */
	public void free()
	{
		frames = null;
		sequence = null;
	}

	public int getWidth() { return w; }
	public int getHeight() { return h; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getXOffset() { return xoff; }
	public int getYOffset() { return yoff; }

	public void setPosition( int x, int y )
	{
		this.x = x;
		this.y = y;
	}

	/** Moves the drawn image relative to the position, for example to stand it on its feet. */
	public void setOffset( int x, int y )
	{
		xoff = x;
		yoff = y;
	}

	public void setFrame( int f ) { frame = f; }
	public int getFrame() { return frame; }

	public void nextFrame()
	{
		frame = ( frame + 1 ) % getFrameSequenceLength();
	}

	/** null goes back to all frames in order; either way the animation restarts. */
	public void setFrameSequence( short[] seq )
	{
		sequence = seq;
		frame = 0;
	}

	public int getFrameSequenceLength()
	{
		return sequence != null ? sequence.length : frames.length;
	}

	public void defineCollisionRectangle( int x, int y, int w, int h )
	{
		colx = x;
		coly = y;
		colw = w;
		colh = h;
	}

	public void paint( Graphics g )
	{
		if( frames == null ) return;
		int f = Math.floorMod( frame, getFrameSequenceLength() );
		if( sequence != null ) f = sequence[f];
		g.drawImage( frames[ Math.floorMod( f, frames.length ) ], x + xoff, y + yoff, null );
	}

	/** True if any of the drawn frame lies inside the rectangle. */
	public boolean isOnScreen( int rx, int ry, int rw, int rh )
	{
		int l = x + xoff, t = y + yoff;
		return l < rx + rw && t < ry + rh && l + w > rx && t + h > ry;
	}

	/** True if the collision box overlaps the rectangle. */
	public boolean collidesWith( int rx, int ry, int rw, int rh )
	{
		return overlap( boxX( x ), boxY( y ), boxW(), boxH(), rx, ry, rw, rh );
	}

	/** True if the collision box overlaps that of s, with s placed at sx, sy. */
	public boolean collidesWith( dvSprite s, int sx, int sy )
	{
		return overlap( boxX( x ), boxY( y ), boxW(), boxH(), s.boxX( sx ), s.boxY( sy ), s.boxW(), s.boxH() );
	}

	private int boxX( int px ) { return px + xoff + colx; }
	private int boxY( int py ) { return py + yoff + coly; }
	private int boxW() { return w + colw - colx; }
	private int boxH() { return h + colh - coly; }

	private static boolean overlap( int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh )
	{
		return aw > 0 && ah > 0 && bw > 0 && bh > 0 && ax < bx + bw && bx < ax + aw && ay < by + bh && by < ay + ah;
	}
}
