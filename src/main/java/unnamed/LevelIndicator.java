/*
 * Draws the level icon at its own position with a numeric label. The constructor fixes the
 * position at (30, 0), and setValue replaces the label text.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class LevelIndicator extends Widget {
	private Image icon;
	private GlyphText label;

	public LevelIndicator(BattleHud hud, int x, int y, int level) {
		this.setPosition(30, 0);
		this.icon = ResourceManager.getImage("ui_lv.png");
        this.label = GlyphText.createNumber(level, 0, 50, 0, 0);
	}

	public final void render(Painter painter) {
		int x = this.getX();
		int y = this.getY();
		painter.drawImage(this.icon, x, y, 20);
        this.label.render(painter);
	}

	public final void setValue(int value) {
		this.label.setText(String.valueOf(value));
	}
}
