package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Fixed layout of 12 bytes: short, byte, short, byte, int, one skipped byte, then a byte.
 */
public final class DataRecord
{
	public short id;
	public byte typeCode;
	public short value;
	public byte level;
	public int exp;
	public byte flags;

	public DataRecord( DataInputStream stream )
					throws IOException
	{
		id = stream.readShort( );
		typeCode = stream.readByte( );
		value = stream.readShort( );
		level = stream.readByte( );
		exp = stream.readInt( );
		// skip one byte
		stream.readByte( );
		flags = stream.readByte( );
	}
}
