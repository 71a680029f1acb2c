/*
 * Draws a row of letter tiles centred on the widget's x. Each letter byte picks a 17-pixel-square
 * cell from a horizontal strip image, and setLetters swaps in the row to draw.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class WordBar extends Widget
{

    private Image coverImage;
    private byte[] letters;

    public WordBar(final byte[] letters)
    {
        this.letters = letters;
        coverImage = ResourceManager.getImage("coverWord.png");
    }

    public final void setLetters(final byte[] letters)
    {
        this.letters = letters;
    }

    public final void render(final Painter g)
    {
        int dx = getX();
        int dy = getY();
        // With 4 letters the total is 68, so tiles start at x-34, x-17, x and x+17. The top sits
        // at y-8, and letter value n reads source x n*17.
        int totalWidth = 17 * letters.length;
        for (int i = 0; i < letters.length; i++)
        {
            g.drawImageRegion(coverImage,
                    letters[i] * 17,
                    0,
                    17,
                    17,
                    0,
                    (dx - (totalWidth >> 1)) + (17 * i),
                    dy - 8, 0);
        }
    }


}
