package unnamed;

import javax.microedition.lcdui.Image;

public final class HealthBar extends Widget {
    private BattleWindow player;
    private Image barImage;
    private int displayedWidth;
    
    public HealthBar(final BattleWindow player, final int n, final int n2) {
        this.displayedWidth = 0;
        this.player = player;
        this.setPosition(5, 5);
        this.barImage = ResourceManager.getImage("battle_bottom_hp.png");
        this.displayedWidth = 102;
    }
    
    public final void syncWidth() {
        // Snaps the bar width straight to the current hp ratio out of 102 pixels.
        this.displayedWidth = (int)MathUtils.proportion(this.player.getBattle().getHp(), this.player.getBattle().getMaxHp(), 102L);
    }
    
    public final void render(final Painter painter) {
        final int x = this.getX();
        final int y = this.getY();
        // The colored underlay shrinks one pixel per paint toward the real width but jumps up at
        // once, leaving a trailing strip after damage.
        final int n = (int)MathUtils.proportion(this.player.getBattle().getHp(), this.player.getBattle().getMaxHp(), 102L);
        if (this.displayedWidth != n) {
            if (this.displayedWidth > n) {
                --this.displayedWidth;
            }
            else {
                this.displayedWidth = n;
            }
        }
        painter.setColor(10448719);
        painter.fillRect(x, y, this.displayedWidth, 16);
        final Rect saveClip = painter.saveClip(null);
        // The bar image is clipped to the real hp width.
        painter.setClip(x, y, n, 16);
        painter.drawImage(this.barImage, x, y, 20);
        painter.restoreClip(saveClip);
        painter.setColor(BattleWindow.getPalette()[this.player.getBattle().getRank()]);
        painter.drawText(this.player.getBattle().getDescription(), x + 50, y + 7, 3);
        painter.drawText(new StringBuffer().append("Lv").append(this.player.getBattle().getTier()).toString(), x + 64, y - 4, 36);
        if (BattleWindow.getBackgroundImage(this.player) != null) {
            final int typeId = this.player.getBattle().getFamily();
            final int group = this.player.getBattle().getGroup();
            final byte n2 = BattleWindow.getSlotSizes()[typeId][0];
            final byte b = BattleWindow.getSlotSizes()[typeId][1];
            // The class icon is drawn above the bar, the column chosen by group times slot width.
            final int n3 = -b;
            painter.setClip(x, n3, n2, b);
            painter.drawImage(BattleWindow.getBackgroundImage(this.player), x - group * n2, n3, 0);
            painter.restoreClip(saveClip);
        }
    }
}
