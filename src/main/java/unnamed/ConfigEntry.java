package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ConfigEntry {

   public String name;
   public byte flag;
   public short offsetX;
   public short offsetY;

   /**
    * Read order: name, flag byte, then two shorts.
    */
   public ConfigEntry(DataInputStream d) throws IOException {
      this.name = d.readUTF();
      this.flag = d.readByte();
      this.offsetX = d.readShort();
      this.offsetY = d.readShort();
   }
}
