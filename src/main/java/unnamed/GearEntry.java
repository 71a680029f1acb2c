package unnamed;

/**
 * One row of the equipment catalogue: number and name, or question marks for gear not seen yet.
 */
public final class GearEntry extends EffectSprite {

	public GearEntry(Gear gear) {
		super(gear, 0, 0);
	}

	public void render(Painter painter) {
		// All drawing, including the unseen case, is left to the gear template.
		getGear().drawListEntry(painter, getX(), getY(), 0);
	}
}
