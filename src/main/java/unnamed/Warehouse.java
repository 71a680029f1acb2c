package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Profile value kept at the head of the system record.
 */
public final class Warehouse {
    private int value;

    public Warehouse(final int value) {
        this.value = value;
    }

    public final void save(final DataOutputStream stream) throws IOException {
        // Four big-endian bytes. load must read at the same point of the record where save wrote
        // them.
        stream.writeInt(this.value);
    }

    public final void load(final DataInputStream stream) throws IOException {
        this.value = stream.readInt();
    }
}
