// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * A fixed-cell font: every character takes one cell of w by h. The sheet's glyph layout is not
 * known here, so the characters are drawn with a monospaced system font sized to the cell, in the
 * sheet's main colour.
 */
public class dvCustomFont
{
	private final int w, h;
	private final Font font;
	private final Color color;

	public dvCustomFont( Image sheet, int w, int h )
	{
		this.w = w;
		this.h = h;
		font = new Font( Font.MONOSPACED, Font.BOLD, Math.max( 1, Math.min( h * 4 / 5, w * 3 / 2 ) ) );
		color = mainColor( sheet );
	}

	/** The commonest opaque colour of the sheet, or white. */
	private static Color mainColor( Image sheet )
	{
		if( !( sheet instanceof BufferedImage ) ) return Color.WHITE;
		BufferedImage b = ( BufferedImage )sheet;
		Map<Integer, Integer> count = new HashMap<>();
		for( int y = 0; y < b.getHeight(); y += 2 )
			for( int x = 0; x < b.getWidth(); x += 2 )
			{
				int p = b.getRGB( x, y );
				if( ( p >>> 24 ) > 127 && ( p & 0xffffff ) != 0 ) count.merge( p, 1, Integer::sum );
			}
		return count.entrySet().stream().max( Map.Entry.comparingByValue() ).map( e -> new Color( e.getKey() ) ).orElse( Color.WHITE );
	}

	public int getWidth() { return w; }
	public int getHeight() { return h; }

	public int stringWidth( String s )
	{
		return s.length() * w;
	}

	/** Draws s with its top left at x, y, and leaves the caller's colour set. */
	public void drawString( Graphics g, String s, int x, int y )
	{
		if( s == null ) return;
		Color was = g.getColor();
		g.setColor( color );
		g.setFont( font );
		FontMetrics fm = g.getFontMetrics();
		int base = y + ( h - fm.getAscent() - fm.getDescent() ) / 2 + fm.getAscent();
		for( int i = 0; i < s.length(); i++ )
		{
			char c = s.charAt( i );
			g.drawString( String.valueOf( c ), x + i * w + ( w - fm.charWidth( c ) ) / 2, base );
		}
		g.setColor( was );
	}

	/** Draws s centred on cx, with its top at y. */
	public void drawStringCentered( Graphics g, String s, int y, int cx )
	{
		if( s != null ) drawString( g, s, cx - stringWidth( s ) / 2, y );
	}
}
