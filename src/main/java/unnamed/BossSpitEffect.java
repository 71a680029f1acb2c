/*
 * A boss strike effect that appears 48 pixels to one side of the player and lands one hit at
 * animation cycle 15. When it finishes, it spawns a fresh copy at the player's current position
 * until its remaining count runs out. A count of n passed to the first effect gives n + 1 strikes
 * in all, and each one picks its side at random.
 */
package unnamed;

public final class BossSpitEffect extends PlayerAction
{
    private int remaining;

    public BossSpitEffect(final Monster2 owner, final int remaining) {
        super(owner, "effect_boss4.xma");
        final int x = this.getWorld().getPlayer().getX();
        final int y = this.getWorld().getPlayer().getY();
        final boolean fromLeft = MathUtils.randomInt(2) == 0;
        if (fromLeft) {
            this.setPosition(x - 48, y + MathUtils.randomRange(-8, 8));
        }
        else {
            this.setPosition(x + 48, y + MathUtils.randomRange(-8, 8));
        }
        this.setYOffset(MathUtils.randomRange(32, 48));
        this.setDirection(fromLeft ? 0 : 2);
        this.remaining = remaining;
    }

    public final void render(final Painter painter) {
        final int x = this.getX();
        final int y = this.getY();
        painter.setColor(0);
        // A black 24 by 12 ellipse centred on the effect's position is drawn before the sprite, so
        // it sits underneath it.
        painter.fillArcCircle(x - 12, y - 6, 24, 12, 0, 360);
        super.render(painter);
    }

    protected final void onFinished() {
        super.onFinished();
        if (this.remaining > 0) {
            --this.remaining;
            this.getParent().addChild(new BossSpitEffect(this.getOwner(), this.remaining));
        }
    }

    protected final void onCycleChanged(final int cycle) {
        if (cycle == 15) {
            int hitX;
            // The box centre is 28 pixels ahead on the facing side, so with half-width 28 it spans
            // from the effect's x to 56 pixels toward the player.
            if (this.getDirection() == 0) {
                hitX = this.getX() + 28;
            }
            else {
                hitX = this.getX() - 28;
            }
            // The owner's attack goes into the fireDamage slot, and knockback and stunTicks are
            // both 4.
            this.onBegin(new HitBox(this.getOwner(), hitX, this.getY(), this.getYOffset(), 28, 6, 40, 0L, this.getOwner().getAttack(), 0L, 0L, 0, 0, 4, 0, 4, 0));
        }
    }

    public final boolean checkCondition(final Monster2 target, final long damage) {
        target.spawnParticle();
        // Pauses this effect for one tick after each hit it lands.
        this.setPauseTimer(1);
        return true;
    }
}
