/*
 * Actor created in the owning monster's world that keeps a reference to that monster. Constructors
 * set its stage and direction, and optionally position and y offset. The two-argument form uses
 * stage 0, direction 0. It disables itself when its animation finishes.
 */
package unnamed;

public class OwnedWindow extends GameActor {
   private Monster2 owner;

   public OwnedWindow(Monster2 monster, String name, int x, int y, int yOffset, int stage, int direction) {
      super(monster.getWorld(), name);
      this.setPosition(x, y);
       this.owner = monster;
       this.setYOffset(yOffset);
       this.setStage(stage);
       this.setDirection(direction);
   }

   public OwnedWindow(Monster2 monster, String name, int stage, int direction) {
      super(monster.getWorld(), name);
       this.owner = monster;
       this.setStage(stage);
       this.setDirection(direction);
   }

   public OwnedWindow(Monster2 monster, String name) {
      this(monster, name, 0, 0);
   }

   @Override
   protected void onFinished() {
      this.setEnabled(false);
   }

   public final Monster2 getOwner() {
      return this.owner;
   }
}
