package unnamed;

/**
 * Four corner marks that start 9 pixels outside the bounds and close in by 3 each update, then
 * leave the parent. That takes three steps before it disappears.
 */
public final class CornerFrame extends Widget
{
    private int inset;

    public CornerFrame(final FrameBorder frame) {
        this(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
    }

    public CornerFrame(final int x, final int y, final int width, final int height) {
        this.setBounds(x, y, width, height);
        this.inset = 9;
    }

    @Override
    public final void update() {
        if (this.inset > 0) {
            this.inset -= 3;
        }
        else {
            this.setEnabled(false);
        }
    }

    @Override
    public final void render(final Painter g) {
        g.drawImageRegion(Resources.getInstance().cursorZ, 0, 0, 8, 8, 0, this.getX() - this.inset, this.getY() - this.inset, 0);
        g.drawImageRegion(Resources.getInstance().cursorZ, 8, 0, 8, 8, 0, this.getX() + this.getWidth() + this.inset, this.getY() - this.inset, 24);
        g.drawImageRegion(Resources.getInstance().cursorZ, 0, 8, 8, 8, 0, this.getX() - this.inset, this.getY() + this.getHeight() + this.inset, 36);
        // Each corner uses one 8x8 quarter of the cursor image, with its own anchor so it sits
        // outside the box.
        g.drawImageRegion(Resources.getInstance().cursorZ, 8, 8, 8, 8, 0, this.getX() + this.getWidth() + this.inset, this.getY() + this.getHeight() + this.inset, 40);
    }
}
