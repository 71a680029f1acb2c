/*
 * Both constructors take no action on the point; the no-argument one passes 0, 0.
 */
package unnamed;

public final class Offset {
	public Offset(int x, int y) {
	}
	public Offset() {
		this(0, 0);
	}
}
