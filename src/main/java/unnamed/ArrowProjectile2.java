/*
 * A flying arrow fired by a Hero: each update moves it sideways, raises then lowers its height
 * offset, and tests a hit box built from the owner's attack against the world's sprites. On a hit,
 * checkCondition adds the fire, ice and stun effects switched on by setEffects, each of which can
 * wear off by chance. Then, as in onMiss, the arrow either survives on spell 3's chance or is
 * disabled.
 */
package unnamed;

public final class ArrowProjectile2 extends ActorGroup {

    private int speed;
    private int rise;
    private int riseDecay;

    private boolean fireActive;
    private boolean iceActive;
    private boolean stunActive;

    public ArrowProjectile2(final Monster2 source, final int x, final int y, int z, final int direction, final int velocity) {
        super(source, "arrow_comm.xma");
        setPosition(x, y);
        setYOffset(28);
        setDirection(direction);
        speed = velocity;
        riseDecay = 1;
        rise = 4;
    }

    public final void setEffects(final boolean fire, final boolean ice, final boolean stun) {
        fireActive = fire;
        iceActive = ice;
        stunActive = stun;
    }

    public final void update() {
        super.update();

        // The arrow ends once it reaches either edge of the parent's width.
        if (getX() <= 0 || getX() >= getParent().getWidth()) {
            setEnabled(false);
            return;
        }

        // A zero speed never moves, and an offset at or below 0 means the arc has landed. From 28
        // the offset runs 32, 35, 37, 38, 38, 37 and keeps falling to -7 after 14 moves, so the
        // arrow ends on the 15th update if nothing stops it sooner.
        if (speed == 0 || getYOffset() <= 0) {
            setEnabled(false);
            return;
        }

        moveBy(getDirection() == 2 ? -speed : speed, 0);

        // Height follows a falling arc: the offset grows by 4, then 3, 2, 1, 0, -1 and so on,
        // because rise drops by riseDecay each tick.
        setYOffset(getYOffset() + rise);
        rise -= riseDecay;
        // getOwner() must be a Hero, since the hit box and attack both come from that cast.
        onBegin(((Hero) getOwner()).createHit(getX(), getY(), getYOffset(), 20, 6, 30, ((Hero) getOwner()).getAttack(), 2, 0, 1, 0));
    }

    protected final void onFinished() {
    }

    /**
     * 根据各类效果配置对命中目标施加特定作用
     */
    public final boolean checkCondition(final Monster2 target, final long hitDamage) {

        target.spawnParticle();
        getOwner().onHitDealt(target, hitDamage);

        if (fireActive) {
            // Damage is the spell value as a percent of hitDamage; for example 30 with hitDamage 200
            // gives 60.
            final long damage = MathUtils.proportion(GameState.getSpell(0).getEffectValue(0), 100L, hitDamage);

            // Fire damage goes in the second long argument of HitBox; ice and stun below use the
            // third and fourth.
            target.applyHit(getOwner(), new HitBox(getOwner(), 0, 0, 0, 0, 0, 0, 0L, damage, 0L, 0L, 0, 0, 0, 0, 0, 0));

            // A roll under 10 of 100 ends the fire effect with a burst: an effect window at the
            // target and a second hit box around it carrying the same damage in its first long
            // argument.
            if (MathUtils.randomInt(100) < 10) {
                getParent().addChild(
                    new OwnedWindow(getOwner(), "effect_bosssiwang.xma", target.getX(), target.getY() + 1, getYOffset(), 0, getDirection()));
                onBegin(
                    new HitBox(getOwner(), target.getX(), target.getY(), getYOffset() + 16, 32, 16, 16, damage, 0L, 0L, 0L, 0, 0, 0, 0, 0, 0));
                fireActive = false;
            }
        }

        if (iceActive) {
            final long damage = MathUtils.proportion(GameState.getSpell(1).getEffectValue(0), 100L, hitDamage);

            target.applyHit(getOwner(), new HitBox(getOwner(), 0, 0, 0, 0, 0, 0, 0L, 0L, damage, 0L, 0, 0, 0, 0, 0, 0));

            if (MathUtils.randomInt(100) < 20) {
                if (target.isPushable()) {
                    target.startFlash(20);
                }
                iceActive = false;
            }
        }

        if (stunActive) {
            // This effect uses the value from spell 1, the same source as the ice effect.
            final long damage = MathUtils.proportion(GameState.getSpell(1).getEffectValue(0), 100L, hitDamage);

            target.applyHit(getOwner(), new HitBox(getOwner(), 0, 0, 0, 0, 0, 0, 0L, 0L, 0L, damage, 0, 0, 0, 0, 0, 0));

            if (MathUtils.randomInt(100) < 10) {
                if (target.isPushable()) {
                    // Pushes away from the owner: angle 0 when the target is to the owner's right,
                    // else 180.
                    target.applyPush(8, (target.getX() > getOwner().getX()) ? 0 : 180, 1);
                    target.applySlide(2, 1);
                }
                stunActive = false;
            }
        }

        // 穿透判定：若启用穿透则继续存活，否则单次命中后失效
        if (checkTimeout()) {
            return false;
        }

        setEnabled(false);
        return true;
    }

    /**
     * 未命中回调：与检查逻辑一致，优先判定穿透效果
     */
    public final boolean onMiss() {
        if (checkTimeout()) {
            return false;
        }

        setEnabled(false);
        return true;
    }

    /**
     * 判定是否命中后继续存活。
     */
    private static boolean checkTimeout() {
        // Spell 3's effect value is a percent survival chance; for example 25 keeps the arrow when
        // randomInt(100) rolls under 25.
        if (GameState.getSpell(3).getLevel() > 0) {
            final int threshold = GameState.getSpell(3).getEffectValue(0);
            return MathUtils.randomInt(100) < threshold;
        }
        return false;
    }
}
