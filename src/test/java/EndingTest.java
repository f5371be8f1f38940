import com.dvidearts.dvjava.dvCustomFont;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Test;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EndingTest
{
	/** The big font, keeping the centred lines the ending draws. */
	static class Shown extends dvCustomFont
	{
		final List<String> lines = new ArrayList<>();

		Shown( dvCustomFont f )
		{
			super( null, f.getWidth(), f.getHeight() );
		}

		public void drawStringCentered( Graphics g, String s, int y, int cx )
		{
			lines.add( s );
		}
	}

	final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
	HttpServer server;

	/** A score server on a free local port that answers every post with reply. */
	void serve( String reply ) throws Exception
	{
		if( server != null ) server.stop( 0 );
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/", x ->
		{
			posts.add( x.getRequestURI().getPath() + "?" + new String( x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 ) );
			byte[] r = reply.getBytes( StandardCharsets.UTF_8 );
			x.sendResponseHeaders( 200, r.length );
			x.getResponseBody().write( r );
			x.close();
		} );
		server.start();
		System.setProperty( "aomd.server", "http://127.0.0.1:" + server.getAddress().getPort() );
	}

	@After
	public void stop()
	{
		if( server != null ) server.stop( 0 );
		System.clearProperty( "aomd.server" );
	}

	/** Through the story text and the players (50 frames each before keys count) to the upload prompt. */
	static Shown toPrompt( GameRun run )
	{
		Shown shown = new Shown( run.game.cfont2 );
		run.game.cfont2 = shown;
		run.frames( 50 );
		run.key( KeyEvent.VK_ENTER );
		run.frames( 50 );
		run.key( KeyEvent.VK_ENTER );
		run.frames( 50 );
		assertTrue( shown.lines.contains( Text.txtUpload ) );
		return shown;
	}

	static void click( GameRun run, int button )
	{
		run.click( ( button == Game.BT_LEFT ? run.game.cmdLeft : run.game.cmdRight ) + 5, run.game.cmdY + 5 );
	}

	/** Frames until the screen shows text, for at most 5 seconds. */
	static void waitFor( GameRun run, Shown shown, String text ) throws Exception
	{
		for( int i = 0; i < 250 && !shown.lines.contains( text ); i++ )
		{
			shown.lines.clear();
			run.frames( 1 );
			Thread.sleep( 20 );
		}
		assertTrue( shown.lines.contains( text ) );
	}

	/** A new ending screen, as the loader's state 7 builds it. */
	static Shown newEnding( GameRun run )
	{
		run.game.endingscreen = new EndingScreen( run.game );
		run.game.setGameState( Game.GS_ENDING );
		return toPrompt( run );
	}

	@Test
	public void endingUploadsTheSlotsScoreAndReturnsToTheTitle() throws Exception
	{
		serve( "++" );
		GameRun run = new GameRun().title();
		SaveInfo s = run.game.sinfo[ run.game.infoSlot ];
		s.name = "Ann";
		s.score = 1234;
		s.hostagesBroken = 5;
		run.game.loader.Start( Game.GS_ENDING );
		run.until( Game.GS_ENDING, 20 );
		Shown shown = toPrompt( run );
		click( run, Game.BT_RIGHT );

		String post = posts.poll( 10, TimeUnit.SECONDS );
		assertNotNull( post );
		assertTrue( post, post.startsWith( "/action/aomdsubmit.php?name=Ann&score=1234&" ) );
		assertTrue( post, post.contains( "&hostbrk=5&" ) && post.endsWith( "&platform=Windows+PC" ) );
		waitFor( run, shown, Text.txtUploadComplete );
		assertTrue( shown.lines.contains( Text.txtGoToDVide ) );

		run.frames( 50 );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_TITLE, 20 );
	}

	@Test
	public void uploadCanBeDeclinedAndEveryReplyLetsThePlayerLeave() throws Exception
	{
		serve( "dd" );
		GameRun run = new GameRun().title();

		// No: nothing is sent, the screen leaves for the title.
		newEnding( run );
		click( run, Game.BT_LEFT );
		run.frames( 1 );
		assertEquals( Game.GS_LOADER, run.game.gameState );
		assertNull( posts.poll( 300, TimeUnit.MILLISECONDS ) );

		// A reply with "dd": the stats were there already.
		Shown shown = newEnding( run );
		click( run, Game.BT_RIGHT );
		waitFor( run, shown, Text.txtAlreadyExist );
		assertNotNull( posts.poll() );

		// Server down: the stand-in's reply "failed" ends the wait, shown as the bare complete line.
		server.stop( 0 );
		server = null;
		try( ServerSocket free = new ServerSocket( 0 ) )
		{
			System.setProperty( "aomd.server", "http://127.0.0.1:" + free.getLocalPort() );
		}
		shown = newEnding( run );
		click( run, Game.BT_RIGHT );
		waitFor( run, shown, Text.txtUploadComplete );
		assertFalse( shown.lines.contains( Text.txtGoToDVide ) );
		run.frames( 50 );
		run.key( KeyEvent.VK_ENTER );
		assertEquals( Game.GS_LOADER, run.game.gameState );
	}
}
