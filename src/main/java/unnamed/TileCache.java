/*
 * Precomputes the top-left corner of every 13-pixel tile in the shared word image, numbered row by
 * row, and draws one tile by index. The single instance is built in the static initializer, so the
 * word image is read when the class is first used.
 */
package unnamed;

import game.GameListener;

public final class TileCache implements GameListener {
    private static final TileCache INSTANCE;
    private short[][] tileCoords;
    
    static {
        INSTANCE = new TileCache();
    }
    
    private TileCache() {
        final int columns = Resources.getInstance().word.getWidth() / 13;
        this.tileCoords = new short[columns * (Resources.getInstance().word.getHeight() / 13)][2];
        for (int i = 0; i < this.tileCoords.length; ++i) {
            // e.g. with 10 columns, index 23 sits at (39, 26).
            this.tileCoords[i][0] = (short)(i % columns * 13);
            this.tileCoords[i][1] = (short)(i / columns * 13);
        }
    }
    
    public static final void drawTile(final Painter painter, final byte index, final int x, final int y) {
        painter.drawImageRegion(Resources.getInstance().word, INSTANCE.tileCoords[index][0], INSTANCE.tileCoords[index][1], 13, 13, 0, x, y, 0);
    }
}
