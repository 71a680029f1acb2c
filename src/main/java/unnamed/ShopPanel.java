/*
 * Balloon label for one of six shop names. The width acts as a half-width: update grows it by 20
 * toward 40 while opened and shrinks it by 20 toward 0 while closed. The name is drawn only at
 * full width, and at width 0 nothing is drawn.
 */
package unnamed;

public final class ShopPanel extends Widget implements Saveable
{

    private static String[] shopNames =
    {
        "议会长老", "仓库", "铁匠铺", "杂货铺", "宝藏屋", "出口"
    };
    private boolean opened;
    private int shopIndex;

    public ShopPanel(final TownScreen screen, final int idx, final int x, final int y)
    {
        shopIndex = idx;
        setPosition(x, y);
        // Height 12 is also a half-size, so the box is 24 px tall; a width of 0 keeps the panel
        // hidden until it is opened.
        setSize(0, 12);
    }

    public final void update()
    {
        if (opened)
        {
            if (getWidth() < 40)
            {
                // From width 0, two updates reach 40.
                resizeBy(20, 0);
            }
        } else if (getWidth() > 0)
        {
            resizeBy(-20, 0);
        }
    }

    public final void open()
    {
        opened = true;
    }

    public final void close()
    {
        opened = false;
    }

    public final void render(final Painter g)
    {
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        if (w <= 0)
        {
            return;
        }
        // The box is drawn 24 px above the stored position.
        y -= 24;
        // Moves the centre so the left edge lands at 0 when it would be off-screen; for example, x
        // = 10 and w = 40 give x = 40 and a left edge at 0.
        if (x - w < 0)
        {
            x += w - x;
        }

        g.setColor(16566896);
        g.fillRect(x - w, y - h, w << 1, h << 1);

        g.setColor(9264441);
        g.drawRect(x - w, y - h, w << 1, h << 1);

        g.setColor(14327377);
        // A second border one pixel inside the first.
        g.drawRect(x - w + 1, y - h + 1, (w - 1) << 1, (h - 1) << 1);


        if (getWidth() >= 40)
        {
            g.drawOutlinedText(shopNames[shopIndex],
                    x,
                    y,
                    3,
                    5913913,
                    14604221);
        }
    }

  
}
