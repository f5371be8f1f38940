/*
 * Tests rules of play on a World that this test builds directly. The play helper sets the mission
 * and level, creates a PlayScreen and switches to the play state. The until helper runs single
 * frames until a condition holds. Each test moves players, sets fields or presses keys through
 * GameRun. The tests cover level loading, collisions and hostages, popups, guards and alarms,
 * failing a level, the ending, hacking, and reuse in the blood pool.
 */
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of play, each on a play screen built as the loader builds it, without the loader. */
public class WorldTest
{
	private final GameRun run = new GameRun();
	private final Game game = run.game;
	private final SaveInfo slot;

	public WorldTest()
	{
		run.frames( 2 );	// the logo screen loads the shared objects, sounds and slots
		slot = game.sinfo[ game.infoSlot ];
	}

	/**
	 * Only sets the numbers and loads nothing. The World built afterwards, or a later loadLevel
	 * call, reads them.
	 */
	private void level( int mission, int level )
	{
		game.currmission = ( byte )mission;
		slot.currlevel = ( short )level;
	}

	/**
	 * Builds the play screen by hand, so the world returned is the one for the level set just
	 * before.
	 */
	private World play( int mission, int level )
	{
		level( mission, level );
		game.playscreen = new PlayScreen( game );
		game.setGameState( Game.GS_PLAY );
		return game.playscreen.world;
	}

	/**
	 * Runs up to 300 single frames while done is false, then asserts it. A condition that never
	 * holds fails the test instead of looping.
	 */
	private void until( BooleanSupplier done )
	{
		for( int i = 0; i < 300 && !done.getAsBoolean(); i++ )
			run.frames( 1 );
		assertTrue( done.getAsBoolean() );
	}

	@Test
	public void everyLevelLoadsWithItsActivePlayersPlacedAndBossLevelsWithTheirBoss() throws Exception
	{
		// Any level works here; it only provides a World whose private loadLevel can be called
		// again for each level number.
		World world = play( MissionScreen.MISSION_TRAINING_PUPPY, World.LEVEL_TRAINING_CHECKPOINT );
		Method load = World.class.getDeclaredMethod( "loadLevel" );
		load.setAccessible( true );
		for( int l = 0; l < World.LEVEL_ENDING; l++ )
		{
			// Maps levels to missions. Levels 0–6 are mission 0, 7–9 mission 1 and 10–13 mission
			// 2; from 14 on, each mission has five levels. For example, level 18 gives 3 + 4/5 = 3
			// and level 19 gives 4.
			level( l <= 6 ? 0 : l <= 9 ? 1 : l <= 13 ? 2 : 3 + ( l - 14 ) / 5, l );
			// Moving players to 0,0 first means an active player passes the bounds check below
			// only if loadLevel placed it.
			for( Player q : world.player )
				q.moveto( 0, 0 );
			load.invoke( world );
			String at = "level " + l;
			assertEquals( at, l, slot.currlevel );
			assertTrue( at, world.player[ world.currplayer ].active );
			for( Player p : world.player )
				assertTrue( at, !p.active || p.ptWorld.x > 0 && p.ptWorld.x < world.groundMap.getWidth()
					&& p.ptWorld.y > 0 && p.ptWorld.y <= world.groundMap.getHeight() );
			// Boss levels are those from 14 on that leave 3 when divided by 5, such as 18 and 23:
			// the last level of each five-level mission.
			assertEquals( at, l >= 14 && l % 5 == 3, world.bossmode && world.boss != null );
		}
	}

	@Test
	public void wallsAndObjectsStopAStepFreeCellsAndHostagesDoNot()
	{
		World world = play( MissionScreen.MISSION_TRAINING_PUPPY, World.LEVEL_TRAINING_HOSTAGES );
		Player p = world.player[ 0 ];
		p.moveto( 160, 400 );
		assertTrue( world.collide( p, 0, -20 ) );	// into the wall
		// A free step is applied: x goes from 160 to 170 and y is unchanged.
		assertFalse( world.collide( p, 10, 0 ) );
		assertEquals( 170, p.ptWorld.x );
		assertEquals( 400, p.ptWorld.y );
		p.moveto( 576, 400 );
		assertTrue( world.collide( p, 0, -10 ) );	// into the door in the wall's gap
		assertEquals( 400, p.ptWorld.y );

		// The hostage is taken in passing, and a taken hostage opens the door.
		p.moveto( 700, 560 );
		// Walking into the hostage is not blocked, and it adds the hostage to the slot.
		assertFalse( world.collide( p, 10, 0 ) );
		assertEquals( 1, slot.vecHostage.size() );
		until( () -> world.checkpointDoorOpen );
		p.moveto( 576, 400 );
		assertFalse( world.collide( p, 0, -10 ) );
	}

	@Test
	public void aBloodPoolOfMoreThan127DropsHandsOutEachBeforeReusingTheFirst()
	{
		// Starting 200 drops in a pool of 200 must use every drop once. currdrop then wraps to 0,
		// so the next start reuses the first drop.
		Blood blood = new Blood( 200 );
		for( int i = 0; i < 200; i++ )
			blood.startDrop( 0, 0, 1 );
		for( Blood.Drop d : blood.drop )
			assertTrue( d.active );
		assertEquals( 0, blood.currdrop );
	}

	@Test
	public void popupPagesFollowOneAnotherOnSpaceOnlyAndHoldThePlayer()
	{
		World world = play( MissionScreen.MISSION_TRAINING_PUPPY, World.LEVEL_TRAINING_HIDING );
		until( game.dvpopup::IsActive );
		assertEquals( World.POPUP_TRAINING_HIDING2, world.popupIndex );
		Player p = world.player[ 0 ];
		int x = p.ptWorld.x;
		// Enter and Escape neither close nor advance the popup, Escape opens no pause screen, and
		// the player cannot walk while the popup is shown.
		run.key( KeyEvent.VK_ENTER );
		run.key( KeyEvent.VK_ESCAPE );
		run.hold( KeyEvent.VK_RIGHT, 5 );
		assertTrue( game.dvpopup.IsActive() );
		assertFalse( game.playscreen.pausescreen.isActive );
		assertEquals( x, p.ptWorld.x );
		run.key( KeyEvent.VK_SPACE );
		assertEquals( World.POPUP_TRAINING_HIDING3, world.popupIndex );
		run.key( KeyEvent.VK_SPACE );
		// After HIDING3 the index drops to 0 while the box is still shown. One more Space closes
		// it and sets currTalker to -1.
		assertEquals( 0, world.popupIndex );
		assertTrue( game.dvpopup.IsActive() );
		run.key( KeyEvent.VK_SPACE );
		assertFalse( game.dvpopup.IsActive() );
		assertEquals( -1, world.currTalker );
		run.hold( KeyEvent.VK_RIGHT, 5 );
		// With the popup gone, five held frames move the player 5 * WALK_SPEED to the right.
		assertEquals( x + 5 * Player.WALK_SPEED, p.ptWorld.x );
	}

	@Test
	public void aGuardThatSeesAPlayerAttacksOrRunsToAnAlarmOnScreen()
	{
		World world = play( MissionScreen.MISSION_TRAINING_PUPPY, World.LEVEL_TRAINING_HIDING );
		run.closePopups();
		Guard guard = world.guard[ 0 ];
		world.player[ 0 ].moveto( guard.ptWorld.x, guard.ptWorld.y + 140 );	// in front of him
		run.frames( 1 );
		assertEquals( Guard.STATE_ALERT, guard.state );
		// Waits out the PAUSE_TIME alert, with two spare frames, before checking what the guard
		// does next.
		run.frames( Guard.PAUSE_TIME + 2 );
		assertEquals( Guard.STATE_ATTACK, guard.state );	// no alarm in this map

		// The first China level has a watchtower beside its guard: he runs to it and sets it off.
		World china = play( MissionScreen.MISSION_CHINA, World.LEVEL_CHINA1 );
		run.closePopups();
		guard = china.guard[ 0 ];
		china.player[ 0 ].moveto( guard.ptWorld.x - 140, guard.ptWorld.y );	// in front of him
		run.frames( 1 );
		assertEquals( Guard.STATE_ALERT, guard.state );
		run.frames( Guard.PAUSE_TIME + 2 );
		assertEquals( Guard.STATE_SETALARM, guard.state );
		// Once the alarm is counting, the alarm guard is active and the guard who set it off has
		// turned to attacking.
		until( () -> china.alarmCounter > 0 );
		assertTrue( china.alarmguard.active );
		assertEquals( Guard.STATE_ATTACK, guard.state );
	}

	@Test
	public void aLevelWithDeadPlayersFailsAndLoadsAgainWithoutExit()
	{
		World world = play( MissionScreen.MISSION_CHINA, World.LEVEL_CHINA1 );
		// Zero health for every player fails the level: completeCounter starts with passMission
		// false.
		for( Player p : world.player )
			p.health = 0;
		until( () -> world.completeCounter > 0 );
		assertFalse( world.passMission );
		until( () -> world.completeCounter == 0 && !game.dvwipe.IsActive() );
		// Exit 0 keeps the play screen. The same level loads again, the state stays play, and
		// health is back to 100.
		assertEquals( 0, game.playscreen.exit );
		run.frames( 1 );
		assertEquals( Game.GS_PLAY, game.gameState );
		assertEquals( World.LEVEL_CHINA1, game.sinfo[ game.infoSlot ].currlevel );
		assertEquals( 100, world.player[ 0 ].health );
	}

	@Test
	public void capturingTheLastBossLeadsToTheEnding()
	{
		// Mission index 6 matches the missionComplete[6] flag checked after the boss is captured.
		game.missionIndex = 6;
		World world = play( MissionScreen.MISSION_IRAQ, World.LEVEL_IRAQ5 );
		run.closePopups();
		world.boss.health = 0;
		until( () -> game.playscreen.exit != 0 );
		assertEquals( PlayScreen.EXIT_ENDING, game.playscreen.exit );
		assertTrue( slot.missionComplete[ 6 ] );
		assertEquals( 2, slot.numPowerUps );
		assertEquals( World.LEVEL_ENDING, slot.currlevel );
		run.until( Game.GS_ENDING, 20 );
	}

	@Test
	public void aWrongArrowFailsTheHackAndTheRightOnesOpenTheDoor()
	{
		int[] arrows = { KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT };
		World world = play( MissionScreen.MISSION_TRAINING_CHICKEN, World.LEVEL_TRAINING_HACKING );
		// In this map, object 1 is the door and object 2 the computer; both are checked after each
		// attempt.
		Object door = world.object[ 1 ], computer = world.object[ 2 ];
		run.closePopups();
		// 44 frames right, then 16 up, bring the player to the computer, where Space starts the
		// hack.
		run.hold( KeyEvent.VK_RIGHT, 44 );
		run.hold( KeyEvent.VK_UP, 16 );	// just below the computer
		run.key( KeyEvent.VK_SPACE );
		until( () -> world.hackingState == World.HACKING_STATE_TYPING );
		// (hackDirection + 1) % 4 is always a different arrow from the wanted one. For example, a
		// wanted UP at 0 presses DOWN at 1, and a wanted RIGHT at 3 wraps to UP at 0.
		run.press( arrows[ ( world.hackDirection + 1 ) % 4 ] );
		run.frames( 1 );
		assertEquals( World.HACKING_STATE_END, world.hackingState );
		until( () -> world.hackingState == World.HACKING_STATE_NONE );
		// A failed hack leaves the door active and the computer unburned, so Space can start the
		// hack again.
		assertTrue( door.active && !computer.burned );

		run.key( KeyEvent.VK_SPACE );
		until( () -> world.hackingState == World.HACKING_STATE_TYPING );
		// Pressing numHacks arrows, each matching the current hackDirection, finishes the hack.
		// The door then turns off and the computer burns.
		for( int i = 0; i < world.numHacks; i++ )
			run.press( arrows[ world.hackDirection ] );
		until( () -> world.hackingState == World.HACKING_STATE_NONE );
		assertTrue( !door.active && computer.burned );
	}
}
