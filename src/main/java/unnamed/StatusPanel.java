/*
 * Shows the player's level, max hp, mp limit, attack, defense and crit chance as glyph numbers in
 * one column beside label tiles that depend on the class. setStats rebuilds these children, so it
 * is called again to refresh the values. renderSelf draws the tiles directly on each render.
 */
package unnamed;

import game.GameListener;

public final class StatusPanel extends SpriteGroup implements GameListener {
    private static final byte[][][] LAYOUT_TABLE;
    
    static {
        LAYOUT_TABLE = new byte[][][] { { { 8, 9 }, { 0, 1 }, { 2, 3 }, { 4, 22 }, { 5, 6 }, { 7, 22 } }, { { 8, 9 }, { 0, 1 }, { 28, 11 }, { 4, 22 }, { 5, 6 }, { 7, 22 } }, { { 8, 9 }, { 0, 1 }, { 24, 25 }, { 4, 22 }, { 5, 6 }, { 7, 22 } } };
    }
    
    public StatusPanel(final PlayerData playerData) {
        this.setStats(playerData);
    }
    
    public final void setStats(final PlayerData playerData) {
        // Old children are removed first so that repeated calls do not stack numbers. The rows sit
        // 14 pixels apart, matching the tile rows drawn in renderSelf.
        this.removeAll();
        this.addChild(GlyphText.createNumber(playerData.getLevel(), 0, 32, 2, 0));
        // Stored stats are scaled by 10000, so only the integer part is shown; crit chance is in
        // 1/100 percent, so 2550 shows 25%.
        this.addChild(GlyphText.createNumber(playerData.getMaxHp() / 10000L, 0, 32, 16, 0));
        this.addChild(GlyphText.createNumber(playerData.getMpLimit() / 10000L, 0, 32, 30, 0));
        this.addChild(GlyphText.createNumber(playerData.getAttack() / 10000L, 0, 32, 44, 0));
        this.addChild(GlyphText.createNumber(playerData.getDefense() / 10000L, 0, 32, 58, 0));
        final int crit = (int)playerData.getCritChance();
        this.addChild(GlyphText.createText(new StringBuffer().append(String.valueOf(crit / 100)).append('%').toString(), 0, 32, 72, 0));
    }
    
    public final void renderSelf(final Painter painter) {
        int x = this.getX();
        int y = this.getY();
        final int classIndex = GameState.getCurrentSheet().getClassIndex();
        // The class index picks a set of rows. Tiles in a row are drawn 15 pixels apart, and each
        // new row resets x and moves down 14.
        for (int j = 0; j < StatusPanel.LAYOUT_TABLE[classIndex].length; ++j) {
            for (int k = 0; k < StatusPanel.LAYOUT_TABLE[classIndex][j].length; ++k) {
                TileCache.drawTile(painter, StatusPanel.LAYOUT_TABLE[classIndex][j][k], x, y);
                x += 15;
            }
            x = this.getX();
            y += 14;
        }
    }
}
