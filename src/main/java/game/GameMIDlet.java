/*
 * MIDlet entry point. The first startApp sets the resource extension, turns off the memory
 * display, sets a 60 ms frame delay and starts the shared GameLoop with a SoftKeyHandler. Later
 * startApp calls only resume the loop, pauseApp pauses it once it has started, and destroyApp
 * saves system and hero data.
 */
package game;

import javax.microedition.midlet.MIDlet;

import unnamed.GameFlags;
import unnamed.GameLoop;
import unnamed.GameState;
import unnamed.ResourceManager;
import unnamed.SoftKeyHandler;

public class GameMIDlet extends MIDlet
{
	private boolean started;
	
	public GameMIDlet()
	{
		started = false;
	}
	
	protected void startApp()
	{
		// The platform calls startApp again after each pauseApp, so this flag keeps the setup to
		// the first call.
		if (started)
		{
			GameLoop.getInstance().resume();
			return;
		}
		
		try
		{
			ResourceManager.ext = ".img";
			GameFlags.showMemory = false;
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		GameLoop.getInstance().setFrameDelay(60L);
		GameLoop.getInstance().start(new SoftKeyHandler(this));
		started = true;
	}
	
	protected void pauseApp()
	{
		if (started)
		{
			GameLoop.getInstance().pause();
		}
	}
	
	protected void destroyApp(final boolean unconditional)
	{
		GameState.saveSystemData();
		GameState.saveHeroData();
	}
}
