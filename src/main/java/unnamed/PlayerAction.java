/*
 * When begun, runs the gated hit check against the world's player.
 */
package unnamed;

public class PlayerAction extends GatedAction {
   public PlayerAction(Monster2 monster, String name) {
      super(monster, name);
   }

   @Override
   public void onBegin(HitBox hitBox) {
      this.tryUse(hitBox, getWorld().getPlayer());
   }
}
