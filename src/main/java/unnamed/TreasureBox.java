/*
 * A treasure chest that shows the chest image until it is collected, then shows the icon of the
 * gear it rolled. collect rolls the gear from the chest's loot id, the current hero level and the
 * current target. It then adds the gear to the inventory or, if that fails, drops it at the
 * player's position. item also serves as the opened flag, and the hit box changes size once it is
 * set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 宝箱。开启前显示宝箱图标，开启后显示获得的装备图标。
 */
public final class TreasureBox extends Widget {
    /** 所属关卡。 */
    private LevelScene owner;
    /** 当前对应的宝物装备，该值为null表示尚未开启。 */
    private Gear item;
    /** 宝箱图标。 */
    private Image image;
    /** 宝箱携带的宝物合集id。 */
    private int itemId;
    /** 是否高亮显示宝箱。 */
    private boolean highlighted;

    /**
     * @param x 宝箱的横坐标。
     * @param itemId 宝箱携带的宝物内容合集id。
     */
    public TreasureBox(LevelScene owner, int x, int y, int itemId, boolean highlighted) {
        // The vertical position is fixed at 42 whatever y is passed.
        this.setPosition(x, 10 + 32);
        this.itemId = itemId;
        this.image = ResourceManager.getImage("bonus_box.png");
        this.highlighted = highlighted;
        this.owner = owner;
    }

    /**
     * The box is centred on the position: 36 by 26 pixels before opening and 26 by 24 pixels
     * after.
     */
    public final Rect getBounds() {
        // 碰撞判定框。
        return new Rect(getX() - getHitWidth(), getY() - getHitHeight(), getHitWidth() << 1, getHitHeight() << 1);
    }

    private int getHitWidth() {
        return item == null ? 18 : 13;
    }

    private int getHitHeight() {
        return item == null ? 13 : 12;
    }

    /**
     * 开启宝箱，背包满时把装备掉落在玩家位置。
     */
    public final void collect() {
        // 收集宝物。
        item = Gear.rollLoot(this.itemId, GameState.getCurrentSheet().getLevel(), GameState.getTarget());
        if (GameState.addToInventory(item)) {
            this.getScreen().addChild(new MessageBox("获得了" + item.getName()));
        } else {
            this.getScreen().addChild(new MessageBox("背包满了"));
            owner.spawnDropAt(owner.getPlayer().getPosition(null), item);
        }
    }

    public final boolean hasItem() {
        return item != null;
    }

    public final void render(Painter painter) {
        // 尚未开启时显示宝箱，开启后显示获得的装备。
        if (item == null) {
            // Highlighted chests draw the 33-by-24 frame that starts at x = 33 of the image; the
            // others draw the frame at x = 0.
            painter.drawImageRegion(image, this.highlighted ? 33 : 0, 0, 33, 24, 0, getX(), getY(), 3);
        } else {
            // The gear icon is drawn 10 pixels up and to the left of the chest position.
            item.drawIcon(painter, getX() - 10, getY() - 10);
        }
    }
}
