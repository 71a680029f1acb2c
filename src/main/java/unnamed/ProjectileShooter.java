/*
 * Monster whose stage 2 attack works in two beats. On cell 2, a boss or elite pauses for 16 and
 * shows a charge flash at offset point 0. On cell 3, it strikes a hit box in front of it, and a
 * boss or elite adds a beam effect at the same spot.
 */
package unnamed;

public final class ProjectileShooter extends Monster {
   /**
    * Indexed by getGroup: the forward distance of the shot, which also serves as the hit box
    * width. A group outside 0 to 2 would throw.
    */
   private static final byte[] shotOffsets = {32, 36, 46};
   public ProjectileShooter(LevelScene world, int typeId, int level, int baseLevel, int rank) {
      super(world, typeId, level, rank);
   }

   @Override
   protected final void onCycleChanged(int cycle) {
      switch (this.getStage()){
         case 2:
            if (cycle == 2){
               if (this.isBoss() || this.isElite()) {
                  this.setPauseTimer(16);
                  this.getWorld().getBulletLayer().addChild(new ChargeFlash(this, this.getX() + this.getOffsetX(0), this.getY() + this.getOffsetY(0)));
               }
            } else if (cycle == 3){
               // Mirrored for direction 2. For example, group 1 gives -36 when facing direction 2
               // and +36 otherwise.
               int directionShot = this.getDirection() == 2 ? -shotOffsets[this.getGroup()] : shotOffsets[this.getGroup()];
               this.onHit(new HitBox(this, this.getX() + directionShot, this.getY(), this.getYOffset() + 20, shotOffsets[this.getGroup()], this.getHalfHeight(), 20, this.getAttack(), 0L, 0L, 0L, 0, 0, 4, 0, 2, 0));
               if (this.isBoss() || this.isElite()) {
                  this.getParent().addChild(new BossBeamEffect(this, this.getX() + directionShot, this.getY(), this.getDirection()));

               }
            }
            break;

      }
   }


}
