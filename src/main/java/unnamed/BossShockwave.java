package unnamed;

public final class BossShockwave extends ActorGroup {

   private int burstsLeft;


   /**
    * The count is how many further shockwaves chain after this one, each at a random spot near
    * the actor.
    */
   public BossShockwave(Monster2 actor, int count) {
      super(actor, "effect_boss6_3.xma");
      this.setPosition(actor.getX() + MathUtils.randomRange(-64, 64), actor.getY() + MathUtils.randomRange(-24, 24));
      this.burstsLeft = count;
   }

   @Override
   protected final void onCycleChanged(int cycle) {
      // Hits land on cycle 5; each one spawns the next link with one fewer remaining, so count
      // plus one hits in total.
      if (cycle == 5) {
         short effectValue = GameState.getSpell(8).getEffectValue(0);
         this.onBegin(((Hero)this.getOwner()).createHit(this.getX(), this.getY(), this.getYOffset() + 32, 28, 12, 32, 0L, 0L, ((Hero)this.getOwner()).percentOfAttack(effectValue), 0, 8, 4, 0));
         if (this.burstsLeft > 0) {
            --this.burstsLeft;
            this.getParent().addChild(new BossShockwave(this.getOwner(), this.burstsLeft));
         }
      }
   }


   @Override
   public final boolean checkCondition(Monster2 actor, long damage) {
      actor.spawnParticle();
      return false;
   }

}
