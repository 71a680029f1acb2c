package unnamed;

/**
 * Playable swordsman (class 0): a melee basic attack and the skill stages 5 to 7 started from
 * castSkill; the weapon sheet is drawn over the body like the other two classes.
 */
public final class MonsterOne extends Hero {
	private SpriteSheet sprite;
	private int cooldown;

	public MonsterOne(LevelScene scene) {
		super(scene, "n111.xma");
		// Registered as the current hero before the weapon sheet loads.
		Hero.setCurrent(this);
		sprite = ResourceManager.getAnimation("j1.xma");
		sprite.load();
	}

	/**
	 * Energy comes back by 100000 once every 21 frames, as for the hunter.
	 */
	public final void update() {
		super.update();
		if (cooldown > 0) {
			cooldown--;
		} else {
			// The countdown starts at 0, so the first energy comes on the first update.
			cooldown = 20;
			gainEnergy(100000);
		}
	}

	/**
	 * The weapon placement per body cell is the swordsman's row of the character screen layouts.
	 */
	public final void render(Painter painter) {
		super.render(painter);
		// The layout is chosen by class 0 and the body cell: [0] is the x shift, [1] the y shift,
		// [2] the frame.
		int[] layout = CharacterSelectScreen.getSlotLayouts()[0][getSheet().getCellId(getStage(), getCycle())];
		// The x shift is mirrored when facing left.
		int offsetX = getDirection() == 0 ? layout[0] : -layout[0];
		sprite.drawFrame(painter, getWeaponAnimation(), layout[2], getX() + offsetX, getY() + layout[1] - getYOffset(), getDirection());
	}

	/**
	 * During the skill stages the hero cannot be hit, pushed or slid.
	 */
	public final boolean isHittable() {
		return getStage() < 5 && super.isHittable();
	}

	public final boolean isPushable() {
		return getStage() < 5 && super.isPushable();
	}

	public final boolean isSlidable() {
		return getStage() < 5 && super.isSlidable();
	}

	/**
	 * Skill 0 is a heavy slash (stage 5), skill 1 a leaping strike (stage 6) and skill 2 the
	 * travelling wave (stage 7); they start only on the ground from stages 0 to 2.
	 */
	public final void castSkill(Skill skill) {
		// Type ids outside 0..2 are ignored.
		if (skill.getTypeId() < 0 || skill.getTypeId() > 2) {
			return;
		}
		// No skill while stunned or in the air.
		if (getStunFrames() > 0 || getYOffset() > 0) {
			return;
		}
		if (getEnergy() < skill.getCostValue()) {
			// Short of energy: a floating message at a random offset 64 above the hero, and
			// nothing is spent.
			getWorld().getBulletLayer().addChild(new FadingLabel("\u7cbe\u529b\u4e0d\u8db3", getX() + MathUtils.randomRange(-16, 16), getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10)));
			return;
		}
		// In any other stage nothing is spent and no skill starts.
		switch (getStage()) {
		case 0:
		case 1:
		case 2:
			spendEnergy(skill.getCostValue());
			setStage(5 + skill.getTypeId());
			break;
		}
	}

	protected final void onFinished() {
		switch (getStage()) {
		case 5:
		case 7:
			setStage(0);
			break;
		case 6:
			// The leap holds its last cycle until the hero lands, then strikes around him.
			if (getYOffset() <= 0) {
				getParent().addChild(new OwnedWindow(this, "dg111.xma", getX(), getY() + 1, 0, 1, getDirection()));
				// The landing hit uses spell 1's effect value as a percent of attack.
				onHit(createHit(getX(), getY(), 24, 64, 24, 32, percentOfAttack(GameState.getSpell(1).getEffectValue(0)), 8, 6, 4, 0));
				getScreen().shake(6, 1);
				setStage(0);
			} else {
				setCycle(getCycle());
			}
			break;
		default:
			super.onFinished();
			break;
		}
	}

	protected final void onCycleChanged(int cycle) {
		// ahead is -1 facing left and 1 otherwise, so hits and effects land in front.
		int ahead = getDirection() == 2 ? -1 : 1;
		switch (getStage()) {
		case 2:
			if (cycle == 1) {
				// The basic attack hits once, on cycle 1, at full attack 24 pixels ahead.
				onHit(createHit(getX() + ahead * 24, getY(), getYOffset() + 20, 28, 8, 24, percentOfAttack(100), 4, 0, 4, 0));
			}
			break;
		case 5:
			if (cycle == 2) {
				getParent().addChild(new OwnedWindow(this, "dg111.xma", getX() + ahead * 32, getY() + 1, 20, 0, getDirection()));
				// The heavy slash hits on cycle 2, 40 pixels ahead, at spell 0's percent.
				onHit(createHit(getX() + ahead * 40, getY(), getYOffset() + 24, 48, 12, 32, percentOfAttack(GameState.getSpell(0).getEffectValue(0)), 12, 4, 4, 0));
				getScreen().shake(4, 1);
			}
			break;
		case 6:
			if (cycle == 1) {
				// The leap's push and slide start on cycle 1.
				applyPush(6, getFlipRotation(), 1);
				applySlide(16, 2);
			}
			break;
		case 7:
			if (cycle == 3) {
				// The wave appears on cycle 3, 24 pixels ahead.
				getParent().addChild(new FlameSprite2(this, getX() + ahead * 24, getY(), getDirection()));
			}
			break;
		}
	}
}
