/*
 * An item dropped in a level. It first hops up and falls back under a decaying rise speed. Once
 * landed, it tries to put its item in the inventory each time the player's hit box moves onto it.
 * A successful pickup shows the item float and disables the drop; a full inventory shows a
 * floating warning instead. The hovering flag allows only one attempt per entry, so standing on
 * the drop does not repeat the warning every update.
 */
package unnamed;

import game.GameListener;

public final class ItemDrop extends SpriteGroup implements GameListener
{
    private LevelScene game;
    private boolean hovering;
    /**
     * The spawn point, applied again when the drop is attached.
     */
    private int baseX;
    private int baseY;
    private int rise;
    private int riseSpeed;
    private boolean landed;
    private Gear item;

    public ItemDrop(final LevelScene levelScene, final TileRange tileRange) {
        // Drops the range's owner item at the range's end point.
        this(levelScene, tileRange.getOwner(), tileRange.getEnd().x, tileRange.getEnd().y);
    }

    private ItemDrop(final LevelScene game, final Gear item, final int x, final int y) {
        this.item = item;
        this.setPosition(x, y);
        this.game = game;
        this.setSize(20, 20);
        this.baseX = x;
        this.baseY = y;
        this.rise = 0;
        // With riseSpeed 6, rise goes 6, 11, 15, 18, 20, 21, 21, 20, 18, 15, 11, 6, 0, so the drop
        // lands on the 13th update after peaking 21 pixels up.
        this.riseSpeed = MathUtils.randomRange(6, 8);
    }

    protected final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        // The constructor ran with no parent, when setBounds skips its edge clamp; setting the
        // position again after attaching gives that clamp a parent to measure against.
        this.setPosition(this.baseX, this.baseY);
    }

    public final void updateSelf() {
        if (this.landed) {
            if (this.hovering) {
                // The test point lies 8 pixels into the drop from its top-left corner.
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
                    this.game.getBulletLayer().addChild(new FadingLabel("背包满了", this.game.getPlayer().getX() + MathUtils.randomRange(-16, 16), this.game.getPlayer().getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10)));
                }
            }
            // While landed, a crosshair in the item's light colour is added every update at a
            // random spot within 16 pixels.
            this.addChild(new Crosshair(this.item.getColorLight(), MathUtils.randomRange(0, 16), MathUtils.randomRange(0, 16)));
            return;
        }
        // rise never drops below 0, and landing is detected on the same update it reaches 0.
        this.rise = Math.max(0, this.rise + this.riseSpeed);
        --this.riseSpeed;
        if (this.rise <= 0) {
            this.landed = true;
        }
    }

    public final void renderSelf(final Painter painter) {
        // Icons sit in 16-pixel columns by category, so category 3 reads from source x 48;
        // subtracting rise lifts the icon during the hop.
        painter.drawImageRegion(Resources.getInstance().itemIcon, this.item.getCategory() << 4, 0, 16, 16, 0, this.getX(), this.getY() - this.rise, 20);
    }

    public final void setBounds(int x, int y, final int width, final int height) {
        if (this.getParent() != null) {
            // With a parent, x stays between 4 and parent width - 20 and y between 4 and parent
            // height - 20; in a 240-wide parent, x = 230 becomes 220.
            if (x < 4) {
                x = 4;
            }
            if (x > this.getParent().getWidth() - 20) {
                x = this.getParent().getWidth() - 20;
            }
            if (y < 4) {
                y = 4;
            }
            if (y > this.getParent().getHeight() - 20) {
                y = this.getParent().getHeight() - 20;
            }
        }
        super.setBounds(x, y, width, height);
    }
}
