// Stand-in for the maker's engine library, written from the game's calls.
package com.dvidearts.dvjava;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts form parameters to the server. Only the path of the address the game gives is used: the
 * server is the one named by the system property aomd.server (default http://127.0.0.1:8080).
 * run sends in the background; getReply stays empty until the server answers, then holds the
 * answer, or "failed" when the post did not go through.
 */
public class dvHttpSend
{
	private final String path;
	private final Map<String, String> headers = new LinkedHashMap<>(), params = new LinkedHashMap<>();
	private volatile String reply = "";

	public dvHttpSend( String url )
	{
		URI u = URI.create( url );
		path = ( u.getRawPath() == null ? "" : u.getRawPath() ) + ( u.getRawQuery() == null ? "" : "?" + u.getRawQuery() );
	}

	public void addRequestHeader( String name, String value )
	{
		headers.put( name, value );
	}

	public void addParameter( String name, String value )
	{
		params.put( name, value );
	}

	public String getReply()
	{
		return reply;
	}

	public void run()
	{
		reply = "";
		Thread t = new Thread( this::send, "dvHttpSend" );
		t.setDaemon( true );
		t.start();
	}

	private void send()
	{
		try
		{
			String server = System.getProperty( "aomd.server", "http://127.0.0.1:8080" ).replaceAll( "/+$", "" );
			HttpURLConnection c = ( HttpURLConnection )URI.create( server + path ).toURL().openConnection();
			c.setConnectTimeout( 5000 );
			c.setReadTimeout( 10000 );
			c.setRequestMethod( "POST" );
			c.setDoOutput( true );
			headers.forEach( c::setRequestProperty );
			c.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
			StringBuilder body = new StringBuilder();
			params.forEach( ( k, v ) -> body.append( body.length() > 0 ? "&" : "" ).append( URLEncoder.encode( k, StandardCharsets.UTF_8 ) ).append( '=' ).append( URLEncoder.encode( v, StandardCharsets.UTF_8 ) ) );
			try( OutputStream out = c.getOutputStream() )
			{
				out.write( body.toString().getBytes( StandardCharsets.UTF_8 ) );
			}
			if( c.getResponseCode() / 100 != 2 ) throw new Exception( "HTTP " + c.getResponseCode() );
			String r;
			try( InputStream in = c.getInputStream() )
			{
				r = new String( in.readAllBytes(), StandardCharsets.UTF_8 ).trim();
			}
			if( r.isEmpty() ) throw new Exception( "empty reply" );
			reply = r;
		}
		catch( Exception e )
		{
			// A fixed word, so no part of an error message can look like one of the server's answers.
			System.err.println( "dvHttpSend: " + e );
			reply = "failed";
		}
	}
}
