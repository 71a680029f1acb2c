/*
 * A gear browser with a category menu on the left, a paged item list at the top and a detail view
 * at the bottom. Focus is on either the category menu or the list. dispatchKey sends the arrow
 * keys to whichever has focus and moves focus on confirm and cancel. The menus call back into
 * onSelectIndex and onSelectText. These reload the list for the chosen category and point the
 * detail view at the selected item, or at Gear.INSTANCE when no item applies.
 */
package unnamed;

/**
 * 按部位分类浏览装备的界面。
 */
public final class EquipShopScreen extends SlidingPanel {
    /**
     * The order matters: a category's index here is the type passed to Gear.listByType, so index 0
     * is weapons.
     */
    private static final String[] CATEGORY_NAMES = {"武器", "帽子", "衣服", "手套", "鞋子"};

    private SpriteGroup leftPanel;
    private SpriteGroup topPanel;
    private SpriteGroup bottomPanel;
    private ChoiceMenu choiceMenu;
    private PagedItemList itemList;
    private ItemDetailView detailView;

    public EquipShopScreen() {
        this.setLabels(null, "返回");
    }

    protected final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        // 背景分区
        this.addChild(new BorderFrame(0, 0, 80, 220)); // 左侧
        this.addChild(new BorderFrame(80, 0, this.getWidth() - 80, 160)); // 上侧
        this.addChild(new BorderFrame(0, 160, this.getWidth(), this.getHeight() - 160)); // 下侧

        // 创建布局容器
        leftPanel = new SpriteGroup(8, 8, 64, 144);
        this.addChild(leftPanel);
        topPanel = new SpriteGroup(88, 0, this.getWidth() - 96, 160);
        this.addChild(topPanel);
        // The height removes the 160-pixel top area and 16 pixels of margin, so a 320-pixel screen
        // gives 144.
        bottomPanel = new SpriteGroup(8, 168, this.getWidth() - 16, this.getHeight() - 160 - 16);
        this.addChild(bottomPanel);

        choiceMenu = new ChoiceMenu(this, CATEGORY_NAMES, 0, 0, leftPanel.getWidth(), leftPanel.getHeight(), false);
        leftPanel.addChild(choiceMenu); // 分类按钮
        // The list starts on category 0, which matches the menu's first entry.
        itemList = new PagedItemList(this, Gear.listByType(0), 0, 0, topPanel.getWidth(), topPanel.getHeight());
        topPanel.addChild(itemList); // 装备列表
        // 初始焦点在左边的分类按钮上，装备列表没有焦点。
        detailView = new ItemDetailView(Gear.INSTANCE, bottomPanel.getWidth(), bottomPanel.getHeight());
        bottomPanel.addChild(detailView);
        itemList.setFocused(false);
    }

    /**
     * Empty, so the screen draws nothing of its own beyond its children.
     */
    public final void renderSelf(Painter painter) {}

    /**
     * 焦点分为分类选择区域和装备列表区域。
     * 上下键在当前焦点区域内切换选项，左右键在列表区域翻页。
     * 确认键把焦点从分类区域移到列表区域。
     * 取消键从列表区域退回分类区域，在分类区域时关闭界面。
     */
    public final boolean dispatchKey(int eventType, int keyCode) {
        // Keys are handled only in state 1, and in every case the method returns false.
        if (this.getState() != 1) {
            // 忽略键盘输入
            return false;
        }
        switch (eventType) {
        case 1:
            switch (keyCode) {
            // Each direction accepts two key codes, and both codes are handled the same way.
            case 1: // UP
            case 2048:
                if (choiceMenu.isFocused()) {
                    choiceMenu.selectPrevious();
                } else {
                    itemList.selectPrevious();
                }
                break;
            case 2: // DOWN
            case 131072:
                if (choiceMenu.isFocused()) {
                    choiceMenu.selectNext();
                } else {
                    itemList.selectNext();
                }
                break;
            case 4: // LEFT
            case 8192:
                // 按左键，列表向前翻页。
                if (itemList.isFocused()) {
                    itemList.previousPage();
                }
                break;
            case 8: // RIGHT
            case 32768:
                // 按右键，列表向后翻页，随后和下键一样移动选项。
                if (itemList.isFocused()) {
                    itemList.nextPage();
                }
                // When the category menu has focus, right behaves like down and moves to the next
                // category.
                if (choiceMenu.isFocused()) {
                    choiceMenu.selectNext();
                } else {
                    itemList.selectNext();
                }
                break;
            case 16: // CONFIRM
            case 32: // OK
            case 16384:
                // 按确认键，焦点从分类区域转到列表区域。
                if (choiceMenu.isFocused()) {
                    choiceMenu.setFocused(false);
                    itemList.setFocused(true);
                }
                break;
            case 64: // CANCEL
                // 按取消键，从列表界面返回到分类选择界面，
                // 从分类选择界面退出界面。
                if (itemList.isFocused()) {
                    itemList.setFocused(false);
                    choiceMenu.setFocused(true);
                    // Leaving the list clears the detail view back to Gear.INSTANCE.
                    detailView.setTarget(Gear.INSTANCE);
                } else {
                    this.markClosed();
                }
                break;
            }
            break;
        }
        return false;
    }

    public final void onSelectText(SelectionList menu, String itemName) {
        // Only the category menu is acted on here; a text selection from the item list is ignored.
        if (menu == choiceMenu) {
            // 选中分类后将焦点移动到列表中，显示该分类里的装备。
            choiceMenu.setFocused(false);
            itemList.setFocused(true);
            detailView.setTarget(itemList.getSelectedItem());
        }
    }

    public final void onSelectIndex(SelectionList menu, int index) {
        if (menu == choiceMenu) {
            // 选中的分类发生变化，加载相应的列表和详情数据。
            itemList.setItems(Gear.listByType(index));
            detailView.setTarget(Gear.INSTANCE);
        } else if (menu == itemList) {
            // 刷新详情，显示当前选中的装备的详情。
            detailView.setTarget(itemList.getSelectedItem());
        }
    }
}
