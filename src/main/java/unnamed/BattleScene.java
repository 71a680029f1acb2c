/*
 * Runs a stage maze one room at a time. The constructor picks the level from the grid position and
 * builds a Maze. LevelScene's attach sequence then calls buildMap, spawnPlayer, spawnEnemies and
 * spawnDoors, and each of these reads the maze's current cell. Using an open door calls
 * restartLevel, which moves the maze cursor, rebuilds the room and restores the gear and gold
 * still logged in dropLog for that room. Monsters spawn only in rooms not yet visited. Clearing a
 * room marks it visited and activates its doors, while clearing the exit room goes to checkUnlock,
 * which starts a story StageController or opens the bonus screen.
 */
package unnamed;

// Maze level: one room of the stage maze with its doors, monsters and the drops left in each room.
public final class BattleScene extends LevelScene {

   /**
    * Grid position given to the constructor. It selects the level through
    * LocationLabel.levelRanges and is only read back through the getters.
    */
   private int gridRow;
   private int gridCol;
   private Maze maze;
   /**
    * Every gear and gold drop spawned in any room of this stage, each tagged with its room.
    * Entries are removed in showItemFloat and showGoldGain, and restartLevel re-creates the
    * remaining ones for the room being entered.
    */
   private SceneContents dropLog;
   /**
    * Doors of the current room. spawnDoors rebuilds this for each room, and restartLevel nulls it
    * before the rebuild.
    */
   private DoorPair[] doorPairs;


   public BattleScene(int row, int col) {
      // super sets levelId first, so the Maze built below can read the battle record for that
      // level.
      super(LocationLabel.levelRanges[row][col]);
      this.gridRow = row;
      this.gridCol = col;
      this.maze = new Maze(this, ArrayRegistry.battles[this.levelId].typeId);
      this.dropLog = new SceneContents();
   }

   public final void updatePlayer() {
      boolean noDoor = true;

      // Any door whose exit is open sends the hero to the next room through restartLevel with that
      // door's direction. The hero attacks only when no door is open.
      for(int door = 0; door < this.doorPairs.length; ++door) {
         if(this.doorPairs[door].isExitOpen()) {
            noDoor = false;
            this.restartLevel(this.doorPairs[door].getType());
         }
      }

      if(noDoor) {
         this.hero.startAttack();
      }

   }

   protected final void onDetach(SpriteGroup parent) {
      super.onDetach(parent);
      // maze is dropped after super has detached the layers, so no method that reads maze may run
      // on this scene afterwards.
      this.maze = null;
   }

   public final void buildHud() {
      super.buildHud();
      // The HUD button shows this level's name from LocationLabel.levelNames.
      this.hudButton.setLabel(LocationLabel.levelNames[this.levelId]);
   }

   public final void buildMap() {
      // subType picks both the map graphic and the row of spawnOffsets. For example, row 0 {184,
      // 116} gives a play strip that starts at y 192 and is 100 high.
      byte mapId = ArrayRegistry.battles[this.levelId].subType;
      int top = LevelScene.getSpawnOffsets()[mapId][0] + 8;
      int height = LevelScene.getSpawnOffsets()[mapId][1] - 16;
      this.viewport = new ActorSprite(this, mapId, this.maze.getCellValue(), 320, 240);
      this.sceneLayer.addChild(this.viewport);
      byte layer = this.viewport.getFlag();
      // All three layers get the same strip inside the viewport part chosen by its flag, so
      // sprites on any of them share one coordinate system.
      this.viewport.getPart(layer).addChild(this.frontLayer = new SpriteGroup(0, top, this.viewport.getBackground().getWidth(), height));
      this.viewport.getPart(layer).addChild(this.mapLayer = new ChildGroup(0, top, this.viewport.getBackground().getWidth(), height));
      this.viewport.getPart(layer).addChild(this.bulletLayer = new SpriteGroup(0, top, this.viewport.getBackground().getWidth(), height));
   }

   public final void spawnPlayer() {
      // The hero is created only once. On a room change it already exists, and
      // LevelScene.restartLevel re-adds it to the new map layer.
      if(this.hero == null) {
         this.hero = Hero.create(this);
         this.mapLayer.addChild(this.hero);
      }

      // Skills in all four slots are re-equipped each time a room is built.
      for(int slot = 0; slot < 4; ++slot) {
         this.hero.onSkillEquipped(GameState.getSpellInSlot(slot));
      }

      // The starting spot depends on the cell value. Cells 1 and 16 put the hero 16 pixels from
      // the left edge at mid height, and the other listed pairs use the top, right or bottom edge.
      // Any other value leaves the position unchanged.
      switch(this.maze.getCellValue()) {
      case 1:
      case 16:
         this.hero.setPosition(16, this.mapLayer.getHeight() >> 1);
         break;
      case 2:
      case 17:
         this.hero.setPosition(this.mapLayer.getWidth() >> 1, 12);
         break;
      case 3:
      case 18:
         this.hero.setPosition(this.mapLayer.getWidth() - 16, this.mapLayer.getHeight() >> 1);
         break;
      case 4:
      case 19:
         this.hero.setPosition(this.mapLayer.getWidth() >> 1, this.mapLayer.getHeight() - 12);
      }

      // Centres the camera on the hero at once rather than waiting for the next updateSelf.
      this.scrollCameraTo(this.hero.getX2());
   }

   public final void spawnEnemies() {
      // Levels 4 and 24 get an extra animated sprite in the centre of the exit room on every
      // entry.
      if((this.levelId == 4 || this.levelId == 24) && this.maze.isAtExit()) {
         this.mapLayer.addChild(new AnimatedSprite(this.mapLayer.getWidth() >> 1, this.mapLayer.getHeight() >> 1));
      }

      // Curves span minLevel to maxLevel inclusive, so an offset runs from 0 to levelSpan.
      int typeCount = ArrayRegistry.battles[this.levelId].payload.length;
      // Each target step adds 60 levels. For example, a record with levels 10 to 20 at target 1
      // spawns levels 70 to 80, so levelSpan is 10.
      int minLevel = ArrayRegistry.battles[this.levelId].minLevel + GameState.getTarget() * 60;
      int maxLevel = ArrayRegistry.battles[this.levelId].maxLevel + GameState.getTarget() * 60;
      byte[] monsterTypes = ArrayRegistry.battles[this.levelId].payload;
      int levelSpan = maxLevel - minLevel;
      // Stat curves per monster type, indexed by the level offset from minLevel.
      long[][] hpCurves = new long[typeCount][levelSpan];
      long[][] attackCurves = new long[typeCount][levelSpan];
      long[][] defenseCurves = new long[typeCount][levelSpan];

      // Base and growth values are scaled by 10000 before the curves are built. Curve row i
      // belongs to payload[i], which is why the boss reads row 3.
      for(int type = 0; type < typeCount; ++type) {
         byte monsterId = monsterTypes[type];
         DataRecord2 data = ArrayRegistry.monsterValues[monsterId];
         hpCurves[type] = Monster.spreadCurve(data.hpBase * 10000, data.hpGrowth * 10000, minLevel, maxLevel);
         attackCurves[type] = Monster.linearCurve(data.attackBase * 10000, data.attackGrowth * 10000, minLevel, maxLevel);
         defenseCurves[type] = Monster.steadyCurve(data.defenseBase * 10000, data.defenseGrowth * 10000, minLevel, maxLevel);
      }

      // Monsters appear only on the first visit to a room, so a visited room is rebuilt without
      // them.
      if(!this.maze.isCursorVisited()) {
         // Of the 8 spawn slots, one may hold an elite and one the boss.
         int eliteSlot = -1;
         int bossSlot = -1;
         // An elite slot is drawn only in a hazard room and a boss slot only in the exit room. If
         // both land on the same slot, the boss wins, because the boss branch is checked first.
         if(this.maze.isOnHazard()) {
            eliteSlot = MathUtils.randomInt(8);
         }

         if(this.maze.isAtExit()) {
            bossSlot = MathUtils.randomInt(8);
         }

         for(int slot = 0; slot < 8; ++slot) {
            if(slot == bossSlot) {
               // The boss is always payload type 3 at the shifted maxLevel, so its offset is
               // levelSpan and it reads the last entry of each curve: 80 minus 70 gives 10.
               byte bossType = ArrayRegistry.battles[this.levelId].payload[3];
               int bossLevel;
               int bossOffset = (bossLevel = ArrayRegistry.battles[this.levelId].maxLevel + GameState.getTarget() * 60) - minLevel;
               Monster boss;
               (boss = Monster.create(this, bossType, bossLevel)).setStats(bossLevel, hpCurves[3][bossOffset], attackCurves[3][bossOffset], defenseCurves[3][bossOffset]);
               // Boss intervals are fixed at 4, lower than the 8 to 64 given to ordinary monsters.
               boss.setMoveInterval(4);
               boss.setAttackInterval(4);
               // The boss's side follows the cell value. Cells 1 and 15 place it 32 pixels from
               // the left, cells 3 and 17 place it 32 from the right, and cells 2, 16, 4 and 18
               // pick a side at random.
               switch(this.maze.getCellValue()) {
               case 1:
               case 15:
                  boss.setPosition(32, this.mapLayer.getHeight() >> 1);
                  break;
               case 2:
               case 16:
                  if(MathUtils.randomInt(2) == 0) {
                     boss.setPosition(32, this.mapLayer.getHeight() >> 1);
                  } else {
                     boss.setPosition(this.mapLayer.getWidth() - 32, this.mapLayer.getHeight() >> 1);
                  }
                  break;
               case 3:
               case 17:
                  boss.setPosition(this.mapLayer.getWidth() - 32, this.mapLayer.getHeight() >> 1);
                  break;
               case 4:
               case 18:
                  if(MathUtils.randomInt(2) == 0) {
                     boss.setPosition(32, this.mapLayer.getHeight() >> 1);
                  } else {
                     boss.setPosition(this.mapLayer.getWidth() - 32, this.mapLayer.getHeight() >> 1);
                  }
               }

               this.mapLayer.addChild(boss);
            } else {
               // The type index comes from randomInt(typeCount - 1). The level is drawn from the
               // record's unshifted range plus the target shift, so offset is measured from the
               // shifted minLevel.
               int typeIndex = MathUtils.randomInt(typeCount - 1);
               byte monsterId = ArrayRegistry.battles[this.levelId].payload[typeIndex];
               int level;
               int offset = (level = MathUtils.randomRange(ArrayRegistry.battles[this.levelId].minLevel, ArrayRegistry.battles[this.levelId].maxLevel) + GameState.getTarget() * 60) - minLevel;
               Monster monster;
               (monster = Monster.create(this, monsterId, level)).setStats(level, hpCurves[typeIndex][offset], attackCurves[typeIndex][offset], defenseCurves[typeIndex][offset]);
               // Placed at random, at least 100 pixels from the left and right edges and 20 from
               // the top and bottom.
               monster.setPosition(MathUtils.randomRange(100, this.mapLayer.getWidth() - 100), MathUtils.randomRange(20, this.mapLayer.getHeight() - 20));
               // Intervals grow with the slot, staggering the eight monsters: slot 0 gets 8 and
               // slot 7 gets 64.
               monster.setAttackInterval(8 + (slot << 3));
               monster.setMoveInterval(8 + (slot << 3));
               this.mapLayer.addChild(monster);
               // Monsters in the exit room get 1000000 bonus health; elsewhere the bonus is set to
               // 0.
               if(this.maze.isAtExit()) {
                  monster.setBonusHealth(1000000);
               } else {
                  monster.setBonusHealth(0);
               }

               if(slot == eliteSlot) {
                  monster.makeElite();
               }
            }
         }

      }
   }

   public final void spawnDoors() {
      // The visited flag is read before anything in this room changes it and is handed to every
      // DoorPair.
      boolean visited = this.maze.isCursorVisited();
      // Door directions of this room: 0 top, 1 bottom, 2 left, 3 right.
      byte[] doors = ActorSprite.doorLayouts[this.maze.getCellValue()];
      // doorLayouts is indexed by the same cell value as the map, so the door set matches the room
      // graphic.
      this.doorPairs = new DoorPair[doors.length];

      for(int door = 0; door < this.doorPairs.length; ++door) {
         switch(doors[door]) {
         case 0:
            // Top and bottom doors are 48 by 16 and sit 4 pixels outside the strip, at the x the
            // viewport supplies. Side doors are 16 by 36 at mid height, 4 pixels inside the left
            // or right edge.
            this.getFrontLayer().addChild(this.doorPairs[door] = new DoorPair(this, doors[door], this.viewport.getTopDoorX(), -4, 48, 16, visited));
            break;
         case 1:
            this.getFrontLayer().addChild(this.doorPairs[door] = new DoorPair(this, doors[door], this.viewport.getBottomDoorX(), this.mapLayer.getHeight() + 4, 48, 16, visited));
            break;
         case 2:
            this.getFrontLayer().addChild(this.doorPairs[door] = new DoorPair(this, doors[door], 4, this.mapLayer.getHeight() >> 1, 16, 36, visited));
            break;
         case 3:
            this.getFrontLayer().addChild(this.doorPairs[door] = new DoorPair(this, doors[door], this.mapLayer.getWidth() - 4, this.mapLayer.getHeight() >> 1, 16, 36, visited));
         }
      }

   }

   public final void updateEnemies(Monster monster) {
      // allDefeated is sampled before super, which may set it. Only the change from false to true
      // during this call counts, so checkUnlock runs once per exit room.
      boolean cleared = this.isAllDefeated();
      super.updateEnemies(monster);
      // Clearing the exit room ends the stage, once.
      if(!cleared && this.isAllDefeated() && this.maze.isAtExit()) {
         this.checkUnlock();
      }
   }

   public final void checkUnlock() {
      boolean unlocked = false;
      // Each listed quest unlocks on exactly one level, such as quest 1 on level 0 and quest 16 or
      // 17 on level 4. Any other pairing falls back to the bonus screen.
      switch(GameState.getStoryProgress().getQuest()) {
      case 1:
         if(this.levelId == 0) {
            unlocked = true;
         }
         break;
      case 5:
         if(this.levelId == 1) {
            unlocked = true;
         }
         break;
      case 16:
      case 17:
         if(this.levelId == 4) {
            unlocked = true;
         }
         break;
      case 25:
         if(this.levelId == 5) {
            unlocked = true;
         }
         break;
      case 27:
      case 28:
         if(this.levelId == 6) {
            unlocked = true;
         }
         break;
      case 31:
      case 34:
         if(this.levelId == 9) {
            unlocked = true;
         }
         break;
      case 40:
         if(this.levelId == 10) {
            unlocked = true;
         }
         break;
      case 49:
         if(this.levelId == 13) {
            unlocked = true;
         }
         break;
      case 52:
      case 54:
         if(this.levelId == 14) {
            unlocked = true;
         }
         break;
      case 57:
      case 60:
         if(this.levelId == 17) {
            unlocked = true;
         }
         break;
      case 63:
         if(this.levelId == 18) {
            unlocked = true;
         }
         break;
      case 66:
      case 70:
         if(this.levelId == 21) {
            unlocked = true;
         }
      }

      if(unlocked) {
         // toggleStage 2 keeps dispatchKey from handling keys here while the StageController runs.
         this.addChild(new StageController(this, GameState.getStoryProgress().getQuest()));
         this.toggleStage = 2;
      } else {
         // Without a story unlock, the room is marked cleared and onPause opens the bonus screen.
         this.onRoomCleared();
         this.onPause();
      }

   }

   public final void onHeroDefeated() {
      // Unlike the base class, this puts the defeat screen on the screen rather than inside this
      // scene. isGameOver still blocks a second count.
      if(!this.isGameOver) {
         GameState.getHeroLog().setDefeats(GameState.getHeroLog().getDefeats() + 1);
         this.getScreen().addChild(new DefeatScreen(this));
         this.isGameOver = true;
      }

   }

   public final void showItemFloat(Gear gear) {
      super.showItemFloat(gear);
      // Removing the entry from dropLog keeps restartLevel from bringing this gear back when the
      // room is re-entered.
      this.dropLog.removeGearDrop(gear);
   }

   public final void showGoldGain(Placement reward) {
      super.showGoldGain(reward);
      // Removing the entry from dropLog keeps restartLevel from bringing this gold back when the
      // room is re-entered.
      this.dropLog.removeGoldDrop(reward);
   }

   public final void onRoomCleared() {
      // Marking happens before the exit check, so the exit room also counts toward getProgress.
      this.maze.markVisited();
      if(!this.maze.isAtExit()) {
         // Doors are activated only outside the exit room; the exit room's clear is handled by
         // checkUnlock.
         for(int door = 0; door < this.doorPairs.length; ++door) {
            this.doorPairs[door].activate();
         }

         // On level 5 with quest 20, 21 or 22, the quest panel is shown after each cleared
         // non-exit room.
         switch(this.levelId) {
         case 5:
            switch(GameState.getStoryProgress().getQuest()) {
            case 20:
            case 21:
            case 22:
               this.getScreen().addChild(new QuestPanel(GameState.getStoryProgress().getQuest()));
            }
         }
      }

   }

   public final void restartLevel(int door) {
      // The cursor must move first, because buildMap, spawnEnemies and spawnDoors in super read
      // the new cell value.
      this.maze.moveCursor(door);
      // Cleared so the old room's doors are no longer polled; spawnDoors in super fills the array
      // again.
      this.doorPairs = null;
      super.restartLevel(door);
      // The hero appears at the door opposite the one used. Leaving through the top door (0)
      // places it at the bottom door, 12 pixels above the lower edge, and leaving left (2) puts it
      // 16 pixels from the right edge. This overrides the position spawnPlayer set from the cell
      // value.
      switch(door) {
      case 0:
         this.hero.setPosition(this.viewport.getBottomDoorX(), this.mapLayer.getHeight() - 12);
         break;
      case 1:
         this.hero.setPosition(this.viewport.getTopDoorX(), 12);
         break;
      case 2:
         this.hero.setPosition(this.mapLayer.getWidth() - 16, this.mapLayer.getHeight() >> 1);
         break;
      case 3:
         this.hero.setPosition(16, this.mapLayer.getHeight() >> 1);
      }

      this.scrollCameraTo(this.hero.getX2());

      // Put back the drops still lying in the room just entered.
      int index;
      TileRange gearDrop;
      // Only entries whose room equals the new cursor are re-created; the log keeps the entries of
      // other rooms.
      for(index = 0; index < this.dropLog.getGearDropCount(); ++index) {
         if((gearDrop = this.dropLog.getGearDrop(index)).isAt(this.maze.getCursor())) {
            this.mapLayer.addChild(new ItemDrop(this, gearDrop));
         }
      }

      Placement goldDrop;
      for(index = 0; index < this.dropLog.getGoldDropCount(); ++index) {
         if((goldDrop = this.dropLog.getGoldDrop(index)).isAt(this.maze.getCursor())) {
            this.mapLayer.addChild(new TrainingSprite(this, goldDrop));
         }
      }

   }

   public final int getGridRow() {
      return this.gridRow;
   }

   public final int getGridCol() {
      return this.gridCol;
   }

   /**
    * Progress is the number of visited cells out of the maze's open cells.
    */
   public final int getProgressTotal() {
      return this.maze.countOpenCells();
   }

   public final int getProgress() {
      return this.maze.countVisited();
   }

   /**
    * Moves the caller's Point in place by up to 32 pixels horizontally and 16 vertically, without
    * clamping it to the map, and records the drop under the current room.
    */
   public final void spawnDropAt(Point position, Gear gear) {
      Point room = this.maze.getCursor();
      position.x += MathUtils.randomRange(-32, 32);
      position.y += MathUtils.randomRange(-16, 16);
      TileRange drop = new TileRange(gear, room, position);
      this.mapLayer.addChild(new ItemDrop(this, drop));
      this.dropLog.addGearDrop(drop);
   }

   public final void spawnRewards(Monster monster, int amount) {
      Point room = this.maze.getCursor();
      Point position;
      (position = monster.getPosition(null)).x = position.x + MathUtils.randomRange(-32, 32);
      position.y += MathUtils.randomRange(-16, 16);
      if(position.x < 8) {
         position.x = 8;
      }

      if(position.x > this.getChildGroup().getWidth() - 8) {
         position.x = this.getChildGroup().getWidth() - 8;
      }

      if(position.y < 8) {
         position.y = 8;
      }

      if(position.y > this.getChildGroup().getHeight() - 8) {
         position.y = this.getChildGroup().getHeight() - 8;
      }

      // Gold is not credited here; showGoldGain adds it to GameState.
      Placement reward = new Placement(amount, room, position);
      this.mapLayer.addChild(new TrainingSprite(this, reward));
      this.dropLog.addGoldDrop(reward);
   }

   public final boolean dispatchKey(int type, int key) {
      // Only while toggleStage is 0 does key 65536 on event type 1 open the room legend for this
      // maze. All other keys go to LevelScene.
      if(this.toggleStage == 0) {
         switch(type) {
         case 1:
            if(key == 65536) {
               this.getScreen().addChild(new RoomListScene(this.maze));
               return false;
            }
         }
      }

      return super.dispatchKey(type, key);
   }

   /**
    * Pausing here marks the exit as reached and opens the stage-clear bonus screen.
    */
   public final void onPause() {
      // Setting toggleStage back to 0 lets dispatchKey handle keys again.
      this.toggleStage = 0;
      this.playerReachedExit = true;
      this.getScreen().addChild(new BonusScreen(this));
   }

}
