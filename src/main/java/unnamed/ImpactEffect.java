package unnamed;

/**
 * One-shot ground impact of a boss slam.
 */
public final class ImpactEffect extends OwnedWindow {
    public ImpactEffect(Monster2 owner, int x, int y) {
        // No y offset, stage 0 and direction 0, whatever way the owner faces.
        super(owner, "effect_boss6_3.xma", x, y, 0, 0, 0);
    }
}
