package unnamed;

/**
 * Area label that widens while selected and shows the name of area index only once fully open at
 * width 40.
 */
public final class LocationLabel extends Widget {
	private boolean selected;
	private int index;
	
	public static final String[] names = {"晨光议会", "恶魔洞穴", "雨月森林", "暗雾林地", "白骨旷野", "冥火岭", "混乱要塞", "岩浆熔炉", "熔岩之河", "诅咒洞穴", "绝望之地", "灵魂尖塔", "黑暗神殿", "混沌深渊", "遗忘之岛"};
	/**
	 * One row per entry of names; each row lists the levelNames indices for that area, and the
	 * first row holds -1.
	 */
	public static final byte[][] levelRanges = {{-1},{ 0,},{ 1,},{ 2, 3, 4,},{ 5,},{ 6,},{ 7, 8, 9,},{10,},{11,12,13,},{14,},{15,16,17,},{18,},{19,20,21,},{22,23,24,},{25,}};
	public static final String[] levelNames = {"恶魔洞穴", "雨月森林","暗雾小径","林地深处","地下洞窟","白骨旷野","冥火岭","要塞外围","城下废墟","混乱城","岩浆熔炉","熔岩小径","烈焰深处","烈焰深渊","诅咒洞穴","洞窟入口","迷宫步道","绝望牢笼","灵魂尖塔","神殿入口","神殿回廊","中央城","地下甬道","虚空回廊","混沌深渊",""};
	
	public LocationLabel(Area area, int areaIndex, int x, int y) {
		index = areaIndex;
		setPosition(x, y);
		setSize(0,12);
	}
	
	// Grows the label up to a width of 40 while selected, shrinks it back otherwise.
	public final void update() {
		if (selected) {
			if (getWidth() < 40) {
				// Steps of 20 from 0 reach exactly 40 in two frames, and shrinking by 20 lands
				// back on 0.
				resizeBy(20,0);
			}
		} else {
			if (getWidth() > 0) {
				resizeBy(-20,0);
			}
		}
	}
	
	public final void activate() {
		selected = true;
	}
	
	public final void deactivate() {
		selected = false;
	}
	
	public final void render(Painter painter) {
		int x = getX();
		int y = getY();
		int width = getWidth();
		int height = getHeight();
		if (width <= 0) {
			return;
		}
		// Drawn 24 pixels above the anchor; width and height act as half-extents around the
		// centre.
		y -= 24;
		// Pushes the centre right so the left edge x - width never goes below 0.
		if (x - width < 0) {
			x += width - x;
		}
		painter.setColor(0xfcca70);
		painter.fillRect(x - width, y - height, width << 1, height << 1);
		painter.setColor(0x8d5d39);
		painter.drawRect(x - width, y - height, width << 1, height << 1);
		painter.setColor(0xda9e51);
		painter.drawRect(x - width + 1, y - height + 1, (width - 1) << 1, (height - 1) << 1);
		// Text only appears once the box has fully grown, so it never overflows a half-open box.
		if (getWidth() >= 40) {
			painter.drawOutlinedText(names[index], x, y, 3, 0x5a3d39, 0xded7bd);
		}
	}
}
