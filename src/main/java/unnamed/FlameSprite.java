/*
 * Flame piece from the hero's ring skill. At cycle 3 it shakes the screen and hits for spell 1's
 * effect percent of the owner's attack. The owner must be a Hero, because it is cast to one.
 */
package unnamed;

import java.util.Vector;

public final class FlameSprite extends ActorGroup {
	public FlameSprite(Monster2 owner, Vector vector, int x, int y) {
		super(owner, "FSJNH2.xma", vector);
		this.setPosition(x, y);
	}
	protected final void onCycleChanged(int cycle) {
		if (cycle == 3) {
			this.getScreen().shake(3, 1);
			short skill = GameState.getSpell(1).getEffectValue(0);
			Hero hero = (Hero)this.getOwner();
			int x = this.getX();
			int y = this.getY();
			int height = this.getYOffset() + 32;
			this.onBegin(hero.createHit(x, y, height, 16, 8, 32, ((Hero)this.getOwner()).percentOfAttack(skill), 0L, 0L, 8, 4, 2, 0));
		}
	}
	public final boolean checkCondition(Monster2 target, long damage) {
		target.spawnParticle();
		return false;
	}
}
