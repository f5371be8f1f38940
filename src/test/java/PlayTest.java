import java.awt.event.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayTest
{
	@Test
	public void puppyPowerUpThenTeamFollowLeadBackToTheMissionMenu()
	{
		GameRun run = new GameRun().mission();
		Game game = run.game;
		SaveInfo slot = game.sinfo[ game.infoSlot ];

		// Kitty and chicken have passed; the puppy is at his power-up lesson.
		slot.training[ 1 ] = slot.training[ 2 ] = true;
		slot.currlevel = World.LEVEL_TRAINING_PUPPY_POWERUP;
		run.frames( 30 );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_PLAY, 200 );
		World world = game.playscreen.world;
		run.closePopups();

		// Training missions refuse a change of player.
		run.key( KeyEvent.VK_ENTER );
		assertEquals( 0, world.currplayer );

		// Walk over the power-up ball, power up, face the barrel and fire a rocket.
		Player puppy = world.player[ 0 ];
		run.hold( KeyEvent.VK_RIGHT, 27 );
		run.hold( KeyEvent.VK_UP, 26 );
		assertEquals( 1, slot.numPowerUps );
		run.key( KeyEvent.VK_CONTROL );
		assertTrue( puppy.poweredUp );
		run.frames( Player.POWERUP_TIME );
		run.hold( KeyEvent.VK_RIGHT, 1 );
		run.key( KeyEvent.VK_SPACE );
		run.frames( 40 );
		assertTrue( world.object[ 0 ].burned );

		// When the power runs out the level is judged passed; with all three trained, level 13.
		for( int i = 0; i < 300 && slot.currlevel != World.LEVEL_TRAINING_FOLLOW; i++ )
			run.frames( 1 );
		assertTrue( slot.training[ 0 ] );
		assertEquals( World.LEVEL_TRAINING_FOLLOW, slot.currlevel );
		run.closePopups();

		// Here Enter changes player, and the kitty leads the other two through the door.
		run.key( KeyEvent.VK_ENTER );
		assertEquals( 1, world.currplayer );
		run.key( KeyEvent.VK_SPACE );
		assertTrue( world.player[ 0 ].following && world.player[ 2 ].following );
		run.frames( 1 );
		assertTrue( world.checkpointDoorOpen );
		run.hold( KeyEvent.VK_RIGHT, 35 );
		run.hold( KeyEvent.VK_UP, 32 );
		run.hold( KeyEvent.VK_RIGHT, 30 );
		assertTrue( world.passMission );

		// Passing level 13 sets exit 1, which loads the mission menu, now with the missions.
		run.until( Game.GS_LOADER, 100 );
		assertEquals( PlayScreen.EXIT_MISSION, game.playscreen.exit );
		run.until( Game.GS_MISSION, 20 );
		assertEquals( MissionScreen.MODE_MISSION, game.missionscreen.mode );
		assertEquals( World.LEVEL_CHINA1, slot.currlevel );
	}
}
