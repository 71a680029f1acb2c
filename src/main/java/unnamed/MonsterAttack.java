/*
 * A ranged monster whose attack animation, stage 2, fires arrows. Ordinary monsters shoot one
 * arrow in their facing direction at cycle 3. Bosses and elites first pause and show a charge
 * flash at cycle 0; then at cycle 3 they turn toward the player and fire a volley by looping back
 * to cycle 2 while shots remain.
 */
package unnamed;

public final class MonsterAttack extends Monster
{
    private int shots;

    /**
     * baseLevel is not used.
     */
    public MonsterAttack(final LevelScene scene, final int typeId, final int level, final int baseLevel, final int rank) {
        super(scene, typeId, level, rank);
    }

    protected final void onCycleChanged(final int cycle) {
        switch (this.getStage()) {
            case 2: {
                if (cycle == 0) {
                    if (!this.isBoss() && !this.isElite()) {
                        break;
                    }
                    // Pauses this monster for 16 ticks.
                    this.setPauseTimer(16);
                    this.getWorld().getBulletLayer().addChild(new ChargeFlash(this, this.getX() + this.getOffsetX(0), this.getY() + this.getOffsetY(0)));
                    // Shots counts the arrows after the first: starting with 3 gives four arrows,
                    // because each pass through cycle 3 fires once and only rewinds while shots is
                    // above 0.
                    this.shots = MathUtils.randomRange(2, 4);
                    return;
                }
                if (cycle == 3) {
                    if (!this.isBoss() && !this.isElite()) {
                        this.getParent().addChild(new ArrowProjectile(this, this.getX(), this.getY(), 36, this.getDirection(), 12, this.getAttack()));
                        break;
                    }
                    final int x = this.getWorld().getPlayer().getX();
                    if (x > this.getX()) {
                        // Direction 0 when the player is to the right, 2 otherwise.
                        this.turnIfAllowed(0, false);
                    }
                    else {
                        this.turnIfAllowed(2, false);
                    }
                    // Bosses and elites pass 24 where ordinary monsters pass 12.
                    this.getParent().addChild(new ArrowProjectile(this, this.getX(), this.getY(), 36, this.getDirection(), 24, this.getAttack()));
                    if (this.shots > 0) {
                        this.setCycle(2);
                        --this.shots;
                    }
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
