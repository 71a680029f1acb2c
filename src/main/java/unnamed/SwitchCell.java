/*
 * Holds a one-byte state read as a switch: any value above 0 is active, 1 is ready and 2 is on.
 * activate moves ready to on, and deactivate moves on back to ready; any other state is left
 * unchanged by both. The byte is saved and loaded as-is through data streams.
 */
package unnamed;

import game.GameListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SwitchCell implements GameListener {

    private byte state;

    public SwitchCell(byte state) {
        this.state = state;
    }

    public final void readState(DataInputStream is) throws IOException {
        this.state = is.readByte();
    }

    public final void writeState(DataOutputStream os) throws IOException {
        os.writeByte(state);
    }

    public final byte getState() {
        return state;
    }

    public final void setState(byte state) {
        this.state = 1;
    }

    public final void draw(Painter g, int x, int y) {
        // Each state picks a 20-pixel-wide cell of the bag image: state 2 starts at x 40.
        g.drawImageRegion(Resources.getInstance().bag, state * 20, 0, 20, 20, 0, x, y, 20);
    }

    public final void activate() {
        if (isReady()) {
            state = 2;
        }
    }

    public final void deactivate() {
        if (isOn()) {
            state = 1;
        }
    }

    public final boolean isActive() {
        if (state > 0) {
            return true;
        }
        return false;
    }

    public final boolean isOn() {
        if (state == 2) {
            return true;
        }
        return false;
    }

    public final boolean isReady() {
        if (state == 1) {
            return true;
        }
        return false;
    }
}
