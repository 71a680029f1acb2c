/*
 * Startup scene that asks whether to turn music on, shows a logo for three seconds, then loads
 * game data one step per update while showing each step's status text. Phase 0 waits for YES or
 * NO, which sets the volume and restarts the timer; phase 1 waits out the logo; phase 2 calls
 * loadStep with a rising index. loadStep fills the static ArrayRegistry tables and sets up save
 * state. On success the scene adds a LoadingScene that leads to the cover scene, and on failure it
 * throws.
 */
package game;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import unnamed.ArrayRegistry;
import unnamed.DataRecord;
import unnamed.DataRecord2;
import unnamed.FrameHeader;
import unnamed.GameState;
import unnamed.ConfigEntry;
import unnamed.ItemDefinition;
import unnamed.ItemEntry;
import unnamed.ItemInfo;
import unnamed.MusicPlayer;
import unnamed.NamedRecord;
import unnamed.Painter;
import unnamed.ResourceManager;
import unnamed.Resources;
import unnamed.SaveEntry;
import unnamed.ShortPair;
import unnamed.ShortTable;
import unnamed.StatBlock;
import unnamed.UnitEntry;
import unnamed.Widget;

public final class InitScene extends BaseScene
{
	/**
	 * Drawn centred on a white screen during phase 1.
	 */
	private Image logo;
    /**
     * Phase 1 counts its three seconds from this time, and the key handler resets it when the
     * music choice is made.
     */
    private long startTime;
    /**
     * 0 asks about music, 1 shows the logo and 2 loads data; the value only increases.
     */
    private int phase;
    
    /**
     * Next loadStep index. It advances only after a step returns neither the success text nor the
     * failure text.
     */
    private int step;
    /**
     * Text from the last load step. It is drawn in phase 2 and compared with the success and
     * failure strings in updateSelf.
     */
    private String statusText;
	
    public InitScene()
	{
		statusText = "游戏初始化中";
        
		logo = ResourceManager.loadImage("/res/leichan.png");
		startTime = System.currentTimeMillis();
	}
	
	public final boolean dispatchKey(final int type, final int key)
	{
		// A focusable top child takes every key event before the scene handles any itself.
		final Widget child = lastChild();
		
		if ((child != null) && child.isFocusable())
		{
			return child.dispatchKey(type, key);
		}
		
		// Only type 1 events during the music prompt matter, and later phases ignore keys.
		if ((phase != 0) || (type != 1))
		{
			return false;
		}
		
		if (key == 32 /* YES */)
		{
			phase = 1;
			// YES sets volume 40 and NO sets volume 0; either choice starts the logo phase.
			MusicPlayer.setVolume(40);
			// Restarting the clock keeps the logo up for a full three seconds after the choice,
			// not after construction.
			startTime = System.currentTimeMillis();
		}
		else if (key == 64/* NO */)
		{
			phase = 1;
			MusicPlayer.setVolume(0);
			startTime = System.currentTimeMillis();
		}
		
		return false;
	}
	
	public final void updateSelf()
	{
		switch (phase)
		{
			case 0:
				break;
				
			case 1:
				// For example, a choice at t=1000 ms starts loading on the first update at or
				// after t=4000 ms.
				if ((System.currentTimeMillis() - startTime) >= 3000L)
				{
					phase = 2;
				}
				
				break;
				
			case 2:
				// Exactly one load step runs per update, and its returned text stays on screen
				// until the next step replaces it.
				statusText = loadStep(step);
				
				// loadStep turns caught exceptions and unknown steps into this text, so any load
				// error stops startup here.
				if (statusText.equals("初始化失败"))
				{
					throw new RuntimeException("初始化失败");
				}
				
				else if (statusText.equals("初始化成功"))
				{
					// The overlay becomes the top child, and TimedActor.update runs only the top
					// child, so this scene adds it once.
					getScreen().addChild(new LoadingScene(new CoverScene()));
				}
				else
				{
					// Any other text marks a completed step, so the next index runs on the
					// following update.
					step++;
				}
				
				break;
		}
	}
	
	public final void renderSelf(final Painter painter)
	{
		super.renderSelf(painter);
		
		switch (phase)
		{
			// White prompt on black, with YES drawn 2 px from the bottom-left corner and NO 2 px
			// from the bottom-right, matching the keys handled in dispatchKey.
			case 0:
				painter.setColor(0);
				painter.fillRect(0, 0, getWidth(), getHeight());
				painter.setColor(16777215);
				painter.drawText("是否开启音乐", getWidth() >> 1, getHeight() - 48, 1 | 16);
				painter.drawText("是", 2, getHeight() - 2, 4 | 32);
				painter.drawText("否", getWidth() - 2, getHeight() - 2, 8 | 32);
				break;
				
			case 1:
				painter.setColor(16777215);
				painter.fillRect(0, 0, getWidth(), getHeight());
				painter.drawImage(logo, getWidth() >> 1, getHeight() >> 1, 3);
				break;
				
			case 2:
				painter.setColor(0);
				painter.fillRect(0, 0, getWidth(), getHeight());
				painter.setColor(16777215);
				painter.drawText(statusText, 2, getHeight() - 2, 4 | 32);
				break;
		}
	}
    /**
     * Runs one step and returns its status text. Steps 0 to 3 load images, backgrounds, maps and
     * animations; 4 reads the data tables; 5 prepares save state; 6 reports success; any other
     * value reports failure. Exceptions are printed and become the failure text.
     */
    private static String loadStep(final int step)
    {
        try
        {
            switch (step)
            {
                case 0:
                    Resources.getInstance().loadImages();
                    return "载入静态资源";

                case 1:
                   ResourceManager.loadBackgrounds();
                    return "载入背景数据";

                case 2:
                   ResourceManager.loadMaps();
                    return "载入地图数据";

                case 3:
                   ResourceManager.loadAnimations();
                    return "载入动画数据";

                case 4:
                    // Every table file starts with a signed short record count; the array is sized
                    // from that count and filled record by record through each type's stream
                    // constructor.
                    InputStream is = "".getClass().getResourceAsStream("/res/tail.dat");
                    // A missing resource yields a null stream, so the first read throws and the
                    // step reports failure. A count that reads as negative throws
                    // NegativeArraySizeException with the same result.
                    DataInputStream dis = new DataInputStream(is);
					ArrayRegistry.tails = new UnitEntry[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.tails.length; j++)
					{
						ArrayRegistry.tails[j] = new UnitEntry(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/herobase.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.heroBases = new ItemDefinition[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.heroBases.length; j++)
					{
						ArrayRegistry.heroBases[j] = new ItemDefinition(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/itembase.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.itemBases = new ItemEntry[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.itemBases.length; j++)
					{
						ArrayRegistry.itemBases[j] = new ItemEntry(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/itemvalue.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.gearTemplates = new DataRecord[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.gearTemplates.length; j++)
					{
						ArrayRegistry.gearTemplates[j] = new DataRecord(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/itemdrop.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.itemDrops = new ShortPair[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.itemDrops.length; j++)
					{
						ArrayRegistry.itemDrops[j] = new ShortPair(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/itemfix.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.itemFixes = new ItemInfo[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.itemFixes.length; j++)
					{
						ArrayRegistry.itemFixes[j] = new ItemInfo(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/itemset.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.itemSets = new StatBlock[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.itemSets.length; j++)
					{
						ArrayRegistry.itemSets[j] = new StatBlock(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/skillbase.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.skillBases = new SaveEntry[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.skillBases.length; j++)
					{
						ArrayRegistry.skillBases[j] = new SaveEntry(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/skillvalue.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.skillValues = new ShortTable[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.skillValues.length; j++)
					{
						ArrayRegistry.skillValues[j] = new ShortTable(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/monsterbase.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.monsterBases = new NamedRecord[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.monsterBases.length; j++)
					{
						ArrayRegistry.monsterBases[j] = new NamedRecord(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/monstervalue.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.monsterValues = new DataRecord2[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.monsterValues.length; j++)
					{
						ArrayRegistry.monsterValues[j] = new DataRecord2(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/battle.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.battles = new FrameHeader[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.battles.length; j++)
					{
						ArrayRegistry.battles[j] = new FrameHeader(dis);
					}
                    is.close();

                    is = "".getClass().getResourceAsStream("/res/stage.dat");
                    dis = new DataInputStream(is);
					ArrayRegistry.stages = new ConfigEntry[dis.readShort()];
					
					for (int j = 0; j < ArrayRegistry.stages.length; j++)
					{
						ArrayRegistry.stages[j] = new ConfigEntry(dis);
					}
                    is.close();
                    return "载入游戏数据";

                case 5:
                    // Hero 0 is selected and the state initialised before any saved data is read.
                    GameState.setCurrentHero(0);
                    GameState.initialize();

                    // With saved system data, hero data loads too and the switch falls out to the
                    // shared return; without it, no hero data is loaded and a separate status
                    // comes back. Either text lets updateSelf go on to step 6.
                    if (GameState.loadSystemData())
                    {
                        GameState.loadHeroData();
                        break;
                    }
                    else
                    {
                        return "初始化记录中...";
                    }

                // Reached on the update after step 5; this text makes updateSelf add the
                // LoadingScene.
                case 6:
                    return "初始化成功";

                default:
                    return "初始化失败";
            }

            // Reached only through case 5's break, after saved hero data has loaded.
            return "载入记录中...";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "初始化失败";
        }
    }
}
