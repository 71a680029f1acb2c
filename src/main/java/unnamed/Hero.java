package unnamed;

import java.util.Vector;

public class Hero extends Monster2 {
    private static Hero instance = null;
    private boolean walking;
    private PlayerData stats;
    private long energy;
    private int weaponAnimation;
    private int stunFrames;
    private AnimatedSprite2 effectAnimation;
    private int invulnFrames;
    private Rect moveBounds;

    /**
     * Picks the hero subclass by class index; any index other than 0, 1 or 2 falls back to the
     * same class as index 0.
     */
    public static final Hero create(LevelScene level, int type) {
        switch (type) {
            case 0: {
                return new MonsterOne(level);
            }
            case 1: {
                return new MonsterTwo(level);
            }
            case 2: {
                return new BossAttackSprite(level);
            }
            default: {
                return new MonsterOne(level);
            }
        }
    }

    /**
     * Builds the hero for the class index of the current player sheet.
     */
    public static final Hero create(LevelScene level) {
        return Hero.create(level, GameState.getCurrentSheet().getClassIndex());
    }

    public static final void setCurrent(Hero hero) {
        Hero.instance = hero;
    }

    public static final Hero getCurrent() {
        return Hero.instance;
    }

    /**
     * Pulls stats from the current player sheet, so hp, energy and speed reflect that sheet at
     * construction time.
     */
    public Hero(LevelScene level, String name) {
        super(level, name);
        this.setStep(4);
        this.stats = GameState.getCurrentSheet();
        this.fillHp();
        this.resetEnergy();
        this.loadWeaponAnimation();
        this.effectAnimation = new AnimatedSprite2(ResourceManager.getAnimation("DEADknight.xma"));
        // The stun effect starts parked on stage 6; setStunFrames puts it back there each time.
        this.effectAnimation.setStage(6);
    }

    /**
     * When a move-bounds rect is set, its x, y, width and height replace the inherited bounds as
     * min x, min y, max x and max y; width and height are read as coordinates, not sizes.
     */
    public final int getMinX() {
        return this.moveBounds == null ? super.getMinX() : this.moveBounds.x;
    }

    public final int getMinY() {
        return this.moveBounds == null ? super.getMinY() : this.moveBounds.y;
    }

    public final int getMaxX() {
        return this.moveBounds == null ? super.getMaxX() : this.moveBounds.width;
    }

    public final int getMaxY() {
        return this.moveBounds == null ? super.getMaxY() : this.moveBounds.height;
    }

    /**
     * Passing null restores the inherited bounds.
     */
    public final void setMoveBounds(Rect bounds) {
        this.moveBounds = bounds;
    }

    public void onUpdate() {
    }

    public final long getDefenseRatio() {
        return this.stats.getDamageReduction();
    }

    public long getAttack() {
        return this.stats.getAttack();
    }

    public final int getX2() {
        return this.getX();
    }

    /**
     * After the base damage, a per-kind reduction is applied only when the matching stat is
     * positive and the attacker is a Monster of that kind; a reduction of 2500 turns 1000 damage
     * into 7500/10000 of it, i.e. 750.
     */
    public long computeDamage(HitBox hitBox) {
        long damage = super.computeDamage(hitBox);
        if (hitBox.getOwner() instanceof Monster) {
            Monster monster = (Monster) hitBox.getOwner();
            // reduction values are in 1/10000 units, per attacker kind
            if (this.stats.getReductionVsKind0() > 0 && monster.getKind() == 0) {
                damage = MathUtils.proportion(10000 - this.stats.getReductionVsKind0(), 10000L, damage);
            }
            if (this.stats.getReductionVsKind1() > 0 && monster.getKind() == 1) {
                damage = MathUtils.proportion(10000 - this.stats.getReductionVsKind1(), 10000L, damage);
            }
        }
        return damage;
    }

    public final void onAttach(SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
    }

    public final int getStunFrames() {
        return this.stunFrames;
    }

    public final void setStunFrames(int frames) {
        this.stunFrames = frames;
        this.effectAnimation.setStage(6);
    }

    /**
     * The stun counter is consumed here, one frame per paint, so stuns last paint calls rather
     * than update ticks.
     */
    public void render(Painter painter) {
        super.render(painter);
        if (this.stunFrames > 0) {
            --this.stunFrames;
            // Restarts the effect whenever it has finished, so it keeps looping for the whole
            // stun.
            this.effectAnimation.update();
            this.effectAnimation.setPosition(this.getX(), this.getY());
            this.effectAnimation.render(painter);
        }
    }

    public final void loadWeaponAnimation() {
        this.weaponAnimation = GameState.getEquipmentSlot(0).getEquipSlot();
    }

    public final int getWeaponAnimation() {
        return this.weaponAnimation;
    }

    /**
     * Added to the walking step (getStep, 4) on horizontal moves, so the hero crosses the
     * screen faster than he changes depth.
     */
    public final int getHorizontalBonus() {
        return this.getStep() >> 1;
    }

    public final int getBodyHeight() {
        return 28;
    }

    public final int getHalfWidth() {
        return 16;
    }

    public final int getHalfHeight() {
        return 4;
    }

    /**
     * Forces stage 4 before telling the world the hero is defeated; the check avoids restarting
     * stage 4 if it is already set.
     */
    public final void onDefeated() {
        if (this.getStage() != 4) {
            this.setStage(4);
        }
        this.getWorld().onHeroDefeated();
    }

    /**
     * A positive heal value restores damage * value / 100000 hp, e.g. 5000 on a 2000 hit heals 100. The
     * freeze roll is out of 10000 and is made only on targets that can be stunned. Always returns
     * false.
     */
    public boolean onHitDealt(Monster2 target, long damage) {
        if (this.stats.getHealChance() > 0) {
            this.healHp(MathUtils.proportion(this.stats.getHealChance(), 100000L, damage));
        }
        if (target.canBeStunned() && this.stats.getFreezeChance() > 0L && MathUtils.randomInt(10000) < this.stats.getFreezeChance()) {
            target.setFreezeTicks(10);
        }
        return false;
    }

    public long applyHit(Monster2 monster2, HitBox hitBox) {
        this.getWorld().incrementHitCount();
        return super.applyHit(monster2, hitBox);
    }

    /**
     * After losing hp, keeps calling usePotion while stamina is positive and hp is below half
     * of max hp, measured as hp * 10000 / max against 5000. The loop ends only when hp reaches
     * half or stamina hits zero.
     */
    public final void reduceHp(long amount) {
        this.setHp(super.getHp() - amount);
        long proportion = MathUtils.proportion(super.getHp(), this.stats.getMaxHp(), 10000L);
        while (GameState.getStamina() > 0 && proportion < 5000L) {
            this.getWorld().usePotion();
            proportion = MathUtils.proportion(super.getHp(), this.stats.getMaxHp(), 10000L);
        }
    }

    /**
     * Experience is gained only below level 25 unless the level-99 cap is bought. One level at
     * most per call, and any surplus over the threshold is dropped because exp is reset to 0.
     */
    public final void addExperience(int exp) {
        if (this.stats.getLevel() < 25 || GameState.isBonusUnlocked()) {
            this.stats.addExp(exp);
            if (this.stats.getExp() >= this.stats.getExpToNext()) {
                this.levelUp();
                this.stats.setExp(0);
            }
        }
    }

    /**
     * Recalculates stats before refilling hp so the refill uses the new max hp.
     */
    public void levelUp() {
        this.stats.levelUp();
        this.stats.recalculate();
        this.fillHp();
        if (this.getWorld().getBulletLayer() != null) {
            this.getWorld().getBulletLayer().addChild(new LevelUpEffect(this));
        }
        this.getWorld().updateLevel(this);
        // Reaching level 25 without the bonus shows the prompt to buy the level-99 cap.
        if (this.stats.getLevel() >= 25 && !GameState.isBonusUnlocked()) {
            this.getScreen().addChild(new ConfirmDialog("您已经升至25级。如果想继续提升等级，请激活99级等级上限。", 6));
        }
    }

    public void castSkill(Skill skill) {
    }

    public void onSkillEquipped(Skill skill) {
    }

    public void onSkillRemoved(Skill skill) {
    }

    /**
     * Heals 30% of max hp, e.g. 300 when max hp is 1000, and returns the amount healed.
     */
    public final long drinkPotion() {
        long proportion = MathUtils.proportion(30L, 100L, this.stats.getMaxHp());
        this.healHp(proportion);
        return proportion;
    }

    public final int getTier() {
        return this.stats.getLevel();
    }

    public final PlayerData getStats() {
        return this.stats;
    }

    public final int getExp() {
        return this.stats.getExp();
    }

    public final int getNeededExp() {
        return this.stats.getExpToNext();
    }

    public final void resetEnergy() {
        this.energy = this.stats.getMpLimit();
    }

    /**
     * Tries the hit on every sprite in the world. Each element is cast to Monster, so a
     * non-Monster sprite in the list throws ClassCastException.
     */
    public final void onHit(HitBox hitBox) {
        final Vector sprites = this.getWorld().getSprites();
        for (int i = 0; i < sprites.size(); ++i) {
            this.tryAttack(hitBox, (Monster)sprites.elementAt(i));
        }
    }

    public int getType() {
        return 0;
    }

    /**
     * Only acts when ready. Sets the walking flag that update reads on the next tick, and turns
     * the hero only for nonzero horizontal movement.
     */
    public final void walk(int dx, int dy) {
        if (this.isReadyToAct()) {
            this.walking = true;
            if (dx != 0) {
                if (dx > 0) {
                    this.setDirection(0);
                }
                else {
                    this.setDirection(2);
                }
            }
            this.moveBy(dx, dy);
        }
    }

    public final long getHp() {
        return super.getHp();
    }

    /**
     * Max hp is the sheet value that reduceHp and drinkPotion also use as the hp ceiling.
     */
    public final long getMaxHp() {
        return this.stats.getMaxHp();
    }

    public final long getMaxEnergy() {
        return this.stats.getMpLimit();
    }

    public final long getEnergy() {
        return this.energy;
    }

    /**
     * Energy never drops below zero.
     */
    public final void spendEnergy(long amount) {
        this.energy = MathUtils.clampNonNegative(0L, this.energy - amount);
    }

    /**
     * Energy is capped at the sheet's MP limit.
     */
    public final void gainEnergy(int amount) {
        this.energy = MathUtils.min(this.energy + amount, this.stats.getMpLimit());
    }

    /**
     * The three elemental values scale a base stat by item vitality in 1/10000 units, e.g. 2000
     * and 500 give 100.
     */
    public final long getFireAttack() {
        return MathUtils.proportion(this.stats.getBaseMaxHp(), 10000L, this.stats.getGearAttack());
    }

    public final long getIceAttack() {
        return MathUtils.proportion(this.stats.getBaseMaxMp(), 10000L, this.stats.getGearAttack());
    }

    public final long getPoisonAttack() {
        return MathUtils.proportion(this.stats.getBaseDefense(), 10000L, this.stats.getGearAttack());
    }

    public long getSlashResist() {
        return this.stats.getSkillPower();
    }

    public long getPierceResist() {
        return this.stats.getSkillSpeed();
    }

    public long getBluntResist() {
        return this.stats.getSkillLuck();
    }

    public long getCritChance() {
        return this.stats.getCritChance();
    }

    public long getCritMultiplier() {
        return this.stats.getCritMultiplier();
    }

    public final long getDodge() {
        return this.stats.getDodge();
    }

    public final long getHitRate() {
        return this.stats.getHitRate();
    }

    /**
     * Hidden while airborne (positive y offset) or while stunned.
     */
    public final boolean isVisible() {
        return this.getYOffset() <= 0 && this.stunFrames <= 0;
    }

    public final boolean canBeDamaged() {
        return super.canBeDamaged() && this.invulnFrames <= 0;
    }

    /**
     * Respawns in place: stage 0, full hp and energy, and 50 ticks of invulnerability.
     */
    public final void onDeath() {
        this.setStage(0);
        this.fillHp();
        this.resetEnergy();
        this.invulnFrames = 50;
    }

    /**
     * During invulnerability the hero blinks, visible on even remaining counts. Stage 1 lasts only
     * while walk keeps setting the walking flag each tick; the flag is cleared every time
     * stage 1 is checked.
     */
    public void update() {
        if (this.invulnFrames > 0) {
            --this.invulnFrames;
            this.setVisible(this.invulnFrames % 2 == 0);
        }
        super.update();
        switch (this.getStage()) {
            case 0: {
                if (this.walking) {
                    this.setStage(1);
                    break;
                }
                break;
            }
            case 1: {
                if (!this.walking) {
                    this.setStage(0);
                }
                this.walking = false;
                break;
            }
        }
    }

    public final HitBox createHit(int x, int y, int z, int halfWidth, int halfHeight, int halfDepth, long baseDamage, int knockback, int slideSpeed, int stunTicks, int freezeTicks) {
        return new HitBox(this, x, y, z, halfWidth, halfHeight, halfDepth, baseDamage, this.getFireAttack(), this.getIceAttack(), this.getPoisonAttack(), this.stats.getBaseSpeed(), this.stats.getBaseLuck(), knockback, slideSpeed, stunTicks, freezeTicks);
    }

    /**
     * The extra values are added on top of the hero's own elemental values, and the base damage
     * argument is fixed at 0.
     */
    public final HitBox createHit(int x, int y, int z, int halfWidth, int halfHeight, int halfDepth, long extraFire, long extraIce, long extraPoison, int knockback, int slideSpeed, int stunTicks, int freezeTicks) {
        return new HitBox(this, x, y, z, halfWidth, halfHeight, halfDepth, 0L, this.getFireAttack() + extraFire, this.getIceAttack() + extraIce, this.getPoisonAttack() + extraPoison, this.stats.getBaseSpeed(), this.stats.getBaseLuck(), knockback, slideSpeed, stunTicks, freezeTicks);
    }
}
