/*
 * Shows the title image with a blinking prompt, then, after the first key press, a six-item menu
 * cycled by arrow keys. Each item is a row of letter frames shown in a WordBar, and confirming an
 * item adds the matching screen to the parent screen. Children and images are dropped on detach
 * and rebuilt on attach, while selectedIndex is kept.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import game.GameListener;
import game.LoadingScene;
import game.TownScene;

public final class MainMenuScreen extends SpriteGroup implements GameListener
{
    /**
     * One row of WordBar frames per item; the row index matches the cases in dispatchKey, so
     * reordering rows changes which screen opens.
     */
    private static final byte[][] frameTable;
    private int blinkTimer;
    private Image background;
    private ImageSprite anyKeyPrompt;
    private WordBar menuList;
    private ArrowCursor leftArrow;
    private ArrowCursor rightArrow;
    private int selectedIndex;
    private int animStep;
    private final int[] blinkSteps;

    public MainMenuScreen() {
        this.blinkSteps = new int[] { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 };
    }

    @Override
    protected final void onDetach(final SpriteGroup parent) {
        super.onDetach(parent);
        this.removeAll();
        this.background = null;
        this.anyKeyPrompt = null;
        this.menuList = null;
        this.leftArrow = null;
        this.rightArrow = null;
        System.gc();
    }

    @Override
    protected final void onAttach(final SpriteGroup parent) {
        // Only the prompt is added here; the menu and arrows are added on the first key press.
        super.onAttach(parent);
        this.background = ResourceManager.getImage("FM.png");
        this.addChild(this.anyKeyPrompt = new ImageSprite(ResourceManager.getImage("anykey.png")));
        final int center = GameLoop.getInstance().getScreenWidth() >> 1;
        final int bottom = GameLoop.getInstance().getScreenHeight() - 24;
        this.anyKeyPrompt.setPosition(center, bottom);
        this.anyKeyPrompt.setAnchor(3);
        (this.menuList = new WordBar(MainMenuScreen.frameTable[this.selectedIndex])).setPosition(center, bottom);
        this.leftArrow = new ArrowCursor(0);
        this.leftArrow.setPosition(center - 48, bottom);
        this.rightArrow = new ArrowCursor(2);
        this.rightArrow.setPosition(center + 48, bottom);
    }

    private void selectItem(final int index) {
        this.selectedIndex = index;
        this.menuList.setLetters(MainMenuScreen.frameTable[index]);
    }

    @Override
    protected final void renderSelf(final Painter g) {
        g.drawImage(this.background, 0, 0, 0);
        // After the prompt is removed, a black band 24 pixels high is drawn from height - 36,
        // centred on the menu row at height - 24.
        if (this.anyKeyPrompt.getParent() == null) {
            g.setColor(0);
            g.fillRect(0, GameLoop.getInstance().getScreenHeight() - 36, GameLoop.getInstance().getScreenWidth(), 24);
        }
    }

    @Override
    protected final void updateSelf() {
        if (this.animStep < this.blinkSteps.length - 1) {
            ++this.animStep;
        }
        else {
            this.animStep = 0;
        }
        if (this.anyKeyPrompt.getParent() != null) {
            // The prompt flips visibility on every fifth update, as the counter runs 0 to 4 and
            // then resets.
            if (this.blinkTimer < 4) {
                ++this.blinkTimer;
            }
            else {
                this.blinkTimer = 0;
                this.anyKeyPrompt.setVisible(!this.anyKeyPrompt.isActive());
            }
        }
    }

    @Override
    public final boolean dispatchKey(final int type, final int keyCode) {
        switch (type) {
            case 1: {
                // The first key press only removes the prompt and shows the menu. No selection
                // happens on that press.
                if (this.anyKeyPrompt.getParent() != null) {
                    this.removeChild(this.anyKeyPrompt);
                    this.addChild(this.menuList);
                    this.addChild(this.leftArrow);
                    this.addChild(this.rightArrow);
                    break;
                }
                switch (keyCode) {
                    case 4:
                    case 8192: {
                        // Selection wraps around: moving back from item 0 selects item 5, and
                        // moving forward from item 5 selects item 0.
                        if (this.selectedIndex > 0) {
                            this.selectItem(this.selectedIndex - 1);
                        }
                        else {
                            this.selectItem(MainMenuScreen.frameTable.length - 1);
                        }
                        this.leftArrow.bump();
                        break;
                    }
                    case 8:
                    case 32768: {
                        if (this.selectedIndex < MainMenuScreen.frameTable.length - 1) {
                            this.selectItem(this.selectedIndex + 1);
                        }
                        else {
                            this.selectItem(0);
                        }
                        this.rightArrow.bump();
                        break;
                    }
                    case 16:
                    case 32:
                    case 16384: {
                        switch (this.selectedIndex) {
                            case 0: {
                                this.getScreen().addChild(new LoadingScene(new TownScene()));
                                break;
                            }
                            case 1: {
                                this.getScreen().addChild(new HelpScreen());
                                break;
                            }
                            case 2: {
                                this.getScreen().addChild(new AboutScreen());
                                break;
                            }
                            case 3: {
                                this.getScreen().addChild(new ExitConfirmScreen());
                                break;
                            }
                            case 4: {
                                this.getScreen().addChild(new OptionScreen());
                                break;
                            }
                            case 5: {
                                this.getScreen().addChild(new ExitScreen());
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Every key, including the first press, is still passed to the parent handling.
        return super.dispatchKey(type, keyCode);
    }

    static {
        frameTable = new byte[][] { { 0, 1, 2, 3 }, { 2, 3, 4, 5 }, { 2, 3, 6, 7 }, { 12, 13, 14, 15 }, { 2, 3, 10, 11 }, { 2, 3, 8, 9 } };
    }
}
