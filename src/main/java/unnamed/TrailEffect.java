/*
 * An animation that hovers 64 pixels above the player and is repositioned every update; it is not
 * drawn while delay is above 0.
 */
package unnamed;

public final class TrailEffect extends AnimatedSprite2
{
    private Hero player;
    private int delay;

    public TrailEffect(final Hero player) {
        super(ResourceManager.getAnimation("jtjl.xma"));
        this.getSheet().load();
        this.player = player;
    }

    public final void update() {
        super.update();
        this.setPosition(this.player.getX(), this.player.getY() - 64);
        // delay drops by one each update and stops at 0.
        this.delay = Math.max(0, this.delay - 1);
    }

    public final void render(final Painter painter) {
        if (this.isActive() && this.delay <= 0) {
            super.render(painter);
        }
    }
}
