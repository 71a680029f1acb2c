/*
 * An axis-aligned 3D box that an attack uses to find targets, together with the damage and effect
 * values it carries to them. The constructor turns a centre and half-extents into a minimum corner
 * and full sizes. collidesWith tests that box against a target's body box on all three axes.
 */
package unnamed;

import game.GameListener;

public final class HitBox implements GameListener {
    private Monster2 owner;
    private int offsetX;
    private int offsetY;
    private int offsetZ;
    private int width;
    private int height;
    private int depth;
    public long baseDamage;
    public long fireDamage;
    public long iceDamage;
    public long poisonDamage;
    public int attackPower;
    public int hitFrames;
    public int knockback;
    public int slideSpeed;
    public int stunTicks;
    public int freezeTicks;

    /**
     * For example, x = 100 with halfWidth 28 stores offsetX 72 and width 56, so the box covers 72
     * to 128.
     */
    public HitBox(final Monster2 owner, final int x, final int y, final int z, final int halfWidth, final int halfHeight, final int halfDepth, final long baseDamage, final long fireDamage, final long iceDamage, final long poisonDamage, final int attackPower, final int hitFrames, final int knockback, final int slideSpeed, final int stunTicks, final int freezeTicks) {
        this.owner = owner;
        this.offsetX = x - halfWidth;
        this.offsetY = y - halfHeight;
        this.offsetZ = z - halfDepth;
        this.width = halfWidth << 1;
        this.height = halfHeight << 1;
        this.depth = halfDepth << 1;
        this.baseDamage = baseDamage;
        this.fireDamage = fireDamage;
        this.iceDamage = iceDamage;
        this.poisonDamage = poisonDamage;
        this.attackPower = attackPower;
        this.hitFrames = hitFrames;
        this.knockback = knockback;
        this.slideSpeed = slideSpeed;
        this.stunTicks = stunTicks;
        this.freezeTicks = freezeTicks;
    }

    public final Monster2 getOwner() {
        return this.owner;
    }

    public final boolean rollHitChance() {
        // Succeeds when the draw from MathUtils.randomInt(10000) is at most the owner's crit
        // chance, so a crit chance of 2500 succeeds for every draw from 0 through 2500.
        return MathUtils.randomInt(10000) <= this.owner.getCritChance();
    }

    public final boolean collidesWith(final Monster2 target) {
        final int left2 = target.getLeft2();
        final int top2 = target.getTop2();
        // The target's vertical extent starts bodyHeight below its yOffset and spans twice
        // bodyHeight, so it is centred on yOffset.
        final int targetZ = target.getYOffset() - target.getBodyHeight();
        final int targetWidth = target.getHalfWidth() << 1;
        final int targetHeight = target.getHalfHeight() << 1;
        final int targetDepth = target.getBodyHeight() << 1;
        final int width = this.width;
        final int height = this.height;
        final int depth = this.depth;
        // A zero or negative size on any axis of either box means no collision.
        if (targetWidth <= 0 || targetHeight <= 0 || width <= 0 || height <= 0 || targetDepth <= 0 || depth <= 0) {
            return false;
        }
        final int offsetX = this.offsetX;
        final int offsetY = this.offsetY;
        final int offsetZ = this.offsetZ;
        final int targetEndZ = targetDepth + targetZ;
        final int endZ = depth + offsetZ;
        final int targetEndX = targetWidth + left2;
        final int targetEndY = targetHeight + top2;
        final int endX = width + offsetX;
        final int endY = height + offsetY;
        // On each axis, each box's end must pass the other box's start. The comparisons are
        // strict, so boxes that only touch, such as 72..128 against a target starting at 128, do
        // not collide. The end-below-start alternatives accept an end that wrapped past the int
        // limit during the addition.
        return (targetEndZ < targetZ || targetEndZ > offsetZ) && (endZ < offsetZ || endZ > targetZ) && (targetEndX < left2 || targetEndX > offsetX) && (targetEndY < top2 || targetEndY > offsetY) && (endX < offsetX || endX > left2) && (endY < offsetY || endY > top2);
    }
}
