package unnamed;

/**
 * Debris that flies along an angle at a fixed speed, popping up by lift and falling back; it ends
 * when it lands. It hits nothing.
 */
public final class Projectile extends OwnedWindow {
    private int angle;
    private int speed;
    private int lift;

    public Projectile(Monster2 owner, int x, int y, int angle, int speed, int lift) {
        super(owner, "YANWU.xma", x, y, 0, 0, 0);
        this.angle = angle;
        this.speed = speed;
        this.lift = lift;
    }

    public final void update() {
        super.update();
        // The y step is shifted one bit more than the x step, so movement along y is half that
        // along x for the same speed.
        moveBy(speed * MathUtils.cos(angle) >> 10, speed * MathUtils.sin(angle) >> 11);
        setYOffset(getYOffset() + lift);
        lift--;
        // Requiring lift < 0 lets the debris rise first. It ends only once it is falling and back
        // at or below offset 0.
        if (getYOffset() <= 0 && lift < 0) {
            setEnabled(false);
        }
    }

    protected final void onFinished() {
        setCycle(0);
    }
}
