package unnamed;

public final class Placement {

    private int offset;
    private Point origin;
    private Point target;

    /**
     * origin and target are copies, so the caller's points can change without affecting this
     * object.
     */
    public Placement(int level, Point target, Point destination) {
        this.offset = level;
        this.origin = new Point(target);
        this.target = new Point(destination);
    }

    public final int getOffset() {
        return this.offset;
    }

    public final Point getTarget() {
        return this.target;
    }

    /**
     * Compares coordinates, not object identity.
     */
    public final boolean isAt(Point currentLocation) {
        if (this.origin.x == currentLocation.x && this.origin.y == currentLocation.y) {
            return true;
        }
        return false;
    }
}
