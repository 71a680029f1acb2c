/*
 * Skill animation at a given point and facing that issues a hit box on cycle 2.
 */
package unnamed;

public final class BlackDcSkill extends PlayerAction {

	public BlackDcSkill(Monster2 owner, int x, int y, int facing) {
		super(owner, "BLACKDC.xma");
		setPosition(x, y);
		setDirection(facing);
	}

	public final boolean checkCondition(Monster2 target, long damage) {
		target.spawnParticle();

		return true;
	}

	public final void onCycleChanged(int cycle) {
		if (cycle == 2) {
			// Damage is half the owner's attack, so an attack of 90 gives 45.
			onBegin(new HitBox(getOwner(), getX(), getY(), getYOffset() + 30, 20, 8, 30, getOwner().getAttack() >> 1, 0L, 0L, 0L, 0, 0, 8, 2, 4, 0));
		}
	}
}
