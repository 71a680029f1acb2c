/*
 * Draws the target's hp bar in a battle window: a filled rectangle whose width trails the real hp
 * share, the bar image clipped to that share, the target's description and tier text, and an icon
 * cut from the window's background image when that image exists. The filled width shrinks by one
 * pixel on each render call and jumps up at once when hp rises. syncWidth snaps the filled width
 * straight to the current share.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class HealthBar extends Widget {
    private BattleWindow window;
    private Image barImage;
    private int displayedWidth;
    
    public HealthBar(final BattleWindow window, final int x, final int y) {
        this.displayedWidth = 0;
        this.window = window;
        this.setPosition(5, 5);
        this.barImage = ResourceManager.getImage("battle_bottom_hp.png");
        // Starts at the full 102-pixel width, so if the target is already hurt, the first renders
        // shrink the bar toward the real value.
        this.displayedWidth = 102;
    }
    
    public final void syncWidth() {
        // Computes hp * 102 / maxHp and skips the trailing animation; e.g. 30 of 60 hp gives 51.
        this.displayedWidth = (int)MathUtils.proportion(this.window.getTarget().getHp(), this.window.getTarget().getMaxHp(), 102L);
    }
    
    public final void render(final Painter painter) {
        final int x = this.getX();
        final int y = this.getY();
        final int width = (int)MathUtils.proportion(this.window.getTarget().getHp(), this.window.getTarget().getMaxHp(), 102L);
        if (this.displayedWidth != width) {
            // A drop is shown one pixel per render, so going from 102 to 51 takes 51 calls. A rise
            // is applied at once.
            if (this.displayedWidth > width) {
                --this.displayedWidth;
            }
            else {
                this.displayedWidth = width;
            }
        }
        painter.setColor(10448719);
        painter.fillRect(x, y, this.displayedWidth, 16);
        final Rect saveClip = painter.saveClip(null);
        // The image is clipped to the current width, so while the filled rectangle trails it shows
        // past the end of the image.
        painter.setClip(x, y, width, 16);
        painter.drawImage(this.barImage, x, y, 20);
        painter.restoreClip(saveClip);
        painter.setColor(BattleWindow.getPalette()[this.window.getTarget().getRank()]);
        painter.drawText(this.window.getTarget().getDescription(), x + 50, y + 7, 3);
        painter.drawText(new StringBuffer().append("Lv").append(this.window.getTarget().getTier()).toString(), x + 64, y - 4, 36);
        if (BattleWindow.getBackgroundImage(this.window) != null) {
            final int typeId = this.window.getTarget().getFamily();
            final int group = this.window.getTarget().getGroup();
            final byte slotWidth = BattleWindow.getSlotSizes()[typeId][0];
            final byte slotHeight = BattleWindow.getSlotSizes()[typeId][1];
            final int iconY = -slotHeight;
            painter.setClip(x, iconY, slotWidth, slotHeight);
            // The icon is the group-th cell of a strip, shifted left by group * slotWidth so that
            // the clip starting at x shows only that cell. The slot sizes come from the target's
            // family.
            painter.drawImage(BattleWindow.getBackgroundImage(this.window), x - group * slotWidth, iconY, 0);
            painter.restoreClip(saveClip);
        }
    }
}
