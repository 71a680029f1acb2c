/*
 * A highlight frame that draws one 8-by-8 piece of the cursor image at each of its four corners,
 * and draws nothing while inactive.
 */
package unnamed;

/**
 * 高亮边框，在四个角绘制角标。
 */
public final class FrameBorder extends Widget {

    public FrameBorder(int x, int y, int w, int h) {
        this.setBounds(x, y, w, h);
    }

    public final void render(Painter painter) {
        if (this.isActive()) {
            // The source offsets (0,0), (8,0), (0,8) and (8,8) take the four quarters of the
            // cursor image's top-left 16-by-16 area, one per corner. Each corner also passes its
            // own final argument.
            painter.drawImageRegion(Resources.getInstance().cursor, 0, 0, 8, 8, 0, this.getX(), this.getY(), 0);
            painter.drawImageRegion(Resources.getInstance().cursor, 8, 0, 8, 8, 0, this.getX() + this.getWidth(), this.getY(), 24);
            painter.drawImageRegion(Resources.getInstance().cursor, 0, 8, 8, 8, 0, this.getX(), this.getY() + this.getHeight(), 36);
            painter.drawImageRegion(Resources.getInstance().cursor, 8, 8, 8, 8, 0, this.getX() + this.getWidth(), this.getY() + this.getHeight(), 40);
        }
    }
}
