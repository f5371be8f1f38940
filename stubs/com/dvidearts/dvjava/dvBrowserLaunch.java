// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Desktop;
import java.net.URI;

/** Opens a web page. */
public class dvBrowserLaunch
{
	/** Opens the page in the desktop's browser, or prints the address where there is none. */
	public static void openURL( String url )
	{
		try
		{
			if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) )
			{
				Desktop.getDesktop().browse( new URI( url ) );
				return;
			}
		}
		catch( Exception e )
		{
		}
		System.out.println( url );
	}
}
