package unnamed;

public final class Placement {

    private int amount;
    private Point room;
    private Point target;

    /**
     * room and target are copies, so the caller's points can change without affecting this
     * object.
     */
    public Placement(int amount, Point room, Point target) {
        this.amount = amount;
        this.room = new Point(room);
        this.target = new Point(target);
    }

    public final int getAmount() {
        return this.amount;
    }

    public final Point getTarget() {
        return this.target;
    }

    /**
     * Compares coordinates, not object identity.
     */
    public final boolean isAt(Point currentLocation) {
        if (this.room.x == currentLocation.x && this.room.y == currentLocation.y) {
            return true;
        }
        return false;
    }
}
