/*
 * Runs an endless-dungeon floor. buildMap lays out one room, spawnPlayer places the hero, and
 * spawnEnemies fills the room with eight monsters at the floor's level. Clearing the room adds a
 * NextFloorTimer, and restartLevel moves to the next floor. The HUD button shows levelId + 1 as
 * the floor number.
 */
package unnamed;

public final class DungeonLevelScene extends LevelScene {
	public DungeonLevelScene(int levelId) {
		super(levelId);
	}
	public final void buildHud() {
		super.buildHud();
		this.hudButton.setLabel(new StringBuffer().append("第").append(this.levelId + 1).append("层").toString());
	}
	public final void restartLevel(int door) {
		// levelId stops at 180, so the last floor shown is 181. At that floor the call does
		// nothing.
		if (this.levelId < 180) {
			this.levelId++;
			// The best score records the new levelId. FloorSelectDialog later lets the player
			// choose any floor up to it.
			GameState.updateBestScore(this.levelId);
			super.restartLevel(door);
			this.hudButton.setLabel(new StringBuffer().append("第").append(this.levelId + 1).append("层").toString());
		}
	}
	public final void onRoomCleared() {
		this.addChild(new NextFloorTimer(this));
	}
	public final void buildMap() {
		// The first floor uses layout row 4 and later floors use row 5. The three layers are inset
		// 8 px at the top and made 16 px shorter than the row's height.
		int row = this.levelId == 0 ? 4 : 5;
		int top = LevelScene.getSpawnOffsets()[row][0] + 8;
		int height = LevelScene.getSpawnOffsets()[row][1] - 16;
		this.viewport = new ActorSprite(this, row, 1, 320, 240);
		this.sceneLayer.addChild(this.viewport);
		byte layer = this.viewport.getFlag();
		this.viewport.getPart(layer).addChild(this.frontLayer = new SpriteGroup(0, top, this.viewport.getBackground().getWidth(), height));
		this.viewport.getPart(layer).addChild(this.mapLayer = new ChildGroup(0, top, this.viewport.getBackground().getWidth(), height));
		this.viewport.getPart(layer).addChild(this.bulletLayer = new SpriteGroup(0, top, this.viewport.getBackground().getWidth(), height));
	}
	public final void spawnPlayer() {
		// The hero is created only once and reused across floors.
		if (this.hero == null) {
			this.hero = Hero.create(this);
			this.mapLayer.addChild(this.hero);
		}
		// Re-equipping all four slotted spells on every spawn keeps hero state such as the shield
		// flag in step with the slots.
		for (int i = 0; i < 4; i++) this.hero.onSkillEquipped(GameState.getSpellInSlot(i));
		this.hero.setPosition(this.mapLayer.getWidth() >> 1, this.mapLayer.getHeight() >> 1);
		this.scrollCameraTo(this.hero.getX2());
	}
	public final void spawnEnemies() {
		int minLevel = this.levelId + 1;
		int maxLevel = this.levelId + 1;
		byte[] types = new byte[3];
		// Three of 18 types are drawn at random, and duplicates are possible.
		for (byte index = 0; index < 3; index++) types[index] = (byte)MathUtils.randomInt(18);
		int span = maxLevel - minLevel;
		long[][] hpCurves = new long[3][span];
		long[][] attackCurves = new long[3][span];
		long[][] defenseCurves = new long[3][span];
		for (int slot = 0; slot < 3; slot++) {
			byte type = types[slot];
			DataRecord2 record = ArrayRegistry.monsterValues[type];
			// Bases and growths are scaled by 10000. EnhanceInfoPanel divides stat values by 10000
			// when it displays them.
			hpCurves[slot] = Monster.spreadCurve(record.hpBase * 10000, record.hpGrowth * 10000, minLevel, maxLevel);
			attackCurves[slot] = Monster.linearCurve(record.attackBase * 10000, record.attackGrowth * 10000, minLevel, maxLevel);
			defenseCurves[slot] = Monster.steadyCurve(record.defenseBase * 10000, record.defenseGrowth * 10000, minLevel, maxLevel);
		}
		for (int count = 0; count < 8; count++) {
			int pick = MathUtils.randomInt(3);
			int enemyLevel = this.levelId + 1;
			Monster monster;
			(monster = Monster.create(this, types[pick], this.levelId + 1)).setStats(enemyLevel, hpCurves[pick][0], attackCurves[pick][0], defenseCurves[pick][0]);
			monster.setPosition(MathUtils.randomRange(100, this.mapLayer.getWidth() - 100), MathUtils.randomRange(20, this.mapLayer.getHeight() - 20));
			// Attack and move intervals of 8, 16, up to 64 stagger the eight monsters so they do
			// not all act on the same frame.
			monster.setAttackInterval(8 + (count << 3));
			monster.setMoveInterval(8 + (count << 3));
			this.mapLayer.addChild(monster);
		}
	}
}
