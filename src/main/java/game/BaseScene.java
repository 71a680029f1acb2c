/*
 * Shared scene base: onStop adds a PauseScreen unless SmsSendScreen.active or PauseScreen.paused
 * is set, then stops music; onReset restarts music; onResume stops it.
 */
package game;

import unnamed.MusicPlayer;
import unnamed.SmsSendScreen;
import unnamed.TimedActor;

public class BaseScene extends TimedActor
{
	public final void onStop()
	{
		if (!SmsSendScreen.active && !PauseScreen.paused)
		{
			addChild(new PauseScreen());
		}
		
		MusicPlayer.stop();
	}
	
	public final void onReset()
	{
		MusicPlayer.restart();
	}
	
	public void onResume()
	{
		super.onResume();
		MusicPlayer.stop();
	}
}
