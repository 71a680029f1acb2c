package unnamed;

/**
 * The charge flash a boss or elite shows before its attack; it ends with its animation.
 */
public final class Effect29 extends OwnedWindow {
    public Effect29(Monster2 owner, int x, int y) {
        super(owner, "GHHOY.xma", x, y, owner.getBodyHeight() >> 1, 0, owner.getDirection());
    }
}
