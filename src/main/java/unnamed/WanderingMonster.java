/*
 * A monster whose two attacks are picked at random whenever it is idle. In stage 2 it pauses on
 * frame 1 with a charge flash, then strikes ahead on frame 4. In stage 5 it shakes the screen and
 * spawns a blast on each of frames 5 to 12, then returns to stage 0. Its slash resist is 5000,
 * five times its pierce and blunt values of 1000.
 */
package unnamed;

public final class WanderingMonster extends Monster
{
    public WanderingMonster(final LevelScene levelScene, final int level) {
        super(levelScene, 20, level, 3, (byte)0);
    }
    
    public final void startAttack() {
        if (!this.isIdleNow()) {
            return;
        }
        // Each of the two attacks has an even chance.
        if (MathUtils.randomInt(2) == 0) {
            this.setStage(2);
            return;
        }
        this.setStage(5);
    }
    
    public final void onFinished() {
        switch (this.getStage()) {
            case 5: {
                // Stage 5 returns straight to stage 0 instead of using the inherited finish
                // handling.
                this.setStage(0);
                return;
            }
            default: {
                super.onFinished();
                return;
            }
        }
    }
    
    public final long getSlashResist() {
        return 5000L;
    }
    
    public final long getPierceResist() {
        return 1000L;
    }
    
    public final long getBluntResist() {
        return 1000L;
    }
    
    protected final void onCycleChanged(final int frame) {
        switch (this.getStage()) {
            case 2: {
                if (frame == 1) {
                    this.setPauseTimer(16);
                    this.getWorld().getBulletLayer().addChild(new ChargeFlash(this, this.getX() + this.getOffsetX(0), this.getY() + this.getOffsetY(0)));
                    return;
                }
                if (frame == 4) {
                    // The hit is centred 50 pixels ahead, to the left for direction 2 and to the
                    // right otherwise. It deals double the monster's attack.
                    final int reach = (this.getDirection() == 2) ? -50 : 50;
                    this.onHit(new HitBox(this, this.getX() + reach, this.getY(), this.getYOffset() + 50, 50, this.getHalfHeight(), 24, this.getAttack() << 1, 0L, 0L, 0L, 0, 0, 12, 2, 12, 0));
                    return;
                }
                break;
            }
            case 5: {
                if (frame < 5 || frame > 12) {
                    return;
                }
                this.getScreen().shake(6, 1);
                // blasts alternate left and right, moving further out each frame
                final int step = frame - 4;
                final int blastX = this.getX() + ((step % 2 == 0) ? (-step << 5) : (step << 5));
                // The blast's y is scattered around the monster's y, starting from 32 pixels above
                // it.
                final int blastY = this.getY() - 32 + MathUtils.randomInt(65);
                this.getParent().addChild(new BossBlast(this, blastX, blastY, (MathUtils.randomInt(2) == 0) ? 2 : 0));
                break;
            }
        }
    }
}
