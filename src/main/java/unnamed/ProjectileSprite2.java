package unnamed;

public class ProjectileSprite2 extends PlayerAction {
    private int angle2;
    private int travelled;
    private int originX;
    private int originY;
    private int step;

    public ProjectileSprite2(final Monster2 owner, final int n, final int n2, final int yOffset, final int direction, final int angle2) {
        super(owner, "BKHQ.xma");
        this.setPosition(n, n2);
        this.setYOffset(yOffset);
        this.setDirection(direction);
        this.angle2 = angle2;
        this.travelled = 0;
        this.originX = n;
        this.originY = n2;
        this.step = 12;
    }

    public final void setStep(final int step) {
        this.step = step;
    }

    /**
     * Flies in a straight line from its origin, step pixels per tick, until 240 pixels. The y term
     * shifts by 11 instead of 10, halving vertical travel. Each tick adds a fresh hitbox.
     */
    public final void update() {
        super.update();
        if (this.travelled < 240) {
            this.travelled += this.step;
            this.setPosition(this.originX + (this.travelled * MathUtils.cos(this.angle2) >> 10), this.originY + (this.travelled * MathUtils.sin(this.angle2) >> 11));
            this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset(), 20, 4, 30, this.getOwner().getAttack(), 0L, 0L, 0L, 0, 0, 2, 0, 2, 0));
        }
        else {
            this.setEnabled(false);
        }
    }

    /**
     * Any hit removes the projectile and spawns a particle on the target.
     */
    public boolean checkCondition(final Monster2 monster2, final long n) {
        this.setEnabled(false);
        monster2.spawnParticle();
        return true;
    }
}
