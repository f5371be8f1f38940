// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.awt.Graphics;
import java.awt.Shape;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A map of cols by rows cells, each holding a frame of the tile sprite; negative cells are empty.
 * The map file has one line per row, each with the row's cell numbers separated by commas.
 */
public class dvTile
{
	private final int cols, rows, tw, th;
	private final short[] cells;
	private final dvSprite tiles;
	private int px, py;

	public dvTile( int cols, int rows, dvSprite tiles, String path, boolean fromFile )
	{
		this.cols = cols;
		this.rows = rows;
		this.tiles = tiles;
		tw = tiles.getWidth();
		th = tiles.getHeight();
		cells = new short[ cols * rows ];
		Arrays.fill( cells, ( short )-1 );

		try( BufferedReader in = open( path, fromFile ) )
		{
			String line;
			for( int r = 0; r < rows && ( line = in.readLine() ) != null; r++ )
			{
				String[] v = line.split( "," );
				for( int c = 0; c < cols && c < v.length; c++ )
					if( !v[c].isBlank() ) cells[ r * cols + c ] = Short.parseShort( v[c].trim() );
			}
		}
		catch( Exception e )
		{
			System.err.println( "dvTile: cannot read " + path + ": " + e );
		}
	}

	private static BufferedReader open( String path, boolean fromFile ) throws Exception
	{
		if( fromFile ) return new BufferedReader( new FileReader( path.startsWith( "/" ) ? path.substring( 1 ) : path ) );
		InputStream in = dvTile.class.getResourceAsStream( path );
		if( in == null ) throw new Exception( "not on the class path" );
		return new BufferedReader( new InputStreamReader( in, StandardCharsets.UTF_8 ) );
	}

	public void free()
	{
	}

	public int getColumns() { return cols; }
	public int getRows() { return rows; }
	public int getWidth() { return cols * tw; }
	public int getHeight() { return rows * th; }
	public int getColumn( int x ) { return Math.floorDiv( x, tw ); }
	public int getRow( int y ) { return Math.floorDiv( y, th ); }

	/** The cell, or -1 outside the map. */
	public short getCell( int c, int r )
	{
		if( c < 0 || r < 0 || c >= cols || r >= rows ) return -1;
		return cells[ r * cols + c ];
	}

	/** All cells, row after row. */
	public short[] getCellOrder()
	{
		return cells;
	}

	/** Where the map's top left lies, relative to the view that paint is given. */
	public void setPosition( int x, int y )
	{
		px = x;
		py = y;
	}

	/** Draws the cells that show in the view rectangle. */
	public void paint( Graphics g, int vx, int vy, int vw, int vh )
	{
		Shape clip = g.getClip();
		g.clipRect( vx, vy, vw, vh );
		int ox = vx + px, oy = vy + py;
		int c1 = Math.min( cols - 1, Math.floorDiv( vx + vw - 1 - ox, tw ) );
		int r1 = Math.min( rows - 1, Math.floorDiv( vy + vh - 1 - oy, th ) );
		for( int r = Math.max( 0, Math.floorDiv( vy - oy, th ) ); r <= r1; r++ )
			for( int c = Math.max( 0, Math.floorDiv( vx - ox, tw ) ); c <= c1; c++ )
			{
				short t = cells[ r * cols + c ];
				if( t < 0 ) continue;
				tiles.setFrame( t );
				tiles.setPosition( ox + c * tw, oy + r * th );
				tiles.paint( g );
			}
		g.setClip( clip );
	}
}
