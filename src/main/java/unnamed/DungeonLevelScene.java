package unnamed;

public final class DungeonLevelScene extends LevelScene {
	public DungeonLevelScene(int i) {
		super(i);
	}
	public final void buildHud() {
		super.buildHud();
		this.levelLabel.setText(new StringBuffer().append("第").append(this.level + 1).append("层").toString());
	}
	public final void restartLevel(int i) {
		// Floors stop advancing at level 180; the best score is saved before the level restarts.
		if (this.level < 180) {
			this.level++;
			GameState.updateBestScore(this.level);
			super.restartLevel(i);
			this.levelLabel.setText(new StringBuffer().append("第").append(this.level + 1).append("层").toString());
		}
	}
	public final void onStep() {
		this.addChild((Widget) new NextFloorTimer(this));
	}
	public final void buildMap() {
		// The first floor uses spawn row 4, every later floor row 5.
		int row = this.level == 0 ? 4 : 5;
		// Panels are inset 8 pixels from the row top and 16 shorter overall.
		int top = LevelScene.getSpawnOffsets()[row][0] + 8;
		int height = LevelScene.getSpawnOffsets()[row][1] - 16;
		this.layerView = new ActorSprite(this, row, 1, 320, 240);
		this.sceneLayer.addChild((Widget) this.layerView);
		byte flag = this.layerView.getFlag();
		this.layerView.getPart(flag).addChild((Widget) (this.leftPanel = new SpriteGroup(0, top, this.layerView.getRow().getWidth(), height)));
		this.layerView.getPart(flag).addChild((Widget) (this.rightPanel = new ChildGroup(0, top, this.layerView.getRow().getWidth(), height)));
		this.layerView.getPart(flag).addChild((Widget) (this.titlePanel = new SpriteGroup(0, top, this.layerView.getRow().getWidth(), height)));
	}
	public final void spawnPlayer() {
		if (this.overlay == null) {
			this.overlay = Hero.create(this);
			this.rightPanel.addChild(this.overlay);
		}
		// Re-applies the four slotted spells on every spawn, including reuse of an existing hero.
		for (int i = 0; i < 4; i++) this.overlay.setEquipBonus(GameState.getSpellInSlot(i));
		this.overlay.setPosition(this.rightPanel.getWidth() >> 1, this.rightPanel.getHeight() >> 1);
		this.scrollCameraTo(this.overlay.getX2());
	}
	public final void spawnEnemies() {
		int minLevel = this.level + 1;
		int maxLevel = this.level + 1;
		byte[] types = new byte[3];
		// Three random types out of 18 are chosen; the eight enemies pick among them.
		for (byte index = 0; index < 3; index++) types[index] = (byte)MathUtils.randomInt(18);
		// min and max are equal, so span is 0 and the arrays start empty; index 0 below relies on
		// the curve methods returning at least one entry.
		int span = maxLevel - minLevel;
		long[][] starCurves = new long[3][span];
		long[][] levelCurves = new long[3][span];
		long[][] rankCurves = new long[3][span];
		for (int slot = 0; slot < 3; slot++) {
			byte type = types[slot];
			DataRecord2 record = ArrayRegistry.dbArray[type];
			starCurves[slot] = Monster.spreadCurve((long)(record.amount * 10000), (long)(record.bonus * 10000), minLevel, maxLevel);
			levelCurves[slot] = Monster.linearCurve(record.rank * 10000, record.flagA * 10000, minLevel, maxLevel);
			rankCurves[slot] = Monster.steadyCurve(record.tier * 10000, record.flagB * 10000, minLevel, maxLevel);
		}
		for (int count = 0; count < 8; count++) {
			int pick = MathUtils.randomInt(3);
			int enemyLevel = this.level + 1;
			Monster monster;
			(monster = Monster.create(this, types[pick], this.level + 1)).setState(enemyLevel, starCurves[pick][0], levelCurves[pick][0], rankCurves[pick][0]);
			monster.setPosition(MathUtils.randomRange(100, this.rightPanel.getWidth() - 100), MathUtils.randomRange(20, this.rightPanel.getHeight() - 20));
			// Each enemy gets a start value 8 larger than the one before, from 8 up to 64.
			monster.setTypeIndex(8 + (count << 3));
			monster.setGroup(8 + (count << 3));
			this.rightPanel.addChild(monster);
		}
	}
}
