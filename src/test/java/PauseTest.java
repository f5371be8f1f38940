/*
 * Checks the pause screen during play: Escape opens it, its rows resume, show the status page, or
 * ask through a popup before quitting to the mission menu, the title or the demo slideshow, and
 * Escape is ignored while the boss capture timer runs. play reaches play either from the mission
 * menu, pressing Enter until a wipe starts, or through the loader, then closes the level's opening
 * popups. A popup's lines are compared as a list string, whose first line is a blank.
 */
import java.awt.event.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PauseTest
{
	/** From the mission or title screen into play, the level's training popups closed with Space. */
	static GameRun play( GameRun run )
	{
		Game g = run.game;
		// Enter may be pressed while the menu is still sliding in, so it is repeated, up to 100
		// times, until the wipe shows a mission was taken.
		if( g.gameState == Game.GS_MISSION )
			for( int i = 0; i < 100 && !g.dvwipe.IsActive(); i++ )
				run.key( KeyEvent.VK_ENTER );
		else g.loader.Start( Game.GS_PLAY );
		run.until( Game.GS_PLAY, 200 );
		run.closePopups();
		return run;
	}

	@Test
	public void pauseResumesShowsStatusAndQuitsToTheMission() throws Exception
	{
		GameRun run = play( new GameRun().mission() );
		Game g = run.game;
		PauseScreen p = g.playscreen.pausescreen;
		run.key( KeyEvent.VK_ESCAPE );
		assertTrue( p.isActive );
		run.key( KeyEvent.VK_ENTER );
		assertFalse( p.isActive );

		// Down then Enter opens the status page; Escape closes only that page and leaves the pause
		// screen up.
		run.key( KeyEvent.VK_ESCAPE );
		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_ENTER );
		assertTrue( p.showStatus );
		run.key( KeyEvent.VK_ESCAPE );
		assertFalse( p.showStatus );
		assertTrue( p.isActive );

		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_ENTER );
		assertEquals( "[ , " + Text.txtQUITTOMISSION + "]", run.popupLines() );
		// Escape dismisses the question; two frames later play is still running.
		run.key( KeyEvent.VK_ESCAPE );
		run.frames( 2 );
		assertFalse( g.dvpopup.IsActive() );
		assertEquals( Game.GS_PLAY, g.gameState );
		// Enter on the same row asks again, and Left then Enter confirms.
		run.key( KeyEvent.VK_ENTER );
		run.key( KeyEvent.VK_LEFT );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_MISSION, 100 );
	}

	@Test
	public void pauseWaitsForTheBossCaptureEscapeResumesFromAnyRowAndQuitToTitleOrEndGameInTheDemo() throws Exception
	{
		GameRun run = play( new GameRun().title() );
		Game g = run.game;
		PauseScreen p = g.playscreen.pausescreen;
		// Escape is pressed and released with no frame drawn, so the timer cannot change before
		// the key is handled.
		g.playscreen.world.bossCaptureTimer = 5;
		run.press( KeyEvent.VK_ESCAPE );
		run.release( KeyEvent.VK_ESCAPE );
		assertFalse( p.isActive );
		g.playscreen.world.bossCaptureTimer = 0;

		run.key( KeyEvent.VK_ESCAPE );
		// Up from the first row wraps to the end game row.
		run.key( KeyEvent.VK_UP );
		assertEquals( PauseScreen.PO_END, p.cursor );
		run.key( KeyEvent.VK_ENTER );
		assertEquals( "[ , " + Text.txtENDGAMEQUESTION + "]", run.popupLines() );
		// Enter on the question takes its first choice, No, and Escape then resumes from that row.
		run.key( KeyEvent.VK_ENTER );
		assertFalse( g.dvpopup.IsActive() );
		run.key( KeyEvent.VK_ESCAPE );
		assertFalse( p.isActive );

		run.key( KeyEvent.VK_ESCAPE );
		run.key( KeyEvent.VK_UP );
		run.key( KeyEvent.VK_UP );
		run.key( KeyEvent.VK_ENTER );
		assertEquals( "[ , " + Text.txtQUIT + "]", run.popupLines() );
		run.key( KeyEvent.VK_RIGHT );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_TITLE, 100 );

		// Back in play through the loader; confirming end game in the demo build goes to the
		// slideshow.
		play( run );
		run.key( KeyEvent.VK_ESCAPE );
		run.key( KeyEvent.VK_UP );
		run.key( KeyEvent.VK_ENTER );
		run.key( KeyEvent.VK_LEFT );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_DEMO, 100 );
	}
}
