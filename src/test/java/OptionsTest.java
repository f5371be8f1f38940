/*
 * Checks the options screen opened from the title menu: Enter or Space on a row flips sound or
 * blood, Left and Right set the display mode, the cursor wraps at both ends, a click selects a row
 * and a second click on it flips it, and Escape or the right command leaves. open walks the title
 * cursor to Options; leave drives frames until the screen has hidden itself after its wipe.
 */
import java.awt.event.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OptionsTest
{
	/** From the title menu down to Options and in. */
	static OptionsScreen open( GameRun run )
	{
		// Two Downs from New Game reach Options.
		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_ENTER );
		OptionsScreen o = run.game.titlescreen.optionsscreen;
		assertTrue( o.isActive );
		return o;
	}

	/** Frames until the options screen has wiped out and hidden itself. */
	static void leave( GameRun run, OptionsScreen o )
	{
		// Up to 60 frames for the closing wipe to end.
		for( int i = 0; i < 60 && o.isActive; i++ )
			run.frames( 1 );
		assertFalse( o.isActive );
	}

	@Test
	public void titleOptionsFlipSoundDisplayAndBloodThenEscapeReturnsToTheMenu()
	{
		GameRun run = new GameRun().title();
		Game g = run.game;
		OptionsScreen o = open( run );
		// The cursor opens on the sound row, so Enter turns mute on.
		run.key( KeyEvent.VK_ENTER );
		assertTrue( g.mute );
		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_RIGHT );
		assertTrue( g.dvrender.isFullScreen() );
		run.key( KeyEvent.VK_LEFT );
		assertFalse( g.dvrender.isFullScreen() );
		run.key( KeyEvent.VK_DOWN );
		// Blood starts shown, so one Space turns it off.
		run.key( KeyEvent.VK_SPACE );
		assertFalse( g.showBlood );

		run.key( KeyEvent.VK_ESCAPE );
		leave( run, o );
		assertEquals( Game.GS_TITLE, g.gameState );
		assertTrue( g.mute );
		assertFalse( g.showBlood );
		// The title cursor is still on Options, so Enter reopens the screen, with its cursor back
		// on the first row and the settings kept.
		run.key( KeyEvent.VK_ENTER );
		assertTrue( o.isActive );
		assertEquals( OptionsScreen.OO_SOUNDFX, o.cursor );
	}

	@Test
	public void cursorWrapsBothWaysAndKeysWaitWhileTheScreenWipesOut()
	{
		GameRun run = new GameRun().title();
		OptionsScreen o = open( run );
		// Up from the first row wraps to the last, the blood row.
		run.key( KeyEvent.VK_UP );
		assertEquals( OptionsScreen.OO_BLOOD, o.cursor );
		run.key( KeyEvent.VK_DOWN );
		assertEquals( OptionsScreen.OO_SOUNDFX, o.cursor );
		run.key( KeyEvent.VK_ESCAPE );
		// The screen is wiping out after Escape, so this Space must not flip mute.
		run.key( KeyEvent.VK_SPACE );
		assertFalse( run.game.mute );
		leave( run, o );
	}

	@Test
	public void clickOnAnotherRowSelectsItOnTheSelectedRowFlipsItAndTheCommandLeaves()
	{
		GameRun run = new GameRun().title();
		Game g = run.game;
		OptionsScreen o = open( run );
		// Four font heights below nameY, one pixel into the blood row; with a font height of 20
		// that is nameY + 81.
		int bloodY = o.nameY + g.cfont.getHeight()*4 + 1;
		run.click( o.nameX + 1, bloodY );
		assertEquals( OptionsScreen.OO_BLOOD, o.cursor );
		assertTrue( g.showBlood );
		run.click( o.nameX + 1, bloodY );
		assertFalse( g.showBlood );
		// The right command button leaves the screen as Escape does.
		run.click( g.cmdRight + 1, g.cmdY + 1 );
		leave( run, o );
	}
}
