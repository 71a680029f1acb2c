/*
 * Monster whose stage-2 attack is driven by animation cycle changes. Cycle 1 prepares the attack,
 * cycles 3 to 6 throw a hit box in front of it until a hit lands, and at cycle 7 bosses and elites
 * turn round once and replay from cycle 2. onHitDealt sets hitFlag, which stops further hit boxes
 * in the same swing.
 */
package unnamed;

public final class SkillSprite extends Monster {
    private int repeatsLeft;
    private boolean hitFlag;
    
    public SkillSprite(final LevelScene scene, final int typeId, final int level, final int baseLevel, final int rank) {
        super(scene, typeId, level, rank);
    }
    
    public final boolean onHitDealt(final Monster2 target, final long damage) {
        this.hitFlag = true;
        return super.onHitDealt(target, damage);
    }
    
    protected final void onCycleChanged(final int cycle) {
        switch (this.getStage()) {
            case 2: {
                if (cycle == 1) {
                    if (this.isBoss() || this.isElite()) {
                        // Bosses and elites pause for 16 ticks with a charge flash at offset point
                        // 0 and get one repeat.
                        this.setPauseTimer(16);
                        this.getWorld().getBulletLayer().addChild(new ChargeFlash(this, this.getX() + this.getOffsetX(0), this.getY() + this.getOffsetY(0)));
                        this.repeatsLeft = 1;
                    }
                    this.hitFlag = false;
                    break;
                }
                if (cycle >= 3 && cycle <= 6) {
                    if (cycle == 3 && (this.isBoss() || this.isElite())) {
                        this.applyPush(50, this.getFlipRotation(), 16);
                    }
                    if (!this.hitFlag) {
                        // The box sits 100 units ahead in the facing direction, where direction 2
                        // means negative x, and is raised by 40.
                        this.onHit(new HitBox(this, this.getX() + ((this.getDirection() == 2) ? -100 : 100), this.getY(), this.getYOffset() + 40, 80, 12, 40, this.getAttack(), 0L, 0L, 0L, 0, 0, 12, 2, 2, 0));
                        break;
                    }
                    break;
                }
                else if (cycle == 7) {
                    // With a repeat left, the sprite faces the other way and returns to cycle 2,
                    // so it strikes both sides. hitFlag is cleared so the new swing can hit again.
                    if (this.repeatsLeft > 0) {
                        --this.repeatsLeft;
                        this.turnIfAllowed((this.getDirection() == 2) ? 0 : 2, false);
                        this.setCycle(2);
                    }
                    this.hitFlag = false;
                    break;
                }
                break;
            }
        }
    }
}
