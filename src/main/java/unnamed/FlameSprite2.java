/*
 * A flame attack that travels sideways on each tick. It moves 16 pixels per update: left when the
 * direction is 2, right otherwise. On every tick it leaves one randomly scattered projectile and
 * one smoke puff in its parent. Each animation frame change issues a hit from the owning Hero,
 * scaled by spell 2's first effect value. The sprite disables itself when its animation finishes.
 */
package unnamed;

public final class FlameSprite2 extends ActorGroup
{
    public FlameSprite2(final Monster2 owner, final int x, final int y, final int facing) {
        super(owner, "dg111.xma");
        this.setYOffset(30);
        this.setStage(7);
        this.setPosition(x, y);
        this.setDirection(facing);
        this.refreshActors();
    }
    
    public final void update() {
        super.update();
        final int angle = (this.getDirection() == 2) ? 0 : 180;
        // The projectile angle is 0 for direction 2 and 180 otherwise. Spawn positions are
        // scattered by up to 8 pixels on each axis.
        this.getParent().addChild(new Projectile(this.getOwner(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8), angle, MathUtils.randomRange(4, 8), MathUtils.randomRange(4, 8)));
        this.getParent().addChild(new SmokePuff(this.getOwner(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8)));
        this.moveBy((this.getDirection() == 2) ? -16 : 16, 0);
    }
    
    public final void onCycleChanged(final int frame) {
        if (this.getOwner() != null) {
            // The owner is cast to Hero, so this only works with a Hero owner. A null owner skips
            // the hit.
            this.onBegin(((Hero)this.getOwner()).createHit(this.getX(), this.getY(), this.getYOffset(), 32, 16, 32, ((Hero)this.getOwner()).percentOfAttack(GameState.getSpell(2).getEffectValue(0)), 8, 2, 4, 0));
        }
    }
    
    public final void onFinished() {
        this.setEnabled(false);
    }
    
    public final boolean checkCondition(final Monster2 target, final long damage) {
        target.spawnParticle();
        this.setPauseTimer(1);
        this.getScreen().shake(2, 0);
        return false;
    }
}
