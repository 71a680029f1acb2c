/*
 * Shows the background for one stage part, chosen from ArrayRegistry.stages at index row * 7 +
 * partTable[slot], and exposes that entry's kind, valueA and valueB. The two door getters return
 * -100000 instead of reading an entry when the slot's partTable value is negative.
 */
package unnamed;

import game.GameListener;

public final class ActorSprite extends ItemGrid implements GameListener {

	/**
	 * Holds 30 entries whose second 15 repeat the first 15; partTable has the same 30-slot layout.
	 */
	public static final byte[][] doorLayouts = { 
			new byte[0], new byte[] { 3 }, new byte[] { 1 }, new byte[] { 2 }, new byte[] { 0 }, new byte[] { 1, 3 },
			new byte[] { 0, 3 }, new byte[] { 1, 2 }, new byte[] { 0, 2 }, new byte[] { 0, 1, 3 }, new byte[] { 0, 2, 3 },
			new byte[] { 1, 2, 3 }, new byte[] { 0, 1, 2 }, new byte[] { 2, 3 }, new byte[] { 0, 1 },
			new byte[0], new byte[] { 3 }, new byte[] { 1 }, new byte[] { 2 }, new byte[] { 0 }, new byte[] { 1, 3 },
			new byte[] { 0, 3 }, new byte[] { 1, 2 }, new byte[] { 0, 2 }, new byte[] { 0, 1, 3 }, new byte[] { 0, 2, 3 },
			new byte[] { 1, 2, 3 }, new byte[] { 0, 1, 2 }, new byte[] { 2, 3 }, new byte[] { 0, 1 } };

	private static byte[] partTable = new byte[] { 
			-1, 4, 6, 4, 5, 2, 1,
			2, 1, 3, 1, 2, 3, 0, 
			3, -1, 4, 6, 4, 5, 2, 
			1, 2, 1, 3, 1, 2, 3, 
			0, 3
	};
	
	/**
	 * Column selector into partTable, so it must be 0 to 29.
	 */
	private int slot;
	private int row;

	public ActorSprite(final LevelScene scene, final int row, final int slot, int width, int height) {
		// The part index is row * 7 + column; for example row 2 with slot 1 gives 2 * 7 + 4 =
		// 18. Slot 0 or 15 gives column -1, which indexes before the row.
		super(ResourceManager.getBackground(ArrayRegistry.stages[row * 7 + partTable[slot]].label), 320, 240);
		this.row = row;
		this.slot = slot;
		scrollTo(0, 80);
	}

	public final byte getFlag() {
		return ArrayRegistry.stages[row * 7 + partTable[slot]].kind;
	}

	/**
	 * 获取精灵逻辑偏移X坐标
	 */
	public final int getTopDoorX() {
		// A negative entry would index before the row, so a fixed -100000 is returned instead of
		// reading a stage.
		if (partTable[slot] < 0) {
			return -100000;
		}
		return ArrayRegistry.stages[row * 7 + partTable[slot]].valueA;
	}

	/**
	 * 获取精灵逻辑偏移Y坐标
	 */
	public final int getBottomDoorX() {
		if (partTable[slot] < 0) {
			return -100000;
		}
		return ArrayRegistry.stages[row * 7 + partTable[slot]].valueB;
	}

}
