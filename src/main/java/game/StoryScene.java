/*
 * Ending sequence that shows five story pages. Each page's text fades in, waits for a confirm key,
 * fades out and is followed by the next page. Phase 0 steps the text colour up a palette, phase 1
 * waits and shows a continue label, and phase 2 steps back down. After the last page the rank is
 * raised to at least target + 1, hero data is saved and a LoadingScene to the cover is added; if a
 * new difficulty opened, a message box names it.
 */
package game;

import unnamed.ArrayRegistry;
import unnamed.GameState;
import unnamed.MathUtils;
import unnamed.MessageBox;
import unnamed.MusicPlayer;
import unnamed.Painter;
import unnamed.TextPager;
import unnamed.Widget;

public final class StoryScene extends BaseScene
{
	private final String[] pages =
	{
		"骑士索拉丁牺牲了自己，拯救了他所热爱的一切。|被恶魔蹂躏的大地再次出现了和平…",
		"伊瑟尔与艾雯在为索拉丁哀伤的同时，开始起行到各地协助王国的重建。|索拉丁的事迹一直被晨光议会传颂着。",
		"若干年后，艾雯成为了晨光议会的新任领导者，而伊瑟尔则是她最得力的助手和最忠实的伙伴。|继承了索拉丁遗志的两人默默的守护着这来之不易的繁荣…",
		"人类，被圣灵与恶魔认为渺小的生物，凭借自身的信念再一次创造了传奇…|然而，力量的平衡随着恶魔的沉寂逐渐被打破",
		"天国此时传出了令人无法相信的声音…|新的篇章即将展开"
	};
	private int phase;
	private int pageIndex;
	/**
	 * Palette built by showPage. fadeStep walks up it in phase 0 and down it in phase 2.
	 */
	private int[] fadeColors;
	private int fadeStep;
	private TextPager textBox;
	
	private void showPage(final int page)
	{
		pageIndex = page;
		
		// One TextPager, sized to the screen minus 16 px wide and 176 px high, is created for the
		// first page and reused for later ones.
		if (textBox == null)
		{
			textBox = new TextPager(pages[pageIndex], getWidth() - 16, getHeight() - 176);
		}
		else
		{
			textBox.setText(pages[pageIndex]);
		}
		
		// fadeStep is not reset here. It is already 0, both at start and after the phase 2
		// fade-out, so each page fades in from the first entry.
		fadeColors = MathUtils.buildPalette(0L, 16245951L, 64);
		// Colour 0 on the black background keeps the new text hidden until the fade starts.
		textBox.setColor(0);
		textBox.goToEnd();
		// Subtraction binds tighter than the shift, so y is (height - contentHeight) / 2; for
		// example, 320 and 60 give 130.
		textBox.setPosition(getWidth() >> 1, getHeight() - textBox.getContentHeight() >> 1);
		textBox.setAnchor(17);
	}
	
	protected final void renderSelf(final Painter painter)
	{
		painter.setColor(0);
		painter.fillRect(0, 0, getWidth(), getHeight());
		textBox.render(painter);
		painter.setColor(16777215);
		
		if (phase == 1)
		{
			painter.drawText("继续", 2, getHeight() - 2, 4 | 32);
		}
	}
	
	private static final String[] difficultyNames = {"普通难度", "噩梦难度", "地狱难度"};
	
	protected final void updateSelf()
	{
		switch (phase)
		{
			case 0:
				// Climbs to the last palette entry, and phase 1 starts on the following update.
				if (fadeStep < fadeColors.length - 1)
				{
					fadeStep++;
					textBox.setColor(fadeColors[fadeStep]);
				}
				else
				{
					phase = 1;
				}
				
				break;
				
			default:
			case 1:
				break;
				
			case 2:
				// Fades back to entry 0 before the next page is shown.
				if (fadeStep > 0)
				{
					fadeStep--;
					textBox.setColor(fadeColors[fadeStep]);
				}
				else if (pageIndex < pages.length - 1)
				{
					showPage(pageIndex + 1);
					phase = 0;
				}
				else
				{
					// True only when target is at least the current rank and below 2, so target +
					// 1 names a difficulty not yet open. For example, rank 1 and target 1 give
					// true, rank 2 and difficultyNames[2]; rank 2 and target 1 give false and rank
					// stays 2.
					final boolean rankChanged = GameState.getTarget() >= GameState.getRank() && GameState.getTarget() < 2;
					GameState.setRank(Math.max(GameState.getRank(), GameState.getTarget() + 1));
					GameState.saveHeroData();
					addChild(new LoadingScene(new CoverScene()));
					
					if (rankChanged)
					{
						addChild(new MessageBox(new String[]{"记录已保存", ArrayRegistry.heroBases[GameState.getCurrentSheet().getClassIndex()].description + difficultyNames[GameState.getTarget() + 1] + "已开启"}));
					}
				}
				
				break;
		}
	}
	
	public final boolean dispatchKey(final int type, final int key)
	{
		final Widget child = lastChild();
		
		if ((child != null) && child.isFocusable())
		{
			return child.dispatchKey(type, key);
		}
		
		switch (type)
		{
			case 1:
				switch (key)
				{
					// These three keys confirm only in phase 1; in other phases they are ignored.
					case 16:
					case 16384:
					case 32:
						if (phase == 1)
						{
							phase = 2;
						}
						
					default:
						break;
				}
				
				break;
				
			default:
				break;
		}
		
		return false;
	}
	
	public final void onStart()
	{
		MusicPlayer.play("/res/music_cover.mid");
		// Must run before the first update or render, because textBox and fadeColors start null.
		showPage(0);
	}
}
