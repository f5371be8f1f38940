/*
 * Checks that a new run has its intro and that title() builds the title screen.
 */
import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class StartTest
{
	@Test
	public void logosAndLoaderLeadToTheTitleMenu()
	{
		GameRun run = new GameRun();
		assertNotNull( run.game.intro );
		run.title();
		assertNotNull( run.game.titlescreen );
	}
}
