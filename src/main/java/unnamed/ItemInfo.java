package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ItemInfo {
	public String name;
	public short x;
	public short y;
	public String description;
	public byte kind;
	public byte typeMask;

	/**
	 * Fields are read in a fixed stream order: name, x, y, description, kind, typeMask; the writer
	 * must match it.
	 */
	public ItemInfo(DataInputStream ds) throws IOException {
		name = ds.readUTF();
		x = ds.readShort();
		y = ds.readShort();
		description = ds.readUTF();
		kind = ds.readByte();
		typeMask = ds.readByte();
	}
}
