/*
 * Extends the base inventory screen with a gold readout, an item info panel and 24 gamble slots
 * laid out in two rows of 12 on the side panel. dispatchKey handles cursor moves that involve the
 * side panel, opens item menus on confirm and switches tabs. It passes the event on to the base
 * class unless it has already moved the cursor and returned. Selection goes through selectSlot,
 * which chooses the info panel's source from whichever panel holds the cursor. onSelectText
 * refreshes the slots and the gold after menu actions.
 */
package unnamed;

/**
 * 背包界面，在侧边面板上增加金币显示和博彩格子。
 */
public final class InventoryScreen extends InventoryScreen2 {
    /** 菜单项目名称。 */
    private static final String[][] MENU_LABELS = {
        {"博彩", "返回"},
        {"查看", "卖出", "装备", "丢弃", "返回"},
        {"查看", "返回"},
    };

    /** 博彩格子。 */
    private EffectSprite[] slots;
    /** 显示金币数量的标签。 */
    private ValueBadge goldLabel;
    /** 显示当前选中格子里物品的提示。 */
    private ItemInfoPanel infoPanel;

    public InventoryScreen() {
        this.setLabels(null, "返回");
    }

    protected final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        // 侧边面板上的金币标签和物品提示。
        this.getSidePanel().addChild(new TextLabel("所持金币", 8, 22, 36, 11227394, 16245951, true));
        this.getSidePanel().addChild(this.goldLabel = new ValueBadge(GameState.getGold(), 80, 20));
        // The info panel starts on the gear in the first grid slot.
        this.getSidePanel().addChild(this.infoPanel = new ItemInfoPanel(this.getGridSlot(0).getGear(), 8, 22));
        this.infoPanel.setFocused(true);
        // 初始化侧边面板下方两行共24个博彩格子。
        final int OUTER_MARGIN = 8;
        final int INNER_MARGIN = 6;
        final int SLOT_WIDTH = 22;
        final int SLOT_HEIGHT = 22;
        // PANEL_HEIGHT is the y position of the slot rows: the side panel height minus the margin
        // and two 22-pixel rows. A 220-pixel panel gives 220 - 8 - 44 = 168.
        final int PANEL_HEIGHT = this.getSidePanel().getHeight() - OUTER_MARGIN - 2 * SLOT_HEIGHT; // 去掉边距和两行格子的高度。
        final int LABEL_OFFSET = 2;
        // The rows begin 2 pixels lower, so in that example the first row is at y = 170 and the
        // second at y = 192.
        int sy = PANEL_HEIGHT + LABEL_OFFSET;
        final int SLOT_COUNT = 24;
        this.slots = new EffectSprite[SLOT_COUNT];
        for (int i = 0; i < this.slots.length; ++i) {
            // Slot i goes to column i % 12 and row i / 12. For example, slot 13 is at x = 6 + 1 *
            // 22 = 28 on the second row.
            this.getSidePanel().addChild(this.slots[i] = new EffectSprite(
                    Gear.createRandomEquipment(), INNER_MARGIN + i % (SLOT_COUNT / 2) * SLOT_WIDTH, sy + i / (SLOT_COUNT / 2) * SLOT_HEIGHT));
        }
    }

    /**
     * infoPanel is null while super.onAttach runs, hence the check. The target source depends on
     * which panel holds the cursor.
     */
    public final void selectSlot(int index) {
        super.selectSlot(index);
        if (this.infoPanel != null) {
            // Grid and bar slots show their gear in view mode; only the side panel's gamble slots
            // turn on buy mode.
            if (this.getCursor().getParent() == this.getGridPanel()) {
                this.infoPanel.setBuyMode(false);
                this.infoPanel.setTarget(this.getGridSlot(index).getGear());
            } else if (this.getCursor().getParent() == this.getBarPanel()) {
                this.infoPanel.setBuyMode(false);
                this.infoPanel.setTarget(this.getBarSlot(index).getGear());
            } else if (this.getCursor().getParent() == this.getSidePanel()) {
                this.infoPanel.setBuyMode(true);
                this.infoPanel.setTarget(this.slots[index].getGear());
            }
        }
    }

    public final void onSideSlotSelected(int index) {
        this.getCursor().setPosition(this.slots[index].getX() - 2, this.slots[index].getY() - 2);
    }

    public final void onSelectText(SelectionList choices, String menuItem) {
        // Gamble puts a new random piece of gear in the selected slot. The gold total is then read
        // back from GameState rather than computed here.
        if (menuItem.equals("博彩")) {
            // 把选中的格子换成一件随机装备。
            this.slots[this.getSelectedIndex()].setTarget(Gear.createRandomEquipment());
            // 更新金币数量显示。
            this.goldLabel.getLabel().setText(String.valueOf(GameState.getGold()));
        } else if (menuItem.equals("卖出")) {
            // 更新金币数量显示。
            this.goldLabel.getLabel().setText(String.valueOf(GameState.getGold()));
        }
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        // The extra handling runs only in state 1; in any other state the event goes straight to
        // the base class.
        if (this.getState() == 1) {
            switch (eventType) {
            case 1:
                switch (keyCode) {
                case 1: // UP
                case 2048:
                    if (this.getCursor().getParent() == this.getSidePanel()) {
                        // On the side panel, slots 12 to 23 form the second row and move up by 12.
                        // Up from the first row is left to the base class.
                        if (this.getSelectedIndex() > 11) {
                            this.selectSlot(this.getSelectedIndex() - 12);
                            return false;
                        }
                    } else if (this.getCursor().getParent() == this.getGridPanel()) {
                        // Up from the grid's first row (indices 0 to 3) jumps to the side panel's
                        // second row and keeps the column, so grid index 2 becomes slot 14.
                        if (this.getSelectedIndex() < 4) {
                            // 从背包第一行移到下方博彩格子的第二行。
                            this.getSidePanel().addChild(this.getCursor());
                            this.selectSlot(this.getSelectedIndex() % 4 + 12);
                            return false;
                        }
                    }
                    break;
                case 2: // DOWN
                case 131072:
                    if (this.getCursor().getParent() == this.getSidePanel()) {
                        if (this.getSelectedIndex() >= 12) {
                            // From the second row, only columns 0 to 3 drop back into the grid, so
                            // slot 15 becomes grid index 3. Other columns fall through to the base
                            // class.
                            if (this.getSelectedIndex() % 12 < 4) {
                                // 从博彩格子第二行移回背包第一行。
                                this.getGridPanel().addChild(this.getCursor());
                                this.selectSlot(this.getSelectedIndex() % 12);
                                return false;
                            }
                        } else {
                            // From the first row, down moves to the slot below. There is no
                            // return, so the event also reaches the base class.
                            this.selectSlot(this.getSelectedIndex() + 12);
                        }
                    }
                    break;
                case 4: // LEFT
                case 8192:
                    if (this.getCursor().getParent() == this.getSidePanel()) {
                        // Left and right stay inside a row of 12. At the row ends they fall
                        // through, so left from slot 12 is not handled here.
                        if (this.getSelectedIndex() % 12 > 0) {
                            this.selectSlot(this.getSelectedIndex() - 1);
                            return false;
                        }
                    }
                    break;
                case 8: // RIGHT
                case 32768:
                    if (this.getCursor().getParent() == this.getSidePanel()) {
                        if (this.getSelectedIndex() % 12 < 11) {
                            this.selectSlot(this.getSelectedIndex() + 1);
                            return false;
                        }
                    }
                    break;
                case 16: // CONFIRM
                case 32: // OK
                case 16384:
                    if (this.getCursor().getParent() == this.getGridPanel()) {
                        // The grid opens the full action menu, the bar a view-only menu and the
                        // side slots the gamble menu. Empty slots open nothing.
                        final Gear item = this.getGridSlot(this.getSelectedIndex()).getGear();
                        if (!item.isEmpty()) {
                            // 显示装备操作菜单。
                            this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[1],
                                    this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(),
                                    item));
                        }
                    } else if (this.getCursor().getParent() == this.getBarPanel()) {
                        final Gear item = this.getBarSlot(this.getSelectedIndex()).getGear();
                        if (!item.isEmpty()) {
                            // 显示装备操作菜单。
                            this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[2],
                                    this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(),
                                    item));
                        }
                    } else if (this.getCursor().getParent() == this.getTabPanel()) {
                        // A tab switches only if it is both active and ready. All 4 tabs are
                        // deactivated before the chosen one is activated, so exactly one stays on.
                        if (this.getTabSlot(this.getSelectedIndex()).getItem().isActive()
                                && this.getTabSlot(this.getSelectedIndex()).getItem().isReady()) {
                            // 切换到选中的分页。
                            for (int i = 0; i < 4; ++i) {
                                this.getTabSlot(i).getItem().deactivate();
                            }
                            this.getTabSlot(this.getSelectedIndex()).getItem().activate();
                            // 按选中的分页刷新背包格子。
                            for (int i = 0; i < 16; ++i) {
                                this.getGridSlot(i).setTarget(GameState.getInventoryItem(
                                        this.getSelectedIndex(), i));
                            }
                        }
                    } else if (this.getCursor().getParent() == this.getSidePanel()) {
                        final Gear item = this.slots[this.getSelectedIndex()].getGear();
                        if (!item.isEmpty()) {
                            this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[0],
                                    this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(),
                                    item));
                        }
                    }
                    break;
                }
                break;
            }
        }
        // Also reached after confirms and moves that did not return early, so the base class sees
        // those events as well.
        return super.dispatchKey(eventType, keyCode);
    }
}
