package unnamed;

public class GatedAction extends OwnedWindow {
   public GatedAction(Monster2 monster, String name) {
      super(monster, name);
   }

   public final boolean tryUse(HitBox hitBox, Monster2 monster) {
      boolean result = false;
      // When disabled, the target cannot be damaged, or there is no collision, the result is
      // false.
      if (this.enabled && monster.canBeDamaged() && hitBox.collidesWith(monster)) {
         int roll = MathUtils.randomInt(10000);
         // A roll from 0 to 9999 at or below the target's value for the owner's tier makes a miss
         // and calls onMiss; otherwise the hit is applied and checkCondition decides the
         // result.
         if (roll <= monster.getDodgeAgainst(this.getOwner().getTier())) {
            monster.showMiss();
            result = this.onMiss();
         } else {
            long damage = monster.applyHit(this.getOwner(), hitBox);
            result = this.checkCondition(monster, damage);
         }
      }

      return result;
   }

   public boolean onMiss() {
      return false;
   }

   public void onBegin(HitBox hitBox) {}

   public boolean checkCondition(Monster2 unused, long damage) {
      return true;
   }

   /**
    * The flag is ignored; any call turns the action off for good.
    */
   public final void disable(boolean flag) {
      this.enabled = false;
   }

   private boolean enabled = true;
}
