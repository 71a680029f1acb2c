package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Enemy base. The record of its type (ArrayRegistry.monsterBases / monsterValues) gives the sheet,
 * name, face, AI class, kind, gold and experience; setStats gives the level's hp, attack and
 * defense. Rank 0 normal, 1 strong, 2 elite, 3 boss.
 */
public class Monster extends Monster2
{
    /**
     * Attack reach in pixels per generic AI class (CombatUnit, MonsterAttack, ProjectileShooter,
     * SkillSprite, BossAi, BossSkillAi); bosses use the last entry.
     */
    private static final short[] reaches = { 48, 240, 56, 110, 60, 240, 160 };

    private int typeId;
    private int rank;
    private byte kind;
    private long maxHp;
    private long attack;
    private long defense;
    private int attackInterval;
    private int moveInterval;
    private int attackTimer;
    private int moveTimer;
    private int stepX;
    private int stepY;

    /**
     * Builds the monster of a type: the four bosses with their own classes, the others by the
     * AI class of their record.
     */
    public static Monster create(LevelScene scene, int typeId, int level)
    {
        // These four types have their own classes; their record's AI class is never read.
        switch (typeId)
        {
            case 18:
                return new SkillMonster(scene, level);
            case 20:
                return new WanderingMonster(scene, level);
            case 22:
                return new ChaseEnemy(scene, level);
            case 23:
                return new BossEnemy2(scene, level);
        }
        NamedRecord data = ArrayRegistry.monsterBases[typeId];
        // The rank comes from monsterValues, not from the base record.
        int rank = ArrayRegistry.monsterValues[typeId].category;
        // An AI class with no case, including 0, gets CombatUnit.
        switch (data.typeCode)
        {
            case 1:
                return new MonsterAttack(scene, typeId, level, data.level, rank);
            case 2:
                return new ProjectileShooter(scene, typeId, level, data.level, rank);
            case 3:
                return new SkillSprite(scene, typeId, level, data.level, rank);
            case 4:
                return new BossAi(scene, typeId, level, data.level, rank);
            case 5:
                return new BossSkillAi(scene, typeId, level, data.level, rank);
            default:
                return new CombatUnit(scene, typeId, level, data.level, rank);
        }
    }

    /**
     * One value per level from min to max inclusive: base + growth * (level - 1).
     */
    public static long[] spreadCurve(long base, long growth, int minLevel, int maxLevel)
    {
        // maxLevel one below minLevel gives an empty curve.
        long[] curve = new long[maxLevel - minLevel + 1];
        for (int i = 0; i < curve.length; i++)
        {
            // Example: base 10, growth 3, levels 2..4 give 13, 16, 19; level 1 gets the base.
            curve[i] = base + growth * (minLevel + i - 1);
        }
        return curve;
    }

    public static long[] linearCurve(int base, int growth, int minLevel, int maxLevel)
    {
        // The int arguments widen to long before the multiply, so the product cannot overflow int.
        return spreadCurve(base, growth, minLevel, maxLevel);
    }

    public static long[] steadyCurve(int base, int growth, int minLevel, int maxLevel)
    {
        return spreadCurve(base, growth, minLevel, maxLevel);
    }

    /**
     * Ordinary monsters are of kind 1; the bosses pass kind 0.
     */
    public Monster(LevelScene scene, int typeId, int level, int rank)
    {
        this(scene, typeId, level, rank, (byte) 1);
    }

    public Monster(LevelScene scene, int typeId, int level, int rank, byte kind)
    {
        super(scene, ArrayRegistry.monsterValues[typeId].name);
        this.typeId = typeId;
        this.rank = rank;
        this.kind = kind;
        setTier(level);
        // The countdowns start at 0, so a monster in reach can attack on its first think step.
        attackInterval = moveInterval = 32;
    }

    public final void setStats(int level, long hp, long attack, long defense)
    {
        setTier(level);
        this.maxHp = hp;
        this.attack = attack;
        this.defense = defense;
        // Comes after maxHp is set so the fill uses the new maximum.
        fillHp();
    }

    public final void setBonusHealth(int bonus)
    {
        // Adds to the current maximum; a later setStats replaces it, so call this after setStats.
        maxHp += bonus;
        fillHp();
    }

    public final void makeElite()
    {
        rank = 2;
    }

    /**
     * Both intervals also start the countdowns, so monsters given different values do not act at
     * once.
     */
    public final void setAttackInterval(int ticks)
    {
        attackInterval = attackTimer = ticks;
    }

    public final void setMoveInterval(int ticks)
    {
        moveInterval = moveTimer = ticks;
    }

    public final void reduceTimers(int ticks)
    {
        // Clamped at 0, so a large reduction only makes both ready.
        attackTimer = Math.max(0, attackTimer - ticks);
        moveTimer = Math.max(0, moveTimer - ticks);
    }

    /**
     * A hidden monster neither thinks nor moves until it is activated.
     */
    public final void activate()
    {
        setVisible(true);
    }

    public final int getTypeId()
    {
        return typeId;
    }

    /**
     * Face row 0..11 of the target window.
     */
    public final int getFamily()
    {
        return ArrayRegistry.monsterBases[typeId].subtype;
    }

    /**
     * Face column 0..2 within the family.
     */
    public final int getGroup()
    {
        return ArrayRegistry.monsterBases[typeId].level;
    }

    public final Image getImage()
    {
        return ResourceManager.getImage("monster_face_" + getFamily() + ".png");
    }

    public final String getDescription()
    {
        return ArrayRegistry.monsterBases[typeId].name;
    }

    public final int getRank()
    {
        return rank;
    }

    public final byte getKind()
    {
        return kind;
    }

    public final boolean isBoss()
    {
        return rank == 3;
    }

    public final boolean isElite()
    {
        return rank == 2;
    }

    public final int getGoldValue()
    {
        // Example: a count of 5 at tier 12 gives 60 gold; experience scales the same way with
        // bonus.
        return ArrayRegistry.monsterBases[typeId].count * getTier();
    }

    public final int getExpValue()
    {
        return ArrayRegistry.monsterBases[typeId].bonus * getTier();
    }

    public final long getMaxHp()
    {
        return maxHp;
    }

    public final long getAttack()
    {
        return attack;
    }

    public final long getDefenseRatio()
    {
        // Returns the ratio derived from defense, not the raw value.
        return damageRatio(defense);
    }

    public int getHalfWidth()
    {
        return 16;
    }

    public int getHalfHeight()
    {
        return 4;
    }

    public int getBodyHeight()
    {
        return 32;
    }

    /**
     * Where the charge effect appears, relative to the monster.
     */
    public final int getOffsetX(int point)
    {
        return 0;
    }

    public final int getOffsetY(int point)
    {
        return 1;
    }

    /**
     * Melee hits are tried against the player only.
     */
    public void onHit(HitBox hitBox)
    {
        tryAttack(hitBox, getWorld().getPlayer());
    }

    /**
     * Every hero attack passes here: the target window shows this monster and the combo counts.
     */
    public long applyHit(Monster2 attacker, HitBox hitBox)
    {
        long damage = super.applyHit(attacker, hitBox);
        // The target window and combo follow every hit, whatever damage super returned.
        getWorld().showTarget(this);
        getWorld().countCombo();
        return damage;
    }

    /**
     * Death: leaves the room count first, then the rewards.
     */
    public void onDefeated()
    {
        // Disabled first so it stops acting; the effect goes on the parent, not on this monster.
        setEnabled(false);
        getParent().addChild(new BossEffect(this, getX(), getY() + 1, 0));
        getWorld().updateEnemies(this);
        getWorld().rollDrops(this);
    }

    /**
     * The think step: while idle and shown, face the player, attack when in reach and the attack
     * countdown has run out, otherwise walk toward the player or stand, chosen every move
     * interval.
     */
    public void onPauseExpired()
    {
        Hero player = getWorld().getPlayer();
        // Without a player, or while inactive or busy, neither countdown advances.
        if (player == null || !isActive() || !isIdleNow())
        {
            return;
        }
        int dx = player.getX() - getX();
        int dy = player.getY() - getY();
        if (attackTimer > 0)
        {
            attackTimer--;
        }
        // Needs 12 pixels or less vertically and the class reach horizontally; with reach 48, dx
        // 40 and dy 10 attack.
        if (attackTimer <= 0 && MathUtils.abs(dy) <= 12 && MathUtils.abs(dx) <= getReach() && player.canBeDamaged())
        {
            attackTimer = attackInterval;
            // dx 0 keeps the facing; direction 0 is right and 2 left.
            if (dx != 0)
            {
                setDirection(dx > 0 ? 0 : 2);
            }
            startAttack();
            // An attack ends the step, so the move countdown does not advance.
            return;
        }
        if (moveTimer > 0)
        {
            moveTimer--;
        }
        else
        {
            moveTimer = moveInterval;
            // One chance in four to stand still until the next choice.
            if (MathUtils.randomInt(4) == 0)
            {
                stepX = stepY = 0;
            }
            else
            {
                // Stops a little short of the player horizontally and lines up vertically.
                int gap = MathUtils.abs(dx) - (getReach() >> 1);
                // Example: reach 56 stops at 28; dx 40 leaves a gap of 12 and steps 2 toward the
                // player, dx 20 stops. A 2-pixel band stops the vertical step.
                stepX = gap > 0 ? (dx > 0 ? 2 : -2) : 0;
                stepY = dy > 2 ? 1 : (dy < -2 ? -1 : 0);
            }
            // Stage 1 is walking, 0 standing.
            setStage(stepX != 0 || stepY != 0 ? 1 : 0);
        }
        // The chosen step is applied on every think step, not only when chosen.
        if (getStage() == 1)
        {
            if (stepX != 0)
            {
                setDirection(stepX > 0 ? 0 : 2);
            }
            moveBy(stepX, stepY);
        }
    }

    private int getReach()
    {
        // Kind 0 always uses reach 160, whatever its record's class.
        return reaches[kind == 0 ? 6 : ArrayRegistry.monsterBases[typeId].typeCode];
    }
}
