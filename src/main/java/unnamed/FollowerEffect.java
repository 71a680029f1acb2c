package unnamed;

public class FollowerEffect extends OwnedWindow
{
    private int offsetX;
    private int offsetY;

    /**
     * Position is set here before the offsets are assigned, so the first placement uses zero
     * offsets.
     */
    private FollowerEffect(final Monster2 monster2, final int n, final int n2, final int n3, final int n4, final int n5) {
        super(monster2, "dg111.xma", n3, n4);
        this.setPosition(this.getOwner().getX() + this.offsetX, this.getOwner().getY() + this.offsetY + 1);
        this.setPauseTimer(0);
        this.setStunTimer(0);
        this.offsetX = n;
        this.offsetY = n2;
    }

    public void update() {
        // offsetY lifts the effect in height rather than moving it on screen.
        this.setPosition(this.getOwner().getX() + this.offsetX, this.getOwner().getY() + 1);
        this.setYOffset(this.getOwner().getYOffset() - this.offsetY);
        super.update();
    }

    /**
     * Treated as inactive while its pause timer is running.
     */
    public final boolean isActive() {
        return super.isActive() && this.getPauseTimer() <= 0;
    }

    /**
     * The given n is not used; 0 is passed as the x offset.
     */
    public FollowerEffect(final Monster2 monster2, final int n, final int n2, final int n3, final int n4) {
        this(monster2, 0, n2, n3, n4, 0);
    }

    public FollowerEffect(final Monster2 monster2, final int n, final int n2) {
        this(monster2, 0, 0, n, n2);
    }
}
