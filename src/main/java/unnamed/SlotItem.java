package unnamed;

import game.GameListener;

/**
 * Widget holding one Skill. It draws the skill background 3 px up and left, then the skill's icon,
 * so the item must be non-null before render runs.
 */
public class SlotItem extends Widget implements GameListener {
    private Skill item;

    public SlotItem(Skill item) {
        this.setItem(item);
    }

    public void setItem(Skill item) {
        this.item = item;
    }

    public final Skill getItem() {
        return item;
    }

    public void render(Painter painter) {
        painter.drawImage(Resources.getInstance().skillBackground, this.getX() - 3, this.getY() - 3, 20);
        item.drawIcon(painter, this.getX(), this.getY());
    }
}
