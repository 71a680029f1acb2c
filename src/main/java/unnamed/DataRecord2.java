package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/* class file version 47.3 */
public final class DataRecord2 {

   public String name;
   public byte category;
   public short amount;
   public byte rank;
   public byte tier;
   public short bonus;
   public byte flagA;
   public byte flagB;
   public byte flagC;

   /**
    * Fields are read in fixed stream order; reordering them would misread every record after it.
    */
   public DataRecord2(DataInputStream stream) throws IOException {
      this.name = stream.readUTF();
      this.category = stream.readByte();
      this.amount = stream.readShort();
      this.rank = stream.readByte();
      this.tier = stream.readByte();
      this.bonus = stream.readShort();
      this.flagA = stream.readByte();
      this.flagB = stream.readByte();
      this.flagC = stream.readByte();
   }
}
