/*
 * A boss ground strike that, at animation cycle 14, shakes the screen and hits the area around
 * itself. While charges remain, it also spawns the next strike at the player's current position
 * and puts eight smoke puffs around itself. Starting with n charges gives n + 1 strikes.
 */
package unnamed;

public final class BossSplitEffect extends PlayerAction
{
    private int charges;

    public BossSplitEffect(final Monster2 owner, final int x, final int y, final int charges) {
        super(owner, "effect_boss6_2a.xma");
        this.setPosition(x, y);
        this.charges = charges;
    }

    protected final void onCycleChanged(final int cycle) {
        if (cycle == 14) {
            this.getScreen().shake(3, 1);
            if (this.charges > 0) {
                --this.charges;
                final int x = this.getWorld().getPlayer().getX();
                final int y = this.getWorld().getPlayer().getY();
                // The next strike's x is jittered by up to 8 pixels, but it uses the player's
                // exact y.
                this.getParent().addChild(new BossSplitEffect(this.getOwner(), x + MathUtils.randomRange(-8, 8), y, this.charges));
                for (int i = 0; i < 8; ++i) {
                    this.getParent().addChild(new SmokePuff(this.getOwner(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8), 4, MathUtils.randomInt(360)));
                }
            }
            // Half the owner's attack goes into poisonDamage, so an attack of 1000 gives 500; the
            // box centre sits 30 above this effect's own yOffset.
            this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset() + 30, 20, 8, 30, 0L, 0L, 0L, this.getOwner().getAttack() >> 1, 0, 0, 4, 0, 4, 0));
        }
    }

    public final boolean checkCondition(final Monster2 target, final long damage) {
        target.spawnParticle();
        return true;
    }
}
