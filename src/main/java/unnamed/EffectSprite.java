/*
 * Widget that draws its Gear's icon at the widget's own position; setTarget swaps which Gear later
 * renders draw.
 */
package unnamed;

import game.GameListener;

public class EffectSprite extends Widget implements GameListener {

	private Gear target;

	public EffectSprite(Gear target, int x, int y) {
		this.target = target;
		setPosition(x, y);
	}

	public void render(Painter painter) {
		target.drawIcon(painter, getX(), getY());
	}

	public void setTarget(Gear target) {
		this.target = target;
	}

	public final Gear getGear() {
		return target;
	}

}
