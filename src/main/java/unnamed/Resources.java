/*
 * Singleton holding the images shared by the UI: cursors, panels, skill and item art, and digit
 * fonts. loadImages fills the public fields. Until it runs, each field holds Java's default null,
 * so it must be called before any widget reads them. In this document, SlotItem draws
 * skillBackground, RisingEffect draws numberMiss and WaveDrawer draws alertIcon.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final public class Resources {
   private static final Resources INSTANCE = new Resources();
   public static final Resources getInstance() {
      return Resources.INSTANCE;
   }

   /**
    * Each call reloads every path and replaces the stored fields.
    */
   public void loadImages() {
      mainLeft = ResourceManager.loadImage("/res/main_left.img");
      mainRight = ResourceManager.loadImage("/res/main_right.img");
      ResourceManager.loadImage("/res/ui_top.img");
      ResourceManager.loadImage("/res/ui_title.img");
      texture = ResourceManager.loadImage("/res/ui_texture.img");
      cursor = ResourceManager.loadImage("/res/ui_cursor.img");
      cursorW = ResourceManager.loadImage("/res/ui_cursorw.img");
      cursorZ = ResourceManager.loadImage("/res/ui_cursorz.img");
      bag = ResourceManager.loadImage("/res/ui_bag.img");
      itemBack = ResourceManager.loadImage("/res/item_back.img");
      itemIcon = ResourceManager.loadImage("/res/item_icon.img");
      mainPanel = ResourceManager.loadImage("/res/ui_main.img");
      command = ResourceManager.loadImage("/res/ui_command.img");
      skillIcon = ResourceManager.loadImage("/res/ui_skill_icon.img");
      skillBackground = ResourceManager.loadImage("/res/ui_skill_background.img");
      pointButton = ResourceManager.loadImage("/res/ui_point_button.img");
      word = ResourceManager.loadImage("/res/word.img");
      itemDiff = ResourceManager.loadImage("/res/item_diff.img");
      alertIcon = ResourceManager.loadImage("/res/ui_tanhao.img");
      coverArrow = ResourceManager.loadImage("/res/coverArrow.img");
      numberLarge = ResourceManager.loadImage("/res/number_large.img");
      numberMiddle = ResourceManager.loadImage("/res/number_midd.img");
      numberSmall = ResourceManager.loadImage("/res/number_small.img");
      numberMiss = ResourceManager.loadImage("/res/number_miss.img");
   }

   public Image texture;
   public Image cursor;
   public Image cursorZ;
   public Image cursorW;
   public Image bag;
   public Image skillBackground;
   public Image itemBack;
   public Image itemIcon;
   public Image mainPanel;
   public Image command;
   public Image skillIcon;
   public Image pointButton;
   public Image word;
   public Image itemDiff;
   public Image alertIcon;
   public Image coverArrow;
   /**
    * Digit images in three sizes plus a separate miss image.
    */
   public Image numberLarge;
   public Image numberMiddle;
   public Image numberSmall;
   public Image numberMiss;
   public Image mainLeft;
   public Image mainRight;
}
