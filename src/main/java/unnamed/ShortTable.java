/*
 * Reads 23 big-endian shorts, 46 bytes in all, into values[1] through values[23] of a 24-slot
 * table.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ShortTable
{
	public short[] values = new short[24];

    public ShortTable( DataInputStream stream )
                    throws IOException
    {
        // index 0 is left unset
        int index = 1;
        while ( index < 24 )
        {
			values[index] = stream.readShort();
            index++;
        }
    }
}
