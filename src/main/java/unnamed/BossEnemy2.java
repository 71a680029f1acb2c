/*
 * Boss actor that adds three randomly chosen attacks to the Monster2 hit and knockback machinery:
 * a repeated charging dash (stage 2), a split effect summoned near the player (stage 5), and a
 * teleport-and-slam run (stage 6 leading into 7). startAttack picks the stage. onCycleChanged
 * fires each attack's effects on chosen animation frames. onFinished chains stage 6 into 7 and
 * stage 7 back to 0. The fields carry counters and a hit latch across the frames of one attack,
 * and onHitDealt sets the latch whenever this boss lands a hit.
 */
package unnamed;

public final class BossEnemy2 extends Monster
{
    public BossEnemy2(LevelScene stage, int level)
    {
        super(stage, 23, level, 3, (byte)0);
    }

    /**
     * Resistances are in ten-thousandths: Monster2.computeDamage uses 10000 minus this value, so
     * 2500 leaves 7500/10000 of the matching hit-box damage and the 7500 blunt resist leaves
     * 2500/10000.
     */
    public final long getSlashResist()
    {
        return 2500;
    }

    public final long getPierceResist()
    {
        return 2500;
    }

    public final long getBluntResist()
    {
        return 7500;
    }
    
    public final void onFinished()
    {
        switch (getStage())
        {
            case 6:
                // Teleports to within ±120 px of the player's x and anywhere from 10 px below the
                // top to 10 px above the bottom, then rolls 2 or 3 extra slams that frame 10 of
                // stage 7 spends.
                shotsLeft = MathUtils.randomRange(2, 3);
                setPosition(getWorld().getPlayer().getX() + MathUtils.randomRange(-120, 120), MathUtils.randomRange(10, getParent().getHeight() - 10));
                setStage(7);
                return;
            case 7:
                setStage(0);
                return;
            default:
                
        }
        super.onFinished();
    }
    
    public final void startAttack()
    {
        if (isIdleNow())
        {
            // Only an idle actor starts an attack; with values 0–99, 0–49 picks the dash (half the
            // time), 50–79 the split effect and 80–99 the teleport slam.
            int chance = MathUtils.randomInt(100);
            if (chance < 50)
            {
                setStage(2);
            }
            else if (chance < 80)
            {
                setStage(5);
            }
            else
            {
                setStage(6);
            }
        }
    }
    
    protected final void onCycleChanged(int frameIndex)
    {
        switch (getStage())
        {
            case 2:
                if (frameIndex == 1)
                {
                    // Frame 1 rolls how many extra dashes follow, pauses for 16 ticks and shows
                    // the charge flash at the first offset point.
                    dashesLeft = MathUtils.randomRange(2, 3);
                    setPauseTimer(16);
                    getWorld().getBulletLayer().addChild(new ChargeFlash(this, getX() + getOffsetX(0), getY() + getOffsetY(0)));
                    return;
                }
                if (frameIndex == 3)
                {
                    // Each dash re-arms the hit latch and aims at the player's current position;
                    // when the boss already shares the player's x it neither turns nor pushes, and
                    // the push of force 10 loses one unit per grounded update.
                    dashHit = false;
                    int tx = getX();
                    int ty = getY();
                    int fx = getWorld().getPlayer().getX();
                    int fy = getWorld().getPlayer().getY();
                    if (getX() != fx)
                    {
                        if (getX() > fx)
                        {
                            turnIfAllowed(2, false);
                        }
                        else
                        {
                            turnIfAllowed(0, false);
                        }
                        int rot = MathUtils.getAngle(tx, ty, fx, fy);
                        applyPush(10, rot, 1);
                    }
                    return;
                }
                if (frameIndex >= 4 && frameIndex <= 6)
                {
                    // After the first connecting hit, onHitDealt sets dashHit, which blocks any
                    // more hits in this dash.
                    if (!dashHit)
                    {
                        // Direction 2 is the facing chosen when the player is to the left, so the
                        // box is centred 36 px out on the side the boss faces.
                        int jx = (getDirection() == 2) ? -36 : 36;
                        HitBox hitBox = new HitBox(this, getX() + jx, getY(), getYOffset() + 72, 36, getHalfHeight(), 72, getAttack(), 0, 0, 0, 0, 0, 12, 8, 2, 0);
                        onHit(hitBox);
                    }
                    return;
                }
                if (frameIndex == 7)
                {
                    // With a roll of 3, frame 7 restarts the cycle three times before the dash may
                    // end.
                    if (dashesLeft > 0)
                    {
                        dashesLeft--;
                        setCycle(2);
                    }
                }
                return;
            case 5:
                if (frameIndex == 12)
                {
                    int fx = getWorld().getPlayer().getX();
                    int fy = getWorld().getPlayer().getY();
                    // The effect lands within 8 px of the player's x and gets a random 3 or 4 as
                    // its last argument.
                    BossSplitEffect effect = new BossSplitEffect(this, fx + MathUtils.randomRange(-8, 8), fy, MathUtils.randomRange(3, 4));
                    getParent().addChild(effect);
                }
                return;
            case 7:
                if (frameIndex == 1)
                {
                    // The teleport leaves facing unchanged, so frame 1 flips between directions 0
                    // and 2.
                    turnIfAllowed(getDirection() == 2 ? 0 : 2, false);
                }
                if (frameIndex == 8)
                {
                    int tx = getX();
                    int ty = getY();
                    // The slam uses a box around the boss's own position, then shakes the screen
                    // and scatters 8 projectiles within ±64 x and ±24 y of that spot.
                    HitBox hitBox = new HitBox(this, tx, ty, getYOffset() + 8, 64, 24, 8, getAttack(), 0, 0, 0, 0, 0, 8, 8, 2, 0);
                    onHit(hitBox);
                    getWorld().getBulletLayer().addChild(new ImpactEffect(this, getX(), getY()));
                    getScreen().shake(6, 1);
                    for (int i = 0; i < 8; i++)
                    {
                        getParent().addChild(new Projectile(this, tx + MathUtils.randomRange(-64, 64), ty + MathUtils.randomRange(-24, 24), 0, 0, MathUtils.randomRange(8, 12)));
                    }
                }
                if (frameIndex == 10)
                {
                    // Total slams are one plus the roll from onFinished, so 3 or 4; each repeat
                    // teleports again and restarts at cycle 0.
                    if (shotsLeft > 0)
                    {
                        shotsLeft--;
                        setPosition(getWorld().getPlayer().getX() + MathUtils.randomRange(-120, 120), MathUtils.randomRange(10, getParent().getHeight() - 10));
                        setCycle(0);
                    }
                }
                return;
        }
    }
    
    public final boolean onHitDealt(Monster2 target, long dmg)
    {
        // The 2-tick pause gives hit-stop, and setting dashHit is what limits a dash to one
        // connecting hit; slam hits set it too, and frame 3 clears it again.
        target.spawnParticle();
        setPauseTimer(2);
        dashHit = true;
        return true;
    }
    
    private int dashesLeft;
    private int shotsLeft;
    private boolean dashHit;
}
