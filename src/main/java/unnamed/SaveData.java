package unnamed;

import game.GameListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SaveData implements GameListener {

	private int version;

	private int score;

	private int[] counts = new int[43];

	// Incremented with the overall grade index when a bonus screen closes
	private int[] levelCounts = new int[5];

	private boolean[] flags = new boolean[540];

	/**
	 * Reads exactly 43 counts, 5 level counts and 540 flags after version and score, so the stream
	 * must hold 4+4+43*4+5*4+540 = 736 bytes.
	 */
	public final void load(DataInputStream ds) throws IOException {
		this.version = ds.readInt();
		this.score = ds.readInt();
		for (int i = 0; i < counts.length; ++i) {
			counts[i] = ds.readInt();
		}
		for (int i = 0; i < levelCounts.length; ++i) {
			levelCounts[i] = ds.readInt();
		}
		for (int i = 0; i < flags.length; ++i) {
			flags[i] = ds.readBoolean();
		}
	}

	/**
	 * Writes fields in the same order and sizes as load, so a saved stream can be read back by
	 * load unchanged.
	 */
	public final void save(DataOutputStream ds) throws IOException {
		ds.writeInt(version);
		ds.writeInt(score);
		for (int i = 0; i < counts.length; ++i) {
			ds.writeInt(counts[i]);
		}
		for (int i = 0; i < levelCounts.length; ++i) {
			ds.writeInt(levelCounts[i]);
		}
		for (int i = 0; i < flags.length; ++i) {
			ds.writeBoolean(flags[i]);
		}
	}

	public final int getCount() {
		return score;
	}

	public final int getCount(int index) {
		return counts[index];
	}

	public final int getLevelCount(int index) {
		return levelCounts[index];
	}

	public final boolean isFlagSet(int index) {
		return flags[index];
	}

	public final void setCount(int amount) {
		score = amount;
	}

	/**
	 * The value argument is ignored; a flag can only be set, never cleared, through this method.
	 */
	public final void setFlag(int index, boolean value) {
		flags[index] = true;
	}

	public final void incrementCount(int index) {
		counts[index]++;
	}

	public final void incrementLevelCount(int index) {
		levelCounts[index]++;
	}

	/**
	 * Sums all 43 counts as int, so a large total can overflow silently.
	 */
	public final int totalCount() {
		int total = 0;

		for (int i = 0; i < counts.length; ++i) {
			total += counts[i];
		}

		return total;
	}
}
