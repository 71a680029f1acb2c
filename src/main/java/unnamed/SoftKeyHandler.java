/*
 * Holds the MIDlet, recognizes the soft keys by the raw codes -6 and -7, and creates a new
 * InitScene each time createScreen is called.
 */
package unnamed;

import game.GameMIDlet;
import game.InitScene;

import javax.microedition.midlet.MIDlet;

public class SoftKeyHandler
{
	private final GameMIDlet midlet;

	public MIDlet getMIDlet( )
	{
		return this.midlet;
	}

	public boolean isLeftSoftKey( final int keyCode )
	{
		return keyCode == -6;
	}

	public boolean isRightSoftKey( final int keyCode )
	{
		return keyCode == -7;
	}

	public TimedActor createScreen( )
	{
		return new InitScene( );
	}

	public SoftKeyHandler( final GameMIDlet midlet )
	{
		this.midlet = midlet;
	}
}
