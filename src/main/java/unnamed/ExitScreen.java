/*
 * Full-screen exit dialog with two pages. On the first page, key 64 disables the dialog. Key 32
 * moves to a second page: it drops the confirm label, swaps the soft labels, and adds the icon and
 * three text lines. On that page, key 64 stops the game, and key 32 stops it and then opens a
 * link. All of this hangs on the confirming flag, which only key 32 sets and nothing resets.
 */
package unnamed;

public final class ExitScreen extends DialogWidget
{

    /**
     * Stays false until key 32 is first pressed; after that, both keys take their second-page
     * behaviour.
     */
    private boolean confirming;
    /**
     * Assigned only in onAttach, so it is null until the dialog is attached; key 32 removes it
     * when the second page is built.
     */
    private TextLabel confirmLabel;
    private ImageSprite icon;

    public ExitScreen()
    {
        // Bounds are set first because every getWidth() and getHeight() call below depends on
        // them.
        setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
        setLabels("确定", "返回");

        // The icon is built here but only becomes a child on the second page, so the first page
        // never shows it.
        icon = new ImageSprite(ResourceManager.loadImage("/res/last.png"));
        icon.setPosition(getWidth() >> 1, getHeight() >> 1);
        icon.setAnchor(3);
    }

    public final void renderSelf(final Painter g)
    {
        // Fills the whole dialog area before its children draw, hiding whatever lies behind it.
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    public final void onAttach(final SpriteGroup root)
    {
        super.onAttach(root);
        addChild(confirmLabel = new TextLabel("确认退出？",
                getWidth() >> 1,
                getHeight() >> 1,
                17 // HCENTER | TOP
                ,
                11227394,
                16245951,
                true));
    }

    /**
     * Only event type 1 is handled, and the method always returns false.
     */
    public final boolean dispatchKey(final int eventType, final int keyCode)
    {
        if (eventType == 1)
        {
            // On key 64, the first step closes the dialog, while the second step stops the
            // game.
            if (keyCode == 64)
            {
                if (confirming)
                {
                    GameLoop.getInstance().requestStop();
                } else
                {
                    setEnabled(false);
                }
            } else if (keyCode == 32)
            {
                if (confirming)
                {
                    GameLoop.getInstance().requestStop();
                    GameLoop.getInstance().launchUrl("http://portal.example/gamecms/go/jpgd");
                } else
                {
                    confirming = true;
                    removeChild(confirmLabel);
                    setLabels("确定", "退出");
                    addChild(icon);
                    addChild(new TextLabel("更多精彩游戏",
                            getWidth() >> 1,
                            getHeight() - 40 >> 1,
                            17 // HCENTER | TOP
                            ,
                            11227394,
                            16245951,
                            true));
                    addChild(new TextLabel("尽在游戏频道",
                            getWidth() >> 1,
                            getHeight() >> 1,
                            17 // HCENTER | TOP
                            ,
                            11227394,
                            16245951,
                            true));
                    addChild(new TextLabel("wap.portal.example",
                            getWidth() >> 1,
                            getHeight() + 40 >> 1,
                            17 // HCENTER | TOP
                            ,
                            11227394,
                            16245951,
                            true));
                }
            }
        }
        return false;
    }


}
