/*
 * Ties a Gear to a start and an end point, storing new Point objects built from the ones passed
 * in. isAt compares only the start point, and ownerOf gives the same owner as getOwner.
 */
package unnamed;

public final class TileRange {
  private Gear owner;
  private Point start;
  private Point end;

  
  public TileRange(Gear owner, Point start, Point end) {
    this.owner = owner;
    this.start = new Point(start);
    this.end = new Point(end);
  }

  public final Gear getOwner() {
    return owner;
  }

  public final Point getEnd() {
    return end;
  }

  public final boolean isAt(Point point) {
    return (this.start.x == point.x && this.start.y == point.y);
  }
  
  static Gear ownerOf(TileRange range) {
    return range.owner;
  }
}
