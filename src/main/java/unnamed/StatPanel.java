/*
 * Draws a points label and a four-row grid of two label tiles each, 15 pixels apart, starting 14
 * pixels below the origin. It holds number sprites for the free points at (32, 2) and for stat i
 * at (32, 16 + 14i), so each number sits 2 pixels below its tile row.
 */
package unnamed;

/**
 * Free attribute points and the four allocated stats, one 14-pixel row each; the "+" rows of
 * SkillListScreen line up with rows 1 to 4.
 */
public final class StatPanel extends SpriteGroup {
    /**
     * Row i holds the two tile codes drawn side by side as the label of stat i.
     */
    private static final byte[][] LABELS = { { 10, 11 }, { 12, 13 }, { 14, 10 }, { 15, 10 } };

    public StatPanel(final PlayerData playerData) {
        this.setData(playerData);
    }

    public final void setData(final PlayerData playerData) {
        // Clears the old numbers first so a refresh does not stack sprites.
        this.removeAll();
        this.addChild(GlyphText.createNumber(playerData.getPoints(), 0, 32, 2, 0));
        for (int i = 0; i < 4; ++i) {
            this.addChild(GlyphText.createNumber(playerData.getStat(i), 0, 32, 16 + i * 14, 0));
        }
    }

    public final void renderSelf(final Painter painter) {
        final int x = this.getX();
        final int y = this.getY();
        painter.setColor(0xFFFFFF);
        painter.drawText("\u70b9\u6570", x, y, 20);
        for (int i = 0; i < LABELS.length; ++i) {
            for (int k = 0; k < LABELS[i].length; ++k) {
                TileCache.drawTile(painter, LABELS[i][k], x + k * 15, y + 14 + i * 14);
            }
        }
    }
}
