/*
 * Engine pieces are checked one at a time through Emulator. The tests cover key routing past a
 * closed MessageBox, the TextBox shown when a scene's onStart throws, and DialogWidget drawing
 * soft-key labels over its children. They also cover Painter.drawImageAnchored's argument order
 * and the binary readers of MapInfo and SpriteSheet, fed with records built by DataOutputStream.
 * Drawing results are read back pixel by pixel with Emulator.pixel.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CoreTest {

    /** Counts the key presses that reach it. */
    static class Recorder extends Widget {
        /**
         * Only type 1 (a press) is counted; returning false leaves the key unconsumed.
         */
        int presses;

        public boolean dispatchKey(int type, int key) {
            if (type == 1) presses++;
            return false;
        }
    }

    @Test
    public void closedMessageBoxLeavesScreenAndKeysReachWidgetUnderIt() {
        TimedActor scene = Emulator.scene(new TimedActor());
        Recorder under = new Recorder();
        scene.addChild(under);
        // The MessageBox is added last, so it is on top and receives the first FIRE.
        scene.addChild(new MessageBox("hello"));

        Emulator.key(Emulator.FIRE); // the box takes the key and hides itself
        assertEquals(0, under.presses);
        Emulator.frames(1);
        // The hidden box is only removed during the next frame, after which the recorder is on top
        // again.
        assertSame(under, Emulator.top());

        Emulator.key(Emulator.FIRE);
        assertEquals(1, under.presses);
    }

    @Test
    public void sceneThatFailsToStartShowsItsLongErrorText() throws Exception {
        // Thirty copies of a 14-character phrase make a 420-character reason, and the TextBox must
        // end with all of it.
        final StringBuffer reason = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            reason.append("scene failed; ");
        }
        Emulator.scene(new TimedActor() {
            public void onStart() {
                throw new IllegalStateException(reason.toString());
            }
        });
        javax.microedition.lcdui.Displayable shown = null;
        // Polls up to 100 times at 20 ms, about two seconds in all, until a TextBox is current.
        for (int i = 0; i < 100 && !((shown = javax.microedition.lcdui.Display.getDisplay(Emulator.midlet).getCurrent()) instanceof javax.microedition.lcdui.TextBox); i++) {
            Thread.sleep(20); // the display changes on the emulator's event thread
        }
        // The loop is resumed before the asserts, so a failed assertion still leaves it running
        // for later tests.
        GameLoop.getInstance().resume();
        assertTrue(String.valueOf(shown), shown instanceof javax.microedition.lcdui.TextBox);
        assertTrue(((javax.microedition.lcdui.TextBox) shown).getString().endsWith(reason.toString()));
    }

    @Test
    public void dialogDrawsSoftKeyLabelsOverItsChildren() {
        TimedActor scene = Emulator.scene(new TimedActor());
        DialogWidget dialog = new DialogWidget();
        scene.addChild(dialog);
        dialog.addChild(new Widget() {
            public void render(Painter p) {
                // The child paints the whole 320x240 screen blue; a white pixel in the bottom-left
                // 40x20 area proves the left label is drawn over it.
                p.setColor(0x0000FF);
                p.fillRect(0, 0, 320, 240);
            }
        });
        dialog.setLabels("OK", null);
        Image img = Emulator.render();
        boolean white = false;
        for (int x = 0; x < 40; x++) {
            for (int y = 220; y < 240; y++) {
                white |= Emulator.pixel(img, x, y) == 0xFFFFFF;
            }
        }
        assertTrue("left label drawn over the child", white);
        assertEquals(0x0000FF, Emulator.pixel(img, 319, 235)); // no right label
    }

    @Test
    public void drawImageAnchoredTakesAnchorThenTransform() {
        Emulator.boot();
        // A 2x1 source: red on the left, blue on the right.
        Image src = Image.createRGBImage(new int[] { 0xFFFF0000, 0xFF0000FF }, 2, 1, false);
        Image dst = Image.createImage(4, 4);
        // Anchor TOP|LEFT (20), mirrored (2): blue, then red. Swapped, 20 is a bad transform.
        Emulator.painter(dst).drawImageAnchored(src, 1, 0, 20, 2);
        assertEquals(0x0000FF, Emulator.pixel(dst, 1, 0));
        assertEquals(0xFF0000, Emulator.pixel(dst, 2, 0));
    }

    @Test
    public void mapInfoReadsGridColumnByColumn() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("3X2-1.xmm");
        out.writeShort(3); // columns
        out.writeShort(2); // rows
        out.writeShort(24);
        out.writeShort(16);
        out.writeByte(1);
        out.writeUTF("maze.img");
        for (int v = 0; v < 6; v++) out.writeShort(v); // x0: 0 1, x1: 2 3, x2: 4 5
        out.writeShort(99); // next record
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        MapInfo map = new MapInfo(in);
        assertEquals("3X2-1.xmm", map.getName());
        assertEquals(3, map.getCols());
        assertEquals(2, map.getRows());
        assertEquals(24, map.getTileWidth());
        assertEquals(16, map.getTileHeight());
        // Cells are stored column by column, so (col, row) holds col * rows + row: (1, 1) gives 1
        // * 2 + 1 = 3 and (2, 0) gives 4.
        assertEquals(3, map.getLayer(0).getCell(1, 1));
        assertEquals(4, map.getLayer(0).getCell(2, 0));
        // Reading 99 next proves MapInfo consumed exactly its own record.
        assertEquals(99, in.readShort());
    }

    @Test
    public void mirroredSheetPartTurnsTheOtherWay() throws Exception {
        Emulator.boot();
        // The 2x1 image is put straight into ResourceManager's image cache under "rb.img", so load
        // finds it without a file.
        java.lang.reflect.Field cache = ResourceManager.class.getDeclaredField("images");
        cache.setAccessible(true);
        ((java.util.Hashtable) cache.get(null)).put("rb.img",
                Image.createRGBImage(new int[] { 0xFFFF0000, 0xFF0000FF }, 2, 1, false));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("rb.xma");
        out.writeByte(1); // images
        out.writeUTF("rb.img");
        out.writeByte(1); // rects
        out.writeShort(0); out.writeShort(0); out.writeShort(2); out.writeShort(1);
        out.writeByte(1); // frames
        out.writeByte(1); // parts
        out.writeByte(0); out.writeByte(0); out.writeByte(5); // image, rect, ROT90
        out.writeShort(0); out.writeShort(0);
        out.writeByte(1); // animations
        out.writeByte(1); // cells
        out.writeByte(0); out.writeShort(1); out.writeByte(0);
        SpriteSheet sheet = new SpriteSheet(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        sheet.load();

        // Rotated, red is on top; mirrored it stays on top, one column left of the anchor.
        Image dst = Image.createImage(4, 4);
        sheet.drawFrame(Emulator.painter(dst), 0, 0, 2, 0, 2);
        // Rotated, the 2x1 rect becomes 1x2, with red at (1, 0) above blue at (1, 1).
        assertEquals(0xFF0000, Emulator.pixel(dst, 1, 0));
        assertEquals(0x0000FF, Emulator.pixel(dst, 1, 1));
    }
}
