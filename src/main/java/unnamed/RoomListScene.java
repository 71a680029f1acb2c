package unnamed;

// Room legend panel: shows the maze view with the icons for the current, boss and elite rooms.
public final class RoomListScene extends SlidingPanel {


   /**
    * Legend labels; their count sets how many icons are built, one per row, so icon and label rows
    * line up by index.
    */
   private static final String[] roomNames = new String[]{"玩家当前房间", "BOSS房间", "精英房间"};
   private SpriteGroup panel;
   private AnimatedSprite2[] roomIcons;
   private Maze host;


   public RoomListScene(Maze host) {
      this.host = host;

   }

   protected final void onAttach(SpriteGroup parent) {
      super.onAttach(parent);
      this.addChild(this.panel = new SpriteGroup(0, 0, this.getWidth(), this.getHeight()));
      this.panel.addChild(new BorderFrame(0, 0, this.panel.getWidth(), this.panel.getHeight()));
      this.panel.addChild(this.host);
      // Icon animation i of the mini-icon sheet pairs with label i, so the frame order must match
      // roomNames.
      this.roomIcons = new AnimatedSprite2[roomNames.length];

      int index;
      for(index = 0; index < this.roomIcons.length; ++index) {
         this.roomIcons[index] = new AnimatedSprite2(ResourceManager.getAnimation("miniicon.xma"));
         this.roomIcons[index].setPosition(16, 160 + index * 20);
         this.roomIcons[index].setStage(index);
         this.panel.addChild(this.roomIcons[index]);
      }

      for(index = 0; index < roomNames.length; ++index) {
         // Labels sit at x 40, right of the 16-pixel-wide icon column, on the same 20-pixel row
         // spacing starting at y 160.
         this.panel.addChild(new TextLabel(roomNames[index], 40, 160 + index * 20, 6, 11227394, 16245951, true));
      }

      int hostWidth = this.host.getWidth();
      int hostHeight = this.host.getHeight();
      // Centre the maze horizontally and within the 144 pixels above the legend.
      this.host.setPosition(this.panel.getWidth() - hostWidth >> 1, 8 + (144 - hostHeight >> 1));
   }

   /**
    * Key 65536 closes the panel but still passes the key on to the base handler.
    */
   public final boolean dispatchKey(int type, int key) {
      switch(type) {
      case 1:
         switch(key) {
         case 65536:
            this.markClosed();
            return super.dispatchKey(type, key);
         default:
            return super.dispatchKey(type, key);
         }
      default:
         return super.dispatchKey(type, key);
      }
   }

}
