package unnamed;

import game.GameListener;

/**
 * Damage volume attached to an owner; its box is kept as a min corner plus full size on three
 * axes.
 */
public final class HitBox implements GameListener {
    private Monster2 owner;
    private int offsetX;
    private int offsetY;
    private int offsetZ;
    private int width;
    private int height;
    private int depth;
    public long startTime;
    public long endTime;
    public long lastTime;
    public long duration;
    public int attackPower;
    public int hitFrames;
    public int knockback;
    public int stunTime;
    public int hitCount;
    public int cooldown;

    /**
     * Takes a centre and half-extents. For example, centre x 100 with half-width 28 gives offsetX
     * 72 and width 56.
     */
    public HitBox(final Monster2 owner, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final long startTime, final long endTime, final long lastTime, final long duration, final int attackPower, final int hitFrames, final int knockback, final int stunTime, final int hitCount, final int cooldown) {
        this.owner = owner;
        this.offsetX = n - n4;
        this.offsetY = n2 - n5;
        this.offsetZ = n3 - n6;
        this.width = n4 << 1;
        this.height = n5 << 1;
        this.depth = n6 << 1;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lastTime = lastTime;
        this.duration = duration;
        this.attackPower = attackPower;
        this.hitFrames = hitFrames;
        this.knockback = knockback;
        this.stunTime = stunTime;
        this.hitCount = hitCount;
        this.cooldown = cooldown;
    }

    public final Monster2 getOwner() {
        return this.owner;
    }

    /**
     * The owner's hit chance is compared on a 0 to 10000 scale.
     */
    public final boolean rollHitChance() {
        return MathUtils.randomInt(10000) <= this.owner.getCritChance();
    }

    /**
     * Tests this box against the target's body box on all three axes.
     */
    public final boolean collidesWith(final Monster2 monster2) {
        final int left2 = monster2.getLeft2();
        final int top2 = monster2.getTop2();
        final int n = monster2.getYOffset() - monster2.getBodyHeight();
        final int n2 = monster2.getHalfWidth() << 1;
        final int n3 = monster2.getHalfHeight() << 1;
        final int n4 = monster2.getBodyHeight() << 1;
        final int n5 = n3;
        final int n6 = n2;
        final int n7 = n;
        final int n8 = top2;
        final int n9 = left2;
        final int width = this.width;
        final int height = this.height;
        final int depth = this.depth;
        // Any zero or negative extent on either box means there is no collision.
        if (n6 <= 0 || n5 <= 0 || width <= 0 || height <= 0 || n4 <= 0 || depth <= 0) {
            return false;
        }
        final int offsetX = this.offsetX;
        final int offsetY = this.offsetY;
        final int offsetZ = this.offsetZ;
        final int n10 = n4 + n7;
        final int n11 = depth + offsetZ;
        final int n12 = n6 + n9;
        final int n13 = n5 + n8;
        final int n14 = width + offsetX;
        final int n15 = height + offsetY;
        // Each axis contributes a pair of end comparisons, and all six pairs must hold for a hit.
        return (n10 < n7 || n10 > offsetZ) && (n11 < offsetZ || n11 > n7) && (n12 < n9 || n12 > offsetX) && (n13 < n8 || n13 > offsetY) && (n14 < offsetX || n14 > n9) && (n15 < offsetY || n15 > n8);
    }
}
