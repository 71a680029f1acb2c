/*
 * Two-phase area attack. When its animation first ends with a positive yOffset, it jumps sideways
 * by that amount, shakes the screen, lands a hit scaled by spell 9's effect value, and spreads two
 * rings of spark effects. The next time the animation ends, yOffset is 0 and the attack disables
 * itself.
 */
package unnamed;

public final class BurstAttack extends ActorGroup {

   public BurstAttack(Monster2 actor, int x, int y, int yOffset, int dir) {
      super(actor, "MAX1.xma");
      this.setPosition(x, y);
      this.setStage(0);
      this.setDirection(dir);
      this.setYOffset(yOffset);
   }

   @Override
   public final void onFinished() {
      if(this.getYOffset() > 0) {
         // Here yOffset serves as a sideways distance: leftward when direction is 2, otherwise
         // rightward.
         this.moveBy(this.getDirection() == 2 ? -this.getYOffset() : this.getYOffset(), 0);
         this.setYOffset(0);
         // In TimedActor, axis 1 shakes the vertical offset, starting at amplitude 6.
         this.getScreen().shake(6, 1);
         short effectValue = GameState.getSpell(9).getEffectValue(0);
         this.onBegin(((Hero)this.getOwner()).createHit(this.getX(), this.getY(), this.getYOffset() + 24, 64, 24, 24, ((Hero)this.getOwner()).percentOfAttack(effectValue), 2, 4, 4, 20));
         //精灵环
         for(int i = 0; i < 2; ++i) {
            for(int slot = 0; slot < 8; ++slot) {
               int angle = slot * 45;
               int sparkX = this.getX() + (24 * (i + 1) * MathUtils.cos(angle) >> 10);
               // Shifting by 11 rather than 10 halves the vertical offset compared with the
               // horizontal one, so each ring is flattened. The radius is 24 for the inner ring
               // and 48 for the outer.
               int sparkY = this.getY() + (24 * (i + 1) * MathUtils.sin(angle) >> 11);
               GameActor spark;
               (spark = new OwnedWindow(this.getOwner(), "FSJNH2.xma", sparkX, sparkY, 0, 0, 0)).setPauseTimer(i << 1);
               spark.setStunTimer(i << 1);
               this.getParent().addChild(spark);
            }
         }
      } else {
         this.setEnabled(false);
      }
   }

   @Override
   public final boolean checkCondition(Monster2 actor, long damage) {
      actor.spawnParticle();
      return false;
   }
}
