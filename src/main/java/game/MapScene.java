/*
 * Map scene. onStart picks the music and a LevelScene from the stage and sub-stage: -1 is the
 * intro, 14 the dungeon, and any other value a regular level. onResume saves hero data after the
 * base stops the music. onPause adds a QuestPanel only for certain level-range values paired with
 * certain current quests.
 */
package game;

import unnamed.ArrayRegistry;
import unnamed.GameState;
import unnamed.LevelScene;
import unnamed.LocationLabel;
import unnamed.MusicPlayer;
import unnamed.QuestPanel;
import unnamed.Widget;

public final class MapScene extends BaseScene
{
	/**
	 * -1 selects the intro and 14 the dungeon; any other value is a row of
	 * LocationLabel.levelRanges.
	 */
	private int stageId;
	/**
	 * Column within levelRanges for regular stages; for stage 14 it is passed to createDungeon.
	 */
	private int subId;
	private LevelScene levelScene;
	
	public MapScene(final int stage, final int sub)
	{
		stageId = stage;
		subId = sub;
	}
	
	public final void onStart()
	{
		if (stageId == -1)
		{
			MusicPlayer.play("/res/music_dc.mid");
			
			levelScene = LevelScene.createIntro();
			super.addChild(levelScene);
		}
		else if (stageId == 14)
		{
			MusicPlayer.play("/res/music_dc.mid");
			
			levelScene = LevelScene.createDungeon(subId);
			super.addChild(levelScene);
		}
		else
		{
			// The music comes from a chain: levelRanges[stage][sub] picks a battle record, and
			// that record's subType indexes LevelScene.musicFiles.
			MusicPlayer.play(LevelScene.musicFiles[ArrayRegistry.battles[LocationLabel.levelRanges[stageId][subId]].subType]);
			
			levelScene = LevelScene.createLevel(stageId, subId);
			super.addChild(levelScene);
		}
		
		System.gc();
	}
	
	public final Widget addChild(final Widget widget)
	{
		return super.addChild(widget);
	}
	
	public final void onResume()
	{
		super.onResume();
		GameState.saveHeroData();
	}
	
	public final void onPause()
	{
		if (stageId == -1)
		{
			if (GameState.getLevel() >= 0)
			{
				return;
			}
		}
		else if (stageId < 14)
		{
			// Switches on the level-range value, not on stageId. For example, value 2 with quest 9
			// adds QuestPanel(9), while value 2 with quest 11 adds nothing.
			switch (LocationLabel.levelRanges[stageId][subId])
			{
				case 2:
					switch (GameState.getStoryProgress().getQuest())
					{
						case 8:
							super.addChild(new QuestPanel(8));
							break;
							
						case 9:
							super.addChild(new QuestPanel(9));
							break;
							
						case 10:
							super.addChild(new QuestPanel(10));
							break;
					}
					
					break;
					
				case 10:
					switch (GameState.getStoryProgress().getQuest())
					{
						case 38:
							super.addChild(new QuestPanel(38));
							break;
						case 39:
							super.addChild(new QuestPanel(39));
							break;
					}
					
					break;
					
				case 11:
					switch (GameState.getStoryProgress().getQuest())
					{
						case 43:
							super.addChild(new QuestPanel(43));
							break;
						case 44:
							super.addChild(new QuestPanel(44));
							break;
						case 45:
							super.addChild(new QuestPanel(45));
							break;
					}
					
					break;
					
				case 22:
					switch (GameState.getStoryProgress().getQuest())
					{
						// Quest 45 is listed under both value 11 and value 22, so it shows on
						// either level.
						case 45:
							super.addChild(new QuestPanel(45));
							break;
						case 73:
							super.addChild(new QuestPanel(73));
							break;
						case 74:
							super.addChild(new QuestPanel(74));
							break;
						case 76:
							super.addChild(new QuestPanel(76));
							break;
					}
					
					break;
					
				default:
					break;
			}
		}
	}
}
