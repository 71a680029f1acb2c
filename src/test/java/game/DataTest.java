/*
 * Drives the emulator once through InitScene's loading in @BeforeClass. Three tests then check
 * table sizes and cross-references: item templates, bases, drops and sets with skill counts;
 * battles with their monsters, stages and maps; and each animation's source rectangles against its
 * images. Two reflection helpers read and write private fields.
 */
package game;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.*;

/** Runs InitScene's loading on the shipped /res files and checks that every index a record holds lies in its table. */
public class DataTest {

    @BeforeClass
    public static void load() throws Exception {
        TimedActor init = Emulator.startScene();
        Emulator.key(Emulator.SOFT_RIGHT); // "否": no music, logo phase
        set(init, "startTime", new Long(0L)); // skip the 3 s logo
        // Runs at most 12 frames, stopping early once a LoadingScene is on top.
        for (int i = 0; i < 12 && !(Emulator.top() instanceof LoadingScene); i++) {
            Emulator.frames(1); // one loading step per frame; a failed step throws "初始化失败"
        }
        // The status text must equal the success string, which fails the suite if any loading step
        // went wrong.
        assertEquals("初始化成功", get(init, "statusText"));
    }

    @Test
    public void itemTemplatesPointIntoTheirTables() {
        assertEquals(540, ArrayRegistry.gearTemplates.length);
        for (int i = 0; i < ArrayRegistry.gearTemplates.length; i++) {
            DataRecord t = ArrayRegistry.gearTemplates[i];
            assertTrue("base " + i, t.baseIndex >= 0 && t.baseIndex < ArrayRegistry.itemBases.length);
            assertTrue("drop range " + i, t.rangeIndex >= 0 && t.rangeIndex < ArrayRegistry.itemDrops.length);
            ItemEntry base = ArrayRegistry.itemBases[t.baseIndex];
            assertTrue("slot/class " + i, base.slotType >= 0 && base.slotType < 5 && base.jobIndex >= 0 && base.jobIndex < 3);
            // Icons lie in one row 16 pixels wide, so icon index 9 needs an image at least 160
            // wide.
            assertTrue("icon " + i, (base.iconIndex + 1) * 16 <= Resources.getInstance().itemIcon.getWidth());
        }
        for (int h = 0; h < 3; h++) {
            for (int k = 0; k < 5; k++) {
                Gear g = new Gear(ArrayRegistry.heroBases[h].startingGear[k]);
                // Hero h's starting gear in slot k must be of type k and class h, with a template
                // id below 135 modulo 180.
                assertTrue(g.getTemplateId() % 180 < 135 && g.getType() == k && g.getRequiredClass() == h);
            }
        }
        assertTrue(ArrayRegistry.itemFixes.length > 116); // Tile codes reach 116
        for (int i = 0; i < ArrayRegistry.itemSets.length; i++) {
            StatBlock set = ArrayRegistry.itemSets[i];
            assertTrue(set.flag < ArrayRegistry.itemFixes.length);
            for (int k = 0; k < 5; k++) {
                // -1 marks an empty set slot; any other entry must build gear of type k.
                assertTrue(set.values[k] == -1 || new Gear(set.values[k]).getType() == k);
            }
        }
        assertEquals(30, ArrayRegistry.skillBases.length);
        // 90 is 30 skills times three tables, matching Skill's id * 3 + k lookup.
        assertEquals(90, ArrayRegistry.skillValues.length);
        assertTrue(ArrayRegistry.tails.length > 90);
    }

    @Test
    public void levelsRoomsAndMapsResolve() {
        for (int i = 0; i < ArrayRegistry.battles.length; i++) {
            FrameHeader level = ArrayRegistry.battles[i];
            // minLevel must be strictly below maxLevel.
            assertTrue(level.typeId < 4 && level.subType < 6 && level.minLevel < level.maxLevel);
            for (int k = 0; k < 4; k++) {
                assertTrue(level.payload[k] < ArrayRegistry.monsterBases.length);
                // Each of the four monster entries must name an animation that loads.
                assertNotNull(ResourceManager.getAnimation(ArrayRegistry.monsterValues[level.payload[k]].name));
            }
        }
        assertTrue(ArrayRegistry.battles.length > 25); // LocationLabel.levelRanges reach 25
        assertEquals(42, ArrayRegistry.stages.length); // ActorSprite rows 0..5 x 7
        for (int i = 0; i < ArrayRegistry.stages.length; i++) {
            BackgroundData bg = ResourceManager.getBackground(ArrayRegistry.stages[i].label);
            // The background must be at least 320 wide, and valueB must lie inside it.
            assertTrue(bg.getWidth() >= 320 && ArrayRegistry.stages[i].valueB < bg.getWidth());
        }
        String[] sizes = { "3X3", "5X3", "6X4", "6X6" };
        // i / 4 picks the size and i % 4 + 1 the number, so i = 6 gives "5X3-3.xmm".
        for (int i = 0; i < 16; i++) {
            assertNotNull(ResourceManager.getMap(sizes[i / 4] + "-" + (i % 4 + 1) + ".xmm"));
        }
    }

    @Test
    public void animationRectanglesLieInsideTheirImages() throws Exception {
        Hashtable anims = (Hashtable) get(null, "anims");
        for (Enumeration e = anims.elements(); e.hasMoreElements();) {
            SpriteSheet sheet = (SpriteSheet) e.nextElement();
            String[] names = (String[]) get(sheet, "imageNames");
            short[][] rects = (short[][]) get(sheet, "sourceRects");
            for (int i = 0; i < names.length; i++) {
                Image image = ResourceManager.getImage(names[i]);
                // Rectangles are stored flat as x, y, width and height per four shorts; each must
                // end inside its image.
                for (int r = 0; r < rects[i].length; r += 4) {
                    assertTrue(sheet.getName(), rects[i][r] + rects[i][r + 2] <= image.getWidth()
                            && rects[i][r + 1] + rects[i][r + 3] <= image.getHeight());
                }
            }
        }
        assertTrue(anims.size() > 70);
    }

    private static Object get(Object o, String name) throws Exception {
        // With null, this reads a static field of ResourceManager; otherwise it reads a field
        // declared on the object's own class, not one inherited from a superclass.
        Field f = (o == null ? ResourceManager.class : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        // Only finds fields declared on the object's exact class.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
