/*
 * Draws a fixed label at the group's origin and holds one number sprite with the player's skill
 * points at offset (64, 2).
 */
package unnamed;

/**
 * One line under the skill grid: the free skill points.
 */
public final class SingleStatPanel extends SpriteGroup {

    public SingleStatPanel(final PlayerData playerData) {
        this.setData(playerData);
    }

    public final void setData(final PlayerData playerData) {
        // Clears the old number first, so repeated setData calls do not stack sprites.
        this.removeAll();
        this.addChild(GlyphText.createNumber(playerData.getSkillPoints(), 0, 64, 2, 0));
    }

    public final void renderSelf(final Painter painter) {
        painter.setColor(0xFFFFFF);
        painter.drawText("\u6280\u80fd\u70b9\u6570", this.getX(), this.getY(), 20);
    }
}
