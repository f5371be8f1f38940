/*
 * Writes a save file in the layout LoadSettings reads and checks how the demo build handles it: a
 * new Game does not read the file, LoadSettings does, and SaveSettings leaves the file bytes as
 * they were. file builds the bytes with DataOutputStream; removeFile deletes the file after each
 * test. A truncated file sets no saved data, yet keeps what was read before the end.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SaveSettingsTest
{
	@After
	public void removeFile()
	{
		GameRun.SAVE.delete();
	}

	/** A save file as LoadSettings reads it: difficulty 2, no blood, "Kim" in slot 0 and "Ed" in slot 2. */
	private static byte[] file() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream( bytes );
		// A short for the difficulty, then three flags, all false, one of them the blood setting.
		w.writeShort( 2 );
		w.writeBoolean( false );
		w.writeBoolean( false );
		w.writeBoolean( false );
		String[] names = { "Kim", "", "Ed" };
		for( int g = 0; g < 3; g++ )
		{
			// The length byte counts characters; writeChars writes two bytes for each.
			w.writeByte( names[g].length() );
			w.writeChars( names[g] );
			// Ten flags, only index 1 true, read as training[1].
			for( int i = 0; i < 10; i++ )
				w.writeBoolean( i == 1 );
			// A count of hostage records, one for slot 0 only, followed by its id 3, health 90 and
			// will 40.
			w.writeInt( g == 0 ? 1 : 0 );
			if( g == 0 )
			{
				w.writeByte( 3 );
				w.writeByte( 1 );
				w.writeShort( 7 );
				w.writeShort( 90 );
				w.writeShort( 40 );
			}
			for( int i = 0; i < 2; i++ )
				w.writeShort( 5 );
			// The score, 1000 plus the slot, so slot 2 reads 1002.
			w.writeLong( 1000 + g );
			for( int i = 0; i < 6; i++ )
				w.writeShort( 13 );
			for( int i = 0; i < 5; i++ )
				w.writeShort( 6 );
			w.writeLong( 8 );
			for( int i = 0; i < 3; i++ )
				w.writeShort( 4 );
			// The minutes played, 60 plus the slot, so 60 and 62.
			w.writeLong( 60 + g );
		}
		return bytes.toByteArray();
	}

	@Test
	public void demoIgnoresTheFileOnceThenReadsItAndNeverWritesIt() throws IOException
	{
		byte[] data = file();
		Files.write( GameRun.SAVE.toPath(), data );
		// A new Game has not read the file: slot 0 is unnamed and there is no saved data.
		Game game = new Game();
		assertEquals( "", game.sinfo[0].name );
		assertFalse( game.haveSavedData );

		game.LoadSettings();
		assertTrue( game.haveSavedData );
		assertFalse( game.isLoadingSettings );
		assertEquals( 2, game.difficulty );
		assertFalse( game.showBlood );
		assertEquals( "Kim", game.sinfo[0].name );
		assertTrue( game.sinfo[0].training[1] );
		Hostage h = game.sinfo[0].vecHostage.elementAt( 0 );
		assertEquals( 3, h.id );
		assertEquals( 90, h.health );
		assertEquals( 40, h.will );
		assertEquals( 13, game.sinfo[0].currlevel );
		assertEquals( 60, game.sinfo[0].minsPlayed );
		assertEquals( "Ed", game.sinfo[2].name );
		assertEquals( 1002, game.sinfo[2].score );
		assertEquals( 62, game.sinfo[2].minsPlayed );

		// After save, the file still equals the written bytes, while totalHostages of slot 0 reads
		// 6.
		game.newHostages = 5;
		game.SaveSettings();
		assertArrayEquals( data, Files.readAllBytes( GameRun.SAVE.toPath() ) );
		assertEquals( 6, game.sinfo[0].totalHostages );
	}

	@Test
	public void truncatedFileLeavesNoSavedData() throws IOException
	{
		Game game = new Game();
		byte[] data = file();
		// The last byte is cut off, so the last slot's final long cannot be read.
		Files.write( GameRun.SAVE.toPath(), Arrays.copyOf( data, data.length - 1 ) );
		game.LoadSettings();
		assertFalse( game.haveSavedData );
		assertFalse( game.isLoadingSettings );
		// Slot 0 was read before the failure and keeps its name.
		assertEquals( "Kim", game.sinfo[0].name );
	}
}
