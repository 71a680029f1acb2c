/*
 * Base fighter that turns hit boxes into damage, applies knockback (push) and airborne launch
 * (slide) physics each update, and runs the hit-stun, stun and freeze countdown through animation
 * stages 3 and 4. An attacker calls tryAttack, which rolls hit against dodge, calls the target's
 * applyHit and passes the damage to its own onHitDealt hook. applyHit puts the target into stage 3
 * and sets push and slide state; onUpdateComplete then moves and lands the actor, and onFinished
 * counts stun and freeze down until the actor returns to stage 0 or reaches onDefeated. Subclasses
 * supply stats by overriding the zero-returning getters.
 */
package unnamed;

public class Monster2 extends GameActor
{
    public Monster2(LevelScene stage, String name)
    {
        super(stage, name);
    }

    final public void onUpdateComplete()
    {
        // Push motion: force times the trig value is shifted right by 10 for x and by 11 for y, so
        // a product of 10240 moves 10 px sideways but only 5 px vertically.
        if (pushForce != 0)
        {
            int jx = MathUtils.randomRange(-12, 12);
            int jy = MathUtils.randomRange(-6, 6);
            // Smoke appears only for strong pushes (|force| ≥ 4) while on the ground, jittered ±12
            // x and ±6 y.
            if (MathUtils.abs(pushForce) >= 4 && getYOffset() <= 0)
            {
                getParent().addChild(new SmokePuff(this, getX() + jx, getY() + jy));
            }
            int dx = pushForce * MathUtils.cos(pushAngle) >> 10;
            int dy = (pushForce * MathUtils.sin(pushAngle) >> 11);
            // Movement is held while flashTicks runs, but the decay below still applies, so a
            // flash can use up a push without moving the actor.
            if (flashTicks <= 0)
            {
                this.moveBy(dx, dy);
            }
            if (getYOffset() <= 0 && pushForce > 0)
            {
                // Decay applies only on the ground and only to a positive force, clamped so the
                // force stops at 0; onFinished waits for that 0 before recovery.
                pushForce = Math.max(pushForce - pushDecay, 0);
            }
        }
        if (getYOffset() > 0)
        {
            if (flashTicks <= 0)
            {
                setYOffset(Math.max(0, getYOffset() + slideSpeed));
                slideSpeed -= slideDecay;
                if (getStage() == 3 && getYOffset() <= 0)
                {
                    setStage(4);
                }
            }
        }
    }

    final public void resetState()
    {
        // Clears every motion and status counter this class keeps, leaving yOffset and hp as they
        // are.
        pushForce = 0;      
        pushAngle = 0;
        pushDecay = 0;
        slideSpeed = slideDecay = 0;
        flashTicks = stunTicks = freezeTicks = 0;
    }
    
    public void render(Painter p)
    {
        if (isActive())
        {
            //draw shadow
            p.setColor(0x000);
            // The shadow ellipse spans the half-extents around the position and is drawn before
            // super.render so the body covers it.
            p.fillArcCircle(getX() - getHalfWidth(), getY() - getHalfHeight(), getHalfWidth() << 1, getHalfHeight() << 1, 0, 360);
            super.render(p);
        }
        //draw frozen sprite
        if (freezeTicks > 0)
        {
            // This overlay rises with the body by subtracting yOffset, while the flash sprite
            // below stays at ground position.
            bodySprite.setPosition(getX() + getOffsetX(), getY() + getOffsetY() - getYOffset());
            bodySprite.update();
            bodySprite.render(p);
        }
        if (flashTicks > 0)
        {
            // flashTicks counts down once per render call, even while inactive, so startFlash's 20
            // lasts 20 drawn frames.
            flashTicks--;
            effectSprite.setPosition(getX(), getY());
            effectSprite.render(p);
        }
    }
    
    public String getDescription()
    {
        return "";
    }
    
    final public void applyPush(int force, int angle, int decay)
    {
        if (force != 0)
        {
            // A zero force is ignored so it cannot cancel a running push; clearPush does that.
            pushForce = force;
            pushAngle = angle;
            pushDecay = decay;
        }
    }
    
    final public void applySlide(int speed, int decay)
    {
        if (speed != 0)
        {
            // The first step of height is applied at once and clamped at 0, so a negative speed on
            // the ground leaves the actor grounded.
            setYOffset(MathUtils.max(0, getYOffset() + speed));
            slideSpeed = speed;
            slideDecay = decay;
        }
    }
    
    final public void clearPush()
    {
        pushForce = 0;      
        pushAngle = 0;
        pushDecay = 0;
        slideSpeed = slideDecay = 0;
    }
    
    private int tier;
    
    final public void setTier(int v)
    {
        tier = v;
    }
    
    final public int getLeft2()
    {
        return getX() - getHalfWidth();
    }
    
    final public int getTop2()
    {
        return getY() - getHalfHeight();
    }
    
    public int getHalfWidth()
    {
        return 0;
    }
    
    public int getHalfHeight()
    {
        return 0;
    }
    
    public int getBodyHeight()
    {
        return 0;
    }
    
    final public Rect getHitBox()
    {
        // Pads the body ellipse by 4 px on each side and 2 px above and below.
        return new Rect(getLeft2() - 4, getTop2() - 2, (getHalfWidth() << 1) + 8, (getHalfHeight() << 1) + 4);
    }
    
    public int getTier()
    {
        return tier;
    }
    
    public int getExp()
    {
        return 0;
    }   
    
    private int stunTicks;
    private int freezeTicks;
    private long hp;
    private int flashTicks;
    private AnimatedSprite2 bodySprite = new AnimatedSprite2(ResourceManager.getAnimation("ZTYUN.xma"));
    private AnimatedSprite2 effectSprite = new AnimatedSprite2(ResourceManager.getAnimation("ZTICE.xma"));
    
    final public static int damageRatio(long damage)
    {
        // Saturating ratio in ten-thousandths: 5,000,000 gives 5000 and 15,000,000 gives 7500, and
        // a positive damage approaches 10000 but never reaches it.
        return (int)(damage * 10000 / (damage + 5000000));
    }
    
    final public void spawnParticle()
    {
        // Lands within half the half-width sideways and within half the body height of a point one
        // body height above the actor's y.
        int jx = getHalfWidth() >> 1;
        int jy = getBodyHeight() >> 1;
        HitEffect fx = new HitEffect(this, 0, getX() + MathUtils.randomRange(-jx, jx), getY() + MathUtils.randomRange(-jy, jy) - getBodyHeight());
        getWorld().getBulletLayer().addChild(fx);
    }
    
    final public long percentOfAttack(int pct)
    {
        return MathUtils.proportion(pct, 100, getAttack());
    }
    
    public long computeDamage(HitBox hitBox)
    {
        long total = 0;
        if (hitBox.baseDamage > 0)
        {
            // Each element's multiplier is 10000 minus its resistance; fire, ice and poison pair
            // with slash, pierce and blunt resistance. Only positive components count, so a hit
            // box whose damages are all zero totals 0.
            total += MathUtils.proportion(10000 - getDefenseRatio(), 10000, hitBox.baseDamage);
        }
        if (hitBox.fireDamage > 0)
        {
            total += MathUtils.proportion(10000 - getSlashResist(), 10000, hitBox.fireDamage);
        }
        if (hitBox.iceDamage > 0)
        {
            total += MathUtils.proportion(10000 - getPierceResist(), 10000, hitBox.iceDamage);
        }
        if (hitBox.poisonDamage > 0)
        {
            total += MathUtils.proportion(10000 - getBluntResist(), 10000, hitBox.poisonDamage);
        } 
        return total;
    }
    
    public long applyHit(Monster2 target, HitBox hitBox)
    {
        long dmg = computeDamage(hitBox);
        // Because of the 10000 floor, every landed hit shows at least 1, since the popup prints
        // dmg / 10000; 25000 shows 2.
        dmg = Math.max(10000, dmg);
        if (hitBox.rollHitChance())
        {
            // On a successful roll the damage is scaled by the owner's crit multiplier over 10000.
            // The default of 15000 makes this ×1.5.
            dmg = MathUtils.proportion(hitBox.getOwner().getCritMultiplier(), 10000, dmg);
            getWorld().getBulletLayer().addChild(new IconWidget(String.valueOf(dmg / 10000), 3, getX() + MathUtils.randomRange(-16, 16), getY(), getBodyHeight()));
        }
        else
        {
            getWorld().getBulletLayer().addChild(new FloatingText(String.valueOf(dmg / 10000), 3, getX() + MathUtils.randomRange(-16, 16), getY(), getBodyHeight()));
        }
        reduceHp(dmg);
        if (isHittable() || getHp() <= 0)
        {
            // Stage 3 starts only when the hit carries stun or the blow is lethal. stunTicks is
            // overwritten even with 0, so a later hit without stun ends a running stun count.
            if (hitBox.stunTicks != 0 || getHp() <= 0)
            {
                setStage(3);
            }
            stunTicks = hitBox.stunTicks;
            if (canBeStunned() && hitBox.freezeTicks != 0)
            {
                setFreezeTicks(hitBox.freezeTicks);
            }
        }
        //trigger effects
        if (isPushable() || getHp() <= 0)
        {
            if (hitBox.knockback != 0)
            {
                // Knockback points away from the attacker along x: angle 0 when this actor is to
                // its right, 180 when level or to the left, with decay 1.
                int angle = (getX() > hitBox.getOwner().getX()) ? 0 : 180;
                applyPush(hitBox.knockback, angle, 1);
            }
            // At 0 HP the push applies even to unpushable actors, but a launch still needs
            // isSlidable.
            if (isSlidable() && hitBox.slideSpeed != 0)
            {
                applySlide(hitBox.slideSpeed, 1);
            }
        }
        return dmg;
    }
    
    final public void fillHp()
    {
        hp = getMaxHp();
    }
    
    final public void setHp(long v)
    {
        hp = v;
    }
    
    public void reduceHp(long amt)
    {
        hp = Math.max(0, hp - amt);
    }
    
    final public void healHp(long amt)
    {
        hp = Math.min(getMaxHp(), hp + amt);
    }
    
    public long getHp()
    {
        return hp;
    }
    
    public long getMaxHp()
    {
        return 0;
    }
    
    public long getAttack()
    {
        return 0;
    }
    
    public long getFireAttack()
    {
        return 0;
    }
    
    public long getIceAttack()
    {
        return 0;
    }
    
    public long getPoisonAttack()
    {
        return 0;
    }
    
    public long getDodge()
    {
        return 0;
    }
    
    public long getHitRate()
    {
        return 0;
    }
    
    public long getDodgeAgainst(int foeTier)
    {
        return getDodge();
    }
    
    public long getDefenseRatio()
    {
        return 0;
    }
    
    public long getSlashResist()
    {
        return 0;
    }
    
    public long getPierceResist()
    {
        return 0;
    }
    
    public long getBluntResist()
    {
        return 0;
    }
    
    public long getCritChance()
    {
        return 0;
    }
    
    public long getCritMultiplier()
    {
        return 15000;
    }
    
    protected void onTouched(int direction, int touchFlag)
    {
        if (getParent() != null)
        {
            getParent().requestSort();
        }
    }
    
    final public void setBounds(int x, int y, int width, int height)
    {
        // Clamping happens only when attached, since getMaxX and getMaxY read the parent's size.
        // The min bound is applied before the max, so in a parent narrower than 20 px the max
        // wins.
        if (getParent() != null)
        {
            if (x < getMinX())
            {
                x = getMinX();
            }
            if (x > getMaxX())
            {
                x = getMaxX();
            }
            if (y < getMinY())
            {
                y = getMinY();
            }
            if (y > getMaxY())
            {
                y = getMaxY();
            }
        }
        super.setBounds(x, y, width, height);
    }
    
    public int getMinX()
    {
        return 10;
    }
    
    public int getMinY()
    {
        return 0;
    }
    
    public int getMaxX()
    {
        return getParent().getWidth() - 10;
    }
    
    public int getMaxY()
    {
        return getParent().getHeight();
    }
    
    public void onHit(HitBox hitBox)
    {         
        
    }
    
    final public void tryAttack(HitBox hitBox, Monster2 target)
    {
        if (target.canBeDamaged() && hitBox.collidesWith(target))
        {
            // The roll ranges over 10000 + 10 × the attacker's hit rate. A result at or below
            // the target's dodge for this tier counts as a miss.
            int chance = MathUtils.randomInt(10000 + (int)(hitBox.getOwner().getHitRate() * 10));
            // getTier() is the attacker's tier, so the target's dodge can depend on who attacks.
            if (chance <= target.getDodgeAgainst(getTier()))
            {
                // A miss skips applyHit and onHitDealt entirely.
                target.showMiss();
            }
            else if (!onHitDealt(target, target.applyHit(this, hitBox)))
            {
                return;
            }
        }
    }
    
    final public void showMiss()
    {
        getParent().addChild(new RisingEffect(3, getX() + MathUtils.randomRange(-16, 16), 1 + getY(), getBodyHeight() >> 1));
    }
    
    public boolean onHitDealt(Monster2 target, long dmg)
    {
        return true;
    }
    
    public void onDeath()
    {
        
    }
    
    private int slideSpeed;
    private int slideDecay;
    
    public void startAttack()
    {
        if (isIdleNow())
        {
            setStage(2);
        }
    }
    
    public void walk(int dx, int dy)
    {
        
    }
    
    public void onDefeated()
    {
        
    }
    
    protected void onFinished()
    {
        switch (getStage())
        {
            case 2:
                setStage(0);
                return;
            case 3:
            case 4:
                // Recovery waits until the actor has landed and its push is spent. Each finished
                // cycle then removes one stun tick; after the stun, each freeze tick replays stage
                // 3 once; only then does the actor return to stage 0.
                if (getYOffset() <= 0 && pushForce == 0)
                {
                    if (getHp() > 0)
                    {
                        if (stunTicks > 0)
                        {
                            stunTicks--;
                        }
                        else
                        {
                            if (freezeTicks > 0)
                            {
                                freezeTicks--;
                                setStage(3);
                            }
                            else
                            {
                                setStage(0);    
                            }
                        }
                    }
                    else
                    {
                        // At zero HP the actor does not return to motion 0. Control passes to
                        // onDefeated instead.
                        onDefeated();
                    }
                }
                return;
            default:
                super.onFinished();
                return;
        }
    }
    
    public boolean isVisible()
    {
        // A stunned, frozen or airborne actor reports false, which also makes isReadyToAct and
        // isIdleNow false and so stops startAttack.
        return stunTicks <= 0 && freezeTicks <= 0 && getYOffset() <= 0;
    }
    
    public boolean isReadyToAct()
    {
        return isVisible() && (getStage() == 0 || getStage() == 1) && flashTicks <= 0;
    }
    
    final public boolean isIdleNow()
    {
        return isVisible() && (getStage() == 0 || getStage() == 1);
    }
    
    public boolean isHittable()
    {
        return true;
    }
    
    public boolean isPushable()
    {
        return true;
    }
    
    public boolean isSlidable()
    {
        return true;
    }
    
    public boolean canBeStunned()
    {
        return true;
    }
    
    public boolean canBeDamaged()
    {
        // A defeated actor stays damageable while airborne, so it can still be hit until it lands.
        return getHp() > 0 || getYOffset() > 0;
    }
    
    public boolean canMove()
    {
        return getStage() == 0 || getStage() == 1;
    }
    
    public boolean canFlash()
    {
        return true;
    }
    
    final public void setStunTicks(int v)
    {
        stunTicks = v;
    }
    
    final public void setFreezeTicks(int v)
    {
        // Actors that cannot be stunned ignore freeze as well.
        if (canBeStunned())
        {
            freezeTicks = v;
        }
    }
    
    final public int getFlashTicks()
    {
        return flashTicks;
    }
    
    final public void startFlash(int loss)
    {
        if (canFlash())
        {
            // Each call restarts the flash at 20 render frames when the actor allows flashing.
            flashTicks = 20;
        }
    }
    
    public int getOffsetX()
    {
        return 0;
    }
    
    public int getOffsetY()
    {
        return 0;
    }
    
    private int pushForce;
    private int pushAngle;
    private int pushDecay;
}
