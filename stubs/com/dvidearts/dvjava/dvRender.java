// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The window and the frame loop. The constructor sets the game's sizes and opens a window (none
 * when Java runs headless). run then loops for good at the given frames per second: it hands the
 * key and mouse events that arrived since the last frame to currScreen, on the loop's own thread,
 * has currScreen Render into an off-screen image of the game's size, draws the game's popup over
 * it while that is active, adds one to the game's currframe and shows the image scaled to the
 * window. Mouse positions are turned into positions on that image. F2 switches to full screen
 * unless the game turned that off; closing the window calls the game's close.
 */
public class dvRender implements KeyListener, MouseListener
{
	/** The screen that run draws and sends input to; the game's setGameState sets it. */
	public dvScreen currScreen;

	private final dvGameBase game;
	private final String title;
	private final Image icon;
	private final int fps;
	private final boolean resizable;
	private final BufferedImage buffer;
	private final ConcurrentLinkedQueue<AWTEvent> events = new ConcurrentLinkedQueue<>();
	private boolean fullscreen;
	private Frame frame;
	private Canvas canvas;
	private String lastError;

	public dvRender( dvGameBase game, String title, Image icon, boolean fullscreen, int w, int h, int fps, boolean resizable )
	{
		this.game = game;
		this.title = title;
		this.icon = icon;
		this.fullscreen = fullscreen;
		this.fps = Math.max( 1, fps );
		this.resizable = resizable;
		game.width = game.resw = ( short )w;
		game.height = game.resh = ( short )h;
		game.x = game.y = 0;
		game.wcenter = game.reswc = ( short )( w / 2 );
		game.hcenter = game.reshc = ( short )( h / 2 );
		buffer = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
		if( !GraphicsEnvironment.isHeadless() ) openWindow();
	}

	private void openWindow()
	{
		GraphicsDevice screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if( frame != null )
		{
			if( screen.getFullScreenWindow() == frame ) screen.setFullScreenWindow( null );
			frame.dispose();
		}
		frame = new Frame( title );
		if( icon != null ) frame.setIconImage( icon );
		canvas = new Canvas();
		canvas.setBackground( Color.BLACK );
		canvas.setPreferredSize( new Dimension( buffer.getWidth(), buffer.getHeight() ) );
		canvas.setFocusTraversalKeysEnabled( false );
		canvas.addKeyListener( this );
		canvas.addMouseListener( this );
		frame.add( canvas );
		frame.addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e ) { game.close(); }
			public void windowActivated( WindowEvent e ) { canvas.requestFocus(); }
		} );
		frame.setUndecorated( fullscreen );
		frame.setResizable( resizable || fullscreen );
		if( fullscreen ) screen.setFullScreenWindow( frame );
		else
		{
			frame.pack();
			frame.setLocationRelativeTo( null );
			frame.setVisible( true );
		}
		canvas.requestFocus();
	}

	public void ToggleFullscreen()
	{
		fullscreen = !fullscreen;
		if( frame != null ) openWindow();
	}

	public boolean isFullScreen()
	{
		return fullscreen;
	}

	public int getMaxFramesPerSecond()
	{
		return fps;
	}

	public void ClearScreen( Graphics g, int r, int gr, int b )
	{
		g.setColor( new Color( r, gr, b ) );
		g.fillRect( 0, 0, buffer.getWidth(), buffer.getHeight() );
	}

	public void run()
	{
		long period = 1000000000L / fps, next = System.nanoTime();
		while( true )
		{
			for( AWTEvent e; ( e = events.poll() ) != null; )
				dispatch( e );
			renderFrame();
			next += period;
			long wait = next - System.nanoTime();
			if( wait > 0 ) dvUtil.pause( wait / 1000000 );
			else next = System.nanoTime();
		}
	}

	private void dispatch( AWTEvent e )
	{
		try
		{
			dvScreen s = currScreen;
			if( e instanceof KeyEvent k )
			{
				boolean pressed = k.getID() == KeyEvent.KEY_PRESSED;
				if( pressed && k.getKeyCode() == KeyEvent.VK_F2 && game.f2Toggle ) ToggleFullscreen();
				else if( s != null && pressed ) s.keyPressed( k );
				else if( s != null ) s.keyReleased( k );
			}
			else if( e instanceof MouseEvent m && s != null )
			{
				if( m.getID() == MouseEvent.MOUSE_PRESSED ) s.mousePressed( m );
				else s.mouseReleased( m );
			}
		}
		catch( RuntimeException ex )
		{
			report( ex );
		}
	}

	private void renderFrame()
	{
		Graphics g = buffer.createGraphics();
		try
		{
			dvScreen s = currScreen;
			if( s != null ) s.Render( g );
			if( game.dvpopup != null && game.dvpopup.IsActive() ) game.dvpopup.draw( g, game.x, game.y, game.resw, game.resh );
		}
		catch( RuntimeException ex )
		{
			report( ex );
		}
		finally
		{
			g.dispose();
		}
		game.currframe++;
		show();
	}

	/** Prints an error of the game's without stopping the loop, once until a different one comes. */
	private void report( RuntimeException ex )
	{
		String s = ex.toString();
		if( !s.equals( lastError ) ) ex.printStackTrace();
		lastError = s;
	}

	private void show()
	{
		Canvas c = canvas;
		if( c == null || !c.isDisplayable() ) return;
		try
		{
			if( c.getBufferStrategy() == null ) c.createBufferStrategy( 2 );
			BufferStrategy bs = c.getBufferStrategy();
			Graphics g = bs.getDrawGraphics();
			Rectangle r = view();
			g.setColor( Color.BLACK );
			g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
			g.drawImage( buffer, r.x, r.y, r.width, r.height, null );
			g.dispose();
			bs.show();
			Toolkit.getDefaultToolkit().sync();
		}
		catch( IllegalStateException ex )
		{
			// The window is being replaced; the next frame draws into the new one.
		}
	}

	/** Where the image goes in the window: as large as fits, keeping its shape, centred. */
	private Rectangle view()
	{
		int cw = canvas.getWidth(), ch = canvas.getHeight(), bw = buffer.getWidth(), bh = buffer.getHeight();
		double s = Math.min( cw / ( double )bw, ch / ( double )bh );
		if( s <= 0 ) s = 1;
		int w = ( int )( bw * s ), h = ( int )( bh * s );
		return new Rectangle( ( cw - w ) / 2, ( ch - h ) / 2, w, h );
	}

	public void keyPressed( KeyEvent e ) { events.add( e ); }
	public void keyReleased( KeyEvent e ) { events.add( e ); }
	public void keyTyped( KeyEvent e ) {}

	public void mousePressed( MouseEvent e ) { events.add( toGame( e ) ); }
	public void mouseReleased( MouseEvent e ) { events.add( toGame( e ) ); }
	public void mouseClicked( MouseEvent e ) {}
	public void mouseEntered( MouseEvent e ) {}
	public void mouseExited( MouseEvent e ) {}

	/** The same event at the matching point of the off-screen image. */
	private MouseEvent toGame( MouseEvent e )
	{
		Rectangle r = view();
		int x = ( e.getX() - r.x ) * buffer.getWidth() / Math.max( 1, r.width );
		int y = ( e.getY() - r.y ) * buffer.getHeight() / Math.max( 1, r.height );
		return new MouseEvent( e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), x, y, e.getClickCount(), e.isPopupTrigger(), e.getButton() );
	}
}
