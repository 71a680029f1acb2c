/*
 * A spell projectile that spirals out from its origin and strikes repeatedly. Each update places
 * it on a widening circle, half as tall as it is wide, while the angle step shrinks. In stage 1,
 * every cycle change sends a hit built from spell 6's effect values. It moves to stage 2 when
 * fewer than 20 updates remain or when hits have used up its fuse, and it disables itself when
 * that stage's animation ends.
 */
package unnamed;

public final class Projectile2 extends ActorGroup
{
    private int originX;
    private int originY;
    private int age;
    private int angle;
    private int remaining;
    private int fuse;

    public Projectile2(final Monster2 owner, final int originX, final int originY, final int angle) {
        super(owner, "FSJNL1k.xma");
        this.setPosition(originX, originY);
        this.setYOffset(32);
        this.originX = originX;
        this.originY = originY;
        this.angle = angle;
        this.age = 32;
        this.remaining = 100;
        this.fuse = GameState.getSpell(6).getEffectValue(0);
    }

    public final void update() {
        super.update();
        // The radius is age, which starts at 32 and grows by one each update; the y term shifts by
        // 11 instead of 10, which halves the height.
        this.setPosition(this.originX + (this.age * MathUtils.sin(this.angle) >> 10), this.originY + (this.age * MathUtils.cos(this.angle) >> 11));
        ++this.age;
        // The step falls with remaining: 25 on the first update and 5 when 20 remain, so the spin
        // slows.
        this.angle += this.remaining / 4;
        // remaining is checked before it is decremented, so the switch to stage 2 happens on the
        // 82nd update at the latest.
        if (this.remaining < 20) {
            if (this.getStage() == 1) {
                this.setStage(2);
            }
        }
        else if (this.fuse <= 0) {
            if (this.getStage() == 1) {
                this.setStage(2);
            }
        }
        --this.remaining;
    }

    public final void onFinished() {
        switch (this.getStage()) {
            case 0: {
                this.setStage(1);
                break;
            }
            case 1: {
                // Stage 1 loops its animation by rewinding to cycle 0.
                this.setCycle(0);
                break;
            }
            case 2: {
                this.setEnabled(false);
                break;
            }
        }
    }

    protected final void onCycleChanged(final int cycle) {
        switch (this.getStage()) {
            case 1: {
                final short power = GameState.getSpell(6).getEffectValue(1);
                final Hero hero = (Hero)this.getOwner();
                final int x = this.getX();
                final int y = this.getY();
                final int yOffset = this.getYOffset();
                // Damage is the percentage of the hero's attack given by spell 6's second effect
                // value.
                this.onBegin(hero.createHit(x, y, yOffset, 16, 8, 16, 0L, 0L, ((Hero)this.getOwner()).percentOfAttack(power), 6, 0, 4, 0));
                break;
            }
        }
    }

    public final boolean checkCondition(final Monster2 target, final long damage) {
        target.spawnParticle();
        // Each hit landed uses up one unit of fuse, which was read once from spell 6 in the
        // constructor.
        --this.fuse;
        return false;
    }
}
