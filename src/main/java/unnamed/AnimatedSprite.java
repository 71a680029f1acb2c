/*
 * Draws one animation with an ellipse shadow under it and a small vertical bob that moves one step
 * on each render call.
 */
package unnamed;

public final class AnimatedSprite extends AnimatedSprite2
{

    private static final byte[] BOUNCE_OFFSETS = new byte[]
    {
        0, 0, 1, 1, 2, 2, 1, 1
    };
    private int frame;

    public AnimatedSprite(final int startX, final int startY)
    {
        super(ResourceManager.getAnimation("shimengshi.xma"));
        setPosition(startX, startY);
    }

    public final void render(final Painter g)
    {
        // The counter wraps over the 8-entry table, so the vertical offset runs 0,0,1,1,2,2,1,1
        // pixels and then repeats every eight renders.
        frame = (frame + 1) % BOUNCE_OFFSETS.length;
        g.setColor(0);
        // The shadow is filled before the sprite so the sprite paints over it.
        g.fillArcCircle(getX() - 12, getY() - 6, 24, 12, 0, 360);
        draw(g, getX(), getY() + BOUNCE_OFFSETS[frame], 0);
    }


}
