package unnamed;

/**
 * A small "+" button (11x11) drawn bright when it can be used and greyed out otherwise.
 */
public abstract class ItemSlotBase extends Widget {

    public ItemSlotBase(int x, int y) {
        super(x, y, 11, 11);
    }

    public abstract boolean isAvailable();

    public void render(Painter painter) {
        // Asked on every render, so a change shows at once.
        painter.setColor(isAvailable() ? 0xF7E4BF : 0x646464);
        // An 11x3 bar at y + 4 and a 3x11 bar at x + 4 cross at the centre.
        painter.fillRect(getX(), getY() + 4, 11, 3);
        painter.fillRect(getX() + 4, getY(), 3, 11);
    }
}
