package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Fixed eight-byte record: two bytes, four monster id bytes, two trailing bytes, read in that order.
 */
public final class FrameHeader {

   public byte mazeData;
   public byte subType;
   public byte[] monsterIds;
   public byte minLevel;
   public byte maxLevel;


   public FrameHeader(DataInputStream d) throws IOException {
      this.mazeData = d.readByte();
      this.subType = d.readByte();

      this.monsterIds = new byte[4];
      for(int i = 0; i < this.monsterIds.length; ++i) {
         this.monsterIds[i] = d.readByte();
      }

      this.minLevel = d.readByte();
      this.maxLevel = d.readByte();
   }

}
