// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * An on-screen keyboard for typing a name: a text box over a grid of letters, digits, space and
 * delete, centred on cx, cy. The arrows move the highlight and Space presses the highlighted key;
 * letters, digits and Backspace typed on the real keyboard work too, and a click presses a key.
 */
public class dvVirtualKeyboard
{
	private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 \b";
	private static final int COLS = 10, ROWS = ( KEYS.length() + COLS - 1 ) / COLS, MAX_LENGTH = 12;

	private final dvCustomFont font;
	private final int kw, kh, gx, gy, cx;
	private int cursor;
	private String text = "";

	public dvVirtualKeyboard( dvCustomFont font, int cx, int cy, int w, int h )
	{
		this.font = font;
		this.cx = cx;
		kw = Math.min( w / COLS, font.getWidth() * 3 );
		kh = Math.min( h / ( ROWS + 3 ), font.getHeight() * 3 / 2 );
		gx = cx - kw * COLS / 2;
		gy = cy - kh * ROWS / 2 + kh;
	}

	public void reset()
	{
		cursor = 0;
	}

	public void clearTextbox()
	{
		text = "";
	}

	public String getTextboxValue()
	{
		return text;
	}

	private void press( int key )
	{
		char c = KEYS.charAt( key );
		if( c == '\b' ) { if( text.length() > 0 ) text = text.substring( 0, text.length() - 1 ); }
		else if( text.length() < MAX_LENGTH ) text += c;
	}

	public void keyReleased( KeyEvent e )
	{
		int k = e.getKeyCode(), n = KEYS.length();
		switch( k )
		{
			case KeyEvent.VK_LEFT: cursor = ( cursor + n - 1 ) % n; break;
			case KeyEvent.VK_RIGHT: cursor = ( cursor + 1 ) % n; break;
			case KeyEvent.VK_UP: cursor = ( cursor + ROWS * COLS - COLS ) % ( ROWS * COLS ); if( cursor >= n ) cursor -= COLS; break;
			case KeyEvent.VK_DOWN: cursor = ( cursor + COLS ) % ( ROWS * COLS ); if( cursor >= n ) cursor %= COLS; break;
			case KeyEvent.VK_SPACE: press( cursor ); break;
			case KeyEvent.VK_BACK_SPACE: press( n - 1 ); break;
			default:
				// Key codes of letters and digits are their upper-case characters.
				if( k >= KeyEvent.VK_A && k <= KeyEvent.VK_Z || k >= KeyEvent.VK_0 && k <= KeyEvent.VK_9 ) press( KEYS.indexOf( ( char )k ) );
		}
	}

	/** Presses the key under the mouse; false if there is none. */
	public boolean mousePressed( MouseEvent e )
	{
		int c = Math.floorDiv( e.getX() - gx, kw ), r = Math.floorDiv( e.getY() - gy, kh ), key = r * COLS + c;
		if( c < 0 || r < 0 || c >= COLS || key >= KEYS.length() ) return false;
		cursor = key;
		press( key );
		return true;
	}

	public void paint( Graphics g )
	{
		int bw = font.getWidth() * ( MAX_LENGTH + 2 ), by = gy - kh * 2;
		g.setColor( Color.BLACK );
		g.fillRect( cx - bw / 2, by, bw, kh );
		g.setColor( Color.WHITE );
		g.drawRect( cx - bw / 2, by, bw - 1, kh - 1 );
		font.drawString( g, text + "_", cx - bw / 2 + font.getWidth(), by + ( kh - font.getHeight() ) / 2 );

		for( int i = 0; i < KEYS.length(); i++ )
		{
			int x = gx + i % COLS * kw, y = gy + i / COLS * kh;
			char c = KEYS.charAt( i );
			String label = c == ' ' ? "SP" : c == '\b' ? "DEL" : String.valueOf( c );
			g.setColor( i == cursor ? new Color( 160, 0, 0 ) : Color.BLACK );
			g.fillRect( x + 1, y + 1, kw - 2, kh - 2 );
			g.setColor( Color.WHITE );
			g.drawRect( x + 1, y + 1, kw - 3, kh - 3 );
			font.drawString( g, label, x + ( kw - font.stringWidth( label ) ) / 2, y + ( kh - font.getHeight() ) / 2 );
		}
	}
}
