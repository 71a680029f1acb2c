/*
 * A centred confirmation dialog. OK adds a loading scene that leads to the cover scene, and cancel
 * only disables the dialog.
 */
package unnamed;

import game.CoverScene;
import game.LoadingScene;

/**
 * 确定退出对话框展示在画面中央，询问用户是否返回封面。
 */
public final class ConfirmExitDialog extends DialogWidget {
    public ConfirmExitDialog() {
        // 对话框总是显示在屏幕中央。
        this.setBounds(8, (GameLoop.getInstance().getScreenHeight() - 80) >> 1, GameLoop.getInstance().getScreenWidth() - 16, 80);
        this.setLabels("确定", "返回");
    }

    public final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        // 背景分区
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        // The prompt is anchored at the dialog's own centre, half its width and half its height.
        this.addChild(new TextLabel("是否返回封面？", this.getWidth() >> 1, this.getHeight() >> 1, 3, 11227394, 16245951, true));
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        switch (eventType) {
        case 1:
            switch (keyCode) {
            case 32: // OK
                this.getScreen().addChild(new LoadingScene(new CoverScene()));
                break;
            case 64: // CANCEL
                this.setEnabled(false);
                break;
            }
            break;
        }
        // Returns false in every case, whether or not the key was handled.
        return false;
    }
}
