// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.io.File;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * A sound read from a WAV file. It stays silent when the game is muted, and, without an error,
 * when the file or a sound device is missing.
 */
public class dvWave
{
	private final dvGameBase game;
	private Clip clip;

	public dvWave( String path, dvGameBase game, boolean fromFile )
	{
		this.game = game;
		try
		{
			URL url = fromFile ? new File( path.startsWith( "/" ) ? path.substring( 1 ) : path ).toURI().toURL() : dvWave.class.getResource( path );
			if( url == null ) return;
			try( AudioInputStream in = AudioSystem.getAudioInputStream( url ) )
			{
				Clip c = AudioSystem.getClip();
				c.open( in );
				clip = c;
			}
		}
		catch( Exception | LinkageError e )
		{
			clip = null;
		}
	}

	private boolean silent()
	{
		return clip == null || game != null && game.mute;
	}

	/** Starts the sound from the beginning unless it is already playing. */
	public void Play()
	{
		if( silent() || clip.isRunning() ) return;
		clip.setFramePosition( 0 );
		clip.start();
	}

	/** Starts the sound from the beginning, even if it is playing. */
	public void Replay()
	{
		if( silent() ) return;
		clip.stop();
		clip.setFramePosition( 0 );
		clip.start();
	}

	/** Plays the sound over and over until Stop. */
	public void Loop()
	{
		if( silent() ) return;
		clip.setFramePosition( 0 );
		clip.loop( Clip.LOOP_CONTINUOUSLY );
	}

	public void Stop()
	{
		if( clip != null ) clip.stop();
	}

	public void Free()
	{
		if( clip != null ) clip.close();
		clip = null;
	}
}
