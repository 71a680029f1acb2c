/*
 * Reads one record from a data stream: a UTF string, a byte, then two shorts, in that order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ConfigEntry {

   public String label;
   public byte kind;
   public short valueA;
   public short valueB;

   public ConfigEntry(DataInputStream d) throws IOException {
      this.label = d.readUTF();
      this.kind = d.readByte();
      this.valueA = d.readShort();
      this.valueB = d.readShort();
   }
}
