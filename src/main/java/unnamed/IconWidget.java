/*
 * FloatingText that draws digits from the large number strip, each glyph a 13x15 cell.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconWidget extends FloatingText
{
	public IconWidget(String text, int glyphs, int x, int y, int lifetime)
	{
		super(text, 3, x, y, lifetime);
	}

	public final void drawGlyph( Painter painter, int x, int y, int glyph )
	{
		Image numberImage = Resources.getInstance( ).numberLarge;
		// Glyph 5 reads the 13x15 region starting at x 65.
		painter.drawImageRegion(numberImage, glyph * glyphWidth( ), 0, glyphWidth(), glyphHeight( ), 0, x, y, 0 );
	}

	public final int glyphWidth( )
	{
		return 13;
	}

	public final int glyphHeight( )
	{
		return 15;
	}
}
