/*
 * Draws the hero's hit-point bar: an icon clipped to a width scaled from current over maximum HP
 * against 70 pixels, with a HUD texture scrolled across it by a shimmer offset that update
 * advances each tick.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class HeroPointBar extends Widget {
	private BattleHud hud;
	private int shimmer;
	private Image pointIcon;
	
	public HeroPointBar(BattleHud hud, int x, int y) {
		this.hud = hud;
		setPosition(27, 15);
		pointIcon = ResourceManager.getImage("ui_hero_point.png");
	}
	
	public final void render(Painter painter) {
		int x = getX();
		int y = getY();
		long hp = hud.getHero().getHp();
		long maxHp = hud.getHero().getMaxHp();
		Rect oldClip = painter.saveClip(null);
		painter.setClip(x, y, (int)(MathUtils.proportion(hp, maxHp, 70L)), 7);
		painter.drawImage(pointIcon, x, y, 0);
		// Two copies drawn 64 pixels apart keep the clipped strip covered at every shimmer value
		// from 0 to 63, so wrapping back to 0 shows no gap.
		painter.drawImage(BattleHud.getTopTexture(hud), x - 64 + shimmer, y, 20);
		painter.drawImage(BattleHud.getTopTexture(hud), x + shimmer, y, 20);
		painter.restoreClip(oldClip);
	}
	
	public final void update() {
		shimmer = (shimmer + 1) % 64;
	}
}
