/*
 * Panel that fills itself with a ChoiceMenu over menuItems and two soft-key labels. Choosing an
 * entry opens a screen on top: items 0 and 1 open item screens, and item 6 always opens an
 * SmsSendScreen. The other entries first test a GameState flag; if it is set they show the message
 * "this feature is already enabled", and otherwise they open an SmsSendScreen with that entry's
 * code.
 */
package unnamed;

public final class EquipMenu extends SlidingPanel {

    private static final String[] menuItems = new String[]{"购买神器装备", "究极强化装备", "三倍经验与金钱获取", "开启99级等级上限", "开启双倍掉宝", "扩充背包与血瓶", "重置技能点数", "开启全部关卡"};

    @Override
    public final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        // The menu leaves 44 pixels of the panel width free.
        addChild(new ChoiceMenu(this, menuItems, 0, 0, getWidth() - 44, getHeight()));
        setLabels("确定", "返回");
    }

    /**
     * Cases follow menuItems order.
     */
    public final void onSelectText(SelectionList e, String str) {
        int index = e.getSelectedIndex();
        // An index outside 0 to 7 matches no case and does nothing.
        switch (index) {
            case 0: // 购买神器装备
                this.getScreen().addChild(new ItemGridScreen());
                break;
            case 1: // 究极强化装备
                this.getScreen().addChild(new ItemMenu2());
                break;
            case 2: // 三倍经验与金钱获取
                // Each flag pairs with one SmsSendScreen code, so changing either side alone
                // changes which flag gates which screen.
                if (GameState.isArenaUnlocked()) {
                    this.getScreen().addChild(new MessageBox("该功能已开启"));
                } else {
                    this.getScreen().addChild(new SmsSendScreen(0));
                }
                break;
            case 3: // 开启99级等级上限
                if (GameState.isBonusUnlocked()) {
                    this.getScreen().addChild(new MessageBox("该功能已开启"));
                } else {
                    this.getScreen().addChild(new SmsSendScreen(6));
                }
                break;
            case 4: // 开启双倍掉宝
                if (GameState.isShopUnlocked()) {
                    this.getScreen().addChild(new MessageBox("该功能已开启"));
                } else {
                    this.getScreen().addChild(new SmsSendScreen(4));
                }
                break;
            case 5: // 扩充背包与血瓶
                if (GameState.isHardMode()) {
                    this.getScreen().addChild(new MessageBox("该功能已开启"));
                } else {
                    this.getScreen().addChild(new SmsSendScreen(3));
                }
                break;
            case 6: // 重置技能点数
                // No flag is checked here, so this entry can be chosen again and again.
                this.getScreen().addChild(new SmsSendScreen(5));
                break;
            case 7: // 开启全部关卡
                if (GameState.isEndingSeen()) {
                    this.getScreen().addChild(new MessageBox("该功能已开启"));
                } else {
                    this.getScreen().addChild(new SmsSendScreen(7));
                }
                break;
        }
    }
}
