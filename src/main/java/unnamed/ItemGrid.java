/*
 * Stacks one ScalableGroup per layer of a BackgroundData. The data is loaded when the grid is
 * attached and released when it is detached. scrollTo moves all layers together, and render clips
 * them to the grid's bounds.
 */
package unnamed;

public class ItemGrid extends SpriteGroup {
	private ScalableGroup[] slots;
	private BackgroundData level;

	/**
	 * The grid gets one ScalableGroup per layer of the data, in layer order, so getPart(i) matches
	 * getLayer(i).
	 */
	public ItemGrid(BackgroundData data, int width, int height) {
		removeAll();

		level = data;
		slots = null;
		removeAll();

		slots = new ScalableGroup[data.getLayerCount()];

		for (int i = 0; i < slots.length; ++i) {
			slots[i] = new ScalableGroup(this, data.getLayer(i));
			addChild(slots[i]);
		}

		setSize(width, height);
	}

	public final void scrollTo(int deltaX, int deltaY) {
		for (int i = 0; i < slots.length; ++i) {
			slots[i].setPosition(0 - deltaX, -80);
		}
	}

	/**
	 * Furthest scroll is the level width less the view width; for example, 480 minus 240 gives
	 * 240.
	 */
	public final int getMaxScrollX() {
		return level.getWidth() - getWidth();
	}

	public final int getMaxScrollY() {
		return level.getHeight() - getHeight();
	}

	public final ScalableGroup getPart(int index) {
		return slots[index];
	}

	public final BackgroundData getBackground() {
		return level;
	}

	protected final void onAttach(SpriteGroup parent) {
		super.onAttach(parent);
		level.load();
	}

	protected final void onDetach(SpriteGroup parent) {
		super.onDetach(parent);
		level.release();
	}

	/**
	 * The earlier clip is saved and restored so drawing after the grid is not limited to its
	 * rectangle.
	 */
	public final void render(Painter g) {
		Rect clips = g.saveClip(null);
		g.clipRect(getX(), getY(), getWidth(), getHeight());
		super.render(g);
		g.restoreClip(clips);
	}
}
