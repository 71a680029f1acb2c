package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ItemDefinition {

   public String name;
   public String description;
   public String spriteName;
   public short[] startingGear;
   public byte[] baseStats;
   public byte hpBase;
   public byte mpBase;

   /**
    * Field order must match the data stream: three UTF strings, five shorts, four bytes, then hpBase
    * and mpBase.
    */
   public ItemDefinition(DataInputStream d) throws IOException {
      this.name = d.readUTF();
      this.description = d.readUTF();
      this.spriteName = d.readUTF();
      this.startingGear = new short[5];
      for (int i = 0; i < 5; ++i) {
         this.startingGear[i] = d.readShort();
      }  //读取数据存起来
      this.baseStats = new byte[4];
      for (int b = 0; b < 4; ++b) {
         this.baseStats[b] = d.readByte();
      }
      this.hpBase = d.readByte();
      this.mpBase = d.readByte();
   }
}
