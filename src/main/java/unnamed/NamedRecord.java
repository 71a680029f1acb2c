/*
 * Reads one record from a stream: a UTF string followed by six single bytes, in the fixed order
 * the stream must hold.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class NamedRecord
{
	public String name;
	public byte typeCode;
	public byte subtype;
	public byte level;
	public byte rank;
	public byte count;
	public byte bonus;
	
	public NamedRecord( DataInputStream in )
		throws IOException
	{
		name = in.readUTF();
		typeCode = in.readByte();
		subtype = in.readByte();
		level = in.readByte();
		rank = in.readByte();
		count = in.readByte();
		bonus = in.readByte();
	}
}
