/*
 * Builds and drives an inventory screen. It shows a 4x4 bag grid, a column of five equipment
 * slots, four bag tabs under the grid, and an info panel with the highlighted item. One cursor
 * frame moves between the bag, equipment and tab groups. Its current parent tells which array
 * selectedIndex indexes. Arrow keys call selectSlot, which moves the cursor and updates the
 * preview. Confirm opens an item menu, switches the shown bag, or asks to expand bags.
 */
package unnamed;

public final class InventoryScreen3 extends SlidingPanel {
    /**
     * Row 0 is the menu for bag items and row 1 the shorter menu for equipped items.
     */
    private static final String[][] ACTIONS = {
            {"查看", "装备", "丢弃", "返回"},
            {"查看", "返回"}
    };

    private BorderFrame bagPanel;
    private BorderFrame equipPanel;
    private BorderFrame infoPanel;
    private SpriteGroup bagGroup;
    private SpriteGroup equipGroup;
    private SpriteGroup tabGroup;
    private SpriteGroup infoGroup;
    private FrameBorder cursor;
    /**
     * Index within whichever group holds the cursor: 0-15 for bag, 0-4 for equipment, 0-3 for
     * tabs.
     */
    private int selectedIndex;
    private EffectSprite[] bagSlots;
    private OverlaySlot[] equipSlots;
    private TabSlot[] tabButtons;
    private ItemIcon preview;

    public InventoryScreen3() {
        setLabels(null, "返回");
    }

    public final void onAttach(SpriteGroup root) {
        super.onAttach(root);

        // The bag panel is fixed at 104x126, the equipment panel takes the rest of the width, and
        // the info panel fills the height below both.
        addChild(bagPanel = new BorderFrame(0, 0, 104, 126));
        addChild(equipPanel = new BorderFrame(bagPanel.getRight(), 0, getWidth() - bagPanel.getWidth(), bagPanel.getHeight()));
        addChild(infoPanel = new BorderFrame(0, bagPanel.getBottom(), getWidth(), getHeight() - bagPanel.getHeight()));
        addChild(bagGroup = new SpriteGroup());
        addChild(equipGroup = new SpriteGroup());
        addChild(tabGroup = new SpriteGroup());
        addChild(infoGroup = new SpriteGroup());

        // If several of the four slots report on, the last one wins; if none do, bag 0 is shown.
        byte activeBag = 0;
        for (byte idx = 0; idx < 4; ++idx) {
            if (GameState.getSlot(idx).isOn()) {
                activeBag = idx;
            }
        }

        bagGroup.setPosition(bagPanel.getLeft() + 8, bagPanel.getTop() + 8);
        bagSlots = new EffectSprite[16];
        for (int idx = 0; idx < 16; ++idx) {
            // Slot idx sits at column idx % 4 and row idx / 4 on a 22 px pitch. For example, idx 6
            // lands at (44, 22).
            bagGroup.addChild(bagSlots[idx] = new EffectSprite(GameState.getInventoryItem(activeBag, idx), idx % 4 * 22, idx / 4 * 22));
        }

        equipGroup.setPosition(equipPanel.getLeft() + 8, equipPanel.getTop() + 8);
        equipSlots = new OverlaySlot[5];
        for (int idx = 0; idx < 5; ++idx) {
            equipGroup.addChild(equipSlots[idx] = new OverlaySlot(GameState.getEquipmentSlot(idx), 0, idx * 22));
        }

        // The 24x24 frame sits 2 px outside a 22 px slot. It must be created after bagSlots
        // exists, and it starts in bagGroup.
        bagGroup.addChild(cursor = new FrameBorder(bagSlots[selectedIndex].getX() - 2, bagSlots[selectedIndex].getY() - 2, 24, 24));

        // The tab row sits inside the bag panel, 28 px above its bottom edge.
        tabGroup.setPosition(bagPanel.getLeft() + 8, bagPanel.getBottom() - 28);
        tabButtons = new TabSlot[4];
        for (int idx = 0; idx < 4; ++idx) {
            tabGroup.addChild(tabButtons[idx] = new TabSlot(GameState.getSlot(idx), idx * 22, 0));
        }

        addChild(new ValueBadge(GameState.getGold(), 8, -2));
        infoGroup.setPosition(infoPanel.getLeft() + 6, infoPanel.getTop() + 6);
        // The preview fills the info panel less a margin of 16 on each axis.
        infoGroup.addChild(preview = new ItemIcon(bagSlots[selectedIndex].getGear(), 2, 2, infoPanel.getWidth() - 16, infoPanel.getHeight() - 16));
    }

    /**
     * Callers that change section must first re-parent the cursor, because the parent decides
     * which array the new index reads. A new CornerFrame is added on each call.
     */
    private void selectSlot(int slotIndex) {
        selectedIndex = slotIndex;

        if (cursor.getParent() == bagGroup) {
            cursor.setPosition(bagSlots[selectedIndex].getX() - 2, bagSlots[selectedIndex].getY() - 2);
            preview.setTarget(bagSlots[selectedIndex].getGear());
        } else if (cursor.getParent() == equipGroup) {
            cursor.setPosition(equipSlots[selectedIndex].getX() - 2, equipSlots[selectedIndex].getY() - 2);
            preview.setTarget(equipSlots[selectedIndex].getGear());
        } else if (cursor.getParent() == tabGroup) {
            cursor.setPosition(tabButtons[selectedIndex].getX() - 2, tabButtons[selectedIndex].getY() - 2);
            // Tabs hold no gear, so the preview is cleared.
            preview.setTarget(null);
        }

        cursor.getParent().addChild(new CornerFrame(cursor));
    }

    public final boolean dispatchKey(int event, int keyCode) {
        // Only state 1 and event 1 are handled here. Every listed direction or confirm key returns
        // false without reaching super.dispatchKey; any other key falls through to it.
        if (getState() == 1) {
            switch (event) {
                case 1:
                    switch (keyCode) {
                        // up
                        case 1:
                        case 2048:
                            if (cursor.getParent() == bagGroup) {
                                // Moves up one bag row by subtracting 4; the top row, indices 0-3,
                                // stays put.
                                if (selectedIndex >= 4) {
                                    selectSlot(selectedIndex - 4);
                                }
                            } else if (cursor.getParent() == equipGroup) {
                                if (selectedIndex > 0) {
                                    selectSlot(selectedIndex - 1);
                                }
                            } else if (cursor.getParent() == tabGroup) {
                                bagGroup.addChild(cursor);
                                // A tab returns to the bag's bottom row in the same column. For
                                // example, tab 2 goes to bag slot 14.
                                selectSlot(12 + selectedIndex);
                            }

                            return false;
                        // down
                        case 2:
                        case 131072:
                            if (cursor.getParent() == bagGroup) {
                                // Rows 0-2 step down by 4. The bottom row drops into the tab with
                                // the same column, so bag 13 goes to tab 1. Down from a tab does
                                // nothing.
                                if (selectedIndex < 12) {
                                    selectSlot(selectedIndex + 4);
                                } else if ((selectedIndex % 4) < tabButtons.length) {
                                    tabGroup.addChild(cursor);
                                    selectSlot(selectedIndex % 4);
                                }
                            } else if (cursor.getParent() == equipGroup) {
                                if (selectedIndex < 4) {
                                    selectSlot(selectedIndex + 1);
                                }
                            }

                            return false;
                        // left
                        case 4:
                        case 8192:
                            if (cursor.getParent() == bagGroup) {
                                if ((selectedIndex % 4) > 0) {
                                    selectSlot(selectedIndex - 1);
                                }
                            } else if (cursor.getParent() == equipGroup) {
                                if (selectedIndex < 4) {
                                    bagGroup.addChild(cursor);
                                    // Equipment slots 0-3 map to the rightmost bag column of the
                                    // same row. For example, equip 2 gives (2 << 2) + 3 = 11.
                                    selectSlot((selectedIndex << 2) + 4 - 1);
                                } else {
                                    tabGroup.addChild(cursor);
                                    // Equipment slot 4 has no bag row beside it, so it goes to the
                                    // last tab.
                                    selectSlot(3);
                                }
                            } else if (cursor.getParent() == tabGroup) {
                                if (selectedIndex > 0) {
                                    selectSlot(selectedIndex - 1);
                                }
                            }

                            return false;
                        // right
                        case 8:
                        case 32768:
                            if (cursor.getParent() == bagGroup) {
                                if ((selectedIndex % 4) < 3) {
                                    selectSlot(selectedIndex + 1);
                                } else {
                                    equipGroup.addChild(cursor);
                                    // The rightmost bag column maps to the equipment slot for its
                                    // row. For example, bag 7 gives 7 / 4 = 1. Right from
                                    // equipment does nothing.
                                    selectSlot(selectedIndex / 4);
                                }
                            } else if (cursor.getParent() == tabGroup) {
                                if (selectedIndex < 3) {
                                    selectSlot(selectedIndex + 1);
                                } else {
                                    equipGroup.addChild(cursor);
                                    // Right from the last tab reaches the bottom equipment slot.
                                    selectSlot(4);
                                }
                            }

                            return false;
                        // confirm
                        case 16:
                        case 16384:
                            if (cursor.getParent() == bagGroup) {
                                Gear item = bagSlots[selectedIndex].getGear();
                                if (!item.isEmpty()) {
                                    // Adding the group offset turns the cursor position into the
                                    // panel's coordinates for the menu. Empty slots open nothing.
                                    this.getScreen().addChild(new ItemMenu(this, ACTIONS[0], cursor.getX() + bagGroup.getX(), cursor.getY() + bagGroup.getY(), item));
                                }
                            } else if (cursor.getParent() == equipGroup) {
                                Gear item = equipSlots[selectedIndex].getGear();
                                if (!item.isEmpty()) {
                                    this.getScreen().addChild(new ItemMenu(this, ACTIONS[1], cursor.getX() + equipGroup.getX(), cursor.getY() + equipGroup.getY(), item));
                                }
                            } else if (cursor.getParent() == tabGroup) {
                                if (tabButtons[selectedIndex].getItem().isActive()){
                                    if (tabButtons[selectedIndex].getItem().isReady()) {
                                        // Every tab is deactivated before the chosen one is
                                        // activated, so at most one stays active. All 16 bag cells
                                        // are then retargeted to that bag's contents.
                                        for (int idx = 0; idx < tabButtons.length; ++idx) {
                                            tabButtons[idx].getItem().deactivate();
                                        }
                                        tabButtons[selectedIndex].getItem().activate();
                                        for (int idx = 0; idx < bagSlots.length; ++idx) {
                                            bagSlots[idx].setTarget(GameState.getInventoryItem(selectedIndex, idx));
                                        }
                                    }
                                } else {
                                    // An inactive tab offers a confirm dialog instead of switching
                                    // bags.
                                    this.getScreen().addChild(new ConfirmDialog("是否扩充背包数量？", 3));
                                }
                            }

                            return false;
                    }
                    break;
            }
        }

        return super.dispatchKey(event, keyCode);
    }
}
