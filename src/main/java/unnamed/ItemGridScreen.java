/*
 * Shop-style inventory screen. Besides the inherited grid, bar and tab panels, its side panel
 * holds an ItemInfoPanel and two rows of twelve offered gears. dispatchKey moves the cursor within
 * those rows and between them and the grid's first four indices. Confirming on non-empty gear
 * opens an item menu whose labels depend on the panel. selectSlot keeps the info panel on the
 * selected gear.
 */
package unnamed;

import java.util.Vector;

public final class ItemGridScreen extends InventoryScreen2 {

    private EffectSprite[] slots;
    private ItemInfoPanel detailPanel;

    /**
     * Row 0 serves offered gears, row 1 grid gear and row 2 bar gear.
     */
    private static final String[][] menuLabels = {
        {" 购买 ", "查看", "返回"},
        {"查看", "装备", "丢弃", "返回"},
        {"查看", "返回"}
    };

    protected final void onAttach(SpriteGroup panel) {
        super.onAttach(panel);
        getSidePanel().addChild(detailPanel = new ItemInfoPanel(getGridSlot(0).getGear(), 8, 28));
        detailPanel.setShopMode(true);
        // The two rows sit at the bottom of the side panel: 44 pixels for two rows 22 apart, plus
        // an 8-pixel margin.
        int baseY = getSidePanel().getHeight() - 8 - 44;
        slots = new EffectSprite[24];

        // Offered gears come from the current target and the hero's class. Slots past the end of
        // the list get an empty Gear.
        Vector gears = Gear.listAdjacentGears(GameState.getTarget(),
                GameState.getCurrentSheet().getClassIndex());

        for (int i = 0; i < slots.length; i++) {
            if (i < gears.size()) {
                // Slot i sits at column i % 12 and row i / 12, 22 pixels apart; e.g. slot 13 is at
                // x = 28, y = baseY + 22.
                getSidePanel().addChild(slots[i] = new EffectSprite((Gear) gears.elementAt(i), 6 + i % 12 * 22, baseY + i / 12 * 22));
            } else {
                // Empty gear fills the remaining slots, so every index from 0 to 23 has an
                // EffectSprite.
                getSidePanel().addChild(slots[i] = new EffectSprite(new Gear(), 6 + i % 12 * 22, baseY + i / 12 * 22));
            }
        }
    }

    public final void selectSlot(int slot) {
        super.selectSlot(slot);
        // detailPanel is null while super.onAttach runs, and selection may happen before it is
        // created.
        if (detailPanel != null) {
            if (getCursor().getParent() == getGridPanel()) {
                detailPanel.setBuyMode(false);
                detailPanel.setTarget(getGridSlot(slot).getGear());
            } else if (getCursor().getParent() == getBarPanel()) {
                detailPanel.setBuyMode(false);
                detailPanel.setTarget(getBarSlot(slot).getGear());
            } else if (getCursor().getParent() == getSidePanel()) {
                // Buy mode is on only for side slots.
                detailPanel.setBuyMode(true);
                detailPanel.setTarget(slots[slot].getGear());
            }
        }
    }

    public final void onSideSlotSelected(int index) {
        // Places the cursor 2 pixels up and to the left of side slot index.
        getCursor().setPosition(slots[index].getX() - 2, slots[index].getY() - 2);
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        // Only state 1 is handled here; in other states events go straight to the parent.
        if (getState() == 1) {
            switch (eventType) {
                case 1:
                    switch (keyCode) {
                        case 1:
                        case 2048:
                            if (getCursor().getParent() == getSidePanel()) {
                                // In the side panel, indices 12 to 23 form the lower row, so
                                // moving up subtracts 12.
                                if (getSelectedIndex() > 11) {
                                    selectSlot(getSelectedIndex() - 12);
                                    return false;
                                }
                            } else if (getCursor().getParent() == getGridPanel()
                                    && getSelectedIndex() < 4) {
                                // From the grid's first four indices, the cursor is reparented to
                                // the side panel and lands on the same column of the lower row:
                                // grid index 2 goes to side slot 14.
                                getSidePanel().addChild(getCursor());
                                selectSlot(getSelectedIndex() % 4 + 12);
                                return false;
                            }
                            break;
                        case 2:
                        case 131072:
                            if (getCursor().getParent() == getSidePanel()) {
                                // From the lower row, columns 0 to 3 hand the cursor back to the
                                // grid index of the same column, e.g. slot 14 goes to grid 2;
                                // other columns fall through to the parent.
                                if (getSelectedIndex() >= 12) {
                                    if (getSelectedIndex() % 12 < 4) {
                                        getGridPanel().addChild(getCursor());
                                        selectSlot(getSelectedIndex() % 12);
                                        return false;
                                    }
                                } else {
                                    // From the upper row the cursor moves down 12, and the event
                                    // still passes on to the parent.
                                    selectSlot(getSelectedIndex() + 12);
                                }
                            }
                            break;
                        case 4:
                        case 8192:
                            if (getCursor().getParent() == getSidePanel()) {
                                // Left and right movement stop at columns 0 and 11; at an edge the
                                // event falls through to the parent.
                                if (getSelectedIndex() % 12 > 0) {
                                    selectSlot(getSelectedIndex() - 1);
                                    return false;
                                }
                            }
                            break;
                        case 8:
                        case 32768:
                            if (getCursor().getParent() == getSidePanel()) {
                                if (getSelectedIndex() % 12 < 11) {
                                    selectSlot(getSelectedIndex() + 1);
                                    return false;
                                }
                            }
                            break;
                        case 16:
                        case 32:
                        case 16384:
                            if (getCursor().getParent() == getGridPanel()) {
                                Gear gear;
                                if (!(gear = getGridSlot(getSelectedIndex()).getGear()).isEmpty()) {
                                    getScreen().addChild(new ItemMenu(this, menuLabels[1], getCursor().getAbsoluteX(), getCursor().getAbsoluteY(), gear));
                                }
                            } else if (getCursor().getParent() == getBarPanel()) {
                                Gear gear;
                                if (!(gear = getBarSlot(getSelectedIndex()).getGear()).isEmpty()) {
                                    getScreen().addChild(new ItemMenu(this, menuLabels[2], getCursor().getAbsoluteX(), getCursor().getAbsoluteY(), gear));
                                }
                            } else if (getCursor().getParent() == getTabPanel()) {
                                // A tab switches only when it is active and ready. All four tabs
                                // are deactivated, then the chosen tab is activated and grid slots
                                // 0 to 15 load its page.
                                if (getTabSlot(getSelectedIndex()).getItem().isActive()
                                        && getTabSlot(getSelectedIndex()).getItem().isReady()) {
                                    for (int i = 0; i < 4; i++) {
                                        getTabSlot(i).getItem().deactivate();
                                    }
                                    getTabSlot(getSelectedIndex()).getItem().activate();
                                    for (int i = 0; i < 16; i++) {
                                        getGridSlot(i).setTarget(GameState.getInventoryItem(getSelectedIndex(), i));
                                    }
                                }
                            } else if (getCursor().getParent() == getSidePanel()) {
                                Gear gear;
                                // Empty offered slots open no menu.
                                if (!(gear = slots[getSelectedIndex()].getGear()).isEmpty()) {
                                    getScreen().addChild(new ItemMenu(this, menuLabels[0], getCursor().getAbsoluteX(), getCursor().getAbsoluteY(), gear));
                                }
                            }
                            break;
                    }
            }
        }
        // Unhandled moves and every confirm reach the parent's dispatchKey.
        return super.dispatchKey(eventType, keyCode);
    }
}
