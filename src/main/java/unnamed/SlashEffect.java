/*
 * A slash effect that moves in a straight line for eight updates, issuing a hit from its owner
 * each step, then disables itself. Any monster it hits gets a particle, is reported to the owner
 * and is removed from this effect's actors.
 */
package unnamed;

public final class SlashEffect extends ActorGroup
{
    private int step;

    public SlashEffect(final Monster2 hero, final int x, final int y, final int angle, final int direction) {
        super(hero, "dg111.xma");
        this.setPosition(x, y);
        this.setStage(8);
        this.setDirection(direction);
        this.setYOffset(28);
        // Step runs from 24 to 31, so the effect moves 24, 25, up to 31 pixels per update, to the
        // left when direction is 2.
        this.step = 24;
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void update() {
        super.update();
        if (this.step < 32) {
            this.moveBy((this.getDirection() == 2) ? (-this.step) : this.step, 0);
            ++this.step;
            // Damage is the owner's attack percentage given by the current hero's spell 6.
            final short power = GameState.getSpell(6).getEffectValue(0);
            this.onBegin(((Hero)this.getOwner()).createHit(this.getX(), this.getY(), this.getYOffset(), 24, 8, 30, ((Hero)this.getOwner()).percentOfAttack(power), 12, 4, 4, 0));
        }
        else {
            this.setEnabled(false);
        }
    }

    @Override
    public final boolean checkCondition(final Monster2 monster, final long damage) {
        monster.spawnParticle();
        this.getOwner().onHitDealt(monster, damage);
        this.removeActor(monster);
        return false;
    }
}
