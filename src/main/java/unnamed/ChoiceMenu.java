/*
 * A vertical list of text choices for a dialog. The labels are centred horizontally and spaced
 * evenly down the menu's height. An optional border frame is drawn behind them, and while the menu
 * is focused a filled bar and a frame cursor mark the selected row. Selection changes and chosen
 * items go to the owning dialog through onSelectIndex and onSelectText. Key 64 closes the menu
 * while the owner is in state 1, unless disableClose has been called.
 */
package unnamed;

public class ChoiceMenu extends SelectionList {
    private DialogWidget owner;
    private BorderFrame frame;
    private TextLabel[] items;
    private FrameBorder cursor;
    private boolean closable;
    
    public ChoiceMenu(final DialogWidget owner, final String[] array, final int width, final int height) {
        // Places the menu at 0,0 with a border frame.
        this(owner, array, 0, 0, width, height);
    }
    
    public ChoiceMenu(final DialogWidget owner, final String[] array, final int x, final int y, final int width, final int height, final boolean framed) {
        this.closable = true;
        this.setBounds(x, y, width, height);
        this.owner = owner;
        final int centerX = width >> 1;
        // Rows sit at spacing, 2×spacing, and so on. For example, height 100 with 3 items gives
        // spacing 25 and rows at 25, 50 and 75. The array needs at least one entry, because
        // items[0] is read below.
        final int spacing = height / (array.length + 1);
        if (framed) {
            this.frame = new BorderFrame(0, 0, width, height);
        }
        this.items = new TextLabel[array.length];
        for (int i = 0; i < array.length; ++i) {
            (this.items[i] = new TextLabel(array[i])).setPosition(centerX, (i + 1) * spacing);
            this.items[i].setAnchor(3);
            this.items[i].setBgColor(11227394);
            this.items[i].setColor(16245951);
            this.addChild(this.items[i]);
        }
        // The cursor is 24 pixels tall and starts 12 above the first row's y, so it is centred on
        // that row. renderSelf moves it to whichever row is selected.
        this.cursor = new FrameBorder(10, this.items[0].getY() - 12, width - 20, 24);
    }
    
    public ChoiceMenu(final DialogWidget owner, final String[] array, final int x, final int y, final int width, final int height) {
        this(owner, array, x, y, width, height, true);
    }
    
    public final DialogWidget getOwner() {
        return this.owner;
    }
    
    public final TextLabel getItem(final int index) {
        return this.items[index];
    }
    
    protected void onItemChosen(final String s) {
        this.owner.onSelectText(this, s);
    }
    
    protected final void onSelectionChanged(final int oldIndex, final int newIndex) {
        this.owner.onSelectIndex(this, newIndex);
    }
    
    public boolean dispatchKey(final int event, final int key) {
        if (this.owner.getState() == 1) {
            switch (event) {
                case 1: {
                    switch (key) {
                        case 64: {
                            // Only a focused menu closes, and only while closable is still true.
                            if (!this.isFocused() || !this.closable) {
                                break;
                            }
                            this.closeMenu();
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // The key always goes on to the inherited list handling, even after the menu has closed.
        return super.dispatchKey(event, key);
    }
    
    public final void closeMenu() {
        this.setVisible(false);
        this.setFocused(false);
        this.setEnabled(false);
    }

    public final void renderSelf(final Painter painter) {
        final int x = this.getX();
        final int y = this.getY();
        if (this.frame != null) {
            BorderFrame.drawFrame(painter, x, y, this.getWidth(), this.getHeight());
        }
        if (this.isFocused()) {
            painter.setColor(6553600);
            // The highlight bar is 20 pixels tall, starts 10 above the row's y and is inset 12 on
            // each side. The cursor placed next is 2 pixels larger all round.
            painter.fillRect(x + 12, y + this.items[this.getSelectedIndex()].getY() - 10, this.getWidth() - 24, 20);
            this.cursor.setPosition(x + 10, y + this.items[this.getSelectedIndex()].getY() - 12);
            this.cursor.render(painter);
        }
    }
    
    public final void disableClose(final boolean closable) {
        // After this call, key 64 no longer closes the menu.
        this.closable = false;
    }
}
