/*
 * Draws an energy bar up to 70 pixels wide for the BattleHud's hero, filled in proportion to
 * energy and textured by a strip that update scrolls.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 英雄点数指示器控件：显示英雄点数及进度
 * <p>
 * 动态显示当前英雄点数数量，并通过进度条显示当前值占最大值的比例。
 * 支持动画效果显示。
 * </p>
 */
public final class HeroPointIndicator extends Widget {

	/**
	 * 所属英雄战斗信息显示对象
	 */
	private BattleHud hud;

	/**
	 * 英雄点数贴图
	 */
	private Image icon;

	/**
	 * 点数数量
	 */
	private int pointCount;
	/**
	 * 动画帧索引
	 */
	private int frame;

	/**
	 * 构造方法
	 * @param hud 所属英雄战斗信息显示对象
	 * @param x X坐标
	 * @param y Y坐标
	 */
	public HeroPointIndicator(final BattleHud hud, final int x, final int y) {
		this.hud = hud;
		this.pointCount = GameState.getCurrentSheet().getClassIndex();
		setPosition(x, y);
		icon = ResourceManager.getImage("ui_hero_point.png");
	}

	public final void render(Painter painter) {
		final int x = getX();
		final int y = getY();

		// Energy times 70 over max energy; for example 30 of 60 gives 35 pixels, and the clip cuts
		// the bar to that width.
		final int width = (int) MathUtils.proportion(hud.getHero().getEnergy(), hud.getHero().getMaxEnergy(), 70L);

		final Rect originalClip = painter.saveClip(null);
		painter.setClip(x, y, width, 5);
		// 绘制英雄点数图标
		painter.drawImage(icon, x, y - 6 - pointCount * 6, 0);
		// 绘制进度条
		painter.drawImage(BattleHud.getTopTexture(hud), x - 64 + frame, y, 20);
		// Two copies 64 pixels apart, shifted by frame, keep the strip covered while it scrolls.
		painter.drawImage(BattleHud.getTopTexture(hud), x + frame, y, 20);
		painter.restoreClip(originalClip);
	}

	/**
	 * 更新动画帧
	 */
	public final void update() {
		// Wraps at 64 to match the spacing of the two copies.
		frame = (frame + 1) % 64;
	}
}
