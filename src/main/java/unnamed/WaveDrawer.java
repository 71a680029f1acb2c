package unnamed;

/**
 * Draws the alert icon bobbing vertically. Each call advances a shared static index through a
 * 12-step table from 0 to 3 and back. Every draw anywhere moves the bob one step.
 */
final public class WaveDrawer {
   public static void drawWave(Painter painter, int x, int y) {
      waveIndex = (waveIndex + 1) % WaveDrawer.WAVE_OFFSETS.length;
      painter.drawImage(Resources.getInstance().alertIcon, x, y + WaveDrawer.WAVE_OFFSETS[waveIndex], 33);
   }

   private static int waveIndex;
   private static final byte[] WAVE_OFFSETS = {
         0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1
   };
}
