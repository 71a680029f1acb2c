package unnamed;

public class ItemIcon extends ItemCell {
   public ItemIcon(Gear item, int x, int y, int width, int height) {
      super(item, x, y);
      setSize(width, height);
   }

   public void draw(Painter painter) {
      // A null item draws nothing.
      if(getItem() != null) {
          getItem().drawFullDescription(painter, getX(), getY(), getWidth());
       }
    }
}
