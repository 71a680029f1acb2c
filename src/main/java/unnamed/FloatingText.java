/*
 * Glyph text that drifts upward and then disables itself.
 */
package unnamed;

public class FloatingText extends GlyphText {

    private int lifetime = MathUtils.randomRange(8, 12);

    public FloatingText(String text, int textAlignment, int x, int y, int rise) {
        super(text, textAlignment, x, y, rise);
    }

    public final void update() {
        if (this.lifetime > 0) {
            // Rise grows by the remaining lifetime, so the drift slows down: a lifetime of 3 adds
            // 3, then 2, then 1.
            this.setRise(this.getRise() + this.lifetime);
            this.lifetime--;
        } else {
            this.setEnabled(false);
        }
    }
}
