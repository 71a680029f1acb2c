/*
 * Projectile that travels from its start point along a fixed angle by step units per update, 12 by
 * default. It issues a hit box at each new position and disables itself once 240 units are covered
 * or on its first hit.
 */
package unnamed;

public class ProjectileSprite2 extends PlayerAction {
    private int angle;
    private int travelled;
    private int originX;
    private int originY;
    private int step;

    public ProjectileSprite2(final Monster2 owner, final int x, final int y, final int yOffset, final int direction, final int angle) {
        super(owner, "BKHQ.xma");
        this.setPosition(x, y);
        this.setYOffset(yOffset);
        this.setDirection(direction);
        this.angle = angle;
        this.travelled = 0;
        this.originX = x;
        this.originY = y;
        this.step = 12;
    }

    public final void setStep(final int step) {
        this.step = step;
    }

    public final void update() {
        super.update();
        if (this.travelled < 240) {
            this.travelled += this.step;
            // The position is recomputed from the origin each tick rather than accumulated. The y
            // term is shifted one bit further than the x term, which halves vertical distance.
            this.setPosition(this.originX + (this.travelled * MathUtils.cos(this.angle) >> 10), this.originY + (this.travelled * MathUtils.sin(this.angle) >> 11));
            this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset(), 20, 4, 30, this.getOwner().getAttack(), 0L, 0L, 0L, 0, 0, 2, 0, 2, 0));
        }
        else {
            this.setEnabled(false);
        }
    }

    public boolean checkCondition(final Monster2 target, final long damage) {
        // The projectile disables itself on the first target it hits and spawns a particle on that
        // target.
        this.setEnabled(false);
        target.spawnParticle();
        return true;
    }
}
