/*
 * Monster type 18 with a fixed 1000 for each physical resistance. startAttack picks one of two
 * attack stages. In stage 2, cycle 1 shows a charge flash and pauses, and cycle 3 lands a wide hit
 * 95 px ahead. Stage 5 charges the same way, then drops four skill effects around the player, each
 * with four debris projectiles. Both stages pause briefly when a hit lands.
 */
package unnamed;

public final class SkillMonster extends Monster {
	public SkillMonster(LevelScene scene, int level) {
		super(scene, 18, level, 3, (byte)0);
	}
	public final long getSlashResist() {
		return 1000L;
	}
	public final long getPierceResist() {
		return 1000L;
	}
	public final long getBluntResist() {
		return 1000L;
	}
	public final void onFinished() {
		switch (this.getStage()) {
		case 6:
			this.setStage(0);
			return;
		default:
			super.onFinished();
			return;
		}
	}
	public final void startAttack() {
		// Nothing starts unless the monster is idle; then stages 2 and 5 each have a one-in-two
		// chance.
		if (this.isIdleNow()) if (MathUtils.randomInt(2) == 0) this.setStage(2);
		else this.setStage(5);
	}
	protected final void onCycleChanged(int cycle) {
		switch (this.getStage()) {
		case 2:
			if (cycle == 1) {
				// A 16-frame pause holds the wind-up, so the charge flash is seen before the hit.
				this.setPauseTimer(16);
				this.getWorld().getBulletLayer().addChild(new ChargeFlash(this, this.getX() + this.getOffsetX(0), this.getY() + this.getOffsetY(0)));
			} else if (cycle == 3) {
				int offset = this.getDirection() == 2 ? -95 : 95;
				this.onHit(new HitBox(this, this.getX() + offset, this.getY(), this.getYOffset() + 72, 45, this.getHalfHeight(), 72, this.getAttack(), this.getFireAttack(), this.getIceAttack(), this.getPoisonAttack(), 0, 0, 8, 0, 8, 0));
			}
			break;
		case 5:
			if (cycle == 1) {
				this.setPauseTimer(16);
				this.getWorld().getBulletLayer().addChild(new ChargeFlash(this, this.getX() + this.getOffsetX(0), this.getY() + this.getOffsetY(0)));
			} else if (cycle == 2) for (int index = 0; index < 4; index++) {
				int spawnX = this.getWorld().getPlayer().getX() + MathUtils.randomRange(-32, 32);
				int spawnY = this.getWorld().getPlayer().getY() + MathUtils.randomRange(-16, 16);
				GameActor projectile;
				(projectile = new BlackDcSkill(this, spawnX, spawnY, spawnX > this.getWorld().getPlayer().getX() ? 2 : 0)).setPauseTimer(8 + (index << 2));
				projectile.setStunTimer(8 + (index << 2));
				this.getParent().addChild(projectile);
				for (int sub = 0; sub < 4; sub++) {
					Projectile proj;
					(proj = new Projectile(this, spawnX + MathUtils.randomRange(-16, 16), spawnY + MathUtils.randomRange(-16, 16), MathUtils.randomInt(360), MathUtils.randomRange(1, 6), MathUtils.randomRange(1, 6))).setPauseTimer(index << 2);
					this.getParent().addChild(proj);
				}
			}
			break;
		}
	}
	public final boolean onHitDealt(Monster2 target, long damage) {
		super.onHitDealt(target, damage);
		switch (this.getStage()) {
		case 2:
			// The two-frame pause on a landed hit applies only to the two attack stages.
			this.setPauseTimer(2);
			break;
		case 5:
			this.setPauseTimer(2);
			break;
		}
		target.spawnParticle();
		return false;
	}
}
