/*
 * Checks naming a new game on the title screen's on-screen keyboard: the typed name goes into the
 * first free slot, Escape closes the keyboard without a game, and a blank name or one already held
 * by another slot is refused with a popup while the keyboard stays open. Letters are picked by
 * moving the key cursor with the arrows and typing with Space.
 */
import java.awt.event.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewGameTest
{
	@Test
	public void nameTypedOnTheKeyboardGoesToTheFirstFreeSlotAndTheStory()
	{
		GameRun run = new GameRun().title();
		// Slot 0 is taken, so the new name must land in slot 1.
		run.game.sinfo[0].name = "X";
		run.key( KeyEvent.VK_ENTER );
		assertTrue( run.game.titlescreen.keyboardscreen.isActive );
		run.key( KeyEvent.VK_ESCAPE );
		assertFalse( run.game.titlescreen.keyboardscreen.isActive );
		run.key( KeyEvent.VK_ENTER );
		assertTrue( run.game.titlescreen.keyboardscreen.isActive );

		run.key( KeyEvent.VK_RIGHT );
		run.key( KeyEvent.VK_SPACE );		// B
		run.key( KeyEvent.VK_DOWN );
		run.key( KeyEvent.VK_SPACE );		// L
		run.key( KeyEvent.VK_LEFT );
		run.key( KeyEvent.VK_SPACE );		// K
		// Backspace drops the K, leaving BL, and does not leave the title state.
		run.key( KeyEvent.VK_BACK_SPACE );
		assertEquals( Game.GS_TITLE, run.game.gameState );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_STORY, 100 );
		assertEquals( 1, run.game.infoSlot );
		assertEquals( "BL", run.game.sinfo[1].name );
		assertEquals( "X", run.game.sinfo[0].name );
	}

	@Test
	public void blankAndDuplicateNamesAreRefused() throws Exception
	{
		GameRun run = new GameRun().title();
		run.game.sinfo[2].name = "A";
		run.key( KeyEvent.VK_ENTER );
		// The first Enter opens the keyboard; the second submits the still empty name.
		run.key( KeyEvent.VK_ENTER );
		assertTrue( run.game.dvpopup.IsActive() );
		assertTrue( run.popupLines().contains( Text.txtBLANK_NAME ) );

		run.frames( 20 );
		run.key( KeyEvent.VK_SPACE );		// A, as in slot 2
		run.key( KeyEvent.VK_ENTER );
		assertTrue( run.game.dvpopup.IsActive() );
		// Only part of the duplicate message is matched, against the name A set in slot 2.
		assertTrue( run.popupLines().contains( "Name Already" ) );

		run.frames( 20 );
		assertEquals( Game.GS_TITLE, run.game.gameState );
		assertTrue( run.game.titlescreen.keyboardscreen.isActive );
		// Neither refused name reached the free slots.
		assertEquals( "", run.game.sinfo[0].name );
		assertEquals( "", run.game.sinfo[1].name );
	}
}
