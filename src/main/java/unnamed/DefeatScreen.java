/*
 * Offers two choices after a failed level: revive in place through an SMS screen that has this
 * panel as its listener, or load the town menu scene. markClosed is overridden to do nothing, so
 * closing is left to resetLevel. resetLevel restores full stamina and clears the level's
 * completion before calling the parent's markClosed.
 */
package unnamed;

import game.LoadingScene;
import game.TownMenuScene;

public final class DefeatScreen extends SlidingPanel implements Tickable {

    private TextPager messageLabel;
    private ChoiceMenu choiceMenu;
    private LevelScene owner;

    private static final String[] choiceLabels = {"原地复活", "返回村庄"};

    public DefeatScreen(LevelScene owner) {
        this.owner = owner;
    }

    public final void onAttach(SpriteGroup panel) {
        super.onAttach(panel);
        // The 22-pixel side inset matches the choice menu's x and width.
        addChild(new BorderFrame(22, 66, getWidth() - 44, getHeight() - 80 - 64));
        addChild(messageLabel = new TextPager("挑战该关卡失败，您可以选择原地复活或者返回城镇。", getWidth() - 60, 1000));
        addChild(choiceMenu = new ChoiceMenu(this, choiceLabels, 22, getHeight() - 80, getWidth() - 44, 64));
        choiceMenu.disableClose(false);
        messageLabel.setPosition(30, 74);
    }

    public final void onSelectText(SelectionList source, String label) {
        SmsSendScreen smsScreen;
        if (label.endsWith(choiceLabels[0])) {
            (smsScreen = new SmsSendScreen(8)).setListener(this);
            getScreen().addChild(smsScreen);

        } else if (label.endsWith(choiceLabels[1])) {
            getScreen().addChild(new LoadingScene(new TownMenuScene()));
        }
    }

    public final void onHide() {
    }

    public final void markClosed() {
    }

    public final void resetLevel() {
        GameState.setStamina(GameState.getMaxStamina());
        owner.clearCompletion();
        super.markClosed();
    }
}
