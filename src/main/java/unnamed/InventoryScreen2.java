/*
 * Builds a full-screen inventory view that slides up from below the screen. It shows a 4x4 grid of
 * one bag's items, a column of five equipment slots, a row of four bag tabs and a side panel, and
 * key input moves one shared cursor between them. The cursor's parent panel decides which slot
 * array an index refers to, so each cross-panel move reparents the cursor first and then calls
 * selectSlot. updateSelf slides the view in during state 0 and out during state 2, and keys are
 * acted on only in state 1.
 */
package unnamed;

public class InventoryScreen2 extends Screen
{
    private SpriteGroup rootPanel;
    private SpriteGroup sidePanel;
    private SpriteGroup gridPanel;
    private SpriteGroup barPanel;
    private SpriteGroup tabPanel;
    private EffectSprite[] gridSlots;
    private OverlaySlot[] barSlots;
    private TabSlot[] tabSlots;
    private FrameBorder cursor;
    /**
     * Index into the slot array of whichever panel currently holds the cursor, so the same number
     * can mean a grid cell, an equipment slot or a tab depending on that parent.
     */
    private int selectedIndex;

    public InventoryScreen2()
    {
        this.setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
    }

    protected void onAttach(final SpriteGroup layout)
    {
        super.onAttach(layout);
        // The root starts at y equal to the screen height, fully below view, and updateSelf slides
        // it to 0; every other panel is placed in its coordinates.
        this.addChild(this.rootPanel = new SpriteGroup(0, this.getHeight(), this.getWidth(), this.getHeight()));
        this.rootPanel.addChild(this.gridPanel = new SpriteGroup(22, this.getHeight() - 126, 104, 126));
        // The bar starts at the grid's right edge and fills the rest of the bottom strip, leaving
        // the same 22-pixel margin on the right as the grid has on the left.
        this.rootPanel.addChild(this.barPanel = new SpriteGroup(this.gridPanel.getRight(), this.gridPanel.getTop(), this.getWidth() - 44 - this.gridPanel.getWidth(), this.gridPanel.getHeight()));
        // The side panel spans both 22-pixel margins and takes all the height above the bottom
        // strip.
        this.rootPanel.addChild(this.sidePanel = new SpriteGroup(22, 0, this.getWidth() - 44, this.getHeight() - this.gridPanel.getHeight()));
        // The tab row lies inside the grid's area, 8 pixels in from each side and ending 6 pixels
        // above the grid's bottom, beneath the four item rows.
        this.rootPanel.addChild(this.tabPanel = new SpriteGroup(this.gridPanel.getLeft() + 8, this.gridPanel.getBottom() - 28, this.gridPanel.getWidth() - 16, 22));
        this.gridPanel.addChild(new BorderFrame(0, 0, this.gridPanel.getWidth(), this.gridPanel.getHeight()));
        this.barPanel.addChild(new BorderFrame(0, 0, this.barPanel.getWidth(), this.barPanel.getHeight()));
        this.sidePanel.addChild(new BorderFrame(0, 0, this.sidePanel.getWidth(), this.sidePanel.getHeight()));
        // The bag that is on (the current one) is shown; if none is on, tab 0 is used.
        byte tab = 0;

        // There is no break, so if several slots are on, the highest index wins.
        for (byte t = 0; t < 4; ++t)
        {
            if (GameState.getSlot(t).isOn())
            {
                tab = t;
            }
        }

        this.gridSlots = new EffectSprite[16];

        for (int i = 0; i < 16; ++i)
        {
            // Cells sit on a 22-pixel pitch, four per row: cell 5 is column 1, row 1, at (30, 30),
            // and cell 15 is at (74, 74).
            this.gridPanel.addChild(this.gridSlots[i] = new EffectSprite(GameState.getInventoryItem(tab, i), 8 + i % 4 * 22, 8 + i / 4 * 22));
        }

        this.barSlots = new OverlaySlot[5];

        for (int i = 0; i < 5; ++i)
        {
            // Five equipment slots are stacked in one column, 22 pixels apart.
            this.barPanel.addChild(this.barSlots[i] = new OverlaySlot(GameState.getEquipmentSlot(i), 8, 8 + i * 22));
        }

        this.tabSlots = new TabSlot[4];

        for (int i = 0; i < 4; ++i)
        {
            // Tabs step 22 pixels and the tab panel is 8 pixels in from the grid's left, so tab i
            // sits directly under grid column i; the up and down moves rely on this.
            this.tabPanel.addChild(this.tabSlots[i] = new TabSlot(GameState.getSlot(i), i * 22, 0));
        }

        // The cursor must exist and have a parent before selectSlot runs, because selectSlot reads
        // that parent.
        this.gridPanel.addChild(this.cursor = new FrameBorder(0, 0, 24, 24));
        this.selectSlot(0);
    }

    public final SpriteGroup getSidePanel()
    {
        return this.sidePanel;
    }

    public final SpriteGroup getGridPanel()
    {
        return this.gridPanel;
    }

    public final SpriteGroup getBarPanel()
    {
        return this.barPanel;
    }

    public final SpriteGroup getTabPanel()
    {
        return this.tabPanel;
    }

    public final FrameBorder getCursor()
    {
        return this.cursor;
    }

    public final int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    public final EffectSprite getGridSlot(final int index)
    {
        return this.gridSlots[index];
    }

    public final OverlaySlot getBarSlot(final int index)
    {
        return this.barSlots[index];
    }

    public final TabSlot getTabSlot(final int index)
    {
        return this.tabSlots[index];
    }

    public void selectSlot(final int index)
    {
        this.selectedIndex = index;

        // The index is read against the array of the cursor's current parent, so callers must
        // reparent the cursor before passing an index for the new panel, and an index outside that
        // array throws. The 24 by 24 cursor is placed 2 pixels up and left of the slot's origin.
        if (this.cursor.getParent() == this.gridPanel)
        {
            this.cursor.setPosition(this.gridSlots[index].getX() - 2, this.gridSlots[index].getY() - 2);
        }
        else if (this.cursor.getParent() == this.barPanel)
        {
            this.cursor.setPosition(this.barSlots[index].getX() - 2, this.barSlots[index].getY() - 2);
        }
        else if (this.cursor.getParent() == this.tabPanel)
        {
            this.cursor.setPosition(this.tabSlots[index].getX() - 2, this.tabSlots[index].getY() - 2);
        }
        else if (this.cursor.getParent() == this.sidePanel)
        {
            // With the cursor on the side panel nothing moves; the index is handed to the
            // onSideSlotSelected hook.
            this.onSideSlotSelected(index);
        }

        // On every call, the side-panel case included, a new CornerFrame built from the cursor is
        // added to the cursor's current panel.
        this.cursor.getParent().addChild(new CornerFrame(this.cursor));
    }

    /**
     * Empty hook for subclasses; selectSlot calls it instead of moving the cursor when the cursor
     * sits in the side panel.
     */
    public void onSideSlotSelected(final int index)
    {}

    public final void updateSelf()
    {
        switch (this.getState())
        {
            case 0:
                // slide the panel up into view
                if (this.rootPanel.getY() > 0)
                {
                    // The step is a quarter of the root height: with a root 320 tall, y goes 320,
                    // 240, 160, 80, 0 over four updates and the fifth switches to state 1.
                    // Math.max stops it from overshooting 0.
                    final int step = this.rootPanel.getHeight() >> 2;
                    this.rootPanel.setPosition(this.rootPanel.getX(), Math.max(0, this.rootPanel.getY() - step));
                }
                else
                {
                    this.setState((byte) 1);
                }
            break;
            case 2:
                // slide the panel down out of view
                if (this.rootPanel.getY() < GameLoop.getInstance().getScreenHeight())
                {
                    final int step = this.rootPanel.getHeight() >> 2;
                    // This step is not clamped; once y reaches the screen height, the screen
                    // disables itself instead of moving further.
                    this.rootPanel.setPosition(this.rootPanel.getX(), this.rootPanel.getY() + step);
                }
                else
                {
                    this.setEnabled(false);
                }
        }
    }

    protected final void renderSelf(final Painter painter)
    {
        final int x = this.getX();
        final int y = this.getY();
        // Draws the same texture at each of the four corners of the screen's bounds, and each
        // anchored call passes a different final argument.
        painter.drawImage(Resources.getInstance().texture, x, y, 20);
        painter.drawImageAnchored(Resources.getInstance().texture, x, y + this.getHeight(), 36, 1);
        painter.drawImageAnchored(Resources.getInstance().texture, x + this.getWidth(), y, 24, 2);
        painter.drawImageAnchored(Resources.getInstance().texture, x + this.getWidth(), y + this.getHeight(), 40, 3);
    }

    public final void renderChildren(final Painter painter)
    {
        super.renderChildren(painter);
    }

    public boolean dispatchKey(final int type, final int code)
    {
        // Input is ignored until the view has finished sliding in; the method returns false in
        // every case.
        if (this.getState() == 1)
        {
            switch (type)
            {
                case 1:
                    switch (code)
                    {
                        case 1:
                        case 2048:

                            // In the grid this moves one row up and stays put on the top row. In
                            // the bar it moves up one slot. From a tab it jumps into the grid's
                            // bottom row in the same column, so tab 2 goes to cell 14.
                            if (this.cursor.getParent() == this.gridPanel)
                            {
                                if (this.selectedIndex >= 4)
                                {
                                    this.selectSlot(this.selectedIndex - 4);
                                }
                            }
                            else if (this.cursor.getParent() == this.barPanel)
                            {
                                if (this.selectedIndex > 0)
                                {
                                    this.selectSlot(this.selectedIndex - 1);
                                }
                            }
                            else if (this.cursor.getParent() == this.tabPanel)
                            {
                                this.gridPanel.addChild(this.cursor);
                                this.selectSlot(12 + this.selectedIndex);
                            }

                            break;
                        case 2:
                        case 131072:

                            // Cells above the bottom row move down a row. From the bottom row the
                            // cursor drops to the tab under the same column, index % 4, which is
                            // at most 3 and so always below the four tabs; cell 13 goes to tab 1.
                            if (this.cursor.getParent() == this.gridPanel)
                            {
                                if (this.selectedIndex < 12)
                                {
                                    this.selectSlot(this.selectedIndex + 4);
                                }
                                else if (this.selectedIndex % 4 < this.tabSlots.length)
                                {
                                    this.tabPanel.addChild(this.cursor);
                                    this.selectSlot(this.selectedIndex % 4);
                                }
                            }
                            else if (this.cursor.getParent() == this.barPanel)
                            {
                                // The bar has five slots, so index 4 is the last and stays put.
                                if (this.selectedIndex < 4)
                                {
                                    this.selectSlot(this.selectedIndex + 1);
                                }
                            }

                            break;
                        case 4:
                        case 8192:

                            // The leftmost column stays put.
                            if (this.cursor.getParent() == this.gridPanel)
                            {
                                if (this.selectedIndex % 4 > 0)
                                {
                                    this.selectSlot(this.selectedIndex - 1);
                                }
                            }
                            else if (this.cursor.getParent() == this.barPanel)
                            {
                                // Bar slots 0 to 3 lead left to the last cell of the matching grid
                                // row: slot 2 gives (2 << 2) + 4 - 1 = 11. Slot 4, which lies
                                // below the grid rows, leads to the last tab, 3.
                                if (this.selectedIndex < 4)
                                {
                                    this.gridPanel.addChild(this.cursor);
                                    this.selectSlot((this.selectedIndex << 2) + 4 - 1);
                                }
                                else
                                {
                                    this.tabPanel.addChild(this.cursor);
                                    this.selectSlot(3);
                                }
                            }
                            else if (this.cursor.getParent() == this.tabPanel)
                            {
                                if (this.selectedIndex > 0)
                                {
                                    this.selectSlot(this.selectedIndex - 1);
                                }
                            }

                            break;
                        case 8:
                        case 32768:

                            if (this.cursor.getParent() == this.gridPanel)
                            {
                                // From the rightmost column the cursor jumps to the bar slot of
                                // the same row, index / 4, so cell 7 goes to slot 1.
                                if (this.selectedIndex % 4 < 3)
                                {
                                    this.selectSlot(this.selectedIndex + 1);
                                }
                                else
                                {
                                    this.barPanel.addChild(this.cursor);
                                    this.selectSlot(this.selectedIndex / 4);
                                }
                            }
                            else if (this.cursor.getParent() == this.tabPanel)
                            {
                                // The last tab leads right to bar slot 4, the bottom slot of the
                                // bar.
                                if (this.selectedIndex < 3)
                                {
                                    this.selectSlot(this.selectedIndex + 1);
                                }
                                else
                                {
                                    this.barPanel.addChild(this.cursor);
                                    this.selectSlot(4);
                                }
                            }

                            break;
                        case 64:
                            this.markClosed();
                    }
            }
        }

        return false;
    }
}
