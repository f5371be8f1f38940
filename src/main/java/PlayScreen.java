/*
 * Hosts gameplay: owns the World and a PauseScreen, and while the pause menu is active hands it
 * both the whole frame and released keys and mouse presses. Otherwise Render clears the screen,
 * paints the world, adds context command hints and the wipe overlay, or starts the loader once
 * exit is set. Input reaches the current player only when no wipe, exit, settings load, level
 * completion countdown or popup is in progress; the popup itself can be advanced with Space.
 */
import com.dvidearts.dvjava.dvScreen;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

// ********************************************************************************
// ***** P L A Y  S C R E E N
// ********************************************************************************
public class PlayScreen extends dvScreen
{
	// ********************************************************************************
	// ***** V A R I A B L E S
	// ********************************************************************************
	// ***** GLOBAL VARIABLES
	private			Game								game;

	// ***** MISC
	public			PauseScreen							pausescreen;
	public			World								world;

	/**
	 * No method here sets it above zero; a nonzero value makes Render start the loader with a code
	 * per exit kind.
	 */
	public			byte								exit;
	public static final byte							EXIT_MISSION=1;
	public static final byte							EXIT_ENDING=2;
	public static final byte							EXIT_DEMO=3;

	// ********************************************************************************
	// ***** FUNCTIONS
	// ********************************************************************************
	// ***** INIT AND SETUP
	public PlayScreen(Game g)
	{
		game=g;
		exit=0;

		// The pause screen is built first, then Load creates the World and reset zeroes the shared
		// frame counter.
		pausescreen=new PauseScreen(game);

		Load();
		reset();
	}

	public void Load()
	{
		world=new World(game);
	}

	public void Free()
	{
		// Both references are nulled, so any Render or input call after Free would fail.
		world.free();
		world=null;

		pausescreen.Free();
		pausescreen=null;
	}

	public void reset()
	{
		game.currframe=0;
	}

	public void Render(Graphics g)
	{
		if(exit>0)
		{
			switch(exit)
			{
				case EXIT_MISSION: game.loader.Start(Game.GS_MISSION); break;
				case EXIT_ENDING: game.loader.Start(Game.GS_ENDING); break;
				case EXIT_DEMO: game.loader.Start(Game.GS_DEMO); break;
			}
			return;
		}

		// The pause menu replaces the whole gameplay frame rather than drawing over it.
		if(pausescreen.isActive) { pausescreen.Render(g); return; }

		game.dvrender.ClearScreen(g,0,0,0);
		world.paint(g);

		// Command hints are skipped while a popup is open or while the boss capture timer is
		// running.
		if(game.dvpopup.IsActive())
			;
		else if(exit>0)
			;
		else if(world.bossCaptureTimer!=0)
			;
		else
		{
			// *** FIRE/USAGE
			if(world.player[world.currplayer].health>0&&!world.bossmode&&game.sinfo[game.infoSlot].currlevel>World.LEVEL_TRAINING_SOUND&&!world.player[world.currplayer].poweredUp)
			{
				// The action hint appears only for a living player outside boss mode, above level
				// 4 and not powered up; special actions 2, 3 and 4 each have a command, otherwise
				// a player with id 1 gets a stealth-on or stealth-off hint when the stealth timer
				// is zero and animation 11 is not playing.
				switch(world.player[world.currplayer].specialAction)
				{
					case 2:game.drawCommand(g,Game.GC_KILL,Game.BT_LEFT); break;
					case 3:game.drawCommand(g,Game.GC_HACK,Game.BT_LEFT); break;
					case 4:game.drawCommand(g,Game.GC_FOLLOW,Game.BT_LEFT); break;
					default:
						switch(world.player[world.currplayer].id)
						{
							case 1:
								if(world.player[world.currplayer].stealthTimer==0&&world.player[world.currplayer].mAnimation!=Player.ANIM_ATTACK)
								{
									if(world.player[world.currplayer].stealth)
										game.drawCommand(g,Game.GC_CANCEL,Game.BT_LEFT);
									else game.drawCommand(g,Game.GC_STEALTH,Game.BT_LEFT);
								}
								break;
						}
						break;
				}
			}

			// Command 0 in slot 2 is drawn whenever hints are shown.
			game.drawCommand(g,Game.GC_MENU,Game.BT_RIGHT);
		}
		game.dvwipe.paint(g);

		game.showFPS(g);
	}

	// ********************************************************************************
	// ***** USER INPUT
	public void keyPressed(KeyEvent e)
	{
		if(pausescreen.isActive)
			return;

		if(game.dvwipe.IsActive()||exit>0) return;

		if(game.isLoadingSettings||world.completeCounter>0) return;

		if(game.dvpopup.IsActive()) return;

		// ***** HACKING INPUT
		if(game.playscreen.world.hackingState==World.HACKING_STATE_TYPING) { game.playscreen.world.hackingKeyPressed(e); return; }

		// ***** REGULAR CONTROLS
		switch(e.getKeyCode())
		{
			// Every key press goes to the current player; hacking input has already taken over
			// when hackingState is 3.
			default:
				world.player[world.currplayer].keyPressed(e);
				break;
		}
	}

	public void keyReleased(KeyEvent e)
	{
		// Unlike keyPressed, which drops keys while paused, releases are passed on so the menu can
		// react to them.
		if(pausescreen.isActive) { pausescreen.keyReleased(e); return; }

		if(game.dvwipe.IsActive()||exit>0) return;

		if(game.isLoadingSettings||world.completeCounter>0) return;

		if(game.dvpopup.IsActive())
		{
			// Only Space advances a popup; a result of 1 resets it and lets the world show any
			// queued popups.
			if(e.getKeyCode()==KeyEvent.VK_SPACE)
			{
				int result=game.dvpopup.keyPressed(e);
				if(result==1)
				{
					game.dvpopup.reset();
					world.processMultiPopups();
				}
			}

			return;
		}

		// The player sees the release before Enter switches players, so it goes to the outgoing
		// one.
		world.player[world.currplayer].keyReleased(e);

		switch(e.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
				world.nextPlayer();
				break;
			// Pausing is refused while the boss capture timer is running.
			case KeyEvent.VK_ESCAPE: if(world.bossCaptureTimer==0) pausescreen.Show(); break;
		}
	}

	public void mousePressed(MouseEvent e)
	{
		if(pausescreen.isActive) { pausescreen.mousePressed(e); return; }

		if(game.dvwipe.IsActive()||exit>0) return;

		if(game.isLoadingSettings||world.completeCounter>0) return;

		if(game.dvpopup.IsActive()) return;

		// Command 0 makes the player act and command 2 opens the pause menu, again not during a
		// boss capture.
		if(game.clickCommand(e,Game.BT_LEFT))
			world.player[world.currplayer].doAction(true);
		else if(game.clickCommand(e,Game.BT_MIDDLE))
			;
		else if(game.clickCommand(e,Game.BT_RIGHT))
		{
			if(world.bossCaptureTimer==0)
				pausescreen.Show();
		}

	}

}
