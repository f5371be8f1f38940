/*
 * Drives the story screen by keys. Pressing keys before the wait starts no wipe, and each later
 * page needs ten frames before Space or Enter turns it. Space on the last page starts the wipe,
 * and the screen then reaches the mission state.
 */
import java.awt.event.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StoryScreenTest
{
	@Test
	public void pagesTurnOnlyAfterTheWaitAndTheLastLeadsToTheMission()
	{
		GameRun run = new GameRun().story();
		// Too early: neither skip nor next may act yet.
		run.key( KeyEvent.VK_ESCAPE );
		run.key( KeyEvent.VK_SPACE );
		assertFalse( run.game.dvwipe.IsActive() );

		for( int p = 1; p < Text.txtSTORY.length; p++ )
		{
			run.frames( 10 );
			// Enter and Space alternate, so both turn pages. The loop stops one page short, so no
			// wipe has started yet.
			run.key( p % 2 == 0 ? KeyEvent.VK_ENTER : KeyEvent.VK_SPACE );
		}
		assertFalse( run.game.dvwipe.IsActive() );
		run.frames( 10 );
		run.key( KeyEvent.VK_SPACE );
		assertTrue( run.game.dvwipe.IsActive() );
		assertEquals( Game.GS_STORY, run.game.gameState );

		run.until( Game.GS_MISSION, 200 );
	}
}
