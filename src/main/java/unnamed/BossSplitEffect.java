package unnamed;

/**
 * Boss slam that chains toward the player while charges remain.
 */
public final class BossSplitEffect extends PlayerAction
{
    private int charges;

    public BossSplitEffect(final Monster2 monster2, final int n, final int n2, final int charges) {
        super(monster2, "effect_boss6_2a.xma");
        this.setPosition(n, n2);
        this.charges = charges;
    }

    protected final void onCycleChanged(final int n) {
        // Impact happens on cycle 14: camera shake, optional chain, then damage.
        if (n == 14) {
            this.getScreen().shake(3, 1);
            if (this.charges > 0) {
                --this.charges;
                final int x = this.getWorld().getPlayer().getX();
                final int y = this.getWorld().getPlayer().getY();
                // The next slam targets the player's current position with slight horizontal
                // jitter.
                final BossSplitEffect bossSplitEffect = new BossSplitEffect(this.getOwner(), x + MathUtils.randomRange(-8, 8), y, this.charges);
                this.getParent().addChild(bossSplitEffect);
                for (int i = 0; i < 8; ++i) {
                    this.getParent().addChild(new SmokePuff(this.getOwner(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8), 4, MathUtils.randomInt(360)));
                }
            }
            // Deals half the owner's attack, 30 higher than the base height.
            this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset() + 30, 20, 8, 30, 0L, 0L, 0L, this.getOwner().getAttack() >> 1, 0, 0, 4, 0, 4, 0));
        }
    }

    public final boolean checkCondition(final Monster2 monster2, final long n) {
        monster2.spawnParticle();
        return true;
    }
}
