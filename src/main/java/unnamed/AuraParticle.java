package unnamed;

/**
 * A particle rising from the hero while a rage (kind 0) or poison (kind 1) skill runs; the kind
 * is the sheet stage.
 */
public final class AuraParticle extends OwnedWindow {
    public AuraParticle(Monster2 owner, int x, int y, int yOffset, int kind) {
        super(owner, "HX.xma", x, y, yOffset, kind, 0);
    }

    public final void update() {
        super.update();
        // A larger y offset draws higher, so the particle climbs one pixel per update.
        setYOffset(getYOffset() + 1);
    }
}
