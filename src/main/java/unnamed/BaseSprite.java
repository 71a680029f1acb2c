/*
 * Shows a player's description text in a pager of the given width and height.
 */
package unnamed;

public final class BaseSprite extends TextPager
{

    public BaseSprite(final PlayerData data, final int width, final int height)
    {
        super(data.getDescription(),
                width,
                height);
    }

}
