package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ItemDefinition {

   public String name;
   public String description;
   public String spriteName;
   public short[] statValues;
   public byte[] bonusValues;
   public byte tier;
   public byte category;

   /**
    * Field order must match the data stream: three UTF strings, five shorts, four bytes, then tier
    * and category.
    */
   public ItemDefinition(DataInputStream d) throws IOException {
      this.name = d.readUTF();
      this.description = d.readUTF();
      this.spriteName = d.readUTF();
      this.statValues = new short[5];
      short i = 0;
      while(i < 5) {
         this.statValues[i] = d.readShort();i = (short)(i + 1);
      }  //读取数据存起来
      this.bonusValues = new byte[4];
      byte b = 0;
      while (b < 4) {
         this.bonusValues[b] = d.readByte();b = (byte)(b + 1);
      }
      this.tier = d.readByte();
      this.category = d.readByte();
   }
}
