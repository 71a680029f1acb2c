/*
 * A menu bar at the bottom of the screen. It slides in, lets the player cycle through five entries
 * whose icons depend on the character class, and opens the matching screen on confirm. State 0
 * raises the frame and icon panel over 4 updates, state 1 accepts keys, and state 2 lowers them
 * again before hiding the widget. selectIndex keeps the cursor, the title label and a new
 * CornerFrame on the chosen entry. Navigation runs up to menuTitles.length - 1 and indexes slots,
 * so the class's icon row needs at least five entries.
 */
package unnamed;

public final class MainMenuScreen2 extends DialogWidget
{
    private static final String[] menuTitles;
    private BorderFrame frame;
    private SpriteGroup panel;
    private TextLabel titleLabel;
    private FrameBorder cursor;
    private ImageSprite[] slots;
    private boolean inGame;
    private int index;
    private Widget nextScreen;
    private int startIndex;
    private int slideStep;
    
    public MainMenuScreen2(final boolean inGame) {
        this.startIndex = -1;
        // Starts one pixel tall at the bottom edge of the screen. During the slide-in the frame
        // rises 32 pixels (4 × 8) and the icon panel rises 44 (4 × 11).
        this.setBounds(0, GameLoop.getInstance().getScreenHeight(), GameLoop.getInstance().getScreenWidth(), 1);
        this.inGame = inGame;
    }
    
    public MainMenuScreen2(final Widget nextScreen, final int index) {
        this(false);
        // Makes the menu open with the cursor on the given entry.
        this.index = index;
        this.nextScreen = null;
        this.startIndex = index;
    }
    
    public final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.addChild(this.frame = new BorderFrame(36, 0, this.getWidth() - 72, 32));
        this.addChild(this.panel = new SpriteGroup(36, 0, this.getWidth() - 72, 20));
        final byte[] icons = PlayerData.MENU_ICONS[GameState.getCurrentSheet().getClassIndex()];
        // The icons are spaced evenly across the panel. For example, 5 icons on a 160-wide panel
        // give spacing 26, and each 20-wide icon is shifted left 10 so it is centred on 26, 52 and
        // so on.
        final int spacing = this.panel.getWidth() / (icons.length + 1);
        this.slots = new ImageSprite[icons.length];
        for (int i = 0; i < this.slots.length; ++i) {
            // The icon is taken from the main panel image at column icons[i] times 20.
            this.panel.addChild(this.slots[i] = new ImageSprite(Resources.getInstance().mainPanel, icons[i] * 20, 0, 20, 20));
            this.slots[i].setPosition((i + 1) * spacing - 10, 0);
        }
        // The cursor frame is 24 pixels square, 2 pixels larger on each side than a 20-pixel icon.
        this.panel.addChild(this.cursor = new FrameBorder(this.slots[this.index].getX() - 2, this.slots[this.index].getY() - 2, 24, 24));
        this.panel.addChild(this.titleLabel = new TextLabel(MainMenuScreen2.menuTitles[this.index]));
        this.titleLabel.setPosition(this.panel.getWidth() >> 1, 30);
        this.titleLabel.setBgColor(11227394);
        this.titleLabel.setColor(16245951);
        this.titleLabel.enableBorder(true);
        this.titleLabel.setAnchor(3);
        // This must come after cursor and titleLabel are created, because selectIndex uses both.
        // It also adds the CornerFrame for the first entry.
        this.selectIndex(this.index);
    }
    
    public final void onDetach(final SpriteGroup spriteGroup) {
        super.onDetach(spriteGroup);
    }
    
    private void selectIndex(final int index) {
        this.index = index;
        this.cursor.setPosition(this.slots[this.index].getX() - 2, this.slots[this.index].getY() - 2);
        this.titleLabel.setText(MainMenuScreen2.menuTitles[this.index]);
        // A new CornerFrame is added to the cursor's parent on every selection change.
        this.cursor.getParent().addChild(new CornerFrame(this.cursor));
    }
    
    public final void update() {
        switch (this.getState()) {
            case 0: {
                // slide in
                if (this.slideStep < 4) {
                    ++this.slideStep;
                    this.frame.moveBy(0, -8);
                    this.panel.moveBy(0, -11);
                    return;
                }
                // Once slideStep reaches 4, the menu becomes interactive. Only this state runs
                // super.update.
                this.setState((byte)1);
                break;
            }
            case 1: {
                super.update();
                break;
            }
            case 2: {
                // slide out
                if (this.slideStep > 0) {
                    --this.slideStep;
                    this.frame.moveBy(0, 8);
                    this.panel.moveBy(0, 11);
                    return;
                }
                // slideStep counts back to 0, which returns the frame and panel to where they
                // started.
                this.setVisible(false);
                break;
            }
        }
    }
    
    public final boolean dispatchKey(final int event, final int key) {
        // Outside state 1, including while sliding, keys are ignored. The method always returns
        // false.
        if (this.getState() != 1) {
            return false;
        }
        switch (event) {
            case 1: {
                switch (key) {
                    case 4:
                    case 8192: {
                        // Selection wraps at both ends: stepping back from 0 goes to 4, and
                        // stepping forward from 4 goes to 0.
                        if (this.index > 0) {
                            this.selectIndex(this.index - 1);
                        }
                        else {
                            this.selectIndex(MainMenuScreen2.menuTitles.length - 1);
                        }
                        break;
                    }
                    case 8:
                    case 32768: {
                        if (this.index < MainMenuScreen2.menuTitles.length - 1) {
                            this.selectIndex(this.index + 1);
                        }
                        else {
                            this.selectIndex(0);
                        }
                        break;
                    }
                    case 16:
                    case 32:
                    case 16384: {
                        // Entries 0 to 3 close this menu and add their screen. Entry 4 opens
                        // PauseMenu only when nextScreen is null; otherwise it shows a MessageBox
                        // and the menu stays open.
                        switch (this.index) {
                            case 0: {
                                this.markClosed();
                                this.getScreen().addChild(new SkillListScreen());
                                break;
                            }
                            case 1: {
                                this.markClosed();
                                this.getScreen().addChild(new InventoryScreen3());
                                break;
                            }
                            case 2: {
                                this.markClosed();
                                this.getScreen().addChild(new SkillScreen());
                                break;
                            }
                            case 3: {
                                this.markClosed();
                                this.getScreen().addChild(new ProfileMenu());
                                break;
                            }
                            case 4: {
                                if (this.nextScreen == null) {
                                    this.markClosed();
                                    this.getScreen().addChild(new PauseMenu(this.inGame));
                                    break;
                                }
                                this.getScreen().addChild(new MessageBox("\u73b0\u5728\u65e0\u6cd5\u8fdb\u5165\u7cfb\u7edf\u83dc\u5355"));
                                break;
                            }
                        }
                        break;
                    }
                    case 64: {
                        // Key 64 closes the menu without opening any screen.
                        this.markClosed();
                        break;
                    }
                }
                break;
            }
        }
        return false;
    }
    
    static {
        menuTitles = new String[] { "\u4eba\u7269\u72b6\u6001", "\u9053\u5177\u88c5\u5907", "\u5929\u8d4b\u6280\u80fd", "\u6e38\u620f\u7edf\u8ba1", "\u7cfb\u7edf\u83dc\u5355" };
    }
}
