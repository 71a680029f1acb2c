/*
 * Monster whose stage 2 fires on cycles 12 and 13: bosses and elites, after a charge flash on
 * cycle 1, fan three staggered shots, while others fire one.
 */
package unnamed;

public final class BossSkillAi extends Monster {

	public BossSkillAi(LevelScene game, int typeId, int level, int variant, int rank) {
		super(game, typeId, level, rank);
	}

	protected final void onCycleChanged(int currentCycle) {
		switch (getStage()) {
		case 2:
			if (currentCycle == 1) {
				if (isBoss() || isElite()) {
					getWorld().getBulletLayer().addChild(new ChargeFlash(this, getX() + getOffsetX(0), getY() + getOffsetY(0)));
				}
			} else if ((currentCycle == 12) || (currentCycle == 13)) {
				if (isBoss() || isElite()) {
					// Set before each volley is built.
					StatusBar.hitEnabled = true;
					// three shots fanned out by 20 around the current angle
					for (int i = 0; i < 3; i++) {
						GameActor temp = new StatusBar(this, getX(), getY()
								+ MathUtils.randomRange(-8, 8), 32, getDirection(),
								getFlipRotation() - 20 + (i * 20));
						temp.setPauseTimer(i);
						temp.setStunTimer(i);
						getParent().addChild(temp);
					}
				} else {
					getParent().addChild(new ProjectileSprite2(this, getX(), getY() + MathUtils.randomRange(-8, 8), 32, getDirection(), getFlipRotation()));
				}
			}
			break;
		}
	}
}
