/*
 * Effect that, in stage 2, steps 16 down and 16 forward each time its animation finishes, and
 * starts a hit scaled by spell 4's first effect value. At y offset 0 it shakes the screen and
 * enters stage 3.
 */
package unnamed;

public final class Shooter extends ActorGroup {

    public Shooter(Monster2 target, int x, int y, int direction) {
        super(target, "FSJNb2o3.xma");
        setPosition(x, y);
        setDirection(direction);
        setYOffset(96);
        setStage(2);
    }

    protected final void onFinished() {
        switch (getStage()) {
            case 2:
                // Starting from 96 it makes six hits, at heights 96 down to 16, because each hit
                // uses the height from before the step.
                if (getYOffset() > 0) {
                    setYOffset(getYOffset() - 16);
                    moveBy(getDirection() == 0 ? 16 : -16, 0);
                    short power = GameState.getSpell(4).getEffectValue(0);
                    onBegin(((Hero) (getOwner())).createHit(getX(), getY(), getYOffset() + 16, 24, 8, 16, 0L, ((Hero) (getOwner())).percentOfAttack(power), 0L, 6, 2, 4, 0));
                } else {
                    getScreen().shake(2, 1);
                    setStage(3);
                }
                break;
            default:
                super.onFinished();
        }
    }

    public final boolean checkCondition(Monster2 target, long damage) {
        target.spawnParticle();
        removeActor(target);
        return false;
    }
}
