/*
 * Draws a fixed tile pattern from GRID, one row of three tiles. Tiles sit 15 px apart, starting 22
 * px left of the widget's x, and rows step down 14 px.
 */
package unnamed;

final public class DigitGrid extends Widget {
   public DigitGrid(int x, int y) {
      this.setPosition(x, 10);
   }

   @Override
   public void render(Painter painter) {
      int col = this.getX() - 22;
      int row = this.getY();

      for (int r = 0; r < DigitGrid.GRID.length; ++r) {
         for (int c = 0; c < DigitGrid.GRID[r].length; ++c) {
             TileCache.drawTile(painter, DigitGrid.GRID[r][c], col, row);
            col += 15;
         }

         col = this.getX() - 22;
         row += 14;
      }
   }

   private static final byte[][] GRID = {
           {20, 13, 23}
   };
}
