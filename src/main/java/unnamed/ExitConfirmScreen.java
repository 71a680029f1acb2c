/*
 * A full-screen black dialog asking whether to visit the game channel and quit. OK asks the game
 * loop to stop and then opens the channel address, and cancel disables the dialog.
 */
package unnamed;

/**
 * 询问是否访问游戏频道并退出游戏的对话框。
 */
public final class ExitConfirmScreen extends DialogWidget {
    public ExitConfirmScreen() {
        this.setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
        this.setLabels("确定", "返回");
    }

    public final void renderSelf(Painter painter) {
        painter.setColor(0);
        // The black fill covers the whole screen, so nothing behind the dialog shows through.
        painter.fillRect(0, 0, this.getWidth(), this.getHeight());
    }

    public final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        ImageSprite icon = new ImageSprite(ResourceManager.loadImage("/res/last.png"));
        icon.setPosition(this.getWidth() >> 1, this.getHeight() >> 1);
        icon.setAnchor(3);
        this.addChild(icon);
        // The two lines sit 10 pixels above and below the centre, at y = 150 and y = 170 on a
        // 320-pixel screen.
        this.addChild(new TextLabel("你确定要访问游戏频道",
                this.getWidth() >> 1, (this.getHeight() - 20) >> 1,
                17, 11227394, 16245951, true));
        this.addChild(new TextLabel("并退出游戏吗？",
                this.getWidth() >> 1, (this.getHeight() + 20) >> 1,
                17, 11227394, 16245951, true));
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        if (eventType == 1) {
            if (keyCode == 64) {
                this.setEnabled(false);
            } else if (keyCode == 32) {
                // The stop request is made first, and the address is then opened within the same
                // key event.
                GameLoop.getInstance().requestStop();
                GameLoop.getInstance().launchUrl("http://portal.example/gamecms/go/jpgd");
            }
        }
        return false;
    }
}
