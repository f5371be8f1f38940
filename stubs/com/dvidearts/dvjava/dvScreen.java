// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * One screen of the game. dvRender calls Render once a frame for its current screen and passes
 * it the key and mouse events; the input handlers do nothing unless a screen overrides them.
 */
public abstract class dvScreen
{
	public abstract void Render( Graphics g );

	public abstract void Load();

	public abstract void Free();

	public void keyPressed( KeyEvent e )
	{
	}

	public void keyReleased( KeyEvent e )
	{
	}

	public void mousePressed( MouseEvent e )
	{
	}

	public void mouseReleased( MouseEvent e )
	{
	}
}
