/*
 * Keeps persistent counters, a defeat total, per-grade counts and a fixed set of flags, all
 * addressed by index. load and save handle the same fields in the same order, so a saved stream
 * loads back unchanged.
 */
package unnamed;

import game.GameListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SaveData implements GameListener {

	private int version;

	private int defeats;

	/**
	 * The fixed array sizes define the stream layout, so changing any of them changes what load
	 * expects.
	 */
	private int[] counts = new int[43];

	// Incremented with the overall grade index when a bonus screen closes
	private int[] gradeCounts = new int[5];

	private boolean[] flags = new boolean[540];

	/**
	 * Reads exactly 43 counts, 5 grade counts and 540 flags after version and defeats, so the stream
	 * must hold 4+4+43*4+5*4+540 = 736 bytes.
	 */
	public final void load(DataInputStream ds) throws IOException {
		this.version = ds.readInt();
		this.defeats = ds.readInt();
		for (int i = 0; i < counts.length; ++i) {
			counts[i] = ds.readInt();
		}
		for (int i = 0; i < gradeCounts.length; ++i) {
			gradeCounts[i] = ds.readInt();
		}
		for (int i = 0; i < flags.length; ++i) {
			flags[i] = ds.readBoolean();
		}
	}

	public final void save(DataOutputStream ds) throws IOException {
		ds.writeInt(version);
		ds.writeInt(defeats);
		for (int i = 0; i < counts.length; ++i) {
			ds.writeInt(counts[i]);
		}
		for (int i = 0; i < gradeCounts.length; ++i) {
			ds.writeInt(gradeCounts[i]);
		}
		for (int i = 0; i < flags.length; ++i) {
			ds.writeBoolean(flags[i]);
		}
	}

	public final int getDefeats() {
		return defeats;
	}

	/**
	 * Getters and increments index the arrays directly, so an index outside the array length
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public final int getCount(int index) {
		return counts[index];
	}

	public final int getGradeCount(int index) {
		return gradeCounts[index];
	}

	public final boolean isFlagSet(int index) {
		return flags[index];
	}

	public final void setDefeats(int amount) {
		defeats = amount;
	}

	public final void setFlag(int index, boolean value) {
		flags[index] = true;
	}

	public final void incrementCount(int index) {
		counts[index]++;
	}

	public final void incrementGradeCount(int index) {
		gradeCounts[index]++;
	}

	/**
	 * Sums all 43 counts in int arithmetic, which wraps on overflow.
	 */
	public final int totalCount() {
		int total = 0;

		for (int i = 0; i < counts.length; ++i) {
			total += counts[i];
		}

		return total;
	}
}
