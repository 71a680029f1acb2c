/*
 * Draws the slot's skill as an icon, with info text at offset (24, 10) and requirements at (4,
 * 30).
 */
package unnamed;

public class IconPanel extends SlotItem {

    public IconPanel(Skill item) {
        super(item);
    }

    public void render(Painter g) {
        final int x = getX();
        final int y = getY();
        getItem().drawIcon(g, x, y);
        getItem().drawInfo(g, x + 24, y + 10, 6);
        getItem().drawRequirements(g, x + 4, y + 30, 6);
    }
}
