import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import com.dvidearts.dvjava.dvUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Test helper: a Game built as Game.main builds it, whose frames the test drives instead of
 * dvRender.run, drawing each frame the way the frame loop does and sending input straight to the
 * current screen, so that any exception reaches the test.
 */
class GameRun
{
	static final Canvas SOURCE = new Canvas();
	/** The save file of the demo build, as Game names it. */
	static final File SAVE = new File( dvUtil.getGamePath( "aomd.save" ) + "demo" );

	final Game game = new Game();
	final BufferedImage screen = new BufferedImage( 800, 600, BufferedImage.TYPE_INT_RGB );

	void frames( int n )
	{
		for( int i = 0; i < n; i++ )
		{
			Graphics g = screen.createGraphics();
			if( game.dvrender.currScreen != null ) game.dvrender.currScreen.Render( g );
			if( game.dvpopup != null && game.dvpopup.IsActive() ) game.dvpopup.draw( g, game.x, game.y, game.resw, game.resh );
			g.dispose();
			game.currframe++;
		}
	}

	/** Drives frames until the game is in the given state, failing after max frames. */
	void until( byte state, int max )
	{
		for( int i = 0; i < max && game.gameState != state; i++ )
			frames( 1 );
		assertEquals( state, game.gameState );
	}

	void press( int code )
	{
		game.dvrender.currScreen.keyPressed( new KeyEvent( SOURCE, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED ) );
	}

	void release( int code )
	{
		game.dvrender.currScreen.keyReleased( new KeyEvent( SOURCE, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED ) );
	}

	/** A key pressed and released, then one frame. */
	void key( int code )
	{
		press( code );
		release( code );
		frames( 1 );
	}

	/** Holds a key down for n frames. */
	void hold( int code, int n )
	{
		press( code );
		frames( n );
		release( code );
	}

	/** Drives frames until the level's first popup is up, then closes its pages with Space. */
	void closePopups()
	{
		for( int i = 0; i < 40 && !game.dvpopup.IsActive(); i++ )
			frames( 1 );
		assertTrue( game.dvpopup.IsActive() );
		while( game.dvpopup.IsActive() )
			key( KeyEvent.VK_SPACE );
	}

	void click( int x, int y )
	{
		game.dvrender.currScreen.mousePressed( new MouseEvent( SOURCE, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
		game.dvrender.currScreen.mouseReleased( new MouseEvent( SOURCE, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
		frames( 1 );
	}

	/** The popup's lines as a list, read from the stand-in's own field since it shows no getter. */
	String popupLines() throws Exception
	{
		Field f = game.dvpopup.getClass().getDeclaredField( "lines" );
		f.setAccessible( true );
		return f.get( game.dvpopup ).toString();
	}

	/** From the start to the title menu. */
	GameRun title()
	{
		until( Game.GS_TITLE, 400 );
		return this;
	}

	/** From the title menu through a new game named A to the story screen. */
	GameRun story()
	{
		title();
		key( KeyEvent.VK_ENTER );
		key( KeyEvent.VK_SPACE );
		key( KeyEvent.VK_ENTER );
		until( Game.GS_STORY, 100 );
		return this;
	}

	/** From the story screen, skipped once its page has been up ten frames, to the mission screen. */
	GameRun mission()
	{
		story();
		frames( 10 );
		key( KeyEvent.VK_ESCAPE );
		until( Game.GS_MISSION, 200 );
		return this;
	}
}
