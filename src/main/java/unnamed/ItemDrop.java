package unnamed;

import game.GameListener;

/**
 * Dropped item that hops up, lands, and is picked up on contact.
 */
public final class ItemDrop extends SpriteGroup implements GameListener
{
    private LevelScene game;
    private boolean hovering;
    private int baseX;
    private int baseY;
    private int rise;
    private int riseSpeed;
    private boolean landed;
    private Gear item;

    public ItemDrop(final LevelScene levelScene, final TileRange tileRange) {
        this(levelScene, tileRange.getOwner(), tileRange.getEnd().x, tileRange.getEnd().y);
    }

    private ItemDrop(final LevelScene game, final Gear item, final int n, final int n2) {
        this.item = item;
        this.setPosition(n, n2);
        this.game = game;
        this.setSize(20, 20);
        this.baseX = n;
        this.baseY = n2;
        this.rise = 0;
        this.riseSpeed = MathUtils.randomRange(6, 8);
    }

    protected final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.setPosition(this.baseX, this.baseY);
    }

    public final void updateSelf() {
        if (this.landed) {
            // hovering stops pickup from being retried every frame while the player stays on the
            // item.
            if (this.hovering) {
                if (!this.game.getPlayer().getHitBox().isInsideBounds(this.getX() + 8, this.getY() + 8)) {
                    this.hovering = false;
                }
            }
            else if (this.game.getPlayer().getHitBox().isInsideBounds(this.getX() + 8, this.getY() + 8)) {
                this.hovering = true;
                if (GameState.addToInventory(this.item)) {
                    this.game.showItemFloat(this.item);
                    this.setEnabled(false);
                }
                else {
                    // A full inventory leaves the item on the ground with a notice.
                    this.game.getBulletLayer().addChild(new FadingLabel("背包满了", this.game.getPlayer().getX() + MathUtils.randomRange(-16, 16), this.game.getPlayer().getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10)));
                }
            }
            // After landing, sparkles in the item's colour are added every update.
            this.addChild(new Crosshair(this.item.getColorLight(), MathUtils.randomRange(0, 16), MathUtils.randomRange(0, 16)));
            return;
        }
        // Simple arc: with speed 6 the rise goes 6, 11, 15, 18, 20, 21, 21, 20 and so on. It is
        // clamped at 0, which marks the landing.
        this.rise = Math.max(0, this.rise + this.riseSpeed);
        --this.riseSpeed;
        if (this.rise <= 0) {
            this.landed = true;
        }
    }

    public final void renderSelf(final Painter painter) {
        painter.drawImageRegion(Resources.getInstance().itemIcon, this.item.getCategory() << 4, 0, 16, 16, 0, this.getX(), this.getY() - this.rise, 20);
    }

    public final void setBounds(int n, int n2, final int n3, final int n4) {
        if (this.getParent() != null) {
            // Keeps the item 4 px from the top-left and 20 px from the far edges of its parent.
            if (n < 4) {
                n = 4;
            }
            if (n > this.getParent().getWidth() - 20) {
                n = this.getParent().getWidth() - 20;
            }
            if (n2 < 4) {
                n2 = 4;
            }
            if (n2 > this.getParent().getHeight() - 20) {
                n2 = this.getParent().getHeight() - 20;
            }
        }
        super.setBounds(n, n2, n3, n4);
    }
}
