/*
 * Defines a monster that, when idle, starts one of two attacks at random. The first is a teleport
 * strike: it vanishes, reappears beside the player, turns to face them and swings, repeating
 * several times. The second is a volley of three spirals. startAttack picks the stage.
 * onCycleChanged fires each attack's events as the animation reaches set cycles. The hitsLeft
 * counter is filled by startAttack and spent by the cycle handler.
 */
package unnamed;

final public class ChaseEnemy extends Monster {
   public ChaseEnemy(LevelScene scene, int level) {
      super(scene, 22, level, 3, (byte) 0);
   }

   @Override
   public long getSlashResist() {
      // Slash, pierce and blunt resistance all return the same value.
      return 2500L;
   }

   @Override
   public long getPierceResist() {
      return 2500L;
   }

   @Override
   public long getBluntResist() {
      return 2500L;
   }

   @Override
   public void onFinished() {
      // Stage 6 returns to stage 0 when it finishes; every other stage uses the inherited
      // handling.
      switch (getStage()) {
         case 6:
            setStage(0);
            break;
         default:
            super.onFinished();
      }
   }

   @Override
   public void startAttack() {
      // Attacks start only from idle, so a call during an attack does nothing. The two branches
      // have even odds from randomInt(2).
      if (isIdleNow()) {
         if (MathUtils.randomInt(2) == 0) {
            // Stage 2 loops back at cycle 10 while hitsLeft is above zero. Starting from 3, it
            // loops three times, so one attack strikes four times.
            hitsLeft = 3;
            setStage(2);
         } else {
            setStage(5);
         }
      }
   }

   @Override
   protected void onCycleChanged(int cycle) {
      switch (getStage()) {
         case 2:
            if (cycle == 3) {
               // Pauses the animation with a timer of 16 on the charge cycle and shows a flash at
               // the actor's first offset point.
               setPauseTimer(16);
               getWorld().getBulletLayer().addChild(new ChargeFlash(this, this.getX() + this.getOffsetX(0), this.getY() + this.getOffsetY(0)));
            } else if (cycle == 4) {
               // The vanish effect is added at the old spot before hiding. Both timers are then
               // set to 4 before cycle 5 moves the actor.
               this.getParent().addChild(new BossEffect(this, this.getX(), this.getY()));
               this.setVisible(false);
               this.setPauseTimer(4);
               this.setStunTimer(4);
            } else if (cycle == 5) {
               // Reappear on a random side of the player and face them
               int playerX = this.getWorld().getPlayer().getX();
               int playerY = this.getWorld().getPlayer().getY();
               int targetX;
               if (MathUtils.randomInt(2) == 0) {
                  // Lands 80 px to one side at the player's height, jittered by randomRange(-16,
                  // 16). For example, a player at x 100 puts it near 164 to 196 on the right, or 4
                  // to 36 on the left.
                  targetX = playerX + (80 + MathUtils.randomRange(-16, 16));
               } else {
                  targetX = playerX - (80 + MathUtils.randomRange(-16, 16));
               }
                this.setPosition(targetX, playerY);
               this.getParent().addChild(new BossEffect(this, this.getX(), this.getY()));
               this.setVisible(true);
               // Direction 2 pairs with the -50 strike offset, so it faces smaller x. If the actor
               // lands exactly level with the player, its facing is left as it was.
               if (getX() != playerX) {
                  if (getX() > playerX) {
                     this.turnIfAllowed(2, false);
                  } else {
                     this.turnIfAllowed(0, false);
                  }
               }
            } else if (cycle == 7) {
               int offset = this.getDirection() == 2 ? -50 : 50;
               // The hitbox is placed 50 px ahead on the facing side, at the actor's own y.
               this.onHit(new HitBox(this, this.getX() + offset, this.getY(), this.getYOffset() + 72, 50, this.getHalfHeight(), 72, this.getAttack(), 0, 0, 0, 0, 0, 12, 0, 4, 0));
            } else if (cycle == 10 && hitsLeft > 0) {
               --hitsLeft;
               // Jumping back to cycle 4 replays the vanish, reappear and strike steps.
               setCycle(4);
            }
            break;
         case 5:
            if (cycle == 9) {
               int offset = this.getDirection() == 2 ? -50 : 50;
               for (int idx = 0; idx < 3; ++idx) {
                  GameActor spiral = new BossSpiral(this, this.getX() + offset, this.getY(), this.getDirection(), this.getFlipRotation() + MathUtils.randomRange(-10, 10));
                  // The shifts give 0, 4 and 8 on both timers, so the three spirals leave one
                  // after another. Each spiral's angle is jittered by up to 10 around the flip
                  // rotation.
                  spiral.setPauseTimer(idx << 2);
                  spiral.setStunTimer(idx << 2);
                  this.getParent().addChild(spiral);
               }
            }
            break;
      }
   }
    @Override
   public boolean onHitDealt(Monster2 monster, long damage) {
        super.onHitDealt(monster, damage);
       switch (this.getStage()) {
          case 2:
             // Both attack stages pause for 2 on each landed hit before the target spawns its
             // particle.
             setPauseTimer(2);
             break;
           case 5:
            setPauseTimer(2);
            break;
      }
      monster.spawnParticle();
       return false;
   }

   /**
    * Counts the remaining state-2 repeats; set to 3 only on the speed-2 branch of startAttack.
    */
   private int hitsLeft = 0;
}
