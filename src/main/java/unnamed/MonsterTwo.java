/*
 * A playable character of type 2 that shoots arrows, draws a weapon sprite over each body frame,
 * and has two energy-draining modes, rage and poison. Equipped skills 10 to 12 set the arrow
 * effects, and castSkill starts a mode or one of the special stages 5 and 6. onCycleChanged spawns
 * projectiles and effects at fixed animation cycles. update drains energy while a mode is on and
 * otherwise refills it on a timer; the constructor makes this instance the current hero.
 */
package unnamed;

public final class MonsterTwo extends Hero {
	/**
	 * One row per body animation cell: weapon x offset, y offset and weapon frame. render looks
	 * the row up by cell id, so the table needs a row for every cell the body sheet uses.
	 */
	private final byte[][] animTable = {{1, -18, 5}, {1, -17, 5}, {1, -16, 5}, {1, -16, 5}, {-10, -20, 6}, {-9, -22, 6}, {-7, -20, 6}, {-11, -21, 6}, {-9, -22, 6}, {-7, -20, 6}, {0, -19, 4}, {-3, -20, 6}, {-2, -46, 12}, {17, -40, 14}, {21, -30, 0}, {19, -30, 0}, {18, -29, 16}, {18, -29, 0}, {-10, -20, 6}, {14, -29, 2}, {-20, -29, 8}, {10, -27, 8}, {3, -5, 4}, {-15, -20, 8}, {-2, -39, 12}, {17, -27, 0}, {-5, -4, 4}, {21, -6, 2}, {22, -4, 17}, {13, -21, 3}, {13, -21, 3}, {12, -21, 3}, {10, -9, 3}, {8, -9, 3}};
	private SpriteSheet sprite;
	/**
	 * Updates left before the next energy refill.
	 */
	private int cooldown;
	private boolean fireActive;
	private boolean iceActive;
	private boolean stunActive;
	/**
	 * Alternates particle spawns, rage on odd counts and poison on even ones, so with both modes
	 * on one particle appears per update.
	 */
	private int pulseCount;
	private boolean rageActive;
	private boolean poisonActive;

	public MonsterTwo(LevelScene scene) {
		super(scene, "NT2-2.xma");
		Hero.setCurrent(this);
		sprite = ResourceManager.getAnimation("G1.xma");
		sprite.load();
	}

	public final int getType() {
		return 2;
	}

	/**
	 * Skill types 10..12 switch on the fire, ice and stun effects of arrows; onSkillRemoved
	 * switches them off again.
	 */
	public final void onSkillEquipped(Skill skill) {
		switch (skill.getTypeId()) {
		case 10:
			fireActive = true;
			break;
		case 11:
			iceActive = true;
			break;
		case 12:
			stunActive = true;
			break;
		}
	}

	public final void onSkillRemoved(Skill skill) {
		switch (skill.getTypeId()) {
		case 10:
			fireActive = false;
			break;
		case 11:
			iceActive = false;
			break;
		case 12:
			stunActive = false;
			break;
		}
	}

	/**
	 * Poison raises attack to 130% of the base value.
	 */
	public final long getAttack() {
		// For example, a base attack of 200 gives 260 while poison is on.
		if (poisonActive) {
			return MathUtils.proportion(130L, 100L, getStats().getAttack());
		}
		return getStats().getAttack();
	}

	public final void update() {
		super.update();
		// Each active mode costs 5000 energy per update, and once energy is no longer positive
		// both modes end together. With no mode on, cooldown counts from 20 down to 0 and then
		// 100000 energy is gained. A refill therefore lands once every 21 updates, the first on
		// the first update.
		if (rageActive || poisonActive) {
			if (getEnergy() > 0) {
				if (rageActive) {
					if (pulseCount % 2 == 1) {
						getParent().addChild(new AuraParticle(this, getX() + MathUtils.randomRange(-24, 24), getY() + MathUtils.randomRange(-4, 4), MathUtils.randomInt(32), 0));
					}
					spendEnergy(5000);
				}
				if (poisonActive) {
					if (pulseCount % 2 == 0) {
						getParent().addChild(new AuraParticle(this, getX() + MathUtils.randomRange(-24, 24), getY() + MathUtils.randomRange(-4, 4), MathUtils.randomInt(32), 1));
					}
					spendEnergy(5000);
				}
				pulseCount++;
			} else {
				rageActive = false;
				poisonActive = false;
			}
		} else if (cooldown > 0) {
			cooldown--;
		} else {
			cooldown = 20;
			gainEnergy(100000);
		}
	}

	public final long getCritChance() {
		// Poison adds spell 7's effect value times 100 to the crit chance; spell 8 does the same
		// for the crit multiplier below.
		return super.getCritChance() + (poisonActive ? (GameState.getSpell(7).getEffectValue(0) * 100) : 0);
	}

	public final long getCritMultiplier() {
		return super.getCritMultiplier() + (poisonActive ? (GameState.getSpell(8).getEffectValue(0) * 100) : 0);
	}

	public final void render(Painter painter) {
		super.render(painter);
		int frame = getSheet().getCellId(getStage(), getCycle());
		// Direction 0 uses the table x offset as is, and any other direction mirrors it. The y
		// offset is lifted by the current getYOffset.
		int offsetX = getDirection() == 0 ? animTable[frame][0] : -animTable[frame][0];
		sprite.drawFrame(painter, getWeaponAnimation(), animTable[frame][2], getX() + offsetX, getY() + animTable[frame][1] - getYOffset(), getDirection());
	}

	/**
	 * Stages 5 and 6 are the special moves. In them, this check and the next three return false,
	 * so the character cannot be moved, hit, pushed or slid mid-move.
	 */
	public final boolean canMove() {
		switch (getStage()) {
		case 5:
		case 6:
			return false;
		}
		return super.canMove();
	}

	public final boolean isHittable() {
		switch (getStage()) {
		case 5:
		case 6:
			return false;
		}
		return super.isHittable();
	}

	public final boolean isPushable() {
		switch (getStage()) {
		case 5:
		case 6:
			return false;
		}
		return super.isPushable();
	}

	public final boolean isSlidable() {
		switch (getStage()) {
		case 5:
		case 6:
			return false;
		}
		return super.isSlidable();
	}

	/**
	 * A hidden character does not attack. Only stages 0 and 1 start the shot stage 2, so pressing
	 * again mid-shot does nothing.
	 */
	public final void startAttack() {
		if (!isVisible()) {
			return;
		}
		switch (getStage()) {
		case 0:
		case 1:
			setStage(2);
			break;
		}
	}

	public final void castSkill(Skill skill) {
		// Type ids below 10 are not cast here, and a stunned character casts nothing. Ids 10 to 12
		// pass these checks but match no case below.
		if (skill.getTypeId() < 10) {
			return;
		}
		if (getStunFrames() > 0) {
			return;
		}
		int cost = skill.getCostValue() * 0;
		if (getEnergy() < cost) {
			getWorld().getBulletLayer().addChild(new FadingLabel("\u7cbe\u529b\u4e0d\u8db3", getX() + MathUtils.randomRange(-16, 16), getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10)));
			return;
		}
		// Stage moves 16 and 19 need a y offset not above 0 and a stage from 0 to 2, and only then
		// spend energy. The modes 17 and 18 always spend.
		switch (skill.getTypeId()) {
		case 16:
			if (getYOffset() > 0) {
				return;
			}
			switch (getStage()) {
			case 0:
			case 1:
			case 2:
				spendEnergy(skill.getCostValue());
				setStage(5);
				break;
			}
			break;
		case 17:
			rageActive = true;
			spendEnergy(skill.getCostValue());
			break;
		case 18:
			poisonActive = true;
			spendEnergy(skill.getCostValue());
			break;
		case 19:
			if (getYOffset() > 0) {
				return;
			}
			switch (getStage()) {
			case 0:
			case 1:
			case 2:
				spendEnergy(skill.getCostValue());
				setStage(6);
				break;
			}
			break;
		}
	}

	/**
	 * Stage 5 returns to stage 0 when its animation ends. Stage 6 does so only once its y offset
	 * is back to 0 or below; otherwise it replays from cycle 9.
	 */
	protected final void onFinished() {
		switch (getStage()) {
		case 5:
			setStage(0);
			break;
		case 6:
			if (getYOffset() <= 0) {
				setStage(0);
			} else {
				setCycle(9);
			}
			break;
		default:
			super.onFinished();
			break;
		}
	}

	protected final void onCycleChanged(int cycle) {
		switch (getStage()) {
		// Under rage the shot skips from cycle 1 to 4. Cycle 6 fires an arrow carrying the
		// equipped fire, ice and stun effects, with a random value from 20 to 24.
		case 2:
			if (cycle == 1) {
				if (rageActive) {
					setCycle(4);
				}
			} else if (cycle == 5) {
				setIndex(100);
			} else if (cycle == 6) {
				ArrowProjectile2 projectile = new ArrowProjectile2(this, getX(), getY(), 28, getDirection(), MathUtils.randomRange(20, 24));
				projectile.setEffects(fireActive, iceActive, stunActive);
				getParent().addChild(projectile);
				if (rageActive) {
					setIndex(100);
				}
			}
			break;
		// Cycle 1 pushes the character toward the flip rotation turned 180 and starts a slide.
		// Cycle 13 adds the follower and slash effects, and cycle 14 shakes the screen.
		case 5:
			if (cycle == 1) {
				applyPush(4, getFlipRotation() + 180, 1);
				applySlide(8, 2);
			} else if (cycle == 13) {
				getParent().addChild(new FollowerEffect(this, 0, -30, 6, getDirection()));
				getParent().addChild(new SlashEffect(this, getX(), getY(), 28, getDirection()));
			} else if (cycle == 14) {
				getScreen().shake(4, 1);
			}
			break;
		case 6:
			if (cycle == 1) {
				applySlide(20, 1);
			} else if (cycle == 6) {
				clearPush();
				getParent().addChild(new BurstAttack(this, getX(), getY(), getYOffset() + 12, getDirection()));
				// Three extra bursts land within 80 px across and 20 px deep of the character,
				// with pause and stun timers set to 4, 8 and 12 so they are staggered.
				for (int i = 0; i < 3; i++) {
					GameActor attack = new BurstAttack(this, getX() + MathUtils.randomRange(-80, 80), getY() + MathUtils.randomRange(-20, 20), getYOffset() + 12, getDirection());
					attack.setPauseTimer(4 + (i << 2));
					attack.setStunTimer(4 + (i << 2));
					getParent().addChild(attack);
				}
			} else if (cycle == 9) {
				applySlide(-4, 1);
			}
			break;
		}
	}
}
