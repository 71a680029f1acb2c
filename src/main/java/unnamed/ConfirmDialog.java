/*
 * Keys are handled only on event type 1, and dispatchKey always returns false. Key 32 hides and
 * disables the dialog, then adds an SmsSendScreen of the stored type to the screen. Key 64 only
 * hides and disables it.
 */
package unnamed;

/**
 * 付费功能的确认对话框：显示说明文字，确定打开对应种类的短信购买对话框，返回关闭。
 */
public final class ConfirmDialog extends DialogWidget {
    /** 说明文字。 */
    private String message;
    /** 购买种类，与 SmsSendScreen 相同。 */
    private int type;

    /**
     * With an 8-pixel margin on each side and a height of 80, a 240x320 screen gives bounds (8,
     * 120, 224, 80).
     */
    public ConfirmDialog(String message, int type) {
        // 对话框总是显示在屏幕中央。
        this.setBounds(8, (GameLoop.getInstance().getScreenHeight() - 80) >> 1, GameLoop.getInstance().getScreenWidth() - 16, 80);
        this.message = message;
        this.type = type;
        this.setLabels("确定", "返回");
    }

    public final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        // The pager is inset 8 pixels on every side, so it is 16 pixels smaller than the dialog in
        // both width and height.
        TextPager text = new TextPager(this.message, this.getWidth() - 16, this.getHeight() - 16);
        text.setPosition(8, 8);
        text.goToEnd();
        this.addChild(text);
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        if (eventType == 1) {
            if (keyCode == 32) {
                this.setVisible(false);
                this.setEnabled(false);
                this.getScreen().addChild(new SmsSendScreen(this.type));
            } else if (keyCode == 64) {
                this.setVisible(false);
                this.setEnabled(false);
            }
        }
        return false;
    }
}
