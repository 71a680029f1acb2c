/*
 * Pause overlay: constructing it sets the static paused flag, render draws a full-screen frame
 * with a centred title and two labels in the bottom corners, and dispatchKey handles type-1 keys.
 * Every path through dispatchKey returns false.
 */
package game;

import unnamed.BorderFrame;
import unnamed.ConfirmExitDialog;
import unnamed.GameLoop;
import unnamed.MusicPlayer;
import unnamed.Painter;
import unnamed.SpriteGroup;
import unnamed.Widget;

public final class PauseScreen extends Widget {
 public static boolean paused;

 public PauseScreen() {
  paused = true;
 }

 public final void render(Painter painter) {
  BorderFrame.drawFrame(painter, 0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
  painter.setColor(16777215);
  painter.drawText("游戏暂停中", GameLoop.getInstance().getScreenWidth() >> 1, GameLoop.getInstance().getScreenHeight() >> 1, 3);
  painter.drawText("继续游戏", 0, GameLoop.getInstance().getScreenHeight() - 2, 36);
  painter.drawText("返回主菜单", GameLoop.getInstance().getScreenWidth() - 2, GameLoop.getInstance().getScreenHeight() - 2, 40);
 }

 protected final void onAttach(SpriteGroup parent) {
  super.onAttach(parent);
  MusicPlayer.resume();
 }

 /**
  * Key 32 resumes by hiding the overlay. Key 64 also clears paused, but it leaves the overlay
  * visible and adds a ConfirmExitDialog to the screen.
  */
 public final boolean dispatchKey(int type, int key) {
  switch (type) {
   case 1:
    switch (key) {
     case 32:
      paused = false;
      setVisible(false);
      return false;
     case 64:
      paused = false;
      getScreen().addChild(new ConfirmExitDialog());
      break;
    }
    break;
  }
  return false;
 }

}
