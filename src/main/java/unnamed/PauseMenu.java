/*
 * Shows a bordered choice list whose entries depend on inGame, where the stage list has one entry
 * more than the town list, and acts on the chosen text only while the panel is in state 1. It
 * marks itself closed and then opens the settings screen, the help screen or the exit
 * confirmation, or ends the bonus through the current hero's world.
 */
package unnamed;

/**
 * 系统菜单 of the hero menu: options, help and back to the cover; in a stage also the way back to
 * the world map (LevelScene.endBonus).
 */
public final class PauseMenu extends SlidingPanel {
    private static final String[] TOWN_OPTIONS = { "\u6e38\u620f\u8bbe\u7f6e", "\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u4e3b\u83dc\u5355" };
    private static final String[] STAGE_OPTIONS = { "\u6e38\u620f\u8bbe\u7f6e", "\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u4e16\u754c\u5730\u56fe", "\u8fd4\u56de\u4e3b\u83dc\u5355" };
    /**
     * Fixed at construction; onAttach reads it once to pick STAGE_OPTIONS over TOWN_OPTIONS.
     */
    private boolean inGame;

    public PauseMenu(final boolean inGame) {
        this.inGame = inGame;
    }

    public final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        // Frame and list both span the panel's own size, so they must be built after
        // super.onAttach.
        this.addChild(new ChoiceMenu(this, this.inGame ? PauseMenu.STAGE_OPTIONS : PauseMenu.TOWN_OPTIONS, 0, 0, this.getWidth(), this.getHeight(), false));
        this.setLabels("\u786e\u5b9a", "\u8fd4\u56de");
    }

    public final void onSelectText(final SelectionList list, final String s) {
        // Selections that arrive in any other state are ignored.
        if (this.getState() == 1) {
            this.markClosed();
            // Choices are matched by string equality against the same literals as the option
            // arrays, so an entry renamed in one place but not the other does nothing.
            if (s.equals("\u6e38\u620f\u8bbe\u7f6e")) {
                this.getScreen().addChild(new OptionScreen());
            } else if (s.equals("\u6e38\u620f\u5e2e\u52a9")) {
                this.getScreen().addChild(new HelpScreen());
            } else if (s.equals("\u8fd4\u56de\u4e16\u754c\u5730\u56fe")) {
                Hero.getCurrent().getWorld().endBonus();
            } else if (s.equals("\u8fd4\u56de\u4e3b\u83dc\u5355")) {
                this.getScreen().addChild(new ConfirmExitDialog());
            }
        }
    }
}
