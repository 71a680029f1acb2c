/*
 * A projectile for spell 9 that starts far from originX along a fixed angle and closes in. Each
 * update cuts its distance by a growing amount, puts it at originX plus distance times the cosine,
 * and uses distance times the sine as its height. It also drops a trail ProjectileSprite on the
 * bullet layer. Once the distance reaches 16 it lands: one area hit, a screen shake, debris pieces
 * and two BZMAX.xma windows, and then it disables itself.
 */
package unnamed;

public final class LaunchSprite extends ActorGroup
{
    private int originX;
    private int speed;
    private int launchAngle;
    private int accel;
    
    public LaunchSprite(final Monster2 owner, final int originX, final int startY, final int launchAngle) {
        super(owner, "yunshi.xma");
        this.originX = originX;
        this.launchAngle = launchAngle;
        // Distance along the angle. Each product with cos or sin is shifted right by 10, which
        // divides it by 1024.
        this.speed = MathUtils.randomRange(320, 400);
        int y = startY;
        // A start y above 0, or beyond the world's child group height, is moved 64 pixels back
        // inside.
        if (y < 0) {
            y += 64;
        }
        else if (y > this.getWorld().getChildGroup().getHeight()) {
            y -= 64;
        }
        this.setPosition(this.originX + (this.speed * MathUtils.cos(launchAngle) >> 10), y);
        this.setYOffset(this.speed * MathUtils.sin(launchAngle) >> 10);
        // Angle 135 faces direction 0; every other angle faces direction 2.
        this.setDirection((launchAngle == 135) ? 0 : 2);
        this.accel = 4;
    }
    
    public final void update() {
        super.update();
        if (this.speed > 16) {
            // The step grows by one each tick, so distance 400 goes to 396, 391, 385 and so on,
            // but never below 16.
            this.speed = Math.max(16, this.speed - this.accel);
            this.setPosition(this.originX + (this.speed * MathUtils.cos(this.launchAngle) >> 10), this.getY());
            this.setYOffset(this.speed * MathUtils.sin(this.launchAngle) >> 10);
            ++this.accel;
            // Trail pieces use a random value of 200 to 250 for angle 135, and 290 to 340
            // otherwise.
            this.getWorld().getBulletLayer().addChild(new ProjectileSprite(this.getOwner(), this.getX(), this.getY(), this.getYOffset(), 8, (this.launchAngle == 135) ? MathUtils.randomRange(200, 250) : MathUtils.randomRange(290, 340), 1));
            return;
        }
        // landed: deal the spell damage and spawn the explosion debris
        final long damage = ((Hero)this.getOwner()).percentOfAttack(GameState.getSpell(9).getEffectValue(0));
        // The damage comes from the hero's attack percentage given by spell 9's first effect
        // value. It is passed as all three damage arguments.
        this.onBegin(((Hero)this.getOwner()).createHit(this.getX(), this.getY(), 0, 64, 32, 64, damage, damage, damage, 2, 4, 4, 20));
        this.getScreen().shake(6, 1);
        this.setEnabled(false);
        final int x = this.getX();
        final int y = this.getY();
        for (int i = 0; i < 4; ++i) {
            final int angle = MathUtils.randomInt(360);
            final int radius = MathUtils.randomRange(16, 32);
            for (int step = 0; step < 2; ++step) {
                // Each of the four random angles gets two pieces. Step 0 sits at the landing point
                // with height 0. Step 1 sits at the radius with height 24, is paused one tick and
                // is set to stage 1. The y spread is shifted by 11 instead of 10, so it is half
                // the x spread.
                final ProjectileSprite projectileSprite = new ProjectileSprite(this.getOwner(), x + (radius * step * MathUtils.cos(angle) >> 10), y + (radius * step * MathUtils.sin(angle) >> 11), step * 24, 0, 0);
                projectileSprite.setPauseTimer(step);
                projectileSprite.setStage(step);
                this.getParent().addChild(projectileSprite);
            }
        }

        this.getParent().addChild(new OwnedWindow(this.getOwner(), "BZMAX.xma", x, y, 0, 0, 0));
        this.getWorld().getBulletLayer().addChild(new OwnedWindow(this.getOwner(), "BZMAX.xma", x, y, 0, 1, 0));
    }
    
    public final void onFinished() {
        // Keeps the animation looping until the landing branch disables the sprite.
        this.setCycle(0);
    }

    public final boolean checkCondition(final Monster2 target, final long damage) {
        target.spawnParticle();
        return false;
    }
}
