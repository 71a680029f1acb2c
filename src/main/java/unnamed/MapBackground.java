/*
 * Moves an animated map piece diagonally up and to the left at a random speed, and respawns it at
 * a random spot once it nears the top or left edge.
 */
package unnamed;

public final class MapBackground extends AnimatedSprite2
{

    private int scrollSpeed;

    public MapBackground()
    {
        super(ResourceManager.getAnimation("MAP-chengzhen10.xma"));
        setPosition(MathUtils.randomRange(240, 480), MathUtils.randomRange(320, 640));
        scrollSpeed = MathUtils.randomRange(1, 8);
    }

    public final void update()
    {
        super.update();
        // Both coordinates fall by the same step; for example, at speed 8 from x = 240, x reaches
        // -10 after 32 updates, and the next update respawns the piece with a new speed.
        if ((getX() > -10) && (getY() > -10))
        {
            moveBy(-scrollSpeed, -scrollSpeed);
        } else
        {
            setPosition(MathUtils.randomRange(240, 480), MathUtils.randomRange(320, 640));
            scrollSpeed = MathUtils.randomRange(1, 8);
        }
    }
}
