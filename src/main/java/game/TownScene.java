/*
 * Town scene that plays town music and opens the CharacterSelectScreen; its onPause does nothing.
 */
package game;

import unnamed.CharacterSelectScreen;
import unnamed.MusicPlayer;

public final class TownScene extends BaseScene
{
	public final void onStart()
	{
		MusicPlayer.play("/res/music_town.mid");
		addChild(new CharacterSelectScreen());
	}
	
	public final void onPause()
	{
	}
}
