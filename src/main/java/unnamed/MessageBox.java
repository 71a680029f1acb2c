/*
 * A centred black box with one text line per 22-pixel row. It hides itself after 32 updates, or on
 * the update after any type 1 key event with a non-zero key.
 */
package unnamed;

public final class MessageBox extends Widget
{
    private String[] lines;
    private int timer;

    public MessageBox(final String[] lines) {
        this.lines = lines;
        this.timer = 32;
        final int height = 4 + lines.length * 22;
        // The shift binds after the subtraction, so the box is vertically centred; two lines give
        // a height of 48 and y = (screenHeight - 48) / 2.
        this.setBounds(8, GameLoop.getInstance().getScreenHeight() - height >> 1, GameLoop.getInstance().getScreenWidth() - 16, height);
    }

    public MessageBox(final String s) {
        this(new String[] { s });
    }

    public final void update() {
        if (this.timer > 0) {
            --this.timer;
            return;
        }
        this.setVisible(false);
    }

    public final void render(final Painter painter) {
        painter.setColor(0);
        painter.fillRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        painter.setColor(16245951);
        for (int i = 0; i < this.lines.length; ++i) {
            // Each line is drawn at the middle of its row, so row i is centred at y + 13 + 22 * i.
            painter.drawText(this.lines[i], this.getX() + (this.getWidth() >> 1), this.getY() + 2 + i * 22 + 11, 3);
        }
    }

    public final boolean dispatchKey(final int type, final int key) {
        if (type == 1 && key != 0) {
            this.timer = 0;
        }
        return false;
    }
}
