/*
 * Wraps a MIDP Graphics, adding a translation that every drawing and clipping call applies, so
 * callers work in coordinates relative to the current translate. Clip rectangles are saved and
 * restored in those same relative coordinates, letting a widget narrow the clip and then put it
 * back. Text uses the shared font, with vertical centring turned into a top anchor and an optional
 * outline. Untransformed image regions are drawn through a clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Painter {
	protected Graphics graphics;
	protected int offsetX;
	protected int offsetY;

	/**
	 * Every Painter sets Fonts.font on its Graphics, so the text metrics below come from that
	 * font.
	 */
	public Painter(Graphics g) {
		graphics = g;
		graphics.setFont(Fonts.font);
	}

	public final int getClipWidth() {
		return graphics.getClipWidth();
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	/**
	 * Subtracting the offset makes the result match setClip, which adds it back. Restoring is
	 * exact only if translate was not called in between.
	 */
	public final Rect saveClip(Rect out) {
		return new Rect(graphics.getClipX() - offsetX, graphics.getClipY() - offsetY,
				graphics.getClipWidth(), graphics.getClipHeight());
	}

	public final void restoreClip(Rect clip) {
		setClip(clip.x, clip.y, clip.width, clip.height);
	}

	public final void setClip(int x, int y, int width, int height) {
		graphics.setClip(x + offsetX, y + offsetY, width, height);
	}

	/**
	 * Unlike setClip, this intersects with the current clip, so it can only shrink the drawable
	 * area.
	 */
	public final void clipRect(int x, int y, int width, int height) {
		graphics.clipRect(x + offsetX, y + offsetY, width, height);
	}

	/**
	 * Offsets accumulate, so a caller that translates for its children has to translate back by
	 * the negated amounts afterwards.
	 */
	public final void translate(int dx, int dy) {
		offsetX += dx;
		offsetY += dy;
	}

	public final void setColor(int rgb) {
		graphics.setColor(rgb);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		x1 += offsetX;
		y1 += offsetY;
		x2 += offsetX;
		y2 += offsetY;
		graphics.drawLine(x1, y1, x2, y2);
	}

	public final void fillRect(int x, int y, int width, int height) {
		x += offsetX;
		y += offsetY;
		graphics.fillRect(x, y, width, height);
	}

	public final void drawRect(int x, int y, int width, int height) {
		x += offsetX;
		y += offsetY;
		graphics.drawRect(x, y, width, height);
	}

	public final void fillArcCircle(int x, int y, int width, int height, int startAngle, int arcAngle) {
		x += offsetX;
		y += offsetY;
		graphics.fillArc(x, y, width, height, 0, 360);
	}

	public final void drawText(String string, int x, int y, int anchor) {
		x += offsetX;
		y += offsetY;

		// MIDP text anchors do not accept VCENTER, so it is swapped for TOP and y moved up half a
		// font height: with a 16 px font, y 100 becomes 92.
		if ((anchor & Graphics.VCENTER) != 0) {
			anchor &= ~Graphics.VCENTER;
			anchor |= Graphics.TOP;
			y -= graphics.getFont().getHeight() >> 1;
		}

		graphics.drawString(string, x, y, anchor);
	}

	public final void drawOutlinedText(String string, int x, int y, int anchor, int backColor, int frontColor) {
		x += offsetX;
		y += offsetY;

		if ((anchor & Graphics.VCENTER) != 0) {
			anchor &= ~Graphics.VCENTER;
			anchor |= Graphics.TOP;
			y -= graphics.getFont().getHeight() >> 1;
		}

		// The outline is drawn only when outlineText is set; otherwise just the front colour is drawn.
		if (GameFlags.outlineText) {
			// Four copies in the back colour, one pixel left, right, up and down, form the outline
			// before the front colour is drawn in the middle.
			graphics.setColor(backColor);
			graphics.drawString(string, x - 1, y, anchor);
			graphics.drawString(string, x + 1, y, anchor);
			graphics.drawString(string, x, y - 1, anchor);
			graphics.drawString(string, x, y + 1, anchor);
		}

		graphics.setColor(frontColor);
		graphics.drawString(string, x, y, anchor);
	}

	public final void drawImage(Image image, int x, int y, int anchor) {
		x += offsetX;
		y += offsetY;
		graphics.drawImage(image, x, y, anchor);
	}

	public final void drawImageAnchored(Image srcImage, int x, int y, int anchor, int transform) {
		drawImageRegion(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(), transform, x, y, anchor);
	}

	/**
	 * Both paths shift coordinates by the offset; the transformed path leaves the anchor to
	 * drawRegion.
	 */
	public void drawImageRegion(Image srcImage, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int x, int y, int anchor) {
		int drawX = x + offsetX;
		int drawY = y + offsetY;

		if (transform == Sprite.TRANS_NONE) {
			// The anchor is applied by hand here: HCENTER with x 100 and a 40 px region gives 80,
			// and RIGHT gives 60. VCENTER and BOTTOM work the same way vertically.
			if ((anchor & Graphics.HCENTER) != 0) {
				drawX -= srcWidth >> 1;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				drawX -= srcWidth;
			}

			if ((anchor & Graphics.VCENTER) != 0) {
				drawY -= srcHeight >> 1;
			} else if ((anchor & Graphics.BOTTOM) != 0) {
				drawY -= srcHeight;
			}

			// Untransformed regions are drawn by clipping the whole image
			Rect clip = saveClip(null);
			graphics.clipRect(drawX, drawY, srcWidth, srcHeight);
			// The whole image is shifted back by the source origin so only the requested region
			// shows through the clip, which is then put back.
			graphics.drawImage(srcImage, drawX - srcX, drawY - srcY, Graphics.TOP | Graphics.LEFT);
			restoreClip(clip);
		} else {
			graphics.drawRegion(srcImage, srcX, srcY, srcWidth, srcHeight, transform, drawX, drawY, anchor);
		}
	}
}
