/*
 * Draws the base sprite, then the gear's name label 24 pixels right and 10 pixels below the cell.
 */
package unnamed;

public class ItemCell extends EffectSprite
{
  public ItemCell(Gear inv, int x, int y)
  {
    super(inv, x, y);
  }

  public void render(Painter g)
  {
    super.render(g);
    this.getGear().drawNameLabel(g, getX() + 24, getY() + 10, 6);
  }

}
