/*
 * Draws GlyphText characters in 13 by 15 cells cut from the numberLarge image, where glyph n
 * starts at x = n * 13.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconItem extends GlyphText
{
	public IconItem(String text, int x, int y, int rise)
	{
		super(text, 40, x, y, rise);
	}
	
	public final void drawGlyph(Painter cg, int x, int y, int glyph)
	{
		cg.drawImageRegion(
			Resources.getInstance().numberLarge, 
			glyph * glyphWidth(), 
			0, 
			glyphWidth(), 
			glyphHeight(), 
			0, 
			x, 
			y, 
			0);
	}
	
	public final int glyphWidth()
	{
		return 13;
	}
	
	public final int glyphHeight()
	{
		return 15;
	}
}
