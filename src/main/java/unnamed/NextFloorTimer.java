/*
 * Shows a full-width black banner with a countdown message, then starts the next floor on the
 * owning scene. The count begins at 100 and drops by one per enabled update.
 */
package unnamed;

import game.GameListener;

final public class NextFloorTimer extends SpriteGroup implements GameListener {
   private LevelScene owner;
   private int countdown;

   public NextFloorTimer(LevelScene owner) {
      this.owner = owner;
      setBounds(0, 64, GameLoop.getInstance().getScreenWidth(), 32);
      countdown = 100;
   }

   @Override
   public void update() {
      if (isEnabled()) {
         if (countdown > 0) {
            countdown--;

            // Hidden one tick before the count ends.
            if (countdown == 1) {
                setVisible(false);
            }
         } else {
           // Disabling first makes later updates skip everything, so restartLevel is called only
           // once.
           setEnabled(false);
           // The next floor starts when the count runs out, with a random argument from
           // randomInt(4).
           owner.restartLevel(MathUtils.randomInt(4));
         }
      }
   }

    @Override
   protected void renderSelf(Painter painter) {
      painter.setColor(0x000000);
      painter.fillRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
      painter.setColor(0xf7e4bf);

      // Seconds are the count divided by 20, truncated. For example, 100 shows 5, 39 shows 1 and
      // 19 shows 0.
      String message = "" + (countdown / 20) + "秒后进入下一层";
       painter.drawText(message, this.getX() + (this.getWidth() >> 1), this.getY() + (this.getHeight() >> 1), 3);
   }
}
