/*
 * Draws a rectangular frame as a solid fill inset 6 pixels plus one single-pixel ring for each
 * entry of colors, each ring one pixel further in than the last; the widget form draws this over
 * its own bounds.
 */
package unnamed;

public final class BorderFrame extends Widget
{
    private static final int[] colors;

    public BorderFrame(final int x, final int y, final int width, final int height) {
        this.setBounds(x, y, width, height);
    }

    public static final void drawFrame(final Painter painter, final int x, final int y, final int width, final int height) {
        painter.setColor(3746851);
        painter.fillRect(x + 6, y + 6, width - 12, height - 12);
        // Ring i is inset i pixels on every side, so with a width of 100, ring 3 starts at x + 3
        // and has width 100 - 6 - 1 = 93.
        for (int i = 0; i < BorderFrame.colors.length; ++i) {
            painter.setColor(BorderFrame.colors[i]);
            painter.drawRect(x + i, y + i, width - (i << 1) - 1, height - (i << 1) - 1);
        }
    }

    public final void render(final Painter painter) {
        drawFrame(painter, this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }

    static {
        colors = new int[] { 7558739, 6308930, 3745827, 2234647, 2564897, 1184272, 1643796 };
    }
}
