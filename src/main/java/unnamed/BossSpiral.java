/*
 * Projectile that travels in a straight line from its start point at the given angle, 16 units
 * farther on each update. On each update it also drops a smoke puff and starts a hit box with the
 * owner's attack shifted right by one. It disables itself once it leaves the parent's width or
 * height, and its animation loops instead of ending.
 */
package unnamed;

public final class BossSpiral extends PlayerAction {
   private int angle;  //角度
   private int travel;  //路程
   private int baseX;
   private int baseY;

   public BossSpiral(Monster2 actor, int x, int y, int dir, int angle) {
      super(actor, "effect_boss5.xma");
      //设置坐标
      this.setPosition(x, y);
      this.setDirection(dir);
      this.angle = angle;
      this.travel = 0;
      this.baseX = x;
      this.baseY = y;

   }

   @Override
   public final void update() {
      // The bounds are checked first, so a projectile that is out of range spawns nothing more.
      if(this.getX() < 0 || this.getX() > this.getParent().getWidth()) {
         this.setEnabled(false);
         return;
      }

      if(this.getY() < 0 || this.getY() > this.getParent().getHeight()) {
         this.setEnabled(false);
         return;
      }

      super.update();
      this.getParent().addChild(new SmokePuff(this.getOwner(), this.getX() + MathUtils.randomRange(-8, 8), this.getY() + MathUtils.randomRange(-8, 8)));
      // The position is recomputed from the base point and the total travel rather than stepped,
      // so rounding does not build up between updates.
      this.setPosition(this.baseX + (this.travel * MathUtils.cos(this.angle) >> 10), this.baseY + (this.travel * MathUtils.sin(this.angle) >> 10));
      this.travel += 16;
      this.onBegin(new HitBox(this.getOwner(), this.getX(), this.getY(), this.getYOffset() + 30, 20, 8, 30, this.getOwner().getAttack() >> 1, 0L, 0L, 0L, 0, 0, 8, 2, 8, 0));
   }

   @Override
   protected final void onFinished() {
      this.setCycle(0);
   }

   @Override
   public final boolean checkCondition(Monster2 actor, long damage) {
      actor.spawnParticle();
      // Returns true, where BurstAttack and BossShockwave return false.
      return true;
   }

}
