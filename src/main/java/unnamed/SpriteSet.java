/*
 * Describes a layered background read from a stream: a base size, image frames with offsets, a
 * transform byte and tiling flags, then extra entries with a name, position, type and tag. Frame
 * images are fetched only in loadImages and cleared by releaseImages. drawTiled skips null images,
 * so it draws nothing before loadImages. A frame is repeated along one axis or drawn once if it
 * overlaps the area.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SpriteSet {

   private short baseWidth;
   private short baseHeight;
   private int extraCount;
   private String[] extraNames;
   private int frameCount;
   private String[] frameNames;
   private Image[] frameImages;
   private short[] frameX;
   private short[] frameY;
   private byte[] frameTransform;
   private short[] extraX;
   private short[] extraY;
   private boolean[] tileX;
   private boolean[] tileY;
   private byte[] extraTag;
   private byte[] extraType;


   /**
    * Both counts are unsigned bytes (0 to 255); each frame is name, x, y, transform, tileX, tileY,
    * and each extra is name, x, y, type, tag, with type read before tag.
    */
   public SpriteSet(BackgroundData background, DataInputStream dataStream) throws IOException {
      this.baseWidth = dataStream.readShort();
      this.baseHeight = dataStream.readShort();
      this.frameCount = dataStream.readUnsignedByte();
      this.frameNames = new String[this.frameCount];
      this.frameImages = new Image[this.frameCount];
      this.frameX = new short[this.frameCount];
      this.frameY = new short[this.frameCount];
      this.frameTransform = new byte[this.frameCount];
      this.tileX = new boolean[this.frameCount];
      this.tileY = new boolean[this.frameCount];

      int idx;
      for(idx = 0; idx < this.frameCount; ++idx) {
         this.frameNames[idx] = dataStream.readUTF();
         this.frameX[idx] = dataStream.readShort();
         this.frameY[idx] = dataStream.readShort();
         this.frameTransform[idx] = dataStream.readByte();
         this.tileX[idx] = dataStream.readBoolean();
         this.tileY[idx] = dataStream.readBoolean();
      }

      this.extraCount = dataStream.readUnsignedByte();
      this.extraNames = new String[this.extraCount];
      this.extraX = new short[this.extraCount];
      this.extraY = new short[this.extraCount];
      this.extraType = new byte[this.extraCount];
      this.extraTag = new byte[this.extraCount];

      for(idx = 0; idx < this.extraCount; ++idx) {
         this.extraNames[idx] = dataStream.readUTF();
         this.extraX[idx] = dataStream.readShort();
         this.extraY[idx] = dataStream.readShort();
         this.extraType[idx] = dataStream.readByte();
         this.extraTag[idx] = dataStream.readByte();
      }

   }

   public final int getExtraCount() {
      return this.extraCount;
   }

   /**
    * Extra getters take an index from 0 to getExtraCount() - 1; any other index throws
    * ArrayIndexOutOfBoundsException.
    */
   public final String getExtraName(int id) {
      return this.extraNames[id];
   }

   public final int getExtraTag(int id) {
      return this.extraTag[id];
   }

   public final int getExtraX(int id) {
      return this.extraX[id];
   }

   public final int getExtraY(int id) {
      return this.extraY[id];
   }

   public final int getExtraType(int id) {
      return this.extraType[id];
   }

   public final short getBaseWidth() {
      return this.baseWidth;
   }

   public final short getBaseHeight() {
      return this.baseHeight;
   }

   /**
    * Fetches each image by its stored name, with no suffix added.
    */
   public final void loadImages() {
      for(int idx = 0; idx < this.frameNames.length; ++idx) {
         this.frameImages[idx] = ResourceManager.getImage(this.frameNames[idx]);
      }

   }

   /**
    * Drops only the references; loadImages must run again before frames draw.
    */
   public final void releaseImages() {
      for(int idx = 0; idx < this.frameNames.length; ++idx) {
         this.frameImages[idx] = null;
      }

   }

   /**
    * Each loaded frame is placed at origin plus its offset; areaWidth and areaHeight bound tiling
    * and culling, measured from the area's 0 edge.
    */
   public final void drawTiled(Painter painter, int originX, int originY, int areaWidth, int areaHeight) {
      for(int idx = 0; idx < this.frameCount; ++idx) {
         if(this.frameImages[idx] != null) {
            int width = this.frameImages[idx].getWidth();
            int height = this.frameImages[idx].getHeight();
            int x = originX + this.frameX[idx];
            int y = originY + this.frameY[idx];
            if(this.tileX[idx] && this.tileY[idx]) {
               // frames tiled in both directions are not drawn
            } else if(this.tileX[idx]) {
               // x % width is the first tile's left edge: x 130 with width 50 starts at 30 and
               // draws at 30, 80, 130 and on while below areaWidth. For x -70, Java's % gives -20,
               // so the first tile hangs off the left.
               for(int tileLeft = x % width; tileLeft < areaWidth; tileLeft += width) {
                  // Transform 0 means a plain draw; any other byte goes through the transformed path.
                  if(this.frameTransform[idx] == 0) {
                     painter.drawImage(this.frameImages[idx], tileLeft, y, 0);
                  } else {
                     painter.drawImageAnchored(this.frameImages[idx], tileLeft, y, 0, this.frameTransform[idx]);
                  }
               }
            } else if(this.tileY[idx]) {
               // Same scheme on the vertical axis with y % height.
               for(int tileTop = y % height; tileTop < areaHeight; tileTop += height) {
                  if(this.frameTransform[idx] == 0) {
                     painter.drawImage(this.frameImages[idx], x, tileTop, 0);
                  } else {
                     painter.drawImageAnchored(this.frameImages[idx], x, tileTop, 0, this.frameTransform[idx]);
                  }
               }
            } else if(x > -width && y > -height && x < areaWidth && y < areaHeight) {
               painter.drawImageAnchored(this.frameImages[idx], x, y, 0, this.frameTransform[idx]);
            }
         }
      }

   }
}
