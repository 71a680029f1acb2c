package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A level range read as two big-endian shorts, minLevel first.
 */
public final class ShortPair {

   public short minLevel;
   public short maxLevel;

   /**
    * Read order: two shorts, the lowest and the highest level.
    */
   public ShortPair(DataInputStream d) throws IOException {
      this.minLevel = d.readShort();
      this.maxLevel = d.readShort();
   }
}
