/*
 * A full-screen help dialog. When attached, it adds a border frame over its whole area and a pager
 * holding the ten fixed help lines. A key event of type 1 with code 64 hides it.
 */
package unnamed;

public final class HelpScreen extends DialogWidget
{
    private static final String[] helpLines;
    private TextPager pager;

    public HelpScreen() {
        this.setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
        this.setLabels(null, "\u8fd4\u56de");
    }

    public final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        this.addChild(this.pager = new TextPager(HelpScreen.helpLines, this.getWidth() - 16, this.getHeight() - 16));
        // The pager is 16 pixels narrower and shorter than the screen and hangs from x = width /
        // 2, 8 pixels down, which leaves an 8-pixel margin on each side.
        this.pager.setPosition(this.getWidth() >> 1, 8);
        this.pager.setAnchor(17);
        this.pager.goToEnd();
    }

    public final boolean dispatchKey(final int eventType, final int keyCode) {
        if (eventType == 1 && keyCode == 64) {
            this.setVisible(false);
        }
        // Returns false in every case, including after hiding itself.
        return false;
    }

    static {
        helpLines = new String[] { "\u5de6\u79fb: 4\u952e/\u5de6\u952e", "\u53f3\u79fb: 6\u952e/\u53f3\u952e", "\u4e0a\u79fb: 2\u952e/\u4e0a\u952e", "\u4e0b\u79fb: 8\u952e/\u4e0b\u952e", "\u653b\u51fb: 5\u952e/\u786e\u8ba4\u952e", "\u6280\u80fd\u5feb\u6377\u952e: 9/#/0/*\u952e", "\u6218\u6597\u5c0f\u5730\u56fe: 7\u952e", "\u4f7f\u7528\u8840\u74f6: 3\u952e", "\u786e\u5b9a: 5\u952e/\u786e\u8ba4\u952e/\u5de6\u8f6f\u952e", "\u53d6\u6d88\u548c\u83dc\u5355: \u53f3\u8f6f\u952e" };
    }
}
