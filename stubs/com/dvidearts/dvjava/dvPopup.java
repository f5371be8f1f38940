// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * A box of text lines. It is active after flash (for that many draws), waitForKeypress (until
 * Space, Enter or Escape, or a click) or confirm (until a Yes or No answer). keyPressed and
 * mousePressed return 1 for the key that closes a waiting popup or for Yes, 0 for No, and -1
 * for anything else. The game's own popup is drawn by dvRender over the screen while it is
 * active; other popups are drawn by their screens. With center set the box is centred in the
 * area it is drawn in, and so is each line; otherwise it sits at its position, lines at the left.
 */
public class dvPopup
{
	private static final int NONE = 0, FLASH = 1, WAIT = 2, CONFIRM = 3;

	public boolean drawBackground = true, drawBorder = true, center = true;

	private final int maxw, maxh;
	private int x, y, minw, minh, top, bottom, side;
	private dvCustomFont font, altFont;
	private boolean cursor;
	private Color bg = Color.BLACK, border = Color.WHITE;
	private final List<String> lines = new ArrayList<>();
	private final List<Boolean> mainFont = new ArrayList<>();
	private int mode, timer, answer, blink;
	private String yes, no;
	private final Rectangle yesBox = new Rectangle(), noBox = new Rectangle();

	/** The box grows with its text up to w by h. */
	public dvPopup( int w, int h )
	{
		maxw = w;
		maxh = h;
	}

	public void setMinWidth( int w ) { minw = w; }
	public int getMinWidth() { return minw; }
	public void setMinHeight( int h ) { minh = h; }
	public int getMinHeight() { return minh; }
	public void setTopMargin( int m ) { top = m; }
	public void setBottomMargin( int m ) { bottom = m; }
	public void setSideMargins( int m ) { side = m; }
	public int getX() { return x; }
	public int getY() { return y; }

	public void setPosition( int x, int y )
	{
		this.x = x;
		this.y = y;
	}

	public void setFont( dvCustomFont f ) { font = f; }
	/** The font of lines added with false, and of the chosen answer; null uses the main font. */
	public void setAltFont( dvCustomFont f ) { altFont = f; }
	/** A blinking mark in the corner while the popup waits for a key. */
	public void showCursor( boolean show ) { cursor = show; }
	public void setBackgroundColor( int r, int g, int b ) { bg = new Color( r, g, b ); }
	public void setBorderColor( int r, int g, int b ) { border = new Color( r, g, b ); }

	public void addLineText( String s )
	{
		addLineText( s, true );
	}

	/** Adds a line in the main font, or in the alternative font when main is false. */
	public void addLineText( String s, boolean main )
	{
		lines.add( s == null ? "" : s );
		mainFont.add( main );
	}

	/** Removes the lines and closes the popup. */
	public void clearText()
	{
		lines.clear();
		mainFont.clear();
		mode = NONE;
	}

	public void reset()
	{
		clearText();
		timer = 0;
	}

	public void flash( int draws )
	{
		mode = FLASH;
		timer = draws;
	}

	public void waitForKeypress()
	{
		mode = WAIT;
	}

	/** Adds a Yes/No choice under the lines, with No chosen at first. */
	public void confirm( String yes, String no )
	{
		this.yes = yes;
		this.no = no;
		answer = 0;
		mode = CONFIRM;
	}

	public boolean IsActive()
	{
		return mode != NONE;
	}

	public int keyPressed( KeyEvent e )
	{
		int k = e.getKeyCode();
		if( mode == WAIT && ( k == KeyEvent.VK_SPACE || k == KeyEvent.VK_ENTER || k == KeyEvent.VK_ESCAPE ) ) return close( 1 );
		if( mode != CONFIRM ) return -1;
		switch( k )
		{
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT: answer = 1 - answer; return -1;
			case KeyEvent.VK_SPACE:
			case KeyEvent.VK_ENTER: return close( answer );
			case KeyEvent.VK_ESCAPE: return close( 0 );
		}
		return -1;
	}

	public int mousePressed( MouseEvent e )
	{
		if( mode == WAIT ) return close( 1 );
		if( mode != CONFIRM ) return -1;
		if( yesBox.contains( e.getPoint() ) ) return close( 1 );
		if( noBox.contains( e.getPoint() ) ) return close( 0 );
		return -1;
	}

	private int close( int result )
	{
		mode = NONE;
		return result;
	}

	private dvCustomFont fontOf( boolean main )
	{
		return main || altFont == null ? font : altFont;
	}

	/** Draws the box in the area ax, ay, aw, ah; a flashing popup counts down one draw. */
	public void draw( Graphics g, int ax, int ay, int aw, int ah )
	{
		if( font == null ) return;
		int lh = font.getHeight(), gap = font.getWidth() * 4, tw = 0;
		for( int i = 0; i < lines.size(); i++ )
			tw = Math.max( tw, fontOf( mainFont.get( i ) ).stringWidth( lines.get( i ) ) );
		boolean ask = mode == CONFIRM;
		if( ask ) tw = Math.max( tw, font.stringWidth( yes ) + gap + font.stringWidth( no ) );
		int bw = Math.max( minw, Math.min( maxw, tw + 2 * side ) );
		int bh = Math.max( minh, Math.min( maxh, ( lines.size() + ( ask ? 1 : 0 ) ) * lh + top + bottom ) );
		int bx = center ? ax + ( aw - bw ) / 2 : x, by = center ? ay + ( ah - bh ) / 2 : y;

		if( drawBackground ) { g.setColor( bg ); g.fillRect( bx, by, bw, bh ); }
		if( drawBorder ) { g.setColor( border ); g.drawRect( bx, by, bw - 1, bh - 1 ); g.drawRect( bx + 2, by + 2, bw - 5, bh - 5 ); }

		int ly = by + top;
		for( int i = 0; i < lines.size(); i++, ly += lh )
		{
			dvCustomFont f = fontOf( mainFont.get( i ) );
			String s = lines.get( i );
			f.drawString( g, s, center ? bx + ( bw - f.stringWidth( s ) ) / 2 : bx + side, ly );
		}
		if( ask )
		{
			int yw = font.stringWidth( yes ), nw = font.stringWidth( no ), yx = bx + bw / 2 - gap / 2 - yw;
			yesBox.setBounds( yx - side, ly, yw + 2 * side, lh );
			noBox.setBounds( bx + bw / 2 + gap / 2 - side, ly, nw + 2 * side, lh );
			fontOf( answer != 1 ).drawString( g, yes, yx, ly );
			fontOf( answer != 0 ).drawString( g, no, noBox.x + side, ly );
			g.setColor( border );
			Rectangle r = answer == 1 ? yesBox : noBox;
			g.drawRect( r.x, r.y, r.width - 1, r.height - 1 );
		}
		if( cursor && mode == WAIT && ( blink++ / 5 ) % 2 == 0 )
		{
			g.setColor( border );
			g.fillRect( bx + bw - side - lh / 2, by + bh - bottom - lh / 2, lh / 3, lh / 3 );
		}
		if( mode == FLASH && --timer <= 0 ) mode = NONE;
	}
}
