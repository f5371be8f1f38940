// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/** Loads images. */
public class dvImage
{
	/**
	 * Reads an image from the class path, or when fromFile from a file relative to the working
	 * folder. Prints the reason and returns null if it cannot.
	 */
	public static Image createImage( String path, boolean fromFile )
	{
		try
		{
			BufferedImage img;
			if( fromFile ) img = ImageIO.read( new File( path.startsWith( "/" ) ? path.substring( 1 ) : path ) );
			else
			{
				URL url = dvImage.class.getResource( path );
				if( url == null ) throw new IOException( "not on the class path" );
				img = ImageIO.read( url );
			}
			if( img == null ) throw new IOException( "not an image" );
			return img;
		}
		catch( IOException e )
		{
			System.err.println( "dvImage: cannot load " + path + ": " + e.getMessage() );
			return null;
		}
	}
}
