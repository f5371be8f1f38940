import org.junit.Test;

import java.awt.event.KeyEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MissionTest
{
	/** Frames until the menu has slid in and takes input (24 for the mission bars). */
	static final int SLIDE = 25;

	@Test
	public void trainingRefusesAPassedAgentAndLoadsTheChosenOne()
	{
		GameRun run = new GameRun().mission();
		assertEquals( MissionScreen.MODE_TRAINING, run.game.missionscreen.mode );
		run.frames( SLIDE );
		run.game.sinfo[ run.game.infoSlot ].training[ 0 ] = true;
		run.key( KeyEvent.VK_ENTER );
		run.frames( 15 );
		assertEquals( Game.GS_MISSION, run.game.gameState );
		run.key( KeyEvent.VK_RIGHT );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_PLAY, 40 );
		assertEquals( MissionScreen.MISSION_TRAINING_KITTY, run.game.currmission );
		assertEquals( 1, run.game.missionIndex );
	}

	@Test
	public void missionMenuWrapsOverUnlockedBarsRefusesFinishedOnesAndStopsTheDemo()
	{
		GameRun run = new GameRun().title();
		SaveInfo s = run.game.sinfo[ run.game.infoSlot ];
		s.training[ 0 ] = s.training[ 1 ] = s.training[ 2 ] = true;
		s.missionComplete[ 0 ] = true;
		run.game.loader.Start( Game.GS_MISSION );
		run.until( Game.GS_MISSION, 20 );
		assertEquals( MissionScreen.MODE_MISSION, run.game.missionscreen.mode );
		assertEquals( 2, run.game.missionscreen.nextMission );
		run.frames( SLIDE );
		// From the torture room, left wraps to Anartica, the last unlocked bar, then China.
		run.key( KeyEvent.VK_LEFT );
		run.key( KeyEvent.VK_LEFT );
		run.key( KeyEvent.VK_ENTER );
		run.frames( 15 );
		assertEquals( Game.GS_MISSION, run.game.gameState );
		// Anartica is new, and the demo build ends there with the slideshow.
		run.key( KeyEvent.VK_RIGHT );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_DEMO, 40 );
		assertNotNull( run.game.demoscreen );
	}
}
