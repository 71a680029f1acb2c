package unnamed;

public final class FlameSprite2 extends ActorGroup
{
    public FlameSprite2(final GameWorld gameWorld, final int x, final int y, final int facing) {
        super(gameWorld, "dg111.xma");
        this.setZ(30);
        this.setAction(7);
        this.setPosition(x, y);
        this.setFacing(facing);
        this.activate();
    }
    
    public final void update() {
        super.update();
        // Facing 2 fires toward angle 0 and moves left by 16 each update; any other facing fires
        // toward 180 and moves right.
        final int angle = (this.getFacing() == 2) ? 0 : 180;
        this.getParent().add(new Projectile(this.getSource(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8), angle, MathUtils.randomRange(4, 8), MathUtils.randomRange(4, 8)));
        this.getParent().add(new SmokePuff(this.getSource(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8)));
        this.moveBy((this.getFacing() == 2) ? -16 : 16, 0);
    }
    
    public final void onCycleChanged(final int frame) {
        // A hit is made only when a source exists, and that source has to be a Hero.
        if (this.getSource() != null) {
            this.onBegin(((Hero)this.getSource()).createHit(this.getX(), this.getY(), this.getZ(), 32, 16, 32, ((Hero)this.getSource()).calcDamage(GameState.getSpell(2).getParam(0)), 8, 2, 4, 0));
        }
    }
    
    public final void onFinished() {
        this.setVisible(false);
    }
    
    public final boolean checkCondition(final GameWorld target, final long time) {
        target.spawnParticle();
        this.setTimer(1);
        this.getScreen().shake(2, 0);
        return false;
    }
}
