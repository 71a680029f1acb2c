package unnamed;

/**
 * Loops the marker animation at a fixed place.
 */
public final class MarkerEffect extends AnimatedSprite2 {
   public MarkerEffect(int x, int y) {
      super(ResourceManager.getAnimation("jtjl.xma"));
      this.setPosition(x, y);
   }

   public final void onFinished() {
      // Restarting at cycle 0 whenever it finishes makes it loop.
      this.setCycle(0);
   }
}
