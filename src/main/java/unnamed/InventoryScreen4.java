/*
 * A variant of the inventory screen that adds a side panel with 24 gear slots, a gold badge and an
 * item info panel, next to the inherited grid, bar and tab panels. onAttach fills the slots from
 * Gear.findCandidates for a 15-level window tied to the current character. selectSlot keeps the
 * info panel on whatever gear the cursor is over. dispatchKey moves the cursor around the side
 * panel's two 12-slot rows and across to the first four grid slots. It also opens an ItemMenu with
 * a label set chosen by the panel that holds the cursor. onSelectText rereads the gold after two
 * of the menu actions.
 */
package unnamed;

import java.util.Vector;

public final class InventoryScreen4 extends InventoryScreen2
{
    /**
     * Label sets for ItemMenu: index 0 is used for side-panel slots, 1 for grid slots and 2 for
     * bar slots.
     */
    private static final String[][] menuLabels;
    /**
     * Two rows of 12 slots, 22 pixels apart. Slot i sits in row i / 12 and column i % 12, so slot
     * 13 is row 1, column 1.
     */
    private EffectSprite[] slots;
    private ValueBadge goldLabel;
    private ItemInfoPanel infoPanel;
    
    public InventoryScreen4() {
        this.setLabels(null, "\u8fd4\u56de");
    }
    
    protected final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.getSidePanel().addChild(new TextLabel("\u6240\u6301\u91d1\u5e01", 8, 22, 36, 11227394, 16245951, true));
        this.getSidePanel().addChild(this.goldLabel = new ValueBadge(GameState.getGold(), 80, 20));
        this.getSidePanel().addChild(this.infoPanel = new ItemInfoPanel(this.getGridSlot(0).getGear(), 8, 22));
        // The top of the slot rows is measured up from the side panel's bottom: height minus 8,
        // minus 44 for two 22-pixel rows, plus 2.
        final int top = this.getSidePanel().getHeight() - 8 - 44 + 2;
        this.slots = new EffectSprite[24];
        int target;
        int minLevel;
        int maxLevel;
        // With target 0 the lower level is capped at 45; otherwise it is the character's own
        // level. The window always spans 15 levels, so level 50 with target 0 gives 45 to 60.
        if ((target = GameState.getTarget()) == 0) {
            maxLevel = (minLevel = Math.min(45, GameState.getCurrentSheet().getLevel())) + 15;
        }
        else {
            maxLevel = (minLevel = GameState.getCurrentSheet().getLevel()) + 15;
        }
        final Vector candidates;
        // When the candidates fit, they fill the slots in order and every leftover slot gets an
        // empty Gear. This way every slot holds a gear object.
        if ((candidates = Gear.findCandidates(minLevel, maxLevel, GameState.getCurrentSheet().getClassIndex(), target)).size() <= this.slots.length) {
            for (int i = 0; i < this.slots.length; ++i) {
                if (i < candidates.size()) {
                    this.getSidePanel().addChild(this.slots[i] = new EffectSprite((Gear)candidates.elementAt(i), 6 + i % 12 * 22, top + i / 12 * 22));
                }
                else {
                    this.getSidePanel().addChild(this.slots[i] = new EffectSprite(new Gear(), 6 + i % 12 * 22, top + i / 12 * 22));
                }
            }
            return;
        }
        // more candidates than slots: fill the slots with random picks
        for (int k = 0; k < this.slots.length; ++k) {
            final int pick;
            // There are more than 24 candidates here, and each pick is removed after use. So no
            // candidate appears twice, and the list never runs out inside the loop.
            this.getSidePanel().addChild(this.slots[k] = new EffectSprite((Gear)candidates.elementAt(pick = MathUtils.randomInt(candidates.size())), 10 + k % 12 * 22, top + k / 12 * 22));
            candidates.removeElementAt(pick);
        }
    }
    
    public final void selectSlot(final int index) {
        super.selectSlot(index);
        // infoPanel stays null until onAttach runs, so earlier selections only do the inherited
        // work.
        if (this.infoPanel != null) {
            // The cursor's parent panel decides which slot array the index refers to. Only the
            // side panel switches the info panel into buy mode.
            if (this.getCursor().getParent() == this.getGridPanel()) {
                this.infoPanel.setBuyMode(false);
                this.infoPanel.setTarget(this.getGridSlot(index).getGear());
                return;
            }
            if (this.getCursor().getParent() == this.getBarPanel()) {
                this.infoPanel.setBuyMode(false);
                this.infoPanel.setTarget(this.getBarSlot(index).getGear());
                return;
            }
            if (this.getCursor().getParent() == this.getSidePanel()) {
                this.infoPanel.setBuyMode(true);
                this.infoPanel.setTarget(this.slots[index].getGear());
            }
        }
    }
    
    public final void onSelectText(final SelectionList list, final String s) {
        // These are menuLabels[0][0] and menuLabels[1][1], the only two labels after which the
        // badge is refreshed from GameState.
        if (s.equals("\u8d2d\u4e70") || s.equals("\u5356\u51fa")) {
            this.goldLabel.getLabel().setText(String.valueOf(GameState.getGold()));
        }
    }
    
    public final void onSideSlotSelected(final int index) {
        // The cursor frame sits 2 pixels up and to the left of the slot.
        this.getCursor().setPosition(this.slots[index].getX() - 2, this.slots[index].getY() - 2);
    }
    
    public final boolean dispatchKey(final int event, final int key) {
        if (this.getState() == 1) {
            switch (event) {
                case 1: {
                    switch (key) {
                        case 1:
                        case 2048: {
                            // On the side panel, only the second row moves back to the first
                            // (index minus 12). From the first four grid slots, the cursor moves
                            // into the side panel's second row at column index % 4.
                            if (this.getCursor().getParent() == this.getSidePanel()) {
                                if (this.getSelectedIndex() > 11) {
                                    this.selectSlot(this.getSelectedIndex() - 12);
                                    return false;
                                }
                                break;
                            }
                            if (this.getCursor().getParent() == this.getGridPanel() && this.getSelectedIndex() < 4) {
                                this.getSidePanel().addChild(this.getCursor());
                                this.selectSlot(this.getSelectedIndex() % 4 + 12);
                                return false;
                            }
                            break;
                        }
                        case 2:
                        case 131072: {
                            // On the side panel's second row, columns 0 to 3 send the cursor back
                            // to grid slot index % 12. On the first row it drops 12 to the second
                            // row; that branch breaks, so super.dispatchKey also receives the key.
                            if (this.getCursor().getParent() != this.getSidePanel()) {
                                break;
                            }
                            if (this.getSelectedIndex() >= 12) {
                                if (this.getSelectedIndex() % 12 >= 4) {
                                    break;
                                }
                                this.getGridPanel().addChild(this.getCursor());
                                this.selectSlot(this.getSelectedIndex() % 12);
                                return false;
                            }
                            else {
                                this.selectSlot(this.getSelectedIndex() + 12);
                                break;
                            }
                        }
                        case 4:
                        case 8192: {
                            // Stepping back stops at column 0 and stepping forward stops at column
                            // 11, so the cursor never crosses into the other row.
                            if (this.getCursor().getParent() != this.getSidePanel() || this.getSelectedIndex() % 12 <= 0) {
                                break;
                            }
                            this.selectSlot(this.getSelectedIndex() - 1);
                            return false;
                        }
                        case 8:
                        case 32768: {
                            if (this.getCursor().getParent() != this.getSidePanel() || this.getSelectedIndex() % 12 >= 11) {
                                break;
                            }
                            this.selectSlot(this.getSelectedIndex() + 1);
                            return false;
                        }
                        case 16:
                        case 32:
                        case 16384: {
                            // These keys open an ItemMenu at the cursor's screen position, but
                            // only when the gear under the cursor is not empty.
                            if (this.getCursor().getParent() == this.getGridPanel()) {
                                final Gear gridItem;
                                if (!(gridItem = this.getGridSlot(this.getSelectedIndex()).getGear()).isEmpty()) {
                                    this.getScreen().addChild(new ItemMenu(this, InventoryScreen4.menuLabels[1], this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), gridItem));
                                }
                                break;
                            }
                            if (this.getCursor().getParent() == this.getBarPanel()) {
                                final Gear barItem;
                                if (!(barItem = this.getBarSlot(this.getSelectedIndex()).getGear()).isEmpty()) {
                                    this.getScreen().addChild(new ItemMenu(this, InventoryScreen4.menuLabels[2], this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), barItem));
                                }
                                break;
                            }
                            if (this.getCursor().getParent() == this.getTabPanel()) {
                                // A tab changes only if its item is both active and ready. Then
                                // all four tab items are deactivated, the chosen one is activated,
                                // and the 16 grid slots are reloaded from that tab's inventory
                                // page.
                                if (this.getTabSlot(this.getSelectedIndex()).getItem().isActive() && this.getTabSlot(this.getSelectedIndex()).getItem().isReady()) {
                                    for (int i = 0; i < 4; ++i) {
                                        this.getTabSlot(i).getItem().deactivate();
                                    }
                                    this.getTabSlot(this.getSelectedIndex()).getItem().activate();
                                    for (int j = 0; j < 16; ++j) {
                                        this.getGridSlot(j).setTarget(GameState.getInventoryItem(this.getSelectedIndex(), j));
                                    }
                                }
                                break;
                            }
                            final Gear shopItem;
                            if (this.getCursor().getParent() == this.getSidePanel() && !(shopItem = this.slots[this.getSelectedIndex()].getGear()).isEmpty()) {
                                this.getScreen().addChild(new ItemMenu(this, InventoryScreen4.menuLabels[0], this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), shopItem));
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Any key not consumed by an early return above reaches the inherited handling.
        return super.dispatchKey(event, key);
    }
    
    static {
        menuLabels = new String[][] { { "\u8d2d\u4e70", "\u67e5\u770b", "\u8fd4\u56de" }, { "\u67e5\u770b", "\u5356\u51fa", "\u88c5\u5907", "\u4e22\u5f03", "\u8fd4\u56de" }, { "\u67e5\u770b", "\u8fd4\u56de" } };
    }
}
