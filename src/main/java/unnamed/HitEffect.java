package unnamed;

/**
 * Hit effect that always uses the first animation entry, whatever kind is.
 */
public final class HitEffect extends OwnedWindow
{
    private static final String[] hitAnimations;

    public HitEffect(final Monster2 owner, final int kind, final int x, final int y) {
        super(owner, HitEffect.hitAnimations[0]);
        this.setPosition(x, y);
    }

    static {
        hitAnimations = new String[] { "BladeHit.xma", "FireHit.xma", "IceHit.xma", "ThunderHit.xma" };
    }
}
