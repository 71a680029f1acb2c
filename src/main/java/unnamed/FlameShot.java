/*
 * A monster-owned projectile that, for animation cycles 1 to 6, moves 16 px further along its
 * angle from its spawn point. At each step it creates a hit there through the owner, with damage a
 * percentage of attack given by spell 0. A struck target gets a particle and is removed from the
 * actor set, and half the time the animation jumps to cycle 7.
 */
package unnamed;

public final class FlameShot extends ActorGroup {
	private int originX;
	private int originY;
	private int angle;
	private int travel;

	public FlameShot(Monster2 owner, int x, int y, int speed, int angle) {
		super(owner, "FSJNH1.xma");
		setPosition(x, y);
		originX = x;
		originY = y;
		setYOffset(36);
		this.angle = angle;
		setDirection(owner.getDirection());
	}

	protected final void onCycleChanged(int cycle) {
		// Travel is cumulative, so by cycle 6 the shot sits 96 px from its origin.
		if (cycle > 0 && cycle <= 6) {
			travel += 16;
			setPosition(originX + (travel * MathUtils.cos(angle) >> 10), originY + (travel * MathUtils.sin(angle) >> 10));
			onBegin(((Hero) getOwner()).createHit(getX(), getY(), getYOffset(), 16, 8, 16, ((Hero) getOwner()).percentOfAttack(GameState.getSpell(0).getEffectValue(0)), 0, 0, 4, 0, 1, 0));
		}
	}

	public final boolean checkCondition(Monster2 target, long damage) {
		target.spawnParticle();
		removeActor(target);
		if (MathUtils.randomInt(100) < 50) {
			setCycle(7);
		}
		return false;
	}
}
