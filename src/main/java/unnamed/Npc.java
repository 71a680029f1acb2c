package unnamed;

/**
 * A townsperson of one of the five places: portrait, name and talk in the lower band, and the
 * place's action menu (NpcActionMenu). The screens the actions open go on the store, the screen
 * the npc was opened on.
 */
public final class Npc extends DialogWidget
{
    static final String[] DIALOGUE_LINES =
    {
        "最近恶魔越来越多了，出城可要小心。",
        "好的装备能让冒险轻松不少。",
        "受了伤就回城镇来，补充好血瓶再出发。",
        "跟着黄色的叹号走，就不会迷路。"
    };
    /**
     * Menu entries of each place: elder, warehouse, blacksmith, grocer and treasure house.
     */
    private static final String[][] actions =
    {
        {"对话", "离开"},
        {"对话", "打开仓库", "离开"},
        {"对话", "装备买卖", "装备强化", "离开"},
        {"对话", "购买药剂", "装备鉴定", "离开"},
        {"对话", "购买宝物", "装备博彩", "究极强化", "离开"}
    };
    private TimedActor store;
    private TextPager dialogue;
    private int place;

    public Npc(TimedActor store, int place)
    {
        this.store = store;
        this.place = place;
        // Covers the whole screen; the band and menu are placed from its height.
        setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
    }

    static TextPager getDialogue(Npc npc)
    {
        return npc.dialogue;
    }

    static TimedActor getStore(Npc npc)
    {
        return npc.store;
    }

    /**
     * Place i is served by QuestPanel's person i + 3 (乌瑟, 吉恩, 巴卡尔, 艾琳, 迪拉姆).
     */
    protected final void onAttach(SpriteGroup container)
    {
        super.onAttach(container);
        addChild(new BorderFrame(0, getHeight() - 80, getWidth(), 80));
        // place must be 0..4, since it indexes actions and person place + 3.
        ImageSprite portrait = new ImageSprite(ResourceManager.getImage(QuestPanel.photoNames[this.place + 3] + ".img"));
        portrait.setPosition(0, getHeight() - 80);
        // Anchor 36 is left-bottom, so the portrait stands on the top edge of the band.
        portrait.setAnchor(36);
        addChild(portrait);
        addChild(new TextLabel(QuestPanel.npcNames[this.place + 3], 8, getHeight() - 72, 20, 11227394, 16245951, true));
        // A random line each time the npc opens.
        this.dialogue = new TextPager(DIALOGUE_LINES[MathUtils.randomInt(DIALOGUE_LINES.length)], getWidth() - 16, 44);
        this.dialogue.setPosition(8, getHeight() - 52);
        addChild(this.dialogue);
        // NpcActionMenu takes the menu size; it is then placed at the right, above the band.
        NpcActionMenu menu = new NpcActionMenu(this, actions[this.place], 96, actions[this.place].length * (Fonts.font.getHeight() + 1) + 32);
        // 8 pixels from the right edge and 4 above the band.
        menu.setPosition(getWidth() - 104, getHeight() - 84 - menu.getHeight());
        addChild(menu);
    }

    /**
     * Opens at once (the talk, a child pager, reveals itself), and a closed npc leaves the screen.
     */
    protected final void updateSelf()
    {
        switch (getState())
        {
            case 0:
                setState((byte) 1);
                break;
            case 2:
                // A closed npc is only disabled, not removed.
                setEnabled(false);
                break;
        }
    }
}
