package unnamed;

import game.GameListener;

public final class TileCache implements GameListener {
    private static final TileCache INSTANCE;
    private short[][] tileCoords;
    
    static {
        INSTANCE = new TileCache();
    }
    
    /**
     * Splits the glyph image into 13x13 cells, indexed row by row; a 130-wide image gives 10 per
     * row, so index 12 is at (26, 13).
     */
    private TileCache() {
        final int n = Resources.getInstance().word.getWidth() / 13;
        this.tileCoords = new short[n * (Resources.getInstance().word.getHeight() / 13)][2];
        for (int i = 0; i < this.tileCoords.length; ++i) {
            this.tileCoords[i][0] = (short)(i % n * 13);
            this.tileCoords[i][1] = (short)(i / n * 13);
        }
    }
    
    /**
     * A byte index above 127 is negative and throws ArrayIndexOutOfBoundsException, as does any
     * index past the cell count.
     */
    public static final void drawTile(final Painter painter, final byte b, final int n, final int n2) {
        final TileCache instance = TileCache.INSTANCE;
        final int n3 = n2;
        final int n4 = n;
        final byte b2 = b;
        final Painter painter2 = painter;
        final TileCache tileCache = instance;
        painter2.drawImageRegion(Resources.getInstance().word, tileCache.tileCoords[b2][0], tileCache.tileCoords[b2][1], 13, 13, 0, n4, n3, 0);
    }
}
