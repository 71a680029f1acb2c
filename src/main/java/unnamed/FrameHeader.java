package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Fixed eight-byte record: two bytes, four payload bytes, then the lowest and highest monster
 * level, read in that order.
 */
public final class FrameHeader {

   public byte typeId;
   public byte subType;
   public byte[] payload;
   public byte minLevel;
   public byte maxLevel;


   public FrameHeader(DataInputStream d) throws IOException {
      this.typeId = d.readByte();
      this.subType = d.readByte();

      this.payload = new byte[4];
      for(int i = 0; i < this.payload.length; ++i) {
         this.payload[i] = d.readByte();
      }

      this.minLevel = d.readByte();
      this.maxLevel = d.readByte();
   }

}
