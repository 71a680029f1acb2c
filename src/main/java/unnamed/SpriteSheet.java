/*
 * Reads a sprite animation definition from a stream and draws its frames. The stream holds a name,
 * then for each image a file name and its source rectangles, then frames built from parts, then
 * animations made of cells that each name a frame. Each part picks an image, a rectangle, a
 * transform and an offset. load fetches the images through ResourceManager once, and unload drops
 * them. drawFrame draws from the images array, so load must run first.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SpriteSheet implements ImageConstants
{
    private String name;
    /**
     * For each image, four shorts per rectangle: x, y, width and height.
     */
    private short[][] sourceRects;
    /**
     * For each frame, five shorts per part: image index, rectangle index, transform, x offset and
     * y offset.
     */
    private short[][] frames;
    private Image[] images;
    private String[] imageNames;
    private short[][] cells;
    private boolean loaded;
    
    public SpriteSheet(final DataInputStream dataInputStream) throws IOException {
        this.name = dataInputStream.readUTF();
        this.images = new Image[dataInputStream.readUnsignedByte()];
        this.imageNames = new String[this.images.length];
        this.sourceRects = new short[this.images.length][];
        short rectValues;
        for (int i = 0; i < this.images.length; ++i) {
            this.imageNames[i] = dataInputStream.readUTF();
            // The unsigned count byte is shifted left by 2 to give four shorts per rectangle, so 3
            // rectangles need 12 values and at most 255 rectangles fit.
            this.sourceRects[i] = new short[rectValues = (short)(dataInputStream.readUnsignedByte() << 2)];
            for (int j = 0; j < rectValues; j += 4) {
                this.sourceRects[i][j] = dataInputStream.readShort();
                this.sourceRects[i][j + 1] = dataInputStream.readShort();
                this.sourceRects[i][j + 2] = dataInputStream.readShort();
                this.sourceRects[i][j + 3] = dataInputStream.readShort();
            }
        }
        this.frames = new short[dataInputStream.readUnsignedByte()][];
        short frameValues;
        for (int k = 0; k < this.frames.length; ++k) {
            // The part count is multiplied by 5. The first three fields are read as signed bytes
            // and the two offsets as shorts.
            this.frames[k] = new short[frameValues = (short)(dataInputStream.readUnsignedByte() * 5)];
            for (int l = 0; l < frameValues; l += 5) {
                this.frames[k][l] = dataInputStream.readByte();
                this.frames[k][l + 1] = dataInputStream.readByte();
                this.frames[k][l + 2] = dataInputStream.readByte();
                this.frames[k][l + 3] = dataInputStream.readShort();
                this.frames[k][l + 4] = dataInputStream.readShort();
            }
        }
        this.cells = new short[dataInputStream.readUnsignedByte()][];
        short cellValues;
        for (int m = 0; m < this.cells.length; ++m) {
            // Each animation cell has 3 values: frame id, a short and a signed byte; getCellDuration
            // returns the short.
            this.cells[m] = new short[cellValues = (short)(dataInputStream.readUnsignedByte() * 3)];
            for (int p = 0; p < cellValues; p += 3) {
                this.cells[m][p] = (short)dataInputStream.readUnsignedByte();
                this.cells[m][p + 1] = dataInputStream.readShort();
                this.cells[m][p + 2] = dataInputStream.readByte();
            }
        }
    }
    
    public final int getCellDuration(final int animation, final int cell) {
        return this.cells[animation][cell * 3 + 1];
    }
    
    public final int getCellId(final int animation, final int cell) {
        return this.cells[animation][cell * 3];
    }
    
    public final boolean isLastCell(final int animation, final int cell) {
        // True for the final cell; an animation with 4 cells returns true from index 3 on.
        return cell >= this.cells[animation].length / 3 - 1;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void load() {
        // Repeated calls do nothing until unload clears the flag, after which the next call
        // fetches the images again.
        if (!this.loaded) {
            for (int i = 0; i < this.imageNames.length; ++i) {
                this.images[i] = ResourceManager.getImage(this.imageNames[i]);
            }
            this.loaded = true;
        }
    }
    
    public final void unload() {
        for (int i = 0; i < this.imageNames.length; ++i) {
            this.images[i] = null;
        }
        this.loaded = false;
    }
    
    public final void drawFrame(final Painter painter, final int animation, final int cell, final int x, final int y, final int flip) {
        final short frame = this.cells[animation][cell * 3];
        // Parts are drawn in their stored order. Each one resolves its image and rectangle, then
        // its combined transform and mirrored offset.
        for (int k = 0; k < this.frames[frame].length; k += 5) {
            final short imageIndex = this.frames[frame][k];
            // The rectangle index times 4 gives that rectangle's first value in
            // sourceRects[imageIndex].
            final int rectIndex = this.frames[frame][k + 1] << 2;
            final short partTransform = this.frames[frame][k + 2];
            final short partX = this.frames[frame][k + 3];
            final short partY = this.frames[frame][k + 4];
            final short srcX = this.sourceRects[imageIndex][rectIndex];
            final short srcY = this.sourceRects[imageIndex][rectIndex + 1];
            final short srcW = this.sourceRects[imageIndex][rectIndex + 2];
            final short srcH = this.sourceRects[imageIndex][rectIndex + 3];
            final int transform = combine(partTransform, flip);
            int offsetX = partX;
            int offsetY = partY;
            // mirror the part offset; transforms from 4 on swap width and height
            switch (flip) {
                case 2: {
                    if (partTransform < 4) {
                        // Mirroring negates the offset and subtracts the drawn width, so the part
                        // lands on the other side of x. For example, partX 4 with width 10 gives
                        // -14.
                        offsetX = -partX - srcW;
                        break;
                    }
                    offsetX = -partX - srcH;
                    break;
                }
                case 1: {
                    if (partTransform < 4) {
                        offsetY = -partY - srcH;
                        break;
                    }
                    offsetY = -partY - srcW;
                    break;
                }
            }
            // The region is drawn at anchor 0.
            painter.drawImageRegion(this.images[imageIndex], srcX, srcY, srcW, srcH, transform, x + offsetX, y + offsetY, 0);
        }
    }

    /**
     * The part transform followed by the flip (1 vertical, 2 mirror); from 4 on the axes are
     * swapped, so the flip acts on the other bit.
     */
    private static int combine(final int transform, final int flip)
    {
        if (flip == 0)
        {
            return transform;
        }
        // Two examples: flip 1 turns transform 2 into 2 ^ 1 = 3, and turns transform 6 into 6 ^ 2
        // = 4.
        return transform ^ ((transform < 4) ? flip : 3 - flip);
    }
}
