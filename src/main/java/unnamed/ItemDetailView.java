package unnamed;

/**
 * Catalogue detail of one gear template; draws nothing for gear not seen yet.
 */
public final class ItemDetailView extends EffectSprite {

	public ItemDetailView(Gear gear, int width, int height) {
		super(gear, 0, 0);
		// The width is handed to drawDetail on every render.
		setSize(width, height);
	}

	public void render(Painter painter) {
		getGear().drawDetail(painter, getX(), getY(), getWidth());
	}
}
