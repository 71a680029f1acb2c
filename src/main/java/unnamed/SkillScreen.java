/*
 * Lays out a skill screen. A top-left panel holds ten skill slots: a 3x3 grid plus a tenth slot
 * under the middle column. A right panel shows the four hotkey slots, and a bottom panel describes
 * the highlighted skill. Arrow keys move one cursor among the ten slots through selectSlot.
 * Confirm opens a SkillMenu whose entries depend on the skill's level and hotkey status.
 * onSelectText then refreshes the hotkey slots and skill points from GameState after a menu
 * choice.
 */
package unnamed;

/**
 * SkillScreen displays the player's learned skills and allows them to be
 * equipped to slots, inspected, or upgraded.
 */
public final class SkillScreen extends SlidingPanel {
   /**
    * Row 0 is for unlearned skills, row 1 for learned skills that can't be slotted, row 2 for
    * slottable skills not on a hotkey, and row 3 for slottable skills already on one.
    */
   private static final String[][] buttonLabels = {
            {"查看", "学习", "返回"},
            {"查看", "升级", "返回"},
            {"快捷键", "查看", "升级", "返回"},
            {"卸下", "查看", "升级", "返回"}
   };

   // Spell grid slot positions
   private static final int[][] slotPositions = {
         {48, 28}, {48, 58}, {48, 88},
         {100, 28}, {100, 58}, {100, 88},
         {152, 28}, {152, 58}, {152, 88},
         {100, 118}
   };
   /**
    * Y centres of the four hotkey slots, each drawn 10 px higher.
    */
   private static final int[] rowOffsets = {40, 70, 100, 130};
    private BorderFrame infoPanel;
   private BorderFrame listPanel;

    private BorderFrame detailPanel;
   private SpriteGroup leftGroup;

    private SpriteGroup rightGroup;
    private FrameBorder cursor;

   /**
    * Always an index into slots, since the cursor never leaves leftGroup.
    */
   private int selectedIndex;
    private SlotItem[] slots;

   private IconPanel skillInfo;
   private SlotItem[] hotkeySlots;
    private SingleStatPanel skillPointsPanel;

   public SkillScreen() {
      setLabels(null, "返回");
   }

   public final void onAttach(SpriteGroup root) {
       super.onAttach(root);

        addChild(infoPanel = new BorderFrame(0, 0, 200, 160));
        addChild(detailPanel = new BorderFrame(
                infoPanel.getRight(), infoPanel.getTop(),
             this.getWidth() - infoPanel.getWidth(), infoPanel.getHeight()));
       addChild(listPanel = new BorderFrame(
               0, infoPanel.getBottom(), this.getWidth(), this.getHeight() - infoPanel.getHeight()));
       addChild(leftGroup = new SpriteGroup(
             infoPanel.getX(), infoPanel.getY(), infoPanel.getWidth(), infoPanel.getHeight()));
       addChild(rightGroup = new SpriteGroup(
               detailPanel.getX(), detailPanel.getY(),
               detailPanel.getWidth(), detailPanel.getHeight()));
        addChild(skillInfo = new IconPanel(GameState.getSpell(0)));
      skillInfo.setPosition(listPanel.getX() + 8, listPanel.getY() + 8);

       slots = new SlotItem[10];
       for (int idx = 0; idx < slots.length; ++idx) {
         leftGroup.addChild(slots[idx] = new SlotItem(GameState.getSpell(idx)));
         // Each slot is drawn 10 px up and left of its table point.
         slots[idx].setPosition(slotPositions[idx][0] - 10, slotPositions[idx][1] - 10);
       }

       leftGroup.addChild(skillPointsPanel = new SingleStatPanel(GameState.getCurrentSheet()));
       // The skill points panel sits 24 px above the bottom of the left group.
       skillPointsPanel.setPosition(8, leftGroup.getHeight() - 24);

      hotkeySlots = new SlotItem[4];
      for (int idx = 0; idx < hotkeySlots.length; ++idx) {
         hotkeySlots[idx] = new SlotItem(GameState.getSpellInSlot(idx));
         hotkeySlots[idx].setPosition(60, rowOffsets[idx] - 10);
         rightGroup.addChild(hotkeySlots[idx]);
       }

       // Centred horizontally in the right group.
       rightGroup.addChild(new DigitGrid(rightGroup.getWidth() >> 1, 10));
       rightGroup.addChild(new TileGrid(6, 33));

       // The cursor frame is 24x24, sitting 2 px outside the slot for the current index, which is
       // 0 on first attach.
       leftGroup.addChild(cursor = new FrameBorder(slots[selectedIndex].getX() - 2, slots[selectedIndex].getY() - 2, 24, 24));
   }

   @Override
   public void onSelectText(SelectionList list, String text) {
        if (text.equals("9键")) {
            hotkeySlots[0].setItem(GameState.getSpellInSlot(0));
        } else if (text.equals("#键")) {
            hotkeySlots[1].setItem(GameState.getSpellInSlot(1));
        } else if (text.equals("0键")) {
            hotkeySlots[2].setItem(GameState.getSpellInSlot(2));
        } else if (text.equals("*键")) {
            hotkeySlots[3].setItem(GameState.getSpellInSlot(3));
        } else if (text.equals("卸下")) {
            for (int idx = 0; idx < hotkeySlots.length; ++idx) {
                hotkeySlots[idx].setItem(GameState.getSpellInSlot(idx));
            }
        } else if (text.equals("学习") || text.equals("升级")) {
            skillPointsPanel.setData(GameState.getCurrentSheet());
            for (int idx = 0; idx < hotkeySlots.length; ++idx) {
                hotkeySlots[idx].setItem(GameState.getSpellInSlot(idx));
            }
        }
    }

    private void selectSlot(int slotIndex) {
        selectedIndex = slotIndex;
       cursor.setPosition(slots[selectedIndex].getX() - 2, slots[selectedIndex].getY() - 2);
        // A new CornerFrame is added each time the selection moves.
        cursor.getParent().addChild(new CornerFrame(cursor));

      skillInfo.setItem(GameState.getSpell(slotIndex));
    }

   @Override
   public boolean dispatchKey(int event, int keyCode) {
        if (this.getState() == 1) {
            switch (event) {
                case 1:
                    switch (keyCode) {
                        // up
                        case 1:
                        case 2048:
                            // Up moves within a column. From the extra slot 9, it goes to 5, the
                            // bottom of the middle column.
                            if (selectedIndex == 9) {
                                selectSlot(5);
                            } else if ((selectedIndex % 3) > 0) {
                                selectSlot(selectedIndex - 1);
                            }
                            return false;
                        // down
                        case 2:
                        case 131072:
                            // Slot 9 is the bottom of the layout, so down does nothing there. The
                            // bottoms of the columns (2, 5 and 8) drop into slot 9.
                            if (selectedIndex == 9);
                            else if (selectedIndex == 2 || selectedIndex == 5 || selectedIndex == 8) {
                                selectSlot(9);
                            } else if ((selectedIndex % 3) < 2) {
                                selectSlot(selectedIndex + 1);
                            }
                            return false;
                        // left
                        case 4:
                        case 8192:
                            // Left steps back one column by subtracting 3. From slot 9 it reaches
                            // 2, and the first column stays put.
                            if (selectedIndex == 9) {
                                selectSlot(2);
                            } else if (selectedIndex >= 3) {
                                selectSlot(selectedIndex - 3);
                            }
                            return false;
                        // right
                        case 8:
                        case 32768:
                            // Right steps forward one column by adding 3. From slot 9 it reaches
                            // 8, and the last column stays put.
                            if (selectedIndex == 9) {
                                selectSlot(8);
                            } else if (selectedIndex < 6) {
                                selectSlot(selectedIndex + 3);
                            }
                            return false;
                        // confirm
                        case 16:
                        case 32:
                        case 16384:
                            // A level of 0 or below counts as unlearned and gets the learn menu.
                            // Menus open at the cursor position plus the left group's offset.
                            if (GameState.getSpell(selectedIndex).getLevel() <= 0) {
                                this.getScreen().addChild(new SkillMenu(this, buttonLabels[0], cursor.getX() + leftGroup.getX(), cursor.getY() + leftGroup.getY(), GameState.getSpell(selectedIndex)));
                            } else if (slots[selectedIndex].getItem().isSlottable()) {
                                // A slottable skill gets the shortcut menu when indexOfSpell returns
                                // -1, and the remove menu otherwise.
                                if (GameState.indexOfSpell(slots[selectedIndex].getItem()) == -1) {
                                    this.getScreen().addChild(new SkillMenu(this, buttonLabels[2], cursor.getX() + leftGroup.getX(), cursor.getY() + leftGroup.getY(), GameState.getSpell(selectedIndex)));
                                } else {
                                    this.getScreen().addChild(new SkillMenu(this, buttonLabels[3], cursor.getX() + leftGroup.getX(), cursor.getY() + leftGroup.getY(), GameState.getSpell(selectedIndex)));
                                }
                            } else {
                                this.getScreen().addChild(new SkillMenu(this, buttonLabels[1], cursor.getX() + leftGroup.getX(), cursor.getY() + leftGroup.getY(), GameState.getSpell(selectedIndex)));
                            }
                            return false;
                    }
                    break;
            }
        }

       return super.dispatchKey(event, keyCode);
   }
}
