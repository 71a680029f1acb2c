/*
 * One layer of a tile map. The constructor reads a tileset image path and a cols-by-rows grid of
 * tile indices from the stream. load() fetches the image and works out each tile's pixel offset in
 * it, and unload() drops both again. drawTiled draws only while loaded and skips cells whose index
 * is negative.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class TileLayer
{

    private MapInfo info;
    private String imagePath;
    private Image image;
    private short[][] tiles;
    private int[][] tileOffsets;

    public TileLayer(final MapInfo info, final DataInputStream stream) throws IOException
    {

        this.info = info;
        imagePath = stream.readUTF();
        int cols = info.getCols();
        int rows = info.getRows();
        // The data is read column by column.
        tiles = new short[cols][rows];
        for (int x = 0; x < cols; x++)
        {
            for (int y = 0; y < rows; y++)
            {
                tiles[x][y] = stream.readShort();
            }
        }
    }

    /**
     * Cells are indexed [x][y] with no range check, so out-of-grid coordinates throw.
     */
    public final short getCell(final int x, final int y)
    {
        return tiles[x][y];
    }

    public final void setCell(final int x, final int y, final int tile)
    {
        tiles[x][y] = (short) tile;
    }

    public final void drawTiled(final Painter g, final int originX, final int originY, final int x,
            final int y, final int maxX, final int maxY)
    {
        // Returns early if the layer is not loaded, if either bound is negative or both are zero
        // (the OR of the two is then at most 0), or if a bound is below its start.
        if ((image == null) || (tileOffsets == null) || ((maxX | maxY) <= 0) || (maxX < x) || (maxY < y))
        {
            return;
        }
        int dx, dy, tx, ty;
        final int tileW = info.getTileWidth();
        final int tileH = info.getTileHeight();
        // Draws cells x to maxX-1 and y to maxY-1, so the start cell lands at the origin; with
        // 16x16 tiles, cell (x+2, y+1) is drawn at originX+32, originY+16.
        for (tx = x; tx < maxX; tx++)
        {
            dx = (tx - x) * tileW;
            for (ty = y; ty < maxY; ty++)
            {
                dy = (ty - y) * tileH;
                int tile;
                // A non-negative index must be below tileOffsets.length, or the lookup throws.
                if ((tile = tiles[tx][ty]) >= 0)
                {
                    g.drawImageRegion(image, tileOffsets[tile][0], tileOffsets[tile][1], tileW, tileH, 0, originX + dx, originY + dy, 0);
                }
            }
        }
    }

    public final void load()
    {
        image = ResourceManager.getImage(imagePath);
        int iw = image.getWidth();
        int ih = image.getHeight();
        // Tiles per row of the image: a 64 px wide image with 16 px tiles gives 4, so index 5 maps
        // to offset (16, 16). Leftover partial tiles at the right or bottom are ignored.
        int cols = iw / info.getTileWidth();
        int rows = ih / info.getTileHeight();
        tileOffsets = new int[cols * rows][2];
        for (int i = 0; i < tileOffsets.length; i++)
        {
            tileOffsets[i][0] = i % cols * info.getTileWidth();
            tileOffsets[i][1] = i / cols * info.getTileHeight();
        }
    }

    public final void unload()
    {
        image = null;
        tileOffsets = null;
    }
}
