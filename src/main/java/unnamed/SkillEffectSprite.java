package unnamed;

/**
 * Witch skill 25: a burst that strikes on cycle 3 with spell 5's effect as ice damage and a
 * short freeze.
 */
public final class SkillEffectSprite extends ActorGroup {
    public SkillEffectSprite(Monster2 owner, int x, int y, int direction) {
        super(owner, "FSJNb2o3.xma");
        setPosition(x, y);
        setDirection(direction);
    }

    protected final void onCycleChanged(int cycle) {
        if (cycle == 3) {
            // The owner must be a Hero. The cast fails for any other Monster2.
            Hero hero = (Hero) getOwner();
            // Damage is spell 5's first effect value taken as a percent of the hero's attack, so
            // it follows that spell's level.
            long damage = hero.percentOfAttack(GameState.getSpell(5).getEffectValue(0));
            // Strikes only on cycle 3, so one burst hits once.
            onBegin(hero.createHit(getX(), getY(), getYOffset() + 16, 24, 8, 24, 0L, damage, 0L, 0, 0, 2, 8));
        }
    }

    public final boolean checkCondition(Monster2 target, long damage) {
        // Every target reached spawns a particle.
        target.spawnParticle();
        return false;
    }
}
