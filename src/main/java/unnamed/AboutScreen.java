/*
 * Shows a fixed block of about text inside a full-screen border, laid out by a TextPager, and
 * hides itself on one key.
 */
package unnamed;

public final class AboutScreen extends DialogWidget {

    private static final String[] aboutLines = {
        "游戏名称：暗黑启示录-亡灵的崛起",
        "发行商：样例公司",
        "开发商：样例工作室",
        "客服电话：000-00000000",
        "客服信箱：",
        "service@publisher.example",
        "公司网站：",
        "www.publisher.example"
    };
    private TextPager infoLabel;

    public AboutScreen() {
        setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
        setLabels(null, "返回");
    }

    public final void onAttach(SpriteGroup panel) {
        super.onAttach(panel);
        addChild(new BorderFrame(0, 0, getWidth(), getHeight()));
        // The pager is 16 pixels smaller than the screen each way, leaving an 8-pixel margin that
        // matches the y of 8 set next.
        addChild(infoLabel = new TextPager(aboutLines, getWidth() - 16, getHeight() - 16));
        infoLabel.setPosition(getWidth() >> 1, 8);
        infoLabel.setAnchor(17);
        infoLabel.goToEnd();
    }

    /**
     * Only event type 1 with key code 64 acts, by hiding the screen; false is returned for every
     * event.
     */
    public final boolean dispatchKey(int eventType, int keyCode) {
        switch (eventType) {
            case 1:
                switch (keyCode) {
                    case 64:
                        this.setVisible(false);
                        break;
                }
        }
        return false;
    }
}
