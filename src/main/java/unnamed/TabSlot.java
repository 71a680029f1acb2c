package unnamed;

/**
 * One bag tab (20x20): draws its SwitchCell (locked, unlocked or current bag).
 */
public final class TabSlot extends Widget {

	private SwitchCell item;

	public TabSlot(SwitchCell item, int x, int y) {
		this.item = item;
		// Bounds are fixed at 20x20, and the cell draws at the slot's top-left.
		setBounds(x, y, 20, 20);
	}

	public void render(Painter painter) {
		item.draw(painter, getX(), getY());
	}

	public final SwitchCell getItem() {
		return item;
	}
}
