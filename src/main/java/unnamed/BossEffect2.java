/*
 * A boss projectile. Each update it advances its animation, leaves a randomly offset smoke puff,
 * moves 16 pixels horizontally and submits a hit box worth half of the owner's attack. It disables
 * itself once it leaves the parent's area or hits a target.
 */
package unnamed;

/**
 * BOSS的远程攻击弹道，飞行时留下烟尘。
 */
public final class BossEffect2 extends PlayerAction {

    public BossEffect2(Monster2 owner, int x, int y, int direction) {
        super(owner, "effect_boss5.xma");
        this.setPosition(x, y);
        this.setDirection(direction);
    }

    public final void update() {
        // 如果攻击已经在父容器范围之外了，就关闭显示。
        if (this.getX() < 0 || this.getX() > this.getParent().getWidth() || this.getY() < -12 || this.getY() > this.getParent().getHeight() + 12) {
            // The horizontal test has no margin, while the vertical test allows 12 pixels beyond
            // the top and bottom of the parent.
            this.setEnabled(false);
        } else {
            super.update();
            // 制造烟尘效果。
            this.getParent().addChild(new SmokePuff(this.getOwner(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8)));
            // Direction 2 moves left by 16 pixels per update, and every other direction moves
            // right.
            this.moveBy(
                    this.getDirection() == 2 ? -16: 16,
                    0);
            // A new hit box is submitted on every update after the move. The shift halves the
            // owner's attack, so an attack of 45 gives 22.
            this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset() + 30, 20, 8, 30, 0, 0, this.getOwner().getAttack() >> 1, 0, 0, 0, 8, 2, 8, 0));
        }
    }

    protected final void onFinished() {
        // When the animation finishes it is put back to cycle 0, so the projectile keeps animating
        // until it leaves the area or hits.
        this.setCycle(0);
    }

    /**
     * Any hit spawns the target's particle effect and ends the projectile.
     */
    public final boolean checkCondition(Monster2 target, long damage) {
        // 命中后消失。
        target.spawnParticle();
        this.setEnabled(false);
        return true;
    }
}
