/*
 * Reads and writes the per-target progress, and gets or updates the entry that
 * GameState.getTarget() picks at the time of each call. save and load walk the fields in the same
 * order with the same loop bounds, so a stream is only read back correctly while
 * LocationLabel.names keeps the length it had when written.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds progress for three targets, each selected by GameState.getTarget(): a quest, an unlocked
 * count, one count per location name, and 13 flags.
 */
public final class SaveData2 implements unnamed.Saveable
{

    private byte[] quests = new byte[]
    {
        0, 0, 0
    };
    /**
     * Each target starts with an unlocked count of 1 rather than 0.
     */
    private byte[] unlockedCounts = new byte[]
    {
        1, 1, 1
    };
    /**
     * Sized from LocationLabel.names once, when the object is created.
     */
    private byte[][] counts = new byte[3][LocationLabel.names.length];
    private boolean[][] flags = new boolean[3][13];


    public final void save(final DataOutputStream stream) throws IOException
    {
        for (int i = 0; i < 3; i++)
        {
            stream.writeByte(quests[i]);
            stream.writeByte(unlockedCounts[i]);
            for (int j = 0; j < LocationLabel.names.length; j++)
            {
                stream.writeByte(counts[i][j]);
            }
            // The bound is flags.length, the outer size 3, so three flags per target go to the
            // stream; load uses the same bound, which keeps the two aligned.
            for (int i1 = 0; i1 < flags.length; i1++)
            {
                stream.writeBoolean(flags[i][i1]);
            }
        }
    }

    public final void load(final DataInputStream stream) throws IOException
    {
        for (int i = 0; i < 3; i++)
        {
            quests[i] = stream.readByte();
            unlockedCounts[i] = stream.readByte();
            for (int j = 0; j < LocationLabel.names.length; j++)
            {
                counts[i][j] = stream.readByte();
            }
            for (int i1 = 0; i1 < flags.length; i1++)
            {
                flags[i][i1] = stream.readBoolean();
            }
        }
    }

    public final byte getQuest()
    {
        return quests[GameState.getTarget()];
    }

    public final byte getUnlockedCount()
    {
        return unlockedCounts[GameState.getTarget()];
    }

    public final byte getProgress(final int idx)
    {
        return counts[GameState.getTarget()][idx];
    }

    public final void markCleared(final int idx, final int value)
    {
        // Stores value + 1 but never lowers it: with 3 stored, markCleared(idx, 1) keeps 3 and
        // markCleared(idx, 4) stores 5. The byte cast wraps any result above 127 to a negative
        // number.
        counts[GameState.getTarget()][idx] = (byte) Math.max(counts[GameState.getTarget()][idx], value + 1);
    }

    public final void setQuest(final int quest)
    {
        quests[GameState.getTarget()] = (byte) quest;
    }

    public final void markMilestone()
    {
        // Adds one per call; the byte wraps to negative after 127.
        unlockedCounts[GameState.getTarget()] = (byte) (unlockedCounts[GameState.getTarget()] + 1);
    }
}
