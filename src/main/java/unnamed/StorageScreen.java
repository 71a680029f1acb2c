/*
 * Adds 48 slot sprites to the side panel of the inventory screen, built from
 * GameState.getBagItem(i). dispatchKey moves the cursor inside the warehouse grid and between that
 * grid and the bag grid. The confirm keys open ItemMenu with the label row that fits the cursor's
 * panel, or switch bag tabs. Every key it does not consume, and every event outside state 1, goes
 * on to super.dispatchKey.
 */
package unnamed;

/**
 * Warehouse screen: the side panel holds the 48 warehouse slots in four rows of 12, shown next to
 * the bag grid, the bar and the tabs. Bag gear is put in and warehouse gear taken out through
 * ItemMenu; the slots hold the live Gear objects, so they show each move at once.
 */
public final class StorageScreen extends InventoryScreen2 {
    /** Rows: warehouse slot, bag grid, bar. */
    private static final String[][] MENU_LABELS = {
        {"取出", "查看", "返回"},
        {"放入", "查看", "返回"},
        {"查看", "返回"},
    };
    /**
     * Slot i sits in column i % 12, row i / 12; indices run 0 to 47.
     */
    private EffectSprite[] slots;

    public StorageScreen() {
        this.setLabels(null, "返回");
    }

    protected final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        // Four 22-pixel rows above the bottom margin of the side panel.
        final int top = this.getSidePanel().getHeight() - 8 - 4 * 22 + 2;
        this.slots = new EffectSprite[48];
        for (int i = 0; i < this.slots.length; ++i) {
            // x is 6 + column * 22, so slot 13 (column 1, row 1) lands at (28, top + 22).
            this.getSidePanel().addChild(this.slots[i] = new EffectSprite(GameState.getBagItem(i), 6 + i % 12 * 22, top + i / 12 * 22));
        }
    }

    public final void onSideSlotSelected(int index) {
        // Puts the cursor 2 pixels up and left of the slot, framing it.
        this.getCursor().setPosition(this.slots[index].getX() - 2, this.slots[index].getY() - 2);
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        // Key handling here applies only in state 1; any other state goes straight to super.
        if (this.getState() == 1) {
            switch (eventType) {
            case 1:
                switch (keyCode) {
                case 1:
                case 2048:
                    if (this.getCursor().getParent() == this.getSidePanel()) {
                        // Indices 0 to 11 form the top warehouse row; up from there falls through
                        // to super.
                        if (this.getSelectedIndex() > 11) {
                            this.selectSlot(this.getSelectedIndex() - 12);
                            return false;
                        }
                    } else if (this.getCursor().getParent() == this.getGridPanel() && this.getSelectedIndex() < 4) {
                        // The top grid row goes up to the last warehouse row, same column.
                        this.getSidePanel().addChild(this.getCursor());
                        // Example: grid index 2 goes to slot 38, column 2 of the last warehouse
                        // row.
                        this.selectSlot(this.getSelectedIndex() % 4 + 36);
                        return false;
                    }
                    break;
                case 2:
                case 131072:
                    if (this.getCursor().getParent() == this.getSidePanel()) {
                        // Rows 0 to 2 (indices below 36) step down one row by adding 12.
                        if (this.getSelectedIndex() < 36) {
                            this.selectSlot(this.getSelectedIndex() + 12);
                            return false;
                        }
                        // Only columns 0-3 of the last row lead back down to the grid.
                        if (this.getSelectedIndex() % 12 < 4) {
                            // Example: slot 39 gives 39 % 12 = 3, so grid index 3; slots 40 to 47
                            // fall through to super.
                            this.getGridPanel().addChild(this.getCursor());
                            this.selectSlot(this.getSelectedIndex() % 12);
                            return false;
                        }
                    }
                    break;
                case 4:
                case 8192:
                    // Left stops at column 0 and right at column 11; at an edge, or outside the
                    // side panel, the key goes to super.
                    if (this.getCursor().getParent() == this.getSidePanel() && this.getSelectedIndex() % 12 > 0) {
                        this.selectSlot(this.getSelectedIndex() - 1);
                        return false;
                    }
                    break;
                case 8:
                case 32768:
                    if (this.getCursor().getParent() == this.getSidePanel() && this.getSelectedIndex() % 12 < 11) {
                        this.selectSlot(this.getSelectedIndex() + 1);
                        return false;
                    }
                    break;
                case 16:
                case 32:
                case 16384:
                    // Unlike the moves, confirm ends in break instead of return false, so
                    // super.dispatchKey still sees the key. Empty gear opens no menu.
                    if (this.getCursor().getParent() == this.getGridPanel()) {
                        final Gear item = this.getGridSlot(this.getSelectedIndex()).getGear();
                        if (!item.isEmpty()) {
                            this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[1],
                                    this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), item));
                        }
                    } else if (this.getCursor().getParent() == this.getBarPanel()) {
                        final Gear item = this.getBarSlot(this.getSelectedIndex()).getGear();
                        if (!item.isEmpty()) {
                            this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[2],
                                    this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), item));
                        }
                    } else if (this.getCursor().getParent() == this.getTabPanel()) {
                        // Same tab switch as the shop screens.
                        if (this.getTabSlot(this.getSelectedIndex()).getItem().isActive()
                                && this.getTabSlot(this.getSelectedIndex()).getItem().isReady()) {
                            // All four tabs are turned off before the chosen one is turned on, and
                            // then the 16 grid slots are pointed at that bag's items.
                            for (int i = 0; i < 4; ++i) {
                                this.getTabSlot(i).getItem().deactivate();
                            }
                            this.getTabSlot(this.getSelectedIndex()).getItem().activate();
                            for (int i = 0; i < 16; ++i) {
                                this.getGridSlot(i).setTarget(GameState.getInventoryItem(this.getSelectedIndex(), i));
                            }
                        }
                    } else if (this.getCursor().getParent() == this.getSidePanel()) {
                        // The side-panel index goes straight into slots, whose order matches the
                        // side-panel layout.
                        final Gear item = this.slots[this.getSelectedIndex()].getGear();
                        if (!item.isEmpty()) {
                            this.getScreen().addChild(new ItemMenu(this, MENU_LABELS[0],
                                    this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), item));
                        }
                    }
                    break;
                }
                break;
            }
        }
        // Reached by every key not consumed above, every other event type and every state other
        // than 1.
        return super.dispatchKey(eventType, keyCode);
    }
}
