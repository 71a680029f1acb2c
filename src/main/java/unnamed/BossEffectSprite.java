/*
 * A falling effect owned by a monster. In stage 0 it drops toward the ground with a dark ellipse
 * drawn under it as a shadow. When its height reaches zero it shakes the screen and switches to
 * stage 1. Stage 1's animation strikes on cycle frame 2, and the action ends when that animation
 * finishes. update drives the fall, and onFinished keeps stage 0's animation looping until impact.
 */
package unnamed;

public final class BossEffectSprite extends PlayerAction
{
    private int fallStep;
    
    public BossEffectSprite(final Monster2 owner, final int x, final int y, final int yOffset) {
        super(owner, "effect_boss4_01.xma");
        this.setPosition(x, y);
        this.setYOffset(yOffset);
        // Starting drop per tick. It grows by one on each tick, so the fall speeds up as it goes.
        this.fallStep = MathUtils.randomRange(4, 8);
        this.setStage(0);
    }
    
    protected final void onCycleChanged(final int frame) {
        if (this.getStage() == 1 && frame == 2) {
            // The hit uses half the owner's attack: attack >> 1, so 30 becomes 15.
            this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset(), 12, 6, 20, 0L, this.getOwner().getAttack() >> 1, 0L, 0L, 0, 0, 2, 4, 4, 0));
        }
    }
    
    public final void render(final Painter painter) {
        // The shadow is drawn only before impact, while the effect is still in the air.
        if (this.getStage() != 1) {
            final int x = this.getX();
            final int y = this.getY();
            painter.setColor(0);
            painter.fillArcCircle(x - 8, y - 4, 16, 8, 0, 360);
        }
        super.render(painter);
    }
    
    protected final void onFinished() {
        if (this.getStage() == 1) {
            super.onFinished();
            return;
        }
        // Restarts the falling animation so it loops until the impact switches the stage.
        this.setCycle(0);
    }
    
    public final void update() {
        super.update();
        if (this.getStage() == 0) {
            // falls toward the ground, then shakes the screen and switches to the impact action
            if (this.getYOffset() > 0) {
                // The new height is random, between 0 and the old height minus fallStep. For
                // example, yOffset 40 with fallStep 5 gives a value from 0 to 35.
                this.setYOffset(MathUtils.randomRange(0, this.getYOffset() - this.fallStep));
                ++this.fallStep;
            }
            else {
                this.getScreen().shake(2, 1);
                this.setStage(1);
            }
        }
    }
    
    public final boolean checkCondition(final Monster2 target, final long damage) {
        // Each struck target spawns a particle, and this action pauses for one tick.
        target.spawnParticle();
        this.setPauseTimer(1);
        return true;
    }
}
