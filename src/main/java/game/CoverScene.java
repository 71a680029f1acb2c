/*
 * Cover scene that starts the cover music and puts a MainMenuScreen on top.
 */
package game;

import unnamed.MainMenuScreen;
import unnamed.MusicPlayer;

public final class CoverScene extends BaseScene
{
	public final void onStart()
	{
		MusicPlayer.play("/res/music_cover.mid");
		addChild(new MainMenuScreen());
	}
}
