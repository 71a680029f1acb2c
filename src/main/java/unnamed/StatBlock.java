/*
 * Reads one record from a stream in a fixed order: a UTF string that is read and discarded, then
 * five shorts into values, then one signed byte into flag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class StatBlock
{
    public short[] values;
    public byte flag;
    
    public StatBlock(final DataInputStream dataInputStream) throws IOException {
        dataInputStream.readUTF();
        this.values = new short[5];
        for (short i = 0; i < this.values.length; ++i) {
            this.values[i] = dataInputStream.readShort();
        }
        this.flag = dataInputStream.readByte();
    }
}
