/*
 * Sends an owned beam 16 px per update along its direction, dropping a smoke puff each step. Every
 * step it offers a hit built from the owner's attack. It disables itself once it leaves its
 * parent's bounds, and checkCondition also disables it after one target.
 */
package unnamed;

public final class BossBeamEffect extends PlayerAction {
	public BossBeamEffect(Monster2 owner, int x, int y, int direction) {
		super(owner, "effect_boss5.xma");
		this.setPosition(x, y);
		this.setDirection(direction);
	}
	public final void update() {
		if (this.getX() < 0 || this.getX() > this.getParent().getWidth() || this.getY() < 0 || this.getY() > this.getParent().getHeight()) this.setEnabled(false);
		else {
			super.update();
			this.getParent().addChild(new SmokePuff(this.getOwner(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8)));
			this.moveBy(this.getDirection() == 2 ? -16 : 16, 0);
			this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset() + 30, 20, 8, 30, this.getOwner().getAttack(), 0L, 0L, 0L, 0, 0, 8, 2, 4, 0));
		}
	}
	protected final void onFinished() {
		// Rewinding to cycle 0 loops the animation, so the beam lasts until it leaves the area or
		// hits.
		this.setCycle(0);
	}
	public final boolean checkCondition(Monster2 target, long damage) {
		target.spawnParticle();
		this.setEnabled(false);
		return true;
	}
}
