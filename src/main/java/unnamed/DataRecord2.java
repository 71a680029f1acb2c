/*
 * Holds one fixed-layout record read straight from a DataInputStream: a UTF name, a category byte,
 * then a short and two bytes of base values, the same again for growth, and a closing flag byte.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class DataRecord2 {

   public String name;
   public byte category;
   public short hpBase;
   public byte attackBase;
   public byte defenseBase;
   public short hpGrowth;
   public byte attackGrowth;
   public byte defenseGrowth;
   public byte flagC;

   /**
    * Reads fields in declaration order; a stream that ends early throws IOException partway.
    */
   public DataRecord2(DataInputStream stream) throws IOException {
      this.name = stream.readUTF();
      this.category = stream.readByte();
      this.hpBase = stream.readShort();
      this.attackBase = stream.readByte();
      this.defenseBase = stream.readByte();
      this.hpGrowth = stream.readShort();
      this.attackGrowth = stream.readByte();
      this.defenseGrowth = stream.readByte();
      this.flagC = stream.readByte();
   }
}
