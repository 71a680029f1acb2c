/*
 * Base for playable levels. onAttach builds the scene and overlay layers, preloads shared
 * animations and then calls the hooks buildMap, spawnPlayer, spawnEnemies, buildHud and
 * spawnDoors, which are empty here and filled by subclasses. restartLevel tears down the map-side
 * layers and reruns those hooks, keeping the HUD and the hero. Kills pass through updateEnemies
 * for the room-clear latch and through rollDrops, which hands gear and gold to the spawnDropAt and
 * spawnRewards hooks. dispatchKey acts only while toggleStage is 0, and updateSelf keeps the
 * camera on the hero or a set follow target.
 */
package unnamed;

import game.GameListener;
import game.LoadingScene;
import game.TitleScreen;
import game.TransitionScene;
import java.util.Vector;

// Base scene of a playable level: builds the layers and the HUD, rolls drops and routes key input.
public class LevelScene extends SpriteGroup implements GameListener {

   /**
    * One row per map subType. BattleScene.buildMap uses column 0 plus 8 as the top of the play
    * strip and column 1 minus 16 as its height. For example, row 4 gives top 213 and height 78.
    */
   private static final short[][] spawnOffsets = new short[][]{
      {(short)184, (short)116},
      {(short)179, (short)106},
      {(short)194, (short)100},
      {(short)184, (short)107},
      {(short)205, (short)94},
      {(short)205, (short)94}
   };

   public static final String[] musicFiles = new String[]{"/res/music_sl.mid", "/res/music_dx.mid", "/res/music_ys.mid", "/res/music_ry.mid", "/res/music_sd.mid", "/res/music_dc.mid"};

   /**
    * Index into ArrayRegistry.battles and LocationLabel names. It also selects level-specific
    * behaviour, such as level 24 in onActionButton.
    */
   protected int levelId;
   protected MapMarker hudButton;
   protected SpriteGroup sceneLayer;
   private SpriteGroup overlayLayer;
   protected BattleHud healthBar;
   private BattleWindow targetWindow;
   private ComboCounter comboCounter;
   protected PotionPanel potionPanel;
   protected ChildGroup mapLayer;
   protected SpriteGroup frontLayer;
   protected SpriteGroup bulletLayer;
   protected Hero hero;
   /**
    * Map view built by buildMap; scrollCameraTo moves it and restartLevel replaces it.
    */
   protected ActorSprite viewport;
   /**
    * maxCombo only grows through setMaxHits, and hitCount and killCount only increase over the
    * life of this scene.
    */
   private int maxCombo;
   private int hitCount;
   private int killCount;
   /**
    * At 0, dispatchKey acts on keys. onStart sets 1, starting a StageController sets 2, and
    * onPause returns it to 0.
    */
   protected byte toggleStage;
   /**
    * Latch for the current room. updateEnemies sets it when the map layer has no active sprite,
    * and onAttach and restartLevel clear it.
    */
   private boolean allDefeated;
   /**
    * Set when the bonus screen opens. Together with allDefeated and quest 81 or later, it removes
    * the return option from the main menu.
    */
   protected boolean playerReachedExit;
   /**
    * When set, updateSelf follows this widget instead of the hero.
    */
   private Widget cameraTarget;
   protected boolean isGameOver;
   /**
    * Optional horizontal limits for scrollCameraTo; null means the viewport's own scroll range is
    * used.
    */
   private Rect cameraBounds;

   public static final BattleScene createLevel(int row, int col) {
      return new BattleScene(row, col);
   }

   public static final DungeonLevelScene createDungeon(int levelId) {
      return new DungeonLevelScene(levelId);
   }

   public static final IntroScene createIntro() {
      return new IntroScene(0);
   }

   public LevelScene(int levelId) {
      this.levelId = levelId;
      // A level covers the whole screen.
      this.setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
   }

   public final void setFollowTarget(Widget target) {
      this.cameraTarget = target;
   }

   public final Vector getSprites() {
      return this.mapLayer.getChildrenCopy();
   }

   public final int getLevelId() {
      return this.levelId;
   }

   public boolean isPausable() {
      return true;
   }

   /**
    * Layers are built in order: map, player, enemies, HUD, doors. The HUD needs the hero from
    * spawnPlayer, and doors need the map layers from buildMap.
    */
   protected final void onAttach(SpriteGroup parent) {
      super.onAttach(parent);
      // Reset on every attach so that clearing the new room triggers onRoomCleared.
      this.allDefeated = false;
      this.addChild(this.sceneLayer = new SpriteGroup());
      this.addChild(this.overlayLayer = new SpriteGroup());

      // Pre-load the effect animations shared by all levels.
      ResourceManager.getAnimation("BladeHit.xma").load();
      ResourceManager.getAnimation("smock.xma").load();
      ResourceManager.getAnimation("CreateMonster.xma").load();
      ResourceManager.getAnimation("arrow_comm.xma").load();
      ResourceManager.getAnimation("effect_bosssiwang.xma").load();
      ResourceManager.getAnimation("jb.xma").load();
      ResourceManager.getAnimation("levelup.xma").load();
      ResourceManager.getAnimation("ZTYUN.xma").load();
      ResourceManager.getAnimation("ZTICE.xma").load();
      ResourceManager.getAnimation("GHHOY.xma").load();

      // Class indices 0 and 1 both preload dg111.xma; other classes load nothing extra.
      switch(GameState.getCurrentSheet().getClassIndex()) {
      case 0:
         ResourceManager.getAnimation("dg111.xma").load();
         break;
      case 1:
         ResourceManager.getAnimation("dg111.xma").load();
      }

      this.buildMap();
      this.spawnPlayer();
      this.spawnEnemies();
      this.buildHud();
      this.spawnDoors();
   }

   /**
    * Detaches and nulls every layer and the hero, so nothing here may be used again until
    * onAttach runs.
    */
   protected void onDetach(SpriteGroup parent) {
      // Children are detached while this level is still attached: a closing StageController
      // resumes the stage from its detach hook.
      this.removeAll();
      super.onDetach(parent);
      this.healthBar = null;
      this.targetWindow = null;
      this.comboCounter = null;
      this.potionPanel = null;
      this.mapLayer.removeAll();
      this.mapLayer = null;
      this.frontLayer.removeAll();
      this.frontLayer = null;
      this.bulletLayer.removeAll();
      this.bulletLayer = null;
      Hero.setCurrent(null);
      this.hero = null;
      this.sceneLayer.removeAll();
      this.sceneLayer = null;
      this.overlayLayer.removeAll();
      this.overlayLayer = null;
   }

   public void buildMap() {
   }

   public void spawnPlayer() {
   }

   public void spawnEnemies() {
   }

   public void spawnDoors() {
   }

   public final void onActionButton() {
      // Level 24 with quest 81 to 89 starts that quest's StageController and sets toggleStage to
      // 2. Every other case loads the title screen.
      if(this.levelId == 24) {
         switch(GameState.getStoryProgress().getQuest()) {
         case 81:
         case 82:
         case 83:
         case 84:
         case 85:
         case 86:
         case 87:
         case 88:
         case 89:
            this.addChild(new StageController(this, GameState.getStoryProgress().getQuest()));
            this.toggleStage = 2;
            return;
         default:
            this.getScreen().addChild(new LoadingScene(new TitleScreen()));
         }
      } else {
         this.getScreen().addChild(new LoadingScene(new TitleScreen()));
      }

   }

   public void onRoomCleared() {
   }

   public final void endBonus() {
      this.addChild(new ReturnCountdown(this));
   }

   public void checkUnlock() {
   }

   /**
    * isGameOver keeps the defeat count from being bumped twice and the fail screen from being added
    * twice. clearCompletion resets it.
    */
   public void onHeroDefeated() {
      if(!this.isGameOver) {
         GameState.getHeroLog().setDefeats(GameState.getHeroLog().getDefeats() + 1);
         this.addChild(new FailScreen(this));
         this.isGameOver = true;
      }

   }

   public final void clearCompletion() {
      this.isGameOver = false;
      this.potionPanel.reset();
   }

   public void restartLevel(int door) {
      // Garbage collection is requested before and after the rebuild, around the release of the
      // old room's layers and viewport.
      System.gc();
      this.allDefeated = false;
      // allDefeated is reset so the new room's clear triggers onRoomCleared again. The
      // TransitionScene is added to the screen with the door direction.
      this.getScreen().addChild(new TransitionScene(door));
      this.allDefeated = false;
      // Layers are emptied and nulled before buildMap creates new ones. overlayLayer and the HUD
      // are left as they are, which is why buildHud is not called again.
      this.sceneLayer.removeAll();
      this.mapLayer.removeAll();
      this.mapLayer = null;
      this.frontLayer.removeAll();
      this.frontLayer = null;
      this.bulletLayer.removeAll();
      this.bulletLayer = null;
      this.viewport.removeAll();
      this.viewport = null;
      this.buildMap();
      this.spawnPlayer();
      this.spawnEnemies();
      this.spawnDoors();
      // spawnPlayer adds the hero only when it creates it, so the existing hero must be added to
      // the new map layer here, and its cycle is reset to 0.
      this.mapLayer.addChild(this.hero);
      this.hero.setCycle(0);
      System.gc();
   }

   public void buildHud() {
      // Every HUD widget is bound to hero, so buildHud must run after spawnPlayer.
      this.healthBar = new BattleHud(this, this.hero);
      this.healthBar.setPosition(2, 2);
      this.overlayLayer.addChild(this.healthBar);
      this.targetWindow = new BattleWindow(this, null);
      this.targetWindow.setPosition(64, GameLoop.getInstance().getScreenHeight() - 24);
      this.overlayLayer.addChild(this.targetWindow);
      this.comboCounter = new ComboCounter(this);
      this.comboCounter.setPosition(this.getWidth() - 8, 64);
      this.overlayLayer.addChild(this.comboCounter);
      this.potionPanel = new PotionPanel(this, this.hero);
      this.potionPanel.setPosition(5, 42);
      this.overlayLayer.addChild(this.potionPanel);
      this.hudButton = new MapMarker();
      this.hudButton.setPosition(this.getWidth() - 65, 26);
      this.overlayLayer.addChild(this.hudButton);
      ImageSprite leftFrame;
      (leftFrame = new ImageSprite(Resources.getInstance().mainLeft)).setPosition(0, GameLoop.getInstance().getScreenHeight());
      leftFrame.setAnchor(36);
      this.overlayLayer.addChild(leftFrame);
      ImageSprite rightFrame;
      (rightFrame = new ImageSprite(Resources.getInstance().mainRight)).setPosition(GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
      rightFrame.setAnchor(40);
      this.overlayLayer.addChild(rightFrame);
   }

   public final void countCombo() {
      // Requires buildHud to have run, because comboCounter is null before it and after onDetach.
      this.comboCounter.tick();
   }

   public final boolean isAllDefeated() {
      return this.allDefeated;
   }

   /**
    * Counts each monster kill. onRoomCleared runs once, when no active sprite is left on the map
    * layer, and allDefeated latches so it is not run again.
    */
   public void updateEnemies(Monster monster) {
      ++this.killCount;
      if(this.mapLayer.countActive() <= 0 && !this.allDefeated) {
         this.onRoomCleared();
         this.allDefeated = true;
      }

   }

   public final void usePotion() {
      this.potionPanel.drinkPotion();
   }

   public final void updateLevel(Hero player) {
      if(this.healthBar != null) {
         this.healthBar.setLevel(player.getTier());
      }

   }

   public final void rollDrops(Monster monster) {
      // Rank sets everything. Rank 0 gets one roll at 1000 of 10000, rank 1 two rolls at 4000,
      // rank 2 three at 7000 and rank 3 four at 9000. Gold is multiplied by 1, 2, 5 or 10 and
      // experience by 1, 4, 8 or 16. Any other rank leaves all values at 0, so it yields no gear
      // and no experience.
      int rolls = 0;
      int dropThreshold = 0;
      int gold = 0;
      int exp = 0;
      int typeDropped = 0;
      int levelDropped = 0;
      int levelChance = 0;
      int typeChance = 0;
      switch(monster.getRank()) {
      case 0:
         levelChance = 10;
         typeChance = 0;
         rolls = 1;
         dropThreshold = 1000;
         gold = monster.getGoldValue();
         exp = monster.getExpValue();
         break;
      case 1:
         levelChance = 300;
         typeChance = 0;
         rolls = 2;
         dropThreshold = 4000;
         gold = monster.getGoldValue() << 1;
         exp = monster.getExpValue() << 2;
         break;
      case 2:
         levelChance = 700;
         typeChance = 0;
         rolls = 3;
         dropThreshold = 7000;
         gold = monster.getGoldValue() * 5;
         exp = monster.getExpValue() << 3;
         break;
      case 3:
         levelChance = 0;
         typeChance = 1000;
         rolls = 4;
         dropThreshold = 9000;
         gold = monster.getGoldValue() * 10;
         exp = monster.getExpValue() << 4;
      }

      // Each successful roll drops one gear: a type drop and a level drop at most once per kill,
      // otherwise an ordinary drop.
      for(int roll = 0; roll < rolls; ++roll) {
         // open lets one passing roll yield at most one gear. A type drop is tried first, and only
         // rank 3 has a type chance. A level drop comes next, then ordinary loot using the sheet's
         // base luck. A pick that returns null lets the next kind be tried.
         boolean open = true;
         if(MathUtils.randomInt(10000) < dropThreshold) {
            Gear typeGear;
            if(typeDropped == 0 && MathUtils.randomInt(10000) < typeChance && (typeGear = Gear.pickRandomByType(monster.getTypeId(), GameState.getTarget())) != null) {
               typeDropped = 1;
               this.spawnDrop(monster, typeGear);
               open = false;
            }

            Gear levelGear;
            if(open && levelDropped == 0 && MathUtils.randomInt(10000) < levelChance && (levelGear = Gear.pickRandomByLevel(monster.getTier(), GameState.getTarget())) != null) {
               levelDropped = 1;
               this.spawnDrop(monster, levelGear);
               open = false;
            }

            Gear loot;
            if(open && (loot = Gear.rollLootWithBonus(monster.getTier(), GameState.getCurrentSheet().getBaseLuck(), GameState.getTarget())) != null) {
               this.spawnDrop(monster, loot);
            }
         }
      }

      // Gold drops only on a 25 percent roll; the bought experience-and-gold bonus triples it.
      // Experience is always given, and doubled by that bonus.
      int goldRoll = MathUtils.randomInt(10000);
      // For example, a rank 1 monster with gold value 5 and experience 3 gives 10 gold and 12
      // experience, or 30 and 24 with the bonus.
      int goldAmount = GameState.isArenaUnlocked() ? gold * 3 : gold;
      int expAmount = GameState.isArenaUnlocked() ? exp << 1 : exp;

      if(goldRoll < 2500) {
         // The amount is only placed as a drop here; it reaches GameState in showGoldGain.
         this.spawnRewards(monster, goldAmount);
      }

      this.hero.addExperience(expAmount);
   }

   public void showItemFloat(Gear gear) {
      // Floats the gear name 64 pixels above the hero with up to 16 pixels of random jitter, in
      // the gear's colours.
      this.bulletLayer.addChild(new FadingLabel(gear.getName(), this.hero.getX() + MathUtils.randomRange(-16, 16), this.hero.getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10), gear.getColorLight(), gear.getColorDark()));
   }

   public void showGoldGain(Placement reward) {
      // The gold is credited at the moment the label is shown.
      GameState.addGold(reward.getAmount());
      this.bulletLayer.addChild(new FadingLabel("获得" + reward.getAmount() + "金币", this.hero.getX() + MathUtils.randomRange(-16, 16), this.hero.getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10)));
   }

   public final void onStart() {
      // toggleStage 1 stops dispatchKey from handling keys here until onPause resets it.
      this.toggleStage = 1;
      this.getScreen().shake(4, 1);
   }

   public void onPause() {
      this.toggleStage = 0;
   }

   public final int getMinReward() {
      // Same level shift as BattleScene.spawnEnemies: the base level plus 60 per target step.
      return ArrayRegistry.battles[this.levelId].minLevel + 60 * GameState.getTarget();
   }

   public final int getMaxReward() {
      return ArrayRegistry.battles[this.levelId].maxLevel + 60 * GameState.getTarget();
   }

   public final void setMaxHits(int hits) {
      // Keeps the highest combo reported so far.
      this.maxCombo = Math.max(this.maxCombo, hits);
   }

   public final void incrementHitCount() {
      ++this.hitCount;
   }

   public final int getMaxCombo() {
      return this.maxCombo;
   }

   public final int getHitCount() {
      return this.hitCount;
   }

   public final int getKillCount() {
      return this.killCount;
   }

   /**
    * Drop hook, empty here, so a level that does not override it shows no gear from rollDrops.
    */
   public void spawnDropAt(Point position, Gear gear) {
   }

   private void spawnDrop(Monster monster, Gear gear) {
      // Drops start at the monster's position; spawnDropAt may change the Point it receives.
      Point position = monster.getPosition(null);
      this.spawnDropAt(position, gear);
   }

   /**
    * Gold hook, empty here, so a level that does not override it shows no gold from rollDrops.
    */
   public void spawnRewards(Monster monster, int amount) {
   }

   public final ChildGroup getChildGroup() {
      return this.mapLayer;
   }

   public final SpriteGroup getFrontLayer() {
      return this.frontLayer;
   }

   public final SpriteGroup getBulletLayer() {
      return this.bulletLayer;
   }

   public final Hero getPlayer() {
      return this.hero;
   }

   public final SpriteGroup getSceneLayer() {
      return this.sceneLayer;
   }

   public final void showTarget(Monster monster) {
      this.targetWindow.setTarget(monster);
   }

   public final void scrollCameraTo(int x) {
      // Centres x on the screen width. With a 240 pixel screen, x 100 gives left -20, which is
      // raised to 0. The upper limit is the viewport's max scroll, or the right edge of
      // cameraBounds when it is set. The vertical scroll is always 80.
      if(this.cameraBounds == null) {
         int left;
         if((left = x - (GameLoop.getInstance().getScreenWidth() >> 1)) < 0) {
            left = 0;
         }

         if(left > this.viewport.getMaxScrollX()) {
            left = this.viewport.getMaxScrollX();
         }

         this.viewport.scrollTo(left, 80);
      } else {
         int left;
         if((left = x - (GameLoop.getInstance().getScreenWidth() >> 1)) < this.cameraBounds.x) {
            left = this.cameraBounds.x;
         }

         if(left > this.cameraBounds.getRight()) {
            left = this.cameraBounds.getRight();
         }

         this.viewport.scrollTo(left, 80);
      }

   }

   public final void setScrollBounds(Rect bounds) {
      this.cameraBounds = bounds;
   }

   public void updatePlayer() {
      this.hero.startAttack();
   }

   public boolean dispatchKey(int type, int key) {
      // Type 1 keys open menus, drink a potion or cast a skill, and every type 1 key returns
      // false. Type 2 keys move the hero, adding the horizontal bonus only to left and right
      // steps, or call updatePlayer. Unmatched type 2 keys, other types and every key while
      // toggleStage is not 0 go to SpriteGroup.
      if(this.toggleStage == 0) {
         switch(type) {
         case 1:
            switch(key) {
            case 32:
               this.getScreen().addChild(new EquipMenu());
               break;
            case 64:
               boolean canReturn = true;
               // From quest 81 on, a cleared room whose exit was reached removes the return option
               // from the main menu; isPausable can also remove it.
               if(GameState.getStoryProgress().getQuest() >= 81 && this.allDefeated && this.playerReachedExit) {
                  canReturn = false;
               }

               this.getScreen().addChild(new MainMenuScreen2(canReturn && this.isPausable()));
               return false;
            case 4096:
               this.potionPanel.drinkPotion();
               break;
            case 262144:
               // Key codes map to skill slots as 262144 to slot 0, 1048576 to slot 1, 524288 to
               // slot 2 and 2097152 to slot 3. Each also highlights that slot in the potion panel.
               this.hero.castSkill(GameState.getSpellInSlot(0));
               this.potionPanel.highlightSlot(0);
               break;
            case 524288:
               this.hero.castSkill(GameState.getSpellInSlot(2));
               this.potionPanel.highlightSlot(2);
               return false;
            case 1048576:
               this.hero.castSkill(GameState.getSpellInSlot(1));
               this.potionPanel.highlightSlot(1);
               break;
            case 2097152:
               this.hero.castSkill(GameState.getSpellInSlot(3));
               this.potionPanel.highlightSlot(3);
            }

            return false;
         case 2:
            switch(key) {
            case 1:
            case 2048:
               this.hero.walk(0, -this.hero.getStep());
               return false;
            case 2:
            case 131072:
               this.hero.walk(0, this.hero.getStep());
               return false;
            case 4:
            case 8192:
               this.hero.walk(-this.hero.getStep() - this.hero.getHorizontalBonus(), 0);
               return false;
            case 8:
            case 32768:
               this.hero.walk(this.hero.getStep() + this.hero.getHorizontalBonus(), 0);
               return false;
            case 16:
            case 16384:
               this.updatePlayer();
            }
            break;
         default:
            return super.dispatchKey(type, key);
         }
      }

      return super.dispatchKey(type, key);
   }

   protected final void renderSelf(Painter graphics) {
      // Fills the full scene bounds with colour 0.
      graphics.setColor(0);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
   }

   public void updateSelf() {
      // hero is null after onDetach, so the camera moves only while a hero or a follow target
      // exists.
      if(this.cameraTarget == null) {
         if(this.hero != null) {
            this.scrollCameraTo(this.hero.getX2());
         }
      } else {
         this.scrollCameraTo(this.cameraTarget.getX());
      }

   }

   /**
    * Package-level access used by BattleScene.buildMap.
    */
   static short[][] getSpawnOffsets() {
      return spawnOffsets;
   }
}
