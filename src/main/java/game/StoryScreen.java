/*
 * Plays a four-page intro story. showPage sets up the shared textBox and background for a page.
 * updateSelf types the text one character per tick on pages 0 to 2 and fades page 3 through a
 * colour ramp. dispatchKey turns pages, skips the fade, or ends the story. finishStory adds a
 * LoadingScene for a MapScene, and the finished flag makes sure that happens only once.
 */
package game;

import javax.microedition.lcdui.Image;

import unnamed.MathUtils;
import unnamed.MusicPlayer;
import unnamed.Painter;
import unnamed.ResourceManager;
import unnamed.TextPager;
import unnamed.Widget;

public final class StoryScreen extends BaseScene {
 private final String[] storyLines = {
  "那是一个混沌的时代，崇高天国的圣洁之灵与燃烧地狱的乌合之众卷入了一场关乎万物命运的无尽争斗之中。圣光与邪恶的力量不相伯仲，没人知道这场争斗持续了多久，世界几乎完全毁灭…",
  "直到德拉诺带领他的晨光议会加入了战局，与圣灵一起对抗恶魔。胜利的天枰慢慢向人类与圣灵一方倾斜。混沌的消去使世间出现繁荣，时间的流逝让这段争斗成为历史，之后变成传说，继而被人们慢慢淡忘...",
  "    然而，恶魔的活动并没有停止，他们在地底深渊的黑暗中积蓄力量，等待着机会...|    令人庆幸的是，古老的晨光议会也并没有解散，而是秘密的存在着，在暗中维护着这份来之不易的繁荣...",
  "德拉诺箴言|谁能看到天堂与地狱？|不要费心去探寻不可知的事物.....|恰当之时|命运将向你展现一切"
 };
 private Image background;
 private int page;
 private int[] fadeColors;
 /**
  * This indexes fadeColors and is used only on page 3. It starts at the field default 0 and never
  * goes back down.
  */
 private int fadeStep;
 private TextPager textBox;
 private String caption;
 /**
  * Set by finishStory so that repeated key presses cannot add a second LoadingScene.
  */
 private boolean finished;

 private void showPage(int pageNo) {
  page = pageNo;

  // Only pages 0 and 1 have an image, loaded as "story0.img" or "story1.img". Later pages clear it
  // so renderSelf skips the draw.
  if (page < 2) {
   background = ResourceManager.getImage("story" + pageNo + ".img");
  } else {
   background = null;
  }

  // The pager is created once, on the first call, and reused by every later page.
  if (textBox == null) {
   textBox = new TextPager(this.storyLines[pageNo], getWidth() - 16, 80);
   textBox.setPosition(8, 140);
   textBox.setFastScroll(1);
   textBox.setColor(16245951);
   textBox.setFocused(false);
  } else {
   textBox.setText(this.storyLines[pageNo]);
  }

  // After the resize the text is set again, so the content height is measured at the new size. The
  // box is then centred vertically: minus binds tighter than >>, so the height 320 with content
  // 100 gives a y of 110.
  if (pageNo == 2) {
   textBox.setSize(getWidth() - 16, getHeight() - 16);
   textBox.setText(this.storyLines[pageNo]);
   textBox.setPosition(12, getHeight() - textBox.getContentHeight() >> 1);
  }

  // This shows the whole text at once with colour 0. updateSelf then steps fadeStep through the 64
  // palette entries.
  if (pageNo == 3) {
   // the last page fades its text in through a colour ramp
   this.fadeColors = MathUtils.buildPalette(0L, 16245951L, 64);
   textBox.setColor(0);
   textBox.goToEnd();
   textBox.setPosition(getWidth() >> 1, getHeight() - textBox.getContentHeight() >> 1);
   textBox.setAnchor(17);
  }

 }

 private void finishStory() {
  if (finished)
   return;

  finished = true;
  getScreen().addChild(new LoadingScene(new MapScene(-1, 0)));
 }

 protected final void renderSelf(Painter painter) {
  painter.setColor(0);
  painter.fillRect(0, 0, this.getWidth(), this.getHeight());

  if (this.background != null) {
   painter.drawImage(this.background, 40, 0, 0);
  }

  this.textBox.render(painter);
  painter.setColor(16777215);
  painter.drawText(this.caption, 2, this.getHeight() - 2, 36);
  painter.drawText("跳过", this.getWidth() - 2, this.getHeight() - 2, 40);
 }

 /**
  * The pager starts unfocused, so the first tick after creation only focuses it. On page 3 the
  * caption changes only after the last palette entry is reached.
  */
 protected final void updateSelf() {
  if (this.textBox.isFocused()) {
   if (this.page < 3) {
    this.textBox.advanceChar();
    return;
   }

   if (this.fadeStep < this.fadeColors.length - 1) {
    this.fadeStep++;
    this.textBox.setColor(this.fadeColors[this.fadeStep]);
    return;
   }
   
   this.caption = "结束";
  } else {
   this.textBox.setFocused(true);
  }
 }

 /**
  * A focusable top child takes all keys. Keys 16, 32 and 16384 act only on type 1. At the end of
  * the text on pages 0 to 2 they turn the page. On page 3 the first press jumps the fade to its
  * end and the next press finishes the story. Before the end of the text they move to the next
  * text page on pages 0 to 2 and do nothing on page 3.
  */
 public final boolean dispatchKey(int type, int key) {
  Widget child;
  if ((child = this.lastChild()) != null && child.isFocusable()) {
   return child.dispatchKey(type, key);
  } else {
   switch (type) {
    case 1:
     switch (key) {
      case 16:
      case 32:
      case 16384:
       if (this.textBox.isAtEnd()) {
        if (this.page < 3) {
         this.showPage(this.page + 1);
        } else if (this.fadeStep < this.fadeColors.length - 1) {
         this.fadeStep = this.fadeColors.length - 1;
         this.textBox.setColor(this.fadeColors[this.fadeStep]);
         this.caption = "结束";
        } else {
         this.finishStory();
        }
       } else if (this.page < 3) {
        this.textBox.nextPage();
       }
       break;
      // Key 64 skips straight to the end whatever the page.
      case 64:
       this.finishStory();
     }
   }

   return false;
  }
 }
 
 public final void onStart() {
  MusicPlayer.play("/res/music_world.mid");
  this.showPage(0);
  this.caption = "快进";
 }

 public final void onResume() {
  super.onResume();
 }


}
