/*
 * Smoke effect whose yOffset grows by 1 on every update. With a nonzero drift it moves from its
 * base point along the given angle, drift units farther each update, with the vertical offset
 * shifted one place more than the horizontal one. The shortest constructor uses drift 1 at angle
 * 0.
 */
package unnamed;

public final class SmokePuff extends OwnedWindow {

   private int drift;
   private int angle;
   private int baseX;
   private int baseY;
   private int travel;

   public SmokePuff(Monster2 actor, int x, int y, int yOffset, int drift, int angle) {
      super(actor, "smock.xma");
      this.setPosition(x, y);
      this.setYOffset(yOffset);
      this.drift = drift;
      this.angle = angle;
      this.baseX = x;
      this.baseY = y;
   }

   public SmokePuff(Monster2 actor, int x, int y, int drift, int angle) {
      this(actor, x, y, 0, drift, angle);
   }

   public SmokePuff(Monster2 actor, int x, int y) {
      this(actor, x, y, 1, 0);
   }

   @Override
   public final void update() {
      super.update();
      this.setYOffset(this.getYOffset() + 1);
      // With drift 0 the puff stays where it was placed and only its yOffset changes.
      if(this.drift != 0) {
         this.travel += this.drift;
         this.setPosition(this.baseX + (this.travel * MathUtils.cos(this.angle) >> 10), this.baseY + (this.travel * MathUtils.sin(this.angle) >> 11));
      }

   }

   @Override
   public final void render(Painter g) {
      super.render(g);
   }
}
