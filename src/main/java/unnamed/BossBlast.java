/*
 * Boss attack effect that plays stage 0, then stage 1, then stage 2, and at the end of stage 2
 * hands over to PlayerAction's finish handling. While in stage 1, every cell change adds a
 * randomly offset window effect near it and starts a hit box with the owner's attack shifted right
 * by one.
 */
package unnamed;

public final class BossBlast extends PlayerAction {

   public BossBlast(Monster2 actor, int x, int y, int direction) {
      super(actor, "effect_boss3.xma");
      this.setPosition(x, y);
      this.setDirection(direction);
   }

   @Override
   public final void onCycleChanged(int cycle) {
      // Entering stage 1 also lands here, because setStage resets the cell to 0 through the same
      // hook.
      if(this.getStage() == 1) {
          OwnedWindow window = new OwnedWindow(this.getOwner(), "effect_boss3.xma", this.getX() + MathUtils.randomRange(-32, 32), this.getY() + MathUtils.randomRange(-24, 24), 8, 3, this.getOwner().getDirection());
          this.getParent().addChild(window);
          this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset(), 48, 24, 32, 0L, this.getOwner().getAttack() >> 1, 0L, 0L, 0, 0, 4, 0, 2, 0));
      }

   }

   @Override
   protected final void onFinished() {
      switch(this.getStage()) {
      case 0:
         this.setStage(1);
         break;
      case 1:
         this.setStage(2);
         break;
      default:
         super.onFinished();
      }

   }

   @Override
   public final void setStage(int stage) {
      // Stage 1 reached from onFinished passes through this override as well, so it gets the pause
      // timer of 16.
      super.setStage(stage);
      if(stage == 1) {
         this.setPauseTimer(16);
      }

   }

}
