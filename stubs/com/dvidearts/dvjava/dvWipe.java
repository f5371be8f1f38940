// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A blinds transition over a rectangle, lasting half a second of frames and advanced by paint.
 * BlindsIn opens the blinds onto the screen; BlindsOut closes them over it, and the closed blinds
 * stay drawn until reset or the next wipe. From the paint that ends a wipe until the next paint,
 * isComplete is true and the wipe still counts as active; after that it is inactive, so a finished
 * wipe is reported once whether a screen checks before or after painting it.
 */
public class dvWipe
{
	public static final int WIPE_NONE = 0, WIPE_BLINDSIN = 3, WIPE_BLINDSOUT = 4;

	private final int frames, x, y, w, h;
	private int type, blinds, step, paintsAfterEnd;

	public dvWipe( int fps, int x, int y, int w, int h )
	{
		frames = Math.max( 1, fps / 2 );
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void BlindsIn( short blinds ) { start( WIPE_BLINDSIN, blinds ); }
	public void BlindsOut( short blinds ) { start( WIPE_BLINDSOUT, blinds ); }

	private void start( int type, int blinds )
	{
		this.type = type;
		this.blinds = Math.max( 1, blinds );
		step = 0;
		paintsAfterEnd = 0;
	}

	public void reset()
	{
		type = WIPE_NONE;
	}

	public int getWipeType()
	{
		return type;
	}

	private boolean ended()
	{
		return type != WIPE_NONE && step >= frames;
	}

	public boolean IsActive()
	{
		return type != WIPE_NONE && ( !ended() || paintsAfterEnd == 0 );
	}

	public boolean isComplete()
	{
		return ended() && paintsAfterEnd == 0;
	}

	public void paint( Graphics g )
	{
		if( type == WIPE_NONE ) return;
		if( ended() ) paintsAfterEnd++;
		else step++;
		int shut = type == WIPE_BLINDSOUT ? step : frames - step;
		int band = ( h + blinds - 1 ) / blinds, cover = band * shut / frames;
		g.setColor( Color.BLACK );
		for( int i = 0; i < blinds && cover > 0; i++ )
			g.fillRect( x, y + i * band, w, cover );
	}
}
