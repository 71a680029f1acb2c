/*
 * Plays one animation of a sprite sheet: stage picks the animation, cycle the current cell, and
 * index counts the steps spent on that cell. update turns speed into whole steps, and step moves
 * to the next cell once the sheet's duration for it is used up. After the sheet's last cell, step
 * calls onFinished, which by default restarts at cell 0 and which subclasses override. Every cell
 * change passes through onCycleChanged.
 */
package unnamed;

public class AnimatedSprite2 extends Widget {
   private SpriteSheet sheet;
   private int stage;
   private int cycle;
   private int index;
   private int direction;
   private boolean skipNext;
   // Animation speed in thousandths of a step per update, and the thousandths not yet stepped.
   private int speed = 1000;
   private int credit;

   public AnimatedSprite2(SpriteSheet sheet) {
      this(sheet, 0);
   }

   public AnimatedSprite2(SpriteSheet sheet, int stage) {
      this.sheet = sheet;
      setStage(stage);
   }

   public final SpriteSheet getSheet() {
      return this.sheet;
   }

   public final int getStage() {
      return this.stage;
   }

   public final int getCycle() {
      return this.cycle;
   }

   public final int getDirection() {
      return this.direction;
   }

   public void setStage(int stage) {
      this.stage = stage;
      this.applyCycle(0, 0); //第一张图片
      // Makes the next update do nothing, so the first cell of the new stage gets at least one
      // update. The stepping loop in update also stops once this is set, even partway through its
      // steps.
      this.skipNext = true;
   }

   public final void setCycle(int cycle) {
      this.applyCycle(cycle, 0);
   }

   private void applyCycle(int cycle, int index) {
      this.cycle = cycle;
      // The hook sees the new cycle, but index still holds its old value at this point.
      this.onCycleChanged(cycle);
      this.index = index;
   }

   public void setDirection(int direction) {
      this.direction = direction;
   }

   public final void setAnimationSpeed(int speed) {
      this.speed = speed;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final boolean isCycleDone() {
      return this.sheet.isLastCell(this.stage, this.cycle);
   }

   protected void onCycleChanged(int cycle) {
   }

   @Override
   protected void onAttach(SpriteGroup parent) {
      //进入
      super.onAttach(parent);
      this.sheet.load();
   }

   @Override
   public void render(Painter g) {
      this.draw(g, this.getX(), this.getY(), this.direction);

   }

   @Override
   public void update() {
      if (this.skipNext) {
         this.skipNext = false;
         return;
      }
      // Above 1000 the credit fills to an extra step now and then, so every frame runs sooner.
      for (this.credit += this.speed; this.credit >= 1000 && !this.skipNext; this.credit -= 1000) {
         this.step();
      }
   }

   private void step() {
      // A cell with duration 2 takes three steps: index goes from 0 to 1, then from 1 to 2, and
      // then the cell changes.
      if (this.index < this.sheet.getCellDuration(this.stage, this.cycle)) {
         this.index = this.index + 1;
         return;
      }
      if (this.isCycleDone()) {
         this.onFinished();
      } else {
         this.applyCycle(this.cycle + 1, 0);
      }
   }

   public void draw(Painter g, int x, int y, int dir) {
      // Without a sheet nothing is drawn.
      if (this.sheet != null) {
         this.sheet.drawFrame(g, this.stage, this.cycle, x, y, dir);
      }
   }

   protected void onFinished() {
      this.applyCycle(0, 0); //重置为第一帧
   }

}
