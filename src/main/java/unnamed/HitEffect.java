package unnamed;

/**
 * Hit effect that always uses the first sound entry, whatever n is.
 */
public final class HitEffect extends OwnedWindow
{
    private static final String[] hitSounds;

    public HitEffect(final Monster2 monster2, final int n, final int x, final int y) {
        super(monster2, HitEffect.hitSounds[0]);
        this.setPosition(x, y);
    }

    static {
        hitSounds = new String[] { "BladeHit.xma", "FireHit.xma", "IceHit.xma", "ThunderHit.xma" };
    }
}
