package unnamed;

/**
 * The charge flash a boss or elite shows before its attack; it ends with its animation.
 */
public final class ChargeFlash extends OwnedWindow {
    public ChargeFlash(Monster2 owner, int x, int y) {
        // Drawn at half the owner's body height and facing the owner's direction.
        super(owner, "GHHOY.xma", x, y, owner.getBodyHeight() >> 1, 0, owner.getDirection());
    }
}
