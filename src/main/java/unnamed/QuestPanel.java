/*
 * Shows a full-screen quest dialog built from an ArrayRegistry.tails entry: a title strip, a
 * portrait column and a bottom strip with the speaker's name and paged text. updateSelf runs a
 * state machine on getState(). State 0 slides the panels in, state 1 forwards updates while phase
 * is 0 or calls onFinish otherwise, and state 2 slides them out and disables the panel. Confirm
 * keys page the text, move to the stage named by the entry's tier, or grant the reward, advance
 * the quest and save.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class QuestPanel extends DialogWidget {

   /**
    * Zero is normal display; any other value hides the widgets and bottom band, blocks key input
    * and makes state 1 call onFinish.
    */
   private int phase;
   protected int stageIndex;
   /**
    * Slide height in pixels, moved by 20 between 0 and 80 and used by render for the black bands.
    */
   private int panelHeight;
   /**
    * The rank selects the title, the type selects the speaker name and portrait, name is the
    * dialog text and tier is the follow-up stage.
    */
   private UnitEntry stage;
   private TextPager dialogText;
   private ImageSprite portrait;
   private TextLabel nameLabel;
   private SpriteGroup titlePanel;
   private SpriteGroup sidePanel;
   private SpriteGroup bottomPanel;
   /**
    * Indexed by stage.rank, so ranks 0 to 12 are valid.
    */
   private static String[] taskTitles = new String[]{"<<任务:恶魔的巢穴>>", "<<任务:僵尸的困扰>>", "<<任务:恐怖魔女>>", "<<任务:血色战士>>", "<<任务:亡者的意志>>", "<<任务:正义审判>>", "<<任务:烈焰铁锤>>", "<<任务:地狱之门>>", "<<任务:失落的圣器>>", "<<任务:仇恨之王>>", "<<任务:痛苦的逝者>>", "<<任务:邪恶之源>>", "<<任务:毁灭之王>>"};
   static String[] npcNames = new String[]{"索拉丁:", "伊瑟尔:", "艾雯:", "乌瑟:", "吉恩:", "巴卡尔:", "艾琳:", "迪拉姆:", "夏诺亚:", "古尔坦:", "希摩斯:", "梅菲斯:", "拜亚拉:", "巴莫斯:"};
   /**
    * Parallel to npcNames by stage.type; ".img" is appended when loading.
    */
   public static final String[] photoNames = new String[]{"photo0", "photo1", "photo2", "npc0", "npc1", "npc2", "npc3", "npc4", "monster_face_6", "monster_face_7", "monster_face_8", "monster_face_9", "monster_face_10", "monster_face_11"};


   /**
    * The stage record is looked up at once, but widgets are built only in onAttach, so
    * setStage before that fails on null fields.
    */
   public QuestPanel(int questId) {
      this.stageIndex = questId;
      this.setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
      this.stage = ArrayRegistry.tails[this.stageIndex];
   }

   protected void onAttach(SpriteGroup parent) {
      super.onAttach(parent);
      // Builds an empty full-size overlay, a 40 px title strip, an 80 px bottom strip and a 120 px
      // left column ending where the bottom strip begins.
      SpriteGroup overlay = new SpriteGroup(0, 0, this.getWidth(), this.getHeight());
      this.addChild(overlay);
      this.titlePanel = new SpriteGroup(0, 0, this.getWidth(), 40);
      this.addChild(this.titlePanel);
      this.bottomPanel = new SpriteGroup(0, this.getHeight() - 80, this.getWidth(), 80);
      this.addChild(this.bottomPanel);
      this.sidePanel = new SpriteGroup(0, 0, 120, this.getHeight() - 80);
      this.addChild(this.sidePanel);
      // The title's position is the strip's centre, half its width and height via >> 1.
      TextLabel titleLabel = new TextLabel(taskTitles[this.stage.rank], this.titlePanel.getWidth() >> 1, this.titlePanel.getHeight() >> 1, 3, 11227394, 16245951, true);
      this.titlePanel.addChild(titleLabel);
      // The pager gets 8 px side margins (width minus 16) and starts at y 28 under the name label;
      // its height is 80 - 36 = 44, leaving 8 px below.
      this.dialogText = new TextPager(this.stage.name, this.bottomPanel.getWidth() - 16, this.bottomPanel.getHeight() - 36);
      this.bottomPanel.addChild(this.dialogText);
      this.dialogText.setPosition(8, 28);
      this.nameLabel = new TextLabel(npcNames[this.stage.type], 8, 8, 20, 11227394, 16245951, true);
      this.bottomPanel.addChild(this.nameLabel);
      this.portrait = new ImageSprite(ResourceManager.getImage(photoNames[this.stage.type] + ".img"));
      // The position point is the column's bottom-left corner; setAnchor decides how the image
      // lies relative to it.
      this.portrait.setPosition(0, this.sidePanel.getHeight());
      this.portrait.setAnchor(36);
      this.sidePanel.addChild(this.portrait);
   }

   /**
    * The top band is half of panelHeight and is always drawn; the bottom band and the children are
    * drawn only while phase is 0. At panelHeight 40 the top band is 20 px and the bottom band 40
    * px.
    */
   public final void render(Painter painter) {
      painter.setColor(0);
      painter.fillRect(0, 0, this.getWidth(), this.panelHeight >> 1);
      if (this.phase == 0) {
         painter.fillRect(0, this.getHeight() - this.panelHeight, this.getWidth(), this.panelHeight);
         super.render(painter);
      }
   }

   /**
    * Empty hook, called on every state-1 tick while phase is nonzero.
    */
   public void onFinish() {}

   public final void setPhase(int phase) {
      this.phase = phase;
   }

   public final int getPhase() {
      return this.phase;
   }

   public final int getPanelHeight() {
      return this.panelHeight;
   }

   public void updateSelf() {
      switch(this.getState()) {
      case 0:
         // slide the panels in before switching to the active state
         if(this.panelHeight < 80) {
            // From 0 this takes four ticks to reach 80; the next tick sees 80 and switches state.
            this.panelHeight += 20;
         } else {
            this.setState((byte)1);
         }
         break;
      case 1:
         if(this.phase == 0) {
            super.updateSelf();
         } else {
            this.onFinish();
         }
         break;
      case 2:
         if(this.panelHeight > 0) {
            // 80 falls to 0 in four ticks, and the tick after that disables the panel.
            this.panelHeight -= 20;
         } else {
            this.setEnabled(false);
         }
      }

   }

   /**
    * Reuses the existing widgets, so it must not run before onAttach has built them.
    */
   public void setStage(int stageIndex) {
      this.stageIndex = stageIndex;
      this.stage = ArrayRegistry.tails[stageIndex];
      this.dialogText.setText(this.stage.name);
      this.nameLabel.setText(npcNames[this.stage.type]);
      Image image = ResourceManager.getImage(photoNames[this.stage.type] + ".img");
      this.portrait.setImage(image);
      // Size follows the new image so the sprite's bounds match the new portrait.
      this.portrait.setSize(image.getWidth(), image.getHeight());
   }

   /**
    * Stages without a reward case still get the milestone check, the quest advance and the save.
    */
   public void giveReward(int questIdx) {
      this.markClosed();
      // stages that close a quest chapter
      switch(questIdx) {
      case 0:
      case 4:
      case 7:
      case 19:
      case 26:
      case 30:
      case 37:
      case 42:
      case 51:
      case 56:
      case 62:
      case 65:
      case 72:
         GameState.getStoryProgress().markMilestone();
         break;
      default:
         break;
      }

      // Gold scales as base * (1 + target); for example, stage 18 with target 2 gives 5000 + 5000
      // * 2 = 15000.
      switch(questIdx) {
      case 2:
         GameState.getCurrentSheet().addSkillPoints(1);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得1技能点"}));
         break;
      case 6: {
         int gearId = 0;
         // Gear id follows the class index, 9 apart per class (1, 10, 19); an index outside 0 to 2
         // leaves it 0.
         switch(GameState.getCurrentSheet().getClassIndex()) {
         case 0:
            gearId = 1;
            break;
         case 1:
            gearId = 10;
            break;
         case 2:
            gearId = 19;
            break;
         default:
            break;
         }

         Gear gear = Gear.createRandomGearWithSlots(gearId, GameState.getTarget());
         // The message is shown only when addToInventory returns true.
         if(GameState.addToInventory(gear)) {
            this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得" + gear.getName()}));
         }
         break;
      }
      case 18: {
         int gold = 5000 + 5000 * GameState.getTarget();
         GameState.getCurrentSheet().addSkillPoints(1);
         GameState.addGold(gold);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得1技能点", "获得" + gold + "金币"}));
         break;
      }
      case 26: {
         int gold = 5000 + 5000 * GameState.getTarget();
         GameState.addGold(gold);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得" + gold + "金币"}));
         break;
      }
      case 30:
         GameState.getCurrentSheet().addAttributePoints(2);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得2属性点"}));
         break;
      case 36: {
         int gold = 10000 + 10000 * GameState.getTarget();
         GameState.getCurrentSheet().addSkillPoints(1);
         GameState.addGold(gold);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得1技能点", "获得" + gold + "金币"}));
         break;
      }
      case 42: {
         int gearId = 0;
         // Same scheme as stage 6, with ids 3, 12 and 21.
         switch(GameState.getCurrentSheet().getClassIndex()) {
         case 0:
            gearId = 3;
            break;
         case 1:
            gearId = 12;
            break;
         case 2:
            gearId = 21;
            break;
         default:
            break;
         }

         Gear gear = Gear.createRandomGearWithSlots(gearId, GameState.getTarget());
         if(GameState.addToInventory(gear)) {
            this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得" + gear.getName()}));
         }
         break;
      }
      case 51: {
         int gold = 15000 + 15000 * GameState.getTarget();
         GameState.getCurrentSheet().addSkillPoints(1);
         GameState.addGold(gold);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得1技能点", "获得" + gold + "金币"}));
         break;
      }
      case 56: {
         int gold = 15000 + 15000 * GameState.getTarget();
         GameState.addGold(gold);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得" + gold + "金币"}));
         break;
      }
      case 62: {
         int gold = 20000 + 20000 * GameState.getTarget();
         GameState.getCurrentSheet().addSkillPoints(1);
         GameState.addGold(gold);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得1技能点", "获得" + gold + "金币"}));
         break;
      }
      case 65:
         GameState.getCurrentSheet().addAttributePoints(4);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得4属性点"}));
         break;
      case 72: {
         int gold = 50000 + 50000 * GameState.getTarget();
         GameState.getCurrentSheet().addSkillPoints(1);
         GameState.addGold(gold);
         this.getScreen().addChild(new MessageBox(new String[]{"任务奖励:", "获得1技能点", "获得" + gold + "金币"}));
         break;
      }
      default:
         break;
      }

      // Runs after every branch, so each call advances the quest by exactly one.
      GameState.getStoryProgress().setQuest(questIdx + 1);
      GameState.saveHeroData();
      this.markClosed();
   }

   /**
    * Acts only in state 1 with phase 0, on event type 1 with key 16, 32 or 16384; every path
    * returns false.
    */
   public final boolean dispatchKey(int type, int key) {
      if(this.getState() == 1 && this.phase == 0) {
         switch(type) {
         case 1:
            switch(key) {
            case 16:
            case 32:
            case 16384:
               // A key arriving before onAttach built the pager is ignored.
               if(this.dialogText == null) {
                  return false;
               }

               if(this.dialogText.isAtEnd()) {
                  // a positive tier points to the follow-up stage
                  if(this.stage.tier > 0) {
                     // The tier is used as a stage index, so it must be a valid tails index.
                     this.setStage(this.stage.tier);
                  } else {
                     // The reward uses stageIndex, which setStage keeps in step with the shown
                     // entry.
                     this.giveReward(this.stageIndex);
                  }
               } else {
                  this.dialogText.nextPage();
               }
            }
         }
      }

      return false;
   }
}
