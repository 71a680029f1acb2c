package unnamed;

public final class BorderFrame extends Widget
{
    private static final int[] colors;

    public BorderFrame(final int x, final int y, final int width, final int height) {
        this.setBounds(x, y, width, height);
    }

    /**
     * Fills the inner area inset by 6, then draws one 1 px ring per colour. The outermost ring is
     * drawn first and each later ring steps inward.
     */
    public static final void drawFrame(final Painter painter, final int n, final int n2, final int n3, final int n4) {
        painter.setColor(3746851);
        painter.fillRect(n + 6, n2 + 6, n3 - 12, n4 - 12);
        for (int i = 0; i < BorderFrame.colors.length; ++i) {
            painter.setColor(BorderFrame.colors[i]);
            // The minus 1 keeps each rectangle within the given width and height.
            painter.drawRect(n + i, n2 + i, n3 - (i << 1) - 1, n4 - (i << 1) - 1);
        }
    }

    public final void render(final Painter painter) {
        drawFrame(painter, this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }

    static {
        colors = new int[] { 7558739, 6308930, 3745827, 2234647, 2564897, 1184272, 1643796 };
    }
}
