/*
 * An animation pinned to its owner. Every update moves it to the owner's x plus offsetX, one pixel
 * below the owner's y, and sets its yOffset relative to the owner's. Both public constructors pass
 * 0 for the x offset, so only offsetY differs between instances.
 */
package unnamed;

public class FollowerEffect extends OwnedWindow
{
    private int offsetX;
    private int offsetY;

    private FollowerEffect(final Monster2 owner, final int offsetX, final int offsetY, final int stage, final int direction, final int unused) {
        super(owner, "dg111.xma", stage, direction);
        this.setPosition(this.getOwner().getX() + this.offsetX, this.getOwner().getY() + this.offsetY + 1);
        this.setPauseTimer(0);
        this.setStunTimer(0);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void update() {
        this.setPosition(this.getOwner().getX() + this.offsetX, this.getOwner().getY() + 1);
        // The yOffset is the owner's minus offsetY, so an owner yOffset of 40 with offsetY 10
        // gives 30.
        this.setYOffset(this.getOwner().getYOffset() - this.offsetY);
        super.update();
    }

    public final boolean isActive() {
        // Reports inactive while the pause timer is above 0, whatever the superclass says; the
        // constructor clears that timer, so it starts out unpaused.
        return super.isActive() && this.getPauseTimer() <= 0;
    }

    /**
     * The given offsetX is not used; 0 is passed as the x offset.
     */
    public FollowerEffect(final Monster2 owner, final int offsetX, final int offsetY, final int stage, final int direction) {
        this(owner, 0, offsetY, stage, direction, 0);
    }

    public FollowerEffect(final Monster2 owner, final int stage, final int direction) {
        this(owner, 0, 0, stage, direction);
    }
}
