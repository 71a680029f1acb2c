/*
 * Moves an effect along a line from its start point: each unpaused update raises speed by the
 * acceleration and shifts the y offset by drift.
 */
package unnamed;

public final class ProjectileSprite extends OwnedWindow {

    private int acceleration;
    private int angle;
    private int startX;
    private int startY;

    private int drift;
    private int speed;

    public ProjectileSprite(Monster2 owner, int x, int y, int yOffset, int acceleration, int angle, int drift) {
        super(owner, "YANWU.xma");
        setPosition(x, y);
        setYOffset(yOffset);
        this.acceleration = acceleration;
        this.angle = angle;
        this.startX = x;
        this.startY = y;
        this.drift = drift;

        this.speed = this.acceleration;
    }

    public ProjectileSprite(Monster2 owner, int x, int y, int yOffset, int acceleration, int angle) {
        this(owner, x, y, yOffset, acceleration, angle, 0);
    }

    public final void update() {
        super.update();
        if (acceleration != 0 && getPauseTimer() <= 0) {
            speed += acceleration;
            // Vertical travel is scaled by >> 11 instead of >> 10, half the horizontal scale: a
            // product of 4096 moves x by 4 but y by only 2.
            setPosition(startX + ((speed * MathUtils.cos(angle)) >> 10),
                    startY + ((speed * MathUtils.sin(angle)) >> 11));
            setYOffset(getYOffset() + drift);
        }
    }
}
