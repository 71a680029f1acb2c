/*
 * Holds one shared MIDP font, created once when the class loads: system face, plain style, small
 * size.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts
{
    public static final Font font;
    
    static {
        font = Font.getFont(0, 0, 8);
    }
}
