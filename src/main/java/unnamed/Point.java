/*
 * Mutable integer coordinate pair with origin, value and copy constructors.
 */
package unnamed;

public final class Point {

    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(Point p) {
        this(p.x, p.y);
    }

    public Point() {
        this(0, 0);
    }
}
