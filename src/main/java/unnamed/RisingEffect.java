/*
 * Floats a miss image upward for a random number of updates, then disables it. Each update adds
 * the remaining count to the rise, so the motion slows as it goes. For example, starting at 10
 * rises 10, 9, down to 1, for 55 px in total.
 */
package unnamed;

// Rising "miss" sprite that floats upward and then disappears
final public class RisingEffect extends ImageSprite {
   private int lifeFrames; // Remaining rise steps
   private int riseOffset; // Current vertical offset

   public RisingEffect(int unused, int x, int y, int initialOffset) {
      super(Resources.getInstance().numberMiss);
      setPosition(x, y);
      riseOffset = initialOffset;
      setAnchor(3);
      lifeFrames = MathUtils.randomRange(8, 12);
   }

   public void update() {
      if (lifeFrames > 0) {
         riseOffset += lifeFrames;
         lifeFrames--;
      } else {
         setEnabled(false);
      }
   }

   public void render(Painter painter) {
      if (isActive()) {
         // Drawing moves up by riseOffset while the sprite's own position stays fixed.
         drawRegion(painter, 0, 0, this.getWidth(), this.getHeight(),
               0, this.getX(), this.getY() - riseOffset, this.getAnchor());
      }
   }
}
