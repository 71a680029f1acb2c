/*
 * Number text that draws each glyph as an 8 by 8 cell taken from the top row of the small-number
 * image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SkillIcon extends GlyphText {

   public SkillIcon(String text, int x, int y, int anchor, int maxChars) {
      super(text, x, y, anchor, maxChars);
   }

   @Override
   public final void drawGlyph(Painter g, int x, int y, int index) {
      Image digits = Resources.getInstance().numberSmall;
      // The glyph index times 8 gives the source x. For example, index 5 reads from x 40.
      g.drawImageRegion(digits, index << 3, 0, 8, 8, 0, x, y, 0);
   }

   @Override
   public final int glyphWidth() {
      return 8;
   }

   @Override
   public final int glyphHeight() {
      return 8;
   }
}
