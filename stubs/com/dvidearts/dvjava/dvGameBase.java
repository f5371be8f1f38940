// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

/**
 * Base of the game class: the shared screen sizes and state that dvRender fills and the screens
 * read. dvRender sets the sizes when it opens the window; x and y are the top left of the play
 * area, resw and resh its size, and wcenter, hcenter, reswc and reshc the centres.
 */
public abstract class dvGameBase
{
	public dvRender dvrender;
	public dvPopup dvpopup;
	public dvUtil util = new dvUtil();

	/** Scratch string the game builds its texts in. */
	public String temp = "";

	public short width, height, x, y, resw, resh, wcenter, hcenter, reswc, reshc;
	public short cmdLeft, cmdMid, cmdRight, cmdY;

	/** Frames drawn since the last state change; dvRender adds one per frame. */
	public int currframe;
	public byte gameState;
	public boolean mute;

	boolean f2Toggle = true;

	/** Releases the game; the game overrides it. */
	public void free()
	{
	}

	/** Called when the window closes or the player quits. */
	public void close()
	{
		free();
	}

	/** Lets F2 switch between window and full screen, or not. */
	public void enableF2Toggle( boolean enable )
	{
		f2Toggle = enable;
	}
}
