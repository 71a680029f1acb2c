/*
 * Plays a hero whose skills run as animation stages. castSkill maps a skill id to a stage.
 * onCycleChanged spawns that stage's hits and projectiles at set animation cycles. onFinished
 * drops the hero back to stage 0. While a skill stage runs, the hero cannot be hit, pushed or
 * slid. The shieldActive flag is set by equipping skill 27. computeDamage then trades energy for
 * lower damage, and applyHit shows a shield effect.
 */
package unnamed;

import java.util.Vector;

/**
 * Playable character whose attack stages 5 to 11 are skill animations started from castSkill and
 * returned to stage 0 in onFinished.
 */
public final class BossAttackSprite extends Hero {
	/**
	 * Each row is picked by the body's sheet cell id, so every cell id must be below 24. Column 0
	 * is the x offset, mirrored when the hero faces away from direction 0. Column 1 is the y
	 * offset. Column 2 is the weapon frame that is drawn.
	 */
	private final byte[][] FRAME_OFFSETS = { { -15, -32, 0 }, { -14, -31, 0 }, { -13, -28, 0 }, { 14, -32, 0 }, { 5, -28, 0 }, { -2, -29, 0 }, { -12, -30, 0 }, { -3, -29, 0 }, { 7, -28, 0 }, { -21, -31, 0 }, { 21, -34, 1 }, { 23, -34, 1 }, { 25, -34, 1 }, { -22, -41, 0 }, { -21, -41, 0 }, { -8, -53, 2 }, { -8, -53, 2 }, { 10, -37, 3 }, { 10, -37, 3 }, { -21, -31, 0 }, { -21, -31, 0 }, { -21, -31, 0 }, { -20, -32, 0 }, { -10, 0, 4 } };
	private SpriteSheet sprite;
	/**
	 * Only read by applyHit and computeDamage. While it is true, each incoming hit spawns an
	 * effect and can be partly absorbed by energy.
	 */
	private boolean shieldActive;
	// remaining repeats of the stage 5 attack
	private int repeatsLeft = 0;
	
	public BossAttackSprite(LevelScene scene) {
		super(scene, "NT3.xma");
		Hero.setCurrent(this);
		this.sprite = ResourceManager.getAnimation("f1.xma");
		this.sprite.load();
	}
	public final long getAttack() {
		// Scales base attack by spell 2's effect percent, so an effect of 25 gives 125% of
		// super.getAttack().
		return MathUtils.proportion(100 + GameState.getSpell(2).getEffectValue(0), 100L, super.getAttack());
	}
	/**
	 * All seven skill stages, 5 to 11, return false. The same holds in isPushable and isSlidable,
	 * so a cast cannot be interrupted or knocked around. Every other stage defers to Hero.
	 */
	public final boolean isHittable() {
		switch (this.getStage()) {
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			return false;
		default:
			return super.isHittable();
		}
	}
	public final boolean isPushable() {
		switch (this.getStage()) {
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			return false;
		default:
			return super.isPushable();
		}
	}
	public final boolean isSlidable() {
		switch (this.getStage()) {
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			return false;
		default:
			return super.isSlidable();
		}
	}
	public final void levelUp() {
		super.levelUp();
		this.resetEnergy();
	}
	public final void update() {
		super.update();
		// 840 + 160 adds up to a base of 1000, plus 10 per speed class. For example, speed class 3
		// gives 1030.
		int speed = 840 + this.getStats().getSpeedClass() * 10 + 160;
		// With spell 3 learned the speed is scaled by its effect percent, e.g. 20 turns 1030
		// into 1236.
		if (GameState.getSpell(3).getLevel() > 0) this.setAnimationSpeed(MathUtils.proportion(100 + GameState.getSpell(3).getEffectValue(0), 100, speed));
		else this.setAnimationSpeed(speed);
	}
	public final void render(Painter painter) {
		super.render(painter);
		// The weapon overlay is drawn after super.render, so it sits on top of the body. Its
		// offset follows the body's current cell.
		int frame = this.getSheet().getCellId(this.getStage(), this.getCycle());
		int offset = this.getDirection() == 0 ? this.FRAME_OFFSETS[frame][0] : -this.FRAME_OFFSETS[frame][0];
		// Subtracting getYOffset lifts the overlay along with the body when it is raised off the
		// ground.
		this.sprite.drawFrame(painter, this.getWeaponAnimation(), this.FRAME_OFFSETS[frame][2], this.getX() + offset, this.getY() + this.FRAME_OFFSETS[frame][1] - this.getYOffset(), this.getDirection());
	}
	public final boolean onHitDealt(Monster2 target, long damage) {
		super.onHitDealt(target, damage);
		target.spawnParticle();
		return false;
	}
	public final long applyHit(Monster2 attacker, HitBox hit) {
		// The effect is spawned before the base class handles the hit. It appears on every hit
		// while the shield is on, even when computeDamage cannot afford the reduction.
		if (this.shieldActive) this.getParent().addChild(new OwnedWindow(this, "FSJNL2.xma", this.getX(), this.getY(), 0, 0, this.getDirection()));
		return super.applyHit(attacker, hit);
	}
	public final long computeDamage(HitBox hit) {
		long damage = super.computeDamage(hit);
		if (this.shieldActive) {
			// The energy price is spell 7's first effect as a percent of the damage. The damage
			// cut is its second effect as a percent. For example, damage 200 with effects 50 and
			// 30 costs 100 energy and leaves 140. With less than 100 energy, nothing is spent and
			// all 200 goes through.
			long limit = MathUtils.proportion(GameState.getSpell(7).getEffectValue(0), 100L, damage);
			if (this.getEnergy() >= limit) {
				this.spendEnergy(limit);
				damage -= MathUtils.proportion(GameState.getSpell(7).getEffectValue(1), 100L, damage);
			}
		}
		return damage;
	}
	/**
	 * Skill 27 turns the shield on and onSkillRemoved turns it off; no other skill id changes it.
	 */
	public final void onSkillEquipped(Skill skill) {
		switch (skill.getTypeId()) {
		case 27:
			this.shieldActive = true;
			break;
		}
	}
	public final void onSkillRemoved(Skill skill) {
		switch (skill.getTypeId()) {
		case 27:
			this.shieldActive = false;
			break;
		}
	}
	public final void castSkill(Skill skill) {
		// A negative id, a stun or a raised body (yOffset above 0) all cancel the cast before any
		// stage change.
		if (skill.getTypeId() < 0) return;
		if (this.getStunFrames() > 0) return;
		int cost = skill.getCostValue() * 0;
		if (this.getEnergy() < cost) {
			this.getWorld().getBulletLayer().addChild(new FadingLabel("\u9b54\u6cd5\u4e0d\u8db3", this.getX() + MathUtils.randomRange(-16, 16), this.getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10)));
			return;
		} else if (this.getYOffset() > 0) return;
		// Skills start only from stages 0, 1 and 2, so a running skill cannot be chained into
		// another. An id with no case, such as 27, leaves the stage unchanged but still reaches
		// spendEnergy.
		switch (this.getStage()) {
		case 0:
		case 1:
		case 2:
			switch (skill.getTypeId()) {
			case 20:
				// Set before entering stage 5 so that onCycleChanged can count down its replays.
				this.repeatsLeft = 5;
				this.setStage(5);
				break;
			case 21:
				this.setStage(6);
				break;
			case 24:
				this.setStage(7);
				break;
			case 25:
				this.setStage(8);
				break;
			case 26:
				this.setStage(9);
				break;
			case 28:
				this.setStage(10);
				break;
			case 29:
				this.setStage(11);
				break;
			}
			this.spendEnergy(cost);
			break;
		}
	}
	protected final void onFinished() {
		switch (this.getStage()) {
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			this.setStage(0);
			break;
		default:
			super.onFinished();
			break;
		}
	}
	protected final void onCycleChanged(int cycle) {
		switch (this.getStage()) {
		case 2:
			if (cycle == 1) {
				// Direction 2 puts the hit 20 px to the left; any other direction puts it 20 px to
				// the right.
				int offset = this.getDirection() == 2 ? -20 : 20;
				this.onHit(this.createHit(this.getX() + offset, this.getY(), this.getYOffset() + 20, 24, 8, 24, percentOfAttack(100), 4, 0, 4, 0));
			}
			break;
		case 5:
			if (cycle == 2) {
				int x = this.getX() + (this.getDirection() == 0 ? 20 : -20);
				int y = this.getY();
				this.getParent().addChild(new FlameShot(this, x, y, 36, this.getFlipRotation() + MathUtils.randomRange(-5, 5)));
				this.getParent().addChild(new OwnedWindow(this, "FSJNH1BZ.xma", this.getX() + (this.getDirection() == 0 ? 18 : -18), this.getY() - 36, 0, 0, 0));
				if (this.repeatsLeft > 0) {
					// Rewinding to cycle 0 replays the cast; with repeatsLeft 5 the shot fires six
					// times in all.
					this.setCycle(0);
					this.repeatsLeft--;
				}
			}
			break;
		case 6:
			if (cycle == 3) {
				// Three rings of eight flames, 45 degrees apart, at radii 24, 48 and 72. The y
				// offset is shifted one bit further than x, so each ring is half as tall as it is
				// wide. The pause and stun delays of 0, 4 and 8 make the rings go off from the
				// inside out.
				for (int layer = 0; layer < 3; layer++) {
					Vector vector = this.getWorld().getSprites();
					for (int slot = 0; slot < 8; slot++) {
						int angle = slot * 45;
						int x = this.getX() + (24 * (layer + 1) * MathUtils.cos(angle) >> 10);
						int y = this.getY() + (24 * (layer + 1) * MathUtils.sin(angle) >> 11);
						ActorGroup projectile;
						(projectile = new FlameSprite(this, vector, x, y)).setPauseTimer(layer << 2);
						projectile.setStunTimer(layer << 2);
						this.getParent().addChild(projectile);
					}
				}
			}
			break;
		case 7:
			if (cycle == 3) {
				for (int index = 0; index < 5; index++) {
					// The -index << 5 parses as (-index) << 5, so the five shooters stand 0 to 128
					// px ahead on either side, with delays from 0 to 16.
					int x = this.getX() + (this.getDirection() == 0 ? index << 5 : -index << 5);
					int y = this.getY();
					ActorGroup projectile;
					(projectile = new Shooter(this, x, y, this.getDirection())).setPauseTimer(index << 2);
					projectile.setStunTimer(index << 2);
					this.getParent().addChild(projectile);
				}
			}
			break;
		case 8:
			if (cycle == 5) {
				// Six effects stand 28 px apart ahead of the hero, each jittered up to 12 px
				// vertically, with delays from 0 to 20.
				for (int index = 0; index < 6; index++) {
					int x = this.getX() + (this.getDirection() == 0 ? index * 28 : -index * 28);
					int y = this.getY();
					ActorGroup projectile;
					(projectile = new SkillEffectSprite(this, x, y + MathUtils.randomRange(-12, 12), this.getDirection())).setPauseTimer(index << 2);
					projectile.setStunTimer(index << 2);
					this.getParent().addChild(projectile);
				}
			}
			break;
		case 9:
			if (cycle == 2) {
				// The three projectiles are 120 degrees apart, turned as a group by a random base
				// angle.
				int baseAngle = MathUtils.randomInt(360);
				for (int index = 0; index < 3; index++) {
					this.getParent().addChild(new Projectile2(this, this.getX(), this.getY(), baseAngle + index * 120));
				}
			}
			break;
		case 10:
			if (cycle == 5) {
				this.getParent().addChild(new BossShockwave(this, 8));
			}
			break;
		case 11:
			if (cycle == 9) {
				// The angle is 135 when facing direction 0 and 45 otherwise. Eight sprites are
				// scattered within 96 px horizontally and 32 px vertically, with delays from 0 to
				// 28.
				int angle = this.getDirection() == 0 ? 135 : 45;
				for (int slot = 0; slot < 8; slot++) {
					ActorGroup projectile;
					(projectile = new LaunchSprite(this, this.getX() + MathUtils.randomRange(-96, 96), this.getY() + MathUtils.randomRange(-32, 32), angle)).setPauseTimer(slot << 2);
					projectile.setStunTimer(slot << 2);
					this.getParent().addChild(projectile);
				}
			}
			break;
		}
	}
}
