/*
 * Draws a cross whose arms shrink by one pixel per update, starting from length 3.
 */
package unnamed;

public final class Crosshair extends Widget {

    private int color;
    private int life;

    public Crosshair(int color, int x, int y) {
        setPosition(x, y);
        this.life = 3;
        this.color = color;
    }

    /**
     * life runs 3, 2, 1, 0, -1; the fifth update finds it below 0 and disables the widget.
     */
    public final void update() {
        if (life < 0) {
            setEnabled(false);
        } else {
            life--;
        }
    }

    public final void render(Painter painter) {
        int x = getX();
        int y = getY();
        painter.setColor(color);
        painter.drawLine(x - life, y, x + life, y);
        painter.drawLine(x, y - life, x, y + life);
    }
}
