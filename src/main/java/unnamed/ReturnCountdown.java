/*
 * A banner that, while focused, counts 200 update ticks down to zero. It then hides, disables and
 * unfocuses itself and calls the level's onActionButton. render shows the remaining ticks divided
 * by 20 as whole seconds.
 */
package unnamed;

import game.GameListener;

/**
 * 返回倒计时，倒计时结束后返回世界地图。
 */
public final class ReturnCountdown extends Widget implements GameListener {
    /** 所属关卡。 */
    private LevelScene owner;
    /** 返回所需的时间。 */
    private int countdown;

    public ReturnCountdown(LevelScene owner) {
        this.owner = owner;
        this.setBounds(0, 64, GameLoop.getInstance().getScreenWidth(), 32);
        // At 20 ticks per displayed second, 200 ticks start the display at 10 seconds.
        this.countdown = 200;
    }

    public final void update() {
        if (this.isFocused()) {
            if (this.countdown > 0) {
                --this.countdown;
            } else {
                this.setVisible(false);
                this.setEnabled(false);
                this.setFocused(false);
                // Focus is cleared before the call, so later updates skip the countdown and
                // onActionButton runs only once.
                this.owner.onActionButton();
            }
        }
    }

    public final void render(Painter painter) {
        painter.setColor(0);
        painter.fillRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        // Integer division rounds down, so 39 remaining ticks display as 1.
        painter.drawOutlinedText(String.valueOf(this.countdown / 20) + "秒后返回世界地图",
                this.getX() + (this.getWidth() >> 1), this.getY() + (this.getHeight() >> 1),
                3, 11227394, 16245951);
    }
}
