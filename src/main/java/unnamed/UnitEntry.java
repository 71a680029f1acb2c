package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class UnitEntry {

   public String name;
   public byte type;
   public byte rank;
   public byte tier;

   /**
    * Read order: name, then the type, rank and tier bytes.
    */
   public UnitEntry(DataInputStream d) throws IOException {
      // readUTF reads a two-byte length and then the text, so the three bytes follow right after
      // the name.
      this.name = d.readUTF();
      this.type = d.readByte();
      this.rank = d.readByte();
      this.tier = d.readByte();
   }
}
