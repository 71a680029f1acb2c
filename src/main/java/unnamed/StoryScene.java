/*
 * Shows full-screen story dialogue, where the stage number picks both the text and, through
 * photoIndices, the portrait image. Keys either page through the caption or, once it reaches its
 * end, step to the next stage or end the scene by raising the game level and disabling it.
 * Disabling lets the parent group's update drop the scene, which triggers onDetach to save data
 * and, after stage 13, to notify the town.
 */
package unnamed;

public final class StoryScene extends DialogWidget {
	private static final String[] dialogues = {
		"哈，竟然我们是同时到的啊！",
		"看来这事不简单哪。",
		"的确，我觉得我们还是应该先去晨光议会见长老。",
		"那我们先四处打听下吧。",
		"嗨，你们来这里寻找什么？",
		"这里是晨光议会吗？我们在找乌瑟。",
		"哦，长老啊，他就在北边的大屋里。|对了，我简单介绍一下城镇的操作方法。|在城镇里的时候，使用上下左右键或者2846键控制光标移动到你想去的地方，然后按确认键或者5键打开菜单。|在城镇中，你会看到黄色的感叹号在浮动，这表示你当前任务进度需要去的地方。|好了，现在叹号出现在村长那里，跟着指引走吧！",
		"你们好，年轻人，这里是晨光议会，我就是乌瑟。",
		"我们受到圣光的指引来到这里，希望寻找到自己命运的道路。",
		"我们正在招募来自各地的冒险者，来对抗最近一段时间活动日益频繁的恶魔。",
		"你们要加入吗？",
		"当然，我们的家园被恶魔摧毁了…我们必须反击。", 
		"不过事先声明，这可是个危险的工作。你们先去铁匠巴卡尔那里，他会给你们新的装备。|跟着黄色的叹号指引，你可以找到他。",
		"又见面啦。这把武器是你的，打开菜单，在“道具装备”中把它装备上吧。|出发前去和道具店的艾琳打个招呼，今后她会给你很大的帮助。",
		"你好啊，冒险者。我是艾琳，今后的战斗免不了受伤，每次回来记得找我补充一下血瓶。|另外这些金币给你，希望对你有帮助。|村长在等你们了，似乎有很重要的任务要你们完成，快去找他吧。",
		"这是罗德兰大陆的地图，黄色叹号指示的是当前任务所要去的地点，移动光标，选择好自己要去的地方，冒险的旅途开始了。",
		"这个区域的恶魔已经清除了，区域之门已经打开。走进门可以进入下一个区域。|按“7”键可以打开地图观察自己的位置,注意选择好前进的方向。|期待你的凯旋，年轻人。",
	};
	/**
	 * One entry per dialogue line, indexing QuestPanel.photoNames; stage must stay within 0 to 16
	 * for both arrays.
	 */
	private static final byte[] photoIndices = {1,2,0,1,5,0,5,3,2,3,3,1,3,5,6,3,3};
	private TownScreen town;
	private int stage;
	
	private ImageSprite background;
	private TextPager caption;
	
	public StoryScene(TownScreen town, int stage) {
		this.stage = stage;
		this.town = town;
		setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
	}
	
	public final void onAttach(SpriteGroup container) {
		super.onAttach(container);
		addChild(new BorderFrame(0, getHeight() - 80, getWidth(), 80));
		
		background = new ImageSprite(ResourceManager.getImage(QuestPanel.photoNames[photoIndices[stage]] + ".img"));
		background.setPosition(0, getHeight() - 80);
		background.setAnchor(36);
		
		// The caption is 16 pixels narrower than the screen and sits inside the 80-pixel frame at
		// the bottom.
		caption = new TextPager(dialogues[stage], getWidth() - 16, 64);
		caption.setPosition(8, getHeight() - 72);
		
		addChild(background);
		addChild(caption);
	}

	/**
	 * Only event type 1 with one of the three listed key codes does anything, and the method
	 * returns false in every case.
	 */
	public final boolean dispatchKey(int event, int key) {
		switch (event) {
			case 1: {
				switch (key) {
					case 16:
					case 32:
					case 16384: {
						if (caption == null) {
							return false;
						}
						if (caption.isAtEnd()) {
							if (isEnabled()) {
								switch (stage) {
									// These stages step straight to the next dialogue, reloading
									// the portrait and text; stage 6 ends after the town tutorial,
									// and stage values not listed here take no action.
									case 0: 
									case 1:
									case 2:
									case 3:
									case 4:
									case 5:
									case 7:
									case 8:
									case 9:
									case 10:
									case 11: {
										stage ++;
										background.setImage(ResourceManager.getImage(QuestPanel.photoNames[photoIndices[stage]] + ".img"));
										background.resetSize();
										caption.setText(dialogues[stage]);
										break;
									}
									case 6: {
										GameState.setLevel(1);
										setEnabled(false);
										break;
									}
									case 12: {
										GameState.setLevel(2);
										setEnabled(false);
										break;
									}
									case 13: {
										GameState.setLevel(3);
										Gear gear;
										// The gear is drawn at random for the current hero's class
										// and named in a message box added to the screen.
										GameState.addToInventory( gear = Gear.createRandomGearSimple(GameState.getCurrentSheet().getClassIndex()) );
										getScreen().addChild(new MessageBox ("获得" + gear.getName()));
										setEnabled(false);
										break;
									}
									case 14: {
										GameState.setLevel(4);
										GameState.addGold(2000);
										getScreen().addChild(new MessageBox ("获得2000金币"));
										setEnabled(false);
										break;
									}
								}
							}
						} else {
							caption.nextPage();
						}
						break;
					}
				}
				break;
			}
		}
		return false;
	}
	
	public final void onDetach(SpriteGroup container) {
		super.onDetach(container);
		GameState.saveSystemData();
		GameState.saveHeroData();
		// The ending key does not increment stage, so a scene ended at stage 13 still holds 13
		// here and tells the town to select 8.
		if (stage == 13) {
			town.onSelect(8);
		}
	}
}
