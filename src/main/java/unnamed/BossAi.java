/*
 * Monster whose stage 2 runs a teleport strike: bosses and elites vanish behind an effect,
 * reappear beside the player facing them, then flash a charge, and on cycle 3 any monster of this
 * type strikes ahead.
 */
package unnamed;

public final class BossAi extends Monster {

	public BossAi(LevelScene game, int typeId, int level, int variant, int rank) {
		super(game, typeId, level, rank);
	}

	protected final void onCycleChanged(int currentCycle) {
		switch (getStage()) {
		case 2:
			if (currentCycle == 0) {
				if (isBoss() || isElite()) {
					getParent().addChild(new BossEffect(this, getX(), getY()));
					setVisible(false);
					setPauseTimer(4);
					setStunTimer(4);
				}
			} else if (currentCycle == 1) {
				if (isBoss() || isElite()) {
					int playerX = getWorld().getPlayer().getX();
					int playerY = getWorld().getPlayer().getY();
					int side = MathUtils.randomInt(2);
					int targetX = 64;
					// reappear on a random side of the player
					if (side == 0) {
						targetX = 64 + MathUtils.randomRange(-12, 12);
						targetX = playerX + targetX;
					} else {
						targetX = 64 + MathUtils.randomRange(-12, 12);
						targetX = playerX - targetX;
					}
					setPosition(targetX, playerY);
					getParent().addChild(new BossEffect(this, getX(), getY()));
					setVisible(true);
					// At equal x the facing is left unchanged.
					if (getX() != playerX) {
						if (getX() > playerX) {
							turnIfAllowed(2, false);
						} else {
							turnIfAllowed(0, false);
						}
					}
				}
			} else if (currentCycle == 2) {
				if (isBoss() || isElite()) {
					setPauseTimer(16);
					getWorld().getBulletLayer().addChild(new ChargeFlash(this, (getX() + getOffsetX(0)), getY() + getOffsetY(0)));
				}
			} else if (currentCycle == 3) {
				int offsetX = 0;
				// Direction 2 puts the hit box 50 to the left, any other direction 50 to the
				// right.
				if (getDirection() == 2) {
					offsetX = -50;
				} else {
					offsetX = 50;
				}
				onHit(new HitBox(this, getX() + offsetX, getY(), getYOffset() + 20, 24, getHalfHeight(), 20, getAttack(), 0L, 0L, 0L, 0, 0, 4, 0, 2, 0));
			}
			break;
		}
	}
}
