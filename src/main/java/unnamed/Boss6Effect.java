/*
 * Shows stage 8 of the boss6 animation at a fixed spot and loops it from cell 0 each time it ends.
 */
package unnamed;

public final class Boss6Effect extends AnimatedSprite2 {
   public Boss6Effect(int x, int y) {
      super(ResourceManager.getAnimation("boss6.xma"));
      this.setStage(8);
      this.setPosition(x, y);
   }

   @Override
   public final void onFinished() {
      this.setCycle(0);
   }
}
