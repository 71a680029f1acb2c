/*
 * Town menu scene that plays town music and adds a TownMenu. onResume saves hero data after the
 * base stops music. onPause preselects a menu entry from GameState.getLevel(): levels 0, 1, 2 and
 * 3 map to items 0, 3, 4 and 6, and other levels leave the selection alone.
 */
package game;

import unnamed.GameState;
import unnamed.MusicPlayer;
import unnamed.TownMenu;

public final class TownMenuScene extends BaseScene
{
	private TownMenu menu;
	
	public TownMenuScene()
	{
	}
	
	public final void onStart()
	{
		MusicPlayer.play("/res/music_town.mid");
		addChild(menu = new TownMenu());
	}
	
	public final void onResume()
	{
		super.onResume();
		GameState.saveHeroData();
	}
	
	public final void onPause()
	{
		// Needs onStart to have created the menu first.
		if (GameState.getLevel() == 0)
		{
			menu.selectItem(0);
		}
		else if (GameState.getLevel() == 1)
		{
			menu.selectItem(3);
		}
		else if (GameState.getLevel() == 2)
		{
			menu.selectItem(4);
		}
		else if (GameState.getLevel() == 3)
		{
			menu.selectItem(6);
		}
	}
}
