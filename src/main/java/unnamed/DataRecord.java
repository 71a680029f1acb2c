/*
 * Reads one fixed 12-byte record from a DataInputStream in field order: short, byte, short, byte,
 * int, one skipped byte, byte; a stream that runs short throws IOException.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class DataRecord
{
	public short baseIndex;
	public byte rangeIndex;
	public short baseStat;
	public byte requiredLevel;
	public int price;
	public byte statStep;

	public DataRecord( DataInputStream stream )
					throws IOException
	{
		baseIndex = stream.readShort( );
		rangeIndex = stream.readByte( );
		baseStat = stream.readShort( );
		requiredLevel = stream.readByte( );
		price = stream.readInt( );
		// skip one byte
		stream.readByte( );
		statStep = stream.readByte( );
	}
}
