/*
 * Extends the inherited inventory screen with an enhancement panel. The panel is added on attach
 * and retargeted on every selection to the gear under the cursor. Confirm keys open menus that add
 * an extra first entry for bag or bar items, or switch bags from a tab. After this class's own
 * handling, every key still passes to super.dispatchKey.
 */
package unnamed;

public final class ItemMenu2 extends InventoryScreen2 {
    /**
     * Each row begins with an extra space-padded entry. Row 0 serves grid items and row 1 serves
     * bar items.
     */
    private static final String[][] MENU_LABELS = {
            {" 强化 ", "查看", "装备", "丢弃", "返回"},
            {" 强化 ", "查看", "返回"}
    };

    private EnhanceInfoPanel enhanceLabel;
    @Override
    protected final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        // Starts on grid slot 0 as the initial target, placed at (8, 28) in the side panel.
        getSidePanel().addChild(enhanceLabel = new EnhanceInfoPanel(getGridSlot(0).getGear(), 8, 28));
    }

    @Override
    public final void selectSlot(int slotIndex) {
        super.selectSlot(slotIndex);

        // Null while super.onAttach runs, since that may already call selectSlot.
        if (enhanceLabel != null) {
            // When the cursor is on a tab, the label keeps its previous target.
            if (getCursor().getParent() == getGridPanel()) {
                enhanceLabel.setTarget(getGridSlot(slotIndex).getGear());
            } else if (getCursor().getParent() == getBarPanel()) {
                enhanceLabel.setTarget(getBarSlot(slotIndex).getGear());
            }
        }
    }

    @Override
    public final boolean dispatchKey(int event, int keyCode) {
        if (getState() == 1) {
            switch (event) {
                case 1:
                    switch (keyCode) {
                        // confirm
                        case 16:
                        case 32:
                        case 16384:
                            // Confirm has a third key code, 32, besides the two used for confirm
                            // elsewhere.
                            if (getCursor().getParent() == getGridPanel()) {
                                Gear item = getGridSlot(getSelectedIndex()).getGear();
                                if (!item.isEmpty()) {
                                    // Absolute cursor coordinates place the menu without adding a
                                    // group offset by hand.
                                    this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[0], getCursor().getAbsoluteX(), getCursor().getAbsoluteY(), item));
                                }
                            } else if (getCursor().getParent() == getBarPanel()) {
                                Gear item = getBarSlot(getSelectedIndex()).getGear();
                                if (!item.isEmpty()) {
                                    this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[1], getCursor().getAbsoluteX(), getCursor().getAbsoluteY(), item));
                                }
                            } else if (getCursor().getParent() == getTabPanel()) {
                                if (getTabSlot(getSelectedIndex()).getItem().isActive()) {
                                    if (getTabSlot(getSelectedIndex()).getItem().isReady()) {
                                        // Tab and grid counts are fixed at 4 and 16. A tab that is
                                        // active and ready becomes the only active one, and the
                                        // grid shows its bag.
                                        for (int idx = 0; idx < 4; ++idx) {
                                            getTabSlot(idx).getItem().deactivate();
                                        }
                                        getTabSlot(getSelectedIndex()).getItem().activate();
                                        for (int idx = 0; idx < 16; ++idx) {
                                            getGridSlot(idx).setTarget(GameState.getInventoryItem(getSelectedIndex(), idx));
                                        }
                                    }
                                }
                            }
                            // Uses break rather than return, so handled confirm keys still
                            // continue to super.dispatchKey.
                            break;
                    }
                    break;
            }
        }

        return super.dispatchKey(event, keyCode);
    }
}
