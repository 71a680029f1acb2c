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
        // 520 per level. Example: level 3 gives an offset of 1560.
        this.offset = level * 520;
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
    public final boolean isAtOrigin(Point currentLocation) {
        if (this.origin.x == currentLocation.x && this.origin.y == currentLocation.y) {
            return true;
        }
        return false;
    }
}
