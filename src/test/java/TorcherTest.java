/*
 * Tests the torture screen through held and released keys, on a save slot given two hostages.
 * Holding Space while the hostage's health stays above 3 breaks it, adds one stat bonus to the
 * slot, and Escape then returns to the missions. Holding Space without a break kills it instead.
 * The dead hostage is then removed only after a Yes answer.
 */
import org.junit.Test;

import java.awt.event.KeyEvent;

import static org.junit.Assert.assertEquals;

public class TorcherTest
{
	/**
	 * Adds a panda, then a nun, to the current slot. Index 0 is the panda, so the nun is what
	 * remains after the panda is removed.
	 */
	static SaveInfo slotWithHostages( GameRun run )
	{
		SaveInfo s = run.game.sinfo[ run.game.infoSlot ];
		s.vecHostage.add( new Hostage( Hostage.SPRITE_PANDA ) );
		s.vecHostage.add( new Hostage( Hostage.SPRITE_NUN ) );
		return s;
	}

	@Test
	public void tortureRoomBreaksAHostageAndLeadsBackToTheMissions()
	{
		GameRun run = new GameRun().title();
		SaveInfo s = slotWithHostages( run );
		s.training[ 0 ] = s.training[ 1 ] = s.training[ 2 ] = true;
		run.game.loader.Start( Game.GS_MISSION );
		run.until( Game.GS_MISSION, 20 );
		run.frames( MissionTest.SLIDE );
		run.key( KeyEvent.VK_ENTER );
		run.until( Game.GS_TORTURE, 40 );

		// Held keys drain health and will; released, health comes back, so it is kept just above 0.
		Hostage h = s.vecHostage.get( 0 );
		// Capped at 400 frames, so a hostage that never breaks fails the assertions below instead
		// of hanging the test.
		for( int i = 0; i < 400 && h.state == Hostage.STATE_NORMAL; i++ )
		{
			if( h.health >= 4 ) run.press( KeyEvent.VK_SPACE );
			else run.release( KeyEvent.VK_SPACE );
			run.frames( 1 );
		}
		run.release( KeyEvent.VK_SPACE );
		assertEquals( Hostage.STATE_BROKEN, h.state );
		assertEquals( 0, h.will );
		assertEquals( 1, s.hostagesBroken );
		// The broken hostage's info chooses the one stat that gets the bonus. For example,
		// BONUS_HEALTH raises maxHealth from 100 to 104 and leaves the other four stats at their
		// base values.
		assertEquals( h.info == TorcherScreen.BONUS_HEALTH ? 104 : 100, s.maxHealth );
		assertEquals( h.info == TorcherScreen.BONUS_STEALTH ? 76 : 80, s.stealthMaxTime );
		assertEquals( h.info == TorcherScreen.BONUS_DESTRUCTIONTIME ? 103 : 100, s.destructionMaxTime );
		assertEquals( h.info == TorcherScreen.BONUS_TASERDAMAGE ? 33 : 30, s.taserDamage );
		assertEquals( h.info == TorcherScreen.BONUS_SHOTGUNDAMAGE ? 43 : 40, s.shotgunDamage );

		run.key( KeyEvent.VK_ESCAPE );
		run.until( Game.GS_MISSION, 40 );
	}

	@Test
	public void heldTortureKillsAndRemovingTheDeadAsksFirst()
	{
		GameRun run = new GameRun().title();
		SaveInfo s = slotWithHostages( run );
		Hostage h = s.vecHostage.get( 0 );
		run.game.loader.Start( Game.GS_TORTURE );
		run.until( Game.GS_TORTURE, 20 );

		run.press( KeyEvent.VK_SPACE );
		// Space stays held, so health never recovers. The 40-frame cap bounds the wait for death.
		for( int i = 0; i < 40 && h.state == Hostage.STATE_NORMAL; i++ )
			run.frames( 1 );
		run.release( KeyEvent.VK_SPACE );
		assertEquals( Hostage.STATE_DEAD, h.state );
		assertEquals( 0, h.health );
		assertEquals( 1, s.hostagesKilled );
		run.frames( 40 );

		// The press asks (its release is swallowed); Enter answers No, then Right and Enter Yes.
		run.key( KeyEvent.VK_ENTER );
		run.key( KeyEvent.VK_ENTER );
		// Still two hostages, because Enter answered No and nothing was removed.
		assertEquals( 2, s.vecHostage.size() );
		run.key( KeyEvent.VK_ENTER );
		run.key( KeyEvent.VK_RIGHT );
		run.key( KeyEvent.VK_ENTER );
		assertEquals( 1, s.vecHostage.size() );
		assertEquals( Hostage.SPRITE_NUN, s.vecHostage.get( 0 ).id );
	}
}
