package unnamed;

import javax.microedition.lcdui.Image;

public final class ArrowCursor extends Widget {

	private Image arrowImage;

	private int side;

	private boolean bumped;

	public ArrowCursor(int side) {
		arrowImage = ResourceManager.getImage("coverArrow.png");
		this.side = side;
	}

	// shift the arrow by two pixels on the next draw
	public final void bump() {
		bumped = true;
	}

	public final void render(Painter painter) {
		int ox = getX();
		int oy = getY();
		int shift = bumped ? 2 : 0;
		// Side 0 shifts left, any other side shifts right; side also goes to the draw call.
		ox += (side == 0 ? -shift : shift);

		painter.drawImageRegion(arrowImage, 0, 0, 12, 9, side, 
				ox, oy, 3);

		// Cleared after drawing so each bump moves the arrow for exactly one frame.
		bumped = false; // the shift lasts a single draw
	}
}
