/*
 * An animated sprite that rises each update by a random speed taken once from randomRange(0, 4)
 * and disables itself when its animation finishes. The color argument selects the animation stage.
 */
package unnamed;

/**
 * 向上飘动的动画效果，播放结束后移除。
 */
public final class SwoopEffect extends AnimatedSprite2 {
    /** 上升速度。 */
    private int riseSpeed;

    public SwoopEffect(int x, int y, int color) {
        super(ResourceManager.getAnimation("HX.xma"));
        this.setPosition(x, y);
        this.setStage(color);
        this.riseSpeed = MathUtils.randomRange(0, 4);
    }

    public final void update() {
        super.update();
        // A negative y step moves the sprite up the screen.
        this.moveBy(0, -this.riseSpeed);
    }

    protected final void onFinished() {
        // 播放结束移除效果。
        this.setEnabled(false);
    }
}
