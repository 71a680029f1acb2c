package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One record of the item table, read in fixed field order.
 */
public final class ItemEntry {

   public String name;
   public byte slotType;
   public byte jobIndex;
   public byte iconIndex;

   /**
    * Read order: name, then the slot type, job index and icon index bytes.
    */
   public ItemEntry(DataInputStream d) throws IOException {
      // readUTF takes a two-byte length before the text.
      this.name = d.readUTF();
      this.slotType = d.readByte();
      this.jobIndex = d.readByte();
      this.iconIndex = d.readByte();
   }
}
