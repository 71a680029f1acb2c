/*
 * Shows a black strip with a countdown message for 100 updates. It then hides, disables and
 * unfocuses itself and adds a loading scene that leads to the town menu.
 */
package unnamed;

import game.GameListener;
import game.LoadingScene;
import game.TownMenuScene;

public final class FailScreen extends SpriteGroup implements GameListener {

    private int countdown;

    public FailScreen(LevelScene scene) {
        setBounds(0, 64, GameLoop.getInstance().getScreenWidth(), 32);
        this.countdown = 100;
    }

    public final void update() {
        if (countdown > 0) {
            countdown--;
            System.out.println(countdown);
        } else {
            setVisible(false);
            setEnabled(false);
            setFocused(false);
            getScreen().addChild(new LoadingScene(new TownMenuScene()));
        }
    }

    public final void renderSelf(Painter g) {
        g.setColor(0);
        g.fillRect(getX(), getY(), getWidth(), getHeight());
        g.setColor(16245951);
        // Integer division: 100 shows 5, 99 to 80 show 4, and 19 to 0 show 0.
        g.drawText("挑战失败！ " + countdown / 20 + "秒后返回城镇", getX() + (getWidth() >> 1), getY() + (getHeight() >> 1), 3);
    }
}
