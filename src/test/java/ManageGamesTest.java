/*
 * Drives the saved games screen opened from the title menu, checking that Load Game loads the
 * chosen slot and shows the demo notice, that New Game with every slot full overwrites a chosen
 * slot without writing the save file, that an empty slot is refused, and that a loaded slot's
 * level picks the ending or play. Each test goes through open, which names the slots before any
 * key reaches the menu and waits out the wipe, so the later key presses reach the slot list.
 */
import java.awt.Color;
import java.awt.event.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ManageGamesTest
{
	/** The title menu with the given slot names, then the saved games screen opened from that menu entry, its wipe done. */
	private static GameRun open( int option, String... names )
	{
		GameRun run = new GameRun().title();
		for( int i = 0; i < names.length; i++ )
			run.game.sinfo[i].name = names[i];
		// Each Down moves the title cursor one row, so option, an SO_ constant, is used as the
		// number of rows below the first entry.
		for( int i = 0; i < option; i++ )
			run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_ENTER );
		assertTrue( run.game.titlescreen.managegamesscreen.isActive );
		// Twelve frames let the opening wipe finish; the next line checks that it has.
		run.frames( 12 );
		assertFalse( run.game.dvwipe.IsActive() );
		return run;
	}

	@Test
	public void loadGameLoadsTheChosenSlotIntoTheMissionsAndShowsTheDemoNotice()
	{
		GameRun run = open( Game.SO_LOADGAME, "", "B" );
		assertEquals( ManageGamesScreen.MODE_LOAD, run.game.titlescreen.managegamesscreen.mode );
		// frames draws with the current currframe before raising it, so when currframe is a
		// multiple of ten one extra frame is drawn first, making the checked frame one of the nine
		// red ones.
		if( run.game.currframe % 10 == 0 ) run.frames( 1 );
		run.frames( 1 );
		// The notice box, red on nine frames of ten, where ManageGamesScreen.Render puts it.
		int fx = run.game.wcenter - run.game.smallfont.stringWidth( Text.txtNoSaveDemo ) / 2;
		// The pixel two left of and two above the notice text; height / 20 * 17 uses integer
		// division, so a height of 600 gives 510 and the pixel is read at y 508.
		assertEquals( Color.RED.getRGB(), run.screen.getRGB( fx - 2, run.game.height / 20 * 17 - 2 ) );

		// Down then Enter choose slot 1, named B, so infoSlot must become 1.
		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_MISSION, 100 );
		assertEquals( 1, run.game.infoSlot );
	}

	@Test
	public void newGameWithAllSlotsFullDeletesTheChosenSlotForANewNameAndSavesNothing()
	{
		// Deleting the file first lets the last line show that this flow wrote nothing.
		GameRun.SAVE.delete();
		GameRun run = open( Game.SO_NEWGAME, "X", "Y", "Z" );
		assertEquals( ManageGamesScreen.MODE_OVERWRITE, run.game.titlescreen.managegamesscreen.mode );
		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_ENTER );
		assertTrue( run.game.dvpopup.IsActive() );
		// The popup's cursor starts on No, so Enter closes it and slot 1 keeps its name.
		run.key( KeyEvent.VK_ENTER );		// No, chosen at first
		assertEquals( "Y", run.game.sinfo[1].name );
		assertFalse( run.game.titlescreen.keyboardscreen.isActive );

		// Enter opens the same question again for slot 1, and Left moves to Yes.
		run.key( KeyEvent.VK_ENTER );
		run.key( KeyEvent.VK_LEFT );
		run.key( KeyEvent.VK_ENTER );		// Yes
		assertEquals( "", run.game.sinfo[1].name );
		assertFalse( run.game.titlescreen.managegamesscreen.isActive );
		assertTrue( run.game.titlescreen.keyboardscreen.isActive );

		// Space types the keyboard's first letter, A, and Enter takes the name.
		run.key( KeyEvent.VK_SPACE );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_STORY, 100 );
		assertEquals( 1, run.game.infoSlot );
		assertEquals( "A", run.game.sinfo[1].name );
		assertFalse( GameRun.SAVE.exists() );
	}

	@Test
	public void emptySlotIsNotLoadedAndEscapeReturnsToTheTitleMenu()
	{
		// Slot 0 is empty, so the first Enter is refused with a popup and the state stays at the
		// title.
		GameRun run = open( Game.SO_LOADGAME, "", "B" );
		run.key( KeyEvent.VK_ENTER );
		assertTrue( run.game.dvpopup.IsActive() );
		run.frames( 20 );
		assertEquals( Game.GS_TITLE, run.game.gameState );
		run.key( KeyEvent.VK_ESCAPE );
		assertFalse( run.game.titlescreen.managegamesscreen.isActive );
		run.key( KeyEvent.VK_UP );
		// Slot 0 is still free, so New Game opens the keyboard and not the overwrite list.
		run.key( KeyEvent.VK_ENTER );		// back on New Game: a free slot, so the keyboard
		assertTrue( run.game.titlescreen.keyboardscreen.isActive );
	}

	@Test
	public void savedLevelChoosesEndingOrFinalTraining()
	{
		GameRun run = open( Game.SO_LOADGAME, "E" );
		// The level is set after the screen is open but before the slot is chosen, so it is read
		// when the slot loads.
		run.game.sinfo[0].currlevel = World.LEVEL_ENDING;
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_ENDING, 100 );

		run = open( Game.SO_LOADGAME, "T" );
		run.game.sinfo[0].currlevel = World.LEVEL_TRAINING_FOLLOW;
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_PLAY, 100 );
	}
}
