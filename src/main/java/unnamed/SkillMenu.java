/*
 * Pop-up menu for one skill. The labels it is given decide which actions appear, and onItemChosen
 * dispatches on the chosen label's text: view, learn, upgrade, hotkey, remove, or one of the four
 * key labels. The hotkey action opens a nested SkillMenu over keyLabels, and each key label binds
 * the skill to spell slots 0 to 3. After any choice the base handler runs and the menu closes. On
 * attach it flips left or up if it would run past the screen edge.
 */
package unnamed;

public final class SkillMenu extends ChoiceMenu {

   private Skill skill;
   private static final String[] keyLabels = new String[]{"9键", "#键", "0键", "*键", "返回"};


   public SkillMenu(DialogWidget owner, String[] labels, int x, int y, Skill skill) {
      // Height grows with the label count. For example, 3 labels with a font height of 12 give 3 ×
      // 13 + 32 = 71.
      super(owner, labels, x + 11, y + 11, 80, labels.length * (Fonts.font.getHeight() + 1) + 32);
      this.skill = skill;
   }

   public final void onAttach(SpriteGroup parent) {
      super.onAttach(parent);
      // For example, on a 240-pixel-wide screen an 80-wide menu at absolute x 160 or more moves 80
      // pixels left.
      if(this.getAbsoluteX() >= GameLoop.getInstance().getScreenWidth() - this.getWidth()) {
         this.moveBy(-this.getWidth(), 0);
      }

      if(this.getAbsoluteY() >= GameLoop.getInstance().getScreenHeight() - this.getHeight()) {
         this.moveBy(0, -this.getHeight());
      }

   }

   protected final void onItemChosen(String s) {
      if(s.equals("查看")) {
         this.getScreen().addChild(new PanelScreen(this.skill));
      } else if(s.equals("学习")) {
         // Learning checks three things in order: a free skill point, the required character
         // level, then the prerequisite. Each failure shows its own message: not enough skill
         // points, required level not reached, or prerequisite skill level too low.
         if(GameState.getCurrentSheet().getSkillPoints() > 0) {
            int levelReq = this.skill.getLevelRequirement();
            if(GameState.getCurrentSheet().getLevel() >= levelReq) {

               int prereqSkillIndex;
               // The prerequisite index is shifted by the hero class's firstTypeIds entry before
               // lookup; -1 means no prerequisite.
               if((prereqSkillIndex = this.skill.getPrereqSkill()) != -1 &&
                       GameState.getSpell(prereqSkillIndex -
                               Skill.firstTypeIds[GameState.getCurrentSheet().getClassIndex()]).getLevel() <
                               this.skill.getPrereqLevel()) {
                  this.getScreen().addChild(new MessageBox("前置技能等级不够"));
               } else {
                  // Only an unlearned skill spends a point here; choosing learn on a learned skill
                  // changes nothing and shows no message.
                  if(this.skill.getLevel() == 0) {
                     GameState.getCurrentSheet().setSkillPoints(GameState.getCurrentSheet().getSkillPoints() - 1);
                     this.skill.levelUp();
                     // A newly learned slottable skill goes into the first empty slot of the four;
                     // if all are taken it is not equipped.
                     if(this.skill.isSlottable()) {
                        for(int i = 0; i < 4; ++i) {
                           if(GameState.getSpellInSlot(i).getTypeId() < 0) {
                              GameState.equipSpell(this.skill, i);
                              break;
                           }
                        }
                     }
                  }

               }
            } else {
               this.getScreen().addChild(new MessageBox("未达到需求等级"));
            }
         } else {
            this.getScreen().addChild(new MessageBox("技能点数不够"));
         }
      } else {
         if(s.equals("升级")) {
            // A skill below 15 can go up one level, so 15 is the highest level. The cap is tested
            // before the points, so at 15 the cannot-upgrade message shows even with no points
            // left.
            if(this.skill.getLevel() < 15) {
               if(GameState.getCurrentSheet().getSkillPoints() > 0) {
                  GameState.getCurrentSheet().setSkillPoints(GameState.getCurrentSheet().getSkillPoints() - 1);
                  this.skill.levelUp();
                  GameState.getCurrentSheet().recalculate();
               } else {
                  this.getScreen().addChild(new MessageBox("技能点数不够"));
               }
            } else {
               this.getScreen().addChild(new MessageBox("无法升级" + this.skill.getName()));
            }
         } else if(s.equals("快捷键")) {
            // The nested menu opens at this menu's position, and its constructor adds another 11
            // pixels to that position.
            this.getScreen().addChild(new SkillMenu(this.getOwner(), keyLabels, this.getX(), this.getY(), this.skill));
         } else if(s.equals("卸下")) {
            GameState.removeSpell(this.skill);
            // No hero may exist, for example outside a level, so the hero is told only when
            // present.
            if(Hero.getCurrent() != null) {
               Hero.getCurrent().onSkillRemoved(this.skill);
            }
         } else if(s.equals("9键")) {
            // The key labels map in keyLabels order: 9 to slot 0, # to slot 1, 0 to slot 2 and *
            // to slot 3. The back label matches no branch and only closes the menu.
            GameState.equipSpell(this.skill, 0);
         } else if(s.equals("#键")) {
            GameState.equipSpell(this.skill, 1);
         } else if(s.equals("0键")) {
            GameState.equipSpell(this.skill, 2);
         } else if(s.equals("*键")) {
            GameState.equipSpell(this.skill, 3);
         }
      }

      // Every choice, including failed ones, reaches the base handler and then closes this menu.
      super.onItemChosen(s);
      this.closeMenu();
   }

}
