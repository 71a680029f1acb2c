package unnamed;

/**
 * Shows the full description of its gear, limited to the widget width; without gear, nothing is
 * drawn.
 */
public class ItemIcon extends ItemCell {
   public ItemIcon(Gear item, int x, int y, int width, int height) {
      super(item, x, y);
      setSize(width, height);
   }

   public void render(Painter painter) {
      if(getGear() != null) {
          getGear().drawFullDescription(painter, getX(), getY(), getWidth());
       }
    }
}
