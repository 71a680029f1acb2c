/*
 * Draws a two-row, two-column block of stat frames from tiles and lays the four sheet values over
 * it as text children. The text children are rebuilt by refresh, while the background tiles are
 * drawn each frame by renderSelf.
 */
package unnamed;

public final class HeroStatsPanel extends SpriteGroup
{
    /**
     * Tile ids for four frames; rows 0 and 2 form the top row, rows 1 and 3 the bottom row.
     */
    private static final byte[][] buttonFrames;

    /**
     * Shows the strength, agility, intelligence and vitality values for this sheet. Call refresh
     * when the values change.
     */
    public HeroStatsPanel(final PlayerData sheet) {
        this.refresh(sheet);
    }

    public final void refresh(final PlayerData sheet) {
        // Clearing first keeps repeated refreshes from stacking old numbers under new ones.
        this.removeAll();
        this.addChild(GlyphText.createText(String.valueOf(sheet.getStrength()), 0, 32, 2, 0));
        this.addChild(GlyphText.createText(String.valueOf(sheet.getAgility()), 0, 32, 16, 0));
        this.addChild(GlyphText.createText(String.valueOf(sheet.getIntelligence()), 0, 112, 2, 0));
        this.addChild(GlyphText.createText(String.valueOf(sheet.getVitality()), 0, 112, 16, 0));
    }

    @Override
    public final void renderSelf(final Painter painter) {
        // Tiles sit 15 pixels apart, the right column starts 80 pixels in, and the second row is
        // 14 pixels lower, behind the text placed at x 32 and 112.
        int dy = 0;
        final int x = this.getX();
        final int y = this.getY();
        for (int i = 0; i < HeroStatsPanel.buttonFrames[0].length; ++i) {
            TileCache.drawTile(painter, HeroStatsPanel.buttonFrames[0][i], x + i * 15, y + dy);
        }
        for (int i = 0; i < HeroStatsPanel.buttonFrames[2].length; ++i) {
            TileCache.drawTile(painter, HeroStatsPanel.buttonFrames[2][i], x + i * 15 + 80, y + dy);
        }
        dy += 14;
        for (int i = 0; i < HeroStatsPanel.buttonFrames[1].length; ++i) {
            TileCache.drawTile(painter, HeroStatsPanel.buttonFrames[1][i], x + i * 15, y + dy);
        }
        for (int i = 0; i < HeroStatsPanel.buttonFrames[3].length; ++i) {
            TileCache.drawTile(painter, HeroStatsPanel.buttonFrames[3][i], x + i * 15 + 80, y + dy);
        }
    }

    static {
        buttonFrames = new byte[][] { { 10, 11 }, { 12, 13 }, { 14, 10 }, { 15, 10 } };
    }
}
