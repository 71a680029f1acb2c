/*
 * Title scene: onStart plays music and adds a ContentScreen, onResume saves hero data, and onPause
 * turns level 4 into 5.
 */
package game;

import unnamed.ContentScreen;
import unnamed.GameState;
import unnamed.MusicPlayer;

public final class TitleScreen extends BaseScene {
	private ContentScreen menu;

	public final void onStart() {
		MusicPlayer.play("/res/music_world.mid");
		this.addChild(this.menu = new ContentScreen());
	}



	public final void onResume() {
		super.onResume();
		GameState.saveHeroData();
	}

	public final void onPause() {
		if (GameState.getLevel() == 4) {
			GameState.setLevel(5);
		}

	}
}
