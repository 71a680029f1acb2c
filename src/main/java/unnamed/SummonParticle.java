package unnamed;

/**
 * A spark that appears beside the summoned monster and closes in on it.
 */
public final class SummonParticle extends OwnedWindow {
    public SummonParticle(Monster2 target, int dx, int dy) {
        super(target, "HX.xma", target.getX() + dx, target.getY() + dy, 0, 0, 0);
    }

    public final void update() {
        super.update();
        // Each frame moves a quarter of the remaining gap. For example, 40 pixels gives 10, then
        // 7, then 5. A positive gap under 4 yields 0, so the spark can stop up to 3 pixels short.
        moveBy((getOwner().getX() - getX()) >> 2, (getOwner().getY() - getY()) >> 2);
    }
}
