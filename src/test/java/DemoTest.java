import org.junit.Test;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class DemoTest
{
	static java.lang.Object field( DemoScreen d, String name ) throws Exception
	{
		Field f = DemoScreen.class.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( d );
	}

	@Test
	public void slidesAdvanceOnlyAfterTheirHoldAndTheLastKeyEndsTheShow() throws Exception
	{
		GameRun run = new GameRun().title();
		run.game.loader.Start( Game.GS_DEMO );
		run.until( Game.GS_DEMO, 20 );
		DemoScreen d = run.game.demoscreen;

		run.key( KeyEvent.VK_SPACE );
		assertEquals( ( short )0, field( d, "currImage" ) );
		for( int i = 1; i < 4; i++ )
		{
			run.frames( 60 );
			run.key( KeyEvent.VK_ENTER );
			assertEquals( ( short )i, field( d, "currImage" ) );
		}

		// On the last slide the key sets exit; the next Render would call game.close(), that is
		// free() and System.exit, so no frame is drawn after it.
		run.frames( 60 );
		run.release( KeyEvent.VK_ESCAPE );
		assertEquals( true, field( d, "exit" ) );
	}
}
