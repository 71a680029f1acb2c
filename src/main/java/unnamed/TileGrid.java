/*
 * Draws a fixed 4-by-2 block of tiles from TileCache starting at the widget's position, which the
 * constructor always sets to (6, 33); rows are 30 px apart and columns 15 px apart.
 */
package unnamed;

/**
 * 瓦片图
 */
public final class TileGrid extends Widget
{
    private static final byte[][] tiles = new byte[][] { { 32, 23 }, { 33, 23 }, { 34, 23 }, { 35, 23 } };

    public TileGrid(int x, int y) {
        setPosition( 6, 33 );
    }

    public final void render( Painter painter )
    {
        int x = getX( );
        int y = getY( );
        int k = 0;
        while ( k < tiles.length )
        {
            int m = 0;
            while ( m < tiles[k].length )
            {
                TileCache.drawTile( painter, tiles[k][m], x, y );
                x += 15;
                m += 1;
            }
            x = getX( );
            y += 30;
            k += 1;
        }
    }
}
