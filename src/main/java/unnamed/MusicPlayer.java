/*
 * Plays one looping MIDI track at a time through a single shared player, and remembers the track
 * name and volume so that restart and setVolume can rebuild playback.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer
{
	private static Player player;
	private static VolumeControl volumeControl;
	
	private static int volume;
	private static String currentTrack;
	
	private MusicPlayer() {}
	
	public static final void resume()
	{
		if( currentTrack == null )
			return;
		
		if( volume <= 0 )
			return;
		
		if( player == null )
			return;
		
		if( player.getState() != Player.STARTED )
		{
			try
			{
				player.start();
			}
			catch( Exception x )
			{
				x.printStackTrace();
			}
		}
	}
	
	public static final void restart()
	{
		play( currentTrack );
	}
	
	public static final void play( String file )
	{
		if( file != null )
		{
			currentTrack = file;
			try
			{
				// The previous player is closed first, so only one player exists at a time.
				MusicPlayer.stop();
				
				player = Manager.createPlayer( file.getClass().getResourceAsStream( file ), "audio/midi" );
				player.realize();
				player.prefetch();
				player.setLoopCount( -1 );
				
				volumeControl = (VolumeControl)player.getControl( "VolumeControl" );
				// setVolume stops and clears the player when the stored volume is 0 or less, which
				// is why player is checked again before start.
				setVolume( volume );
				if( player != null )
					player.start();
				} 
			catch( Exception x )
			{
				x.printStackTrace();
			}
		}
	}
	
	public static final void stop()
	{
		try
		{
			if( player == null )
				return;
			
			player.stop();
			player.deallocate();
			player.close();
			player = null;
			volumeControl = null;
		}
		catch( Exception x )
		{
			x.printStackTrace();
		}
	}
	
	public static final void setVolume( int level )
	{
		volume = level;
		
		// With no player, a positive level calls play, which calls back here once with a player in
		// place and so reaches the control's setLevel.
		if( level <= 0 )
			stop();
		else if( player == null )
			play( currentTrack );
		else
			volumeControl.setLevel( level );
		
		volume = level;
	}
	
	/**
	 * Reports the control's own level rather than the stored volume, and 0 while nothing is
	 * loaded.
	 */
	public static final int getVolume()
	{
		if( volumeControl == null )
			return 0;
		
		return volumeControl.getLevel();
	}
}
