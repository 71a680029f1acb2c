/*
 * Inventory screen whose side panel shows current gold and an UpgradeScreen that follows the
 * selected grid or bar slot. Confirming on non-empty gear opens an item menu. Confirming on a tab
 * switches the grid to that tab's inventory page. onSelectText refreshes the gold figure after the
 * first menu option.
 */
package unnamed;

public final class EquipScreen extends InventoryScreen2 {

    private ValueBadge goldLabel;
    private UpgradeScreen detailPanel;

    public EquipScreen() {
        setLabels(null, "返回");
    }

    protected final void onAttach(SpriteGroup panel) {
        super.onAttach(panel);
        getSidePanel().addChild(new TextLabel("所持金币", 8, 22, 36, 11227394, 16245951, true));
        getSidePanel().addChild(goldLabel = new ValueBadge(GameState.getGold(), 80, 20));
        // The upgrade panel starts on grid slot 0 and is retargeted by selectSlot.
        getSidePanel().addChild(detailPanel = new UpgradeScreen(getGridSlot(0).getGear(), 8, 28));
    }

    /**
     * Only the first menu label, which appears in both menuLabels rows, triggers the refresh; the
     * refresh rereads gold from GameState.
     */
    public final void onSelectText(SelectionList source, String label) {
        if (label.equals("强化")) {
            goldLabel.getLabel().setText(String.valueOf(GameState.getGold()));
        }
    }

    /**
     * Row 0 serves grid gear and row 1 serves bar gear.
     */
    private static final String[][] menuLabels = {
        {"强化", "查看", "装备", "丢弃", "返回"},
        {"强化", "查看", "返回"}
    };

    public final void selectSlot(int slot) {
        super.selectSlot(slot);
        // detailPanel is null while super.onAttach runs. The side panel is never chosen here, so it
        // shows grid or bar gear only.
        if (detailPanel != null) {
            if (getCursor().getParent() == getGridPanel()) {
                detailPanel.setTarget(getGridSlot(slot).getGear());
            } else if (getCursor().getParent() == getBarPanel()) {
                detailPanel.setTarget(getBarSlot(slot).getGear());
            }
        }
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        // Only state 1 is handled here; in other states events go straight to the parent.
        if (getState() == 1) {
            switch (eventType) {
                case 1:
                    switch (keyCode) {
                        case 16:
                        case 32:
                        case 16384:
                            if (getCursor().getParent() == getGridPanel()) {
                                Gear gear;
                                // Empty gear opens no menu.
                                if (!(gear = getGridSlot(getSelectedIndex()).getGear()).isEmpty()) {
                                    getScreen().addChild(new ItemMenu(this, menuLabels[0], getCursor().getAbsoluteX(), getCursor().getAbsoluteY(), gear));
                                }
                            } else if (getCursor().getParent() == getBarPanel()) {
                                Gear gear;
                                if (!(gear = getBarSlot(getSelectedIndex()).getGear()).isEmpty()) {
                                    getScreen().addChild(new ItemMenu(this, menuLabels[1], getCursor().getAbsoluteX(), getCursor().getAbsoluteY(), gear));
                                }
                            } else if (getCursor().getParent() == getTabPanel()) {
                                // A tab switches only when it is active and ready. All four tabs
                                // are deactivated before the chosen one is activated, and grid
                                // slots 0 to 15 then load that tab's page from GameState.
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
                            }
                            break;
                    }
            }
        }
        // Every event, including one that opened a menu here, still reaches the parent's
        // dispatchKey.
        return super.dispatchKey(eventType, keyCode);
    }
}
