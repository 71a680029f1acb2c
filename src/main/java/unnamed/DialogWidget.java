package unnamed;

/**
 * Dialog base: state 0 opens, 1 is open and takes keys, 2 closes. Soft key labels are drawn
 * after the children at the bottom corners.
 */
public class DialogWidget extends SpriteGroup {
    private byte state;
    private String leftLabel;
    private String rightLabel;

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void markClosed() {
        // State 2 only marks the close; subclasses such as Npc act on it in their update.
        state = 2;
    }

    public void setLabels(String left, String right) {
        leftLabel = left;
        rightLabel = right;
    }

    public void onSelectText(SelectionList list, String text) {
    }

    public void onSelectIndex(SelectionList list, int index) {
    }

    public void render(Painter painter) {
        super.render(painter);
        // Labels show only while active and are drawn after the children, so they sit on top.
        if (!isActive()) return;
        int w = GameLoop.getInstance().getScreenWidth();
        int h = GameLoop.getInstance().getScreenHeight();
        painter.setColor(16777215);
        // Placed at the screen corners, not the dialog's bounds: 4 | 32 is left-bottom and 8 | 32
        // right-bottom.
        if (leftLabel != null) painter.drawText(leftLabel, 2, h - 2, 4 | 32);
        if (rightLabel != null) painter.drawText(rightLabel, w - 2, h - 2, 8 | 32);
    }
}
