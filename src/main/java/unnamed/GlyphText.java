/*
 * Draws a string as a row of fixed-size glyphs cut from one number image strip. setText turns each
 * character into a glyph index. render places the indices left to right, shifted up by rise and
 * aligned by the alignment flags.
 */
package unnamed;

import game.GameListener;

public class GlyphText extends Widget implements GameListener {

    private int alignment;
    private byte[] glyphs;
    private int rise;

    public static final GlyphText createText(String text, int textAlignment, int x, int y, int rise) {
        return new GlyphText(text, 0, x, y, 0);
    }

    public static final GlyphText createNumber(long value, int textAlignment, int x, int y, int rise) {
        return new GlyphText(String.valueOf(value), textAlignment, x, y, 0);
    }

    protected GlyphText(String text, int alignment, int x, int y, int rise) {
        this.alignment = alignment;
        setPosition(x, y);
        this.rise = rise;
        setText(text);
    }

    /**
     * Digits map to indices 0 to 9 by subtracting 48, '%' maps to 10 and '+' to 11; any other
     * character goes through the same subtraction.
     */
    public final void setText(String s) {
        byte[] array = new byte[s.length()];

        for (int i = 0; i < array.length; i++) {
            char c;
            switch (c = s.charAt(i)) {
                case '+':
                    array[i] = 11;
                    break;
                case '%':
                    array[i] = 10;
                    break;
                default:
                    array[i] = (byte) (c - 48);
            }
        }
        this.glyphs = array;
    }

    public int glyphWidth() {
        return 10;
    }

    public int glyphHeight() {
        return 11;
    }

    public final int getRise() {
        return this.rise;
    }

    public final void setRise(int rise) {
        this.rise = rise;
    }

    public final void render(Painter painter) {
        // E.g. "25%" is 3 glyphs and 30 pixels wide; centred at x = 100 it starts at 85.
        int width = this.glyphWidth() * this.glyphs.length;
        int height = this.glyphHeight();
        int lowX = getX();
        // Rise is subtracted, so a larger rise draws higher on screen.
        int lowY = getY() - this.rise;
        // bit 1 / 8: horizontal center / right; bit 2 / 32: vertical center / bottom
        if ((this.alignment & 1) != 0) {
            lowX -= width >> 1;
        } else if ((this.alignment & 8) != 0) {
            lowX -= width;
        }
        if ((this.alignment & 2) != 0) {
            lowY -= height >> 1;
        } else if ((this.alignment & 32) != 0) {
            lowY -= height;
        }

        int x = lowX;
        for (int index = 0; index < this.glyphs.length; index++) {
            this.drawGlyph(painter, x, lowY, this.glyphs[index]);
            x += this.glyphWidth();
        }
    }

    /**
     * Glyph n is the region starting at x = n times the glyph width; glyphWidth and glyphHeight
     * can be overridden for other sizes.
     */
    public void drawGlyph(Painter g, int x, int y, int glyph) {
        g.drawImageRegion(Resources.getInstance().numberMiddle, glyph * this.glyphWidth(), 0, this.glyphWidth(), this.glyphHeight(), 0, x, y, 0);
    }
}
