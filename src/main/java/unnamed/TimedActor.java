/*
 * Screen-level group that routes keys to its top child when that child is focusable and updates
 * only the top child, removing it instead when it is disabled or inactive. A shake set by shake
 * alternates the sign of an offset that getX and getY add to the real position, shrinking by one
 * each full swing.
 */
package unnamed;

public class TimedActor extends SpriteGroup {
   private int timer;
   private int mode;
   private int offsetX;
   private int offsetY;


   public final TimedActor getScreen() {
      return this;
   }

   public boolean dispatchKey(int type, int key) {
      Widget topChild;
      // A top child that is not focusable leaves the key to the group's own handling.
      if((topChild = this.lastChild()) != null && topChild.isFocusable()) {
         return topChild.dispatchKey(type, key);
      } else {
         return super.dispatchKey(type, key);
      }
   }

   public final void render(Painter g) {
      super.render(g);
   }

   public final void update() {
      // For example, shake(3, 0) gives offsetX -3, 3, -2, 2, -1, 1, and then 0 once the timer
      // reaches 0.
      if(this.timer > 0) {
         switch(this.mode) {
         case 0:
            if(this.offsetX < 0) {
               this.offsetX = this.timer;
               --this.timer;
            } else {
               this.offsetX = -this.timer;
            }
            break;
         case 1:
            if(this.offsetY < 0) {
               this.offsetY = this.timer;
               --this.timer;
            } else {
               this.offsetY = -this.timer;
            }
         }
      } else {
         this.offsetX = 0;
         this.offsetY = 0;
      }

      Widget topChild;
      // Only the topmost child updates; a disabled or hidden top child is removed this tick
      // instead of updated.
      if((topChild = this.lastChild()) != null) {
         if(!topChild.isEnabled() || !topChild.isActive()) {
            this.removeChild(topChild);
         } else {
            topChild.update();
         }
      } else {
         // The group's own update runs only when it has no children.
         super.update();
      }
   }

   public final void shake(int amplitude, int axis) {
      this.timer = amplitude;
      this.mode = axis;
   }

   public void onStart() {
   }

   public void onPause() {
   }

   public void onResume() {
   }

   public void onStop() {
   }

   public void onReset() {
   }

   /**
    * Anything that reads the position sees the shake offset added.
    */
   public final int getX() {
      return super.getX() + this.offsetX;
   }

   public final int getY() {
      return super.getY() + this.offsetY;
   }
}
