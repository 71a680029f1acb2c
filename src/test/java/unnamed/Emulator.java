package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.app.Headless;

/**
 * Test harness: starts MicroEmulator headless once per JVM (as org.microemu.app.Headless does,
 * with the system class loader, so the MIDlet's classes are the test's classes) and lets a test
 * drive GameLoop frame by frame: set a scene, send keys, update and render into an off-screen
 * 320x240 image. No loop thread runs; every step happens in the test's thread.
 */
public final class Emulator {

    /** The MIDlet the emulator starts: the game's own, but startApp leaves the loop to the test. */
    public static class Host extends game.GameMIDlet {
        protected void startApp() {
            // Only records the instance; boot does the rest of the setup without a loop thread.
            midlet = this;
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

    // Key bits as GameCanvas maps them.
    public static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, FIRE = 16, SOFT_LEFT = 32, SOFT_RIGHT = 64;

    static Host midlet;
    private static SoftKeyHandler host;
    private static GameCanvas canvas;
    private static Image screen;
    private static Painter painter;

    private Emulator() {
    }

    /** Starts the emulator once; later calls do nothing. */
    public static synchronized void boot() {
        if (midlet != null) {
            return;
        }
        Headless.main(new String[] { "--usesystemclassloader", Host.class.getName() });
        // boot relies on startApp having run by the time Headless.main returns.
        if (midlet == null) {
            throw new IllegalStateException("MicroEmulator did not start the MIDlet");
        }
        // What GameMIDlet.startApp and GameLoop.start set up, without the loop thread.
        ResourceManager.ext = ".img";
        GameFlags.showMemory = false;
        // GameLoop reads the handler from its private field host.
        host = new SoftKeyHandler(midlet);
        set("host", host);
        // The game reads its data with "".getClass().getResourceAsStream, which MicroEmulator's
        // MIDlet class loader redirects; with the system class loader on Java 9+ that needs
        // --patch-module java.base=src/main/resources --add-opens java.base/res=ALL-UNNAMED.
        if ("".getClass().getResourceAsStream("/res/tail.dat") == null && Emulator.class.getResource("/res/tail.dat") != null) {
            System.err.println("Emulator: /res files are not visible to String.class; start the JVM with"
                    + " --patch-module java.base=src/main/resources --add-opens java.base/res=ALL-UNNAMED");
        }
        screen = Image.createImage(GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
        painter = new Painter(screen.getGraphics());
    }

    /** Installs a scene through GameLoop.setScene (tears down the old one, calls onStart). */
    public static TimedActor scene(TimedActor scene) {
        boot();
        GameLoop.getInstance().setScene(scene);
        return scene;
    }

    /** The first scene, as GameLoop.start makes it (InitScene). */
    public static TimedActor startScene() {
        boot();
        return scene(host.createScreen());
    }

    public static TimedActor scene() {
        return (TimedActor) get("scene");
    }

    /** The top child of the scene, the one that gets keys and updates, or null. */
    public static Widget top() {
        return scene().lastChild();
    }

    /** Presses and releases a key bit (UP..SOFT_RIGHT, or 1024.. for number keys), then runs one frame. */
    public static void key(int mask) {
        GameLoop.getInstance().pressKey(mask);
        GameLoop.getInstance().releaseKey(mask);
        frames(1);
    }

    /** Sends a device key code through GameCanvas (e.g. -6/-7 soft keys, '5'), then runs one frame. */
    public static void deviceKey(int keyCode) {
        boot();
        // Created on first use and reused for later device keys.
        if (canvas == null) {
            canvas = new GameCanvas(GameLoop.getInstance(), 0, 320, 240);
        }
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        frames(1);
    }

    public static void hold(int mask) {
        GameLoop.getInstance().pressKey(mask);
    }

    public static void release(int mask) {
        GameLoop.getInstance().releaseKey(mask);
    }

    /**
     * Runs n frames as GameLoop.run does each tick: pending presses go out as (1, bit), held keys
     * as (2, bit), then the scene updates and renders. Exceptions are not caught. Unlike run(),
     * frames also run while GameLoop is paused.
     */
    public static void frames(int n) {
        boot();
        GameLoop loop = GameLoop.getInstance();
        for (int f = 0; f < n; f++) {
            TimedActor scene = scene();
            // Pressed and held bits live in GameLoop's private fields and are read by reflection
            // every frame.
            long pressed = ((Long) get("pressedKeys")).longValue();
            long held = ((Long) get("heldKeys")).longValue();
            if (scene != null) {
                // Each set bit goes out on its own, in POWERS_OF_TWO order, with the press before
                // the hold of the same bit.
                for (int i = 0; i < BitFlags.POWERS_OF_TWO.length; i++) {
                    if ((pressed & BitFlags.POWERS_OF_TWO[i]) != 0) {
                        scene.dispatchKey(1, BitFlags.POWERS_OF_TWO[i]);
                    }
                    if ((held & BitFlags.POWERS_OF_TWO[i]) != 0) {
                        scene.dispatchKey(2, BitFlags.POWERS_OF_TWO[i]);
                    }
                }
            }
            set("pressedKeys", Long.valueOf(0));
            // Read again because a key handler may have switched scenes; the new one gets the
            // update.
            scene = scene();
            if (scene != null) {
                scene.update();
            }
            render();
        }
    }

    /** Renders the current scene into the off-screen image and returns it. */
    public static Image render() {
        boot();
        // Cleared to black first so the last frame's pixels don't show through.
        painter.setColor(0);
        painter.fillRect(0, 0, screen.getWidth(), screen.getHeight());
        GameLoop.getInstance().render(painter);
        return screen;
    }

    public static Image screen() {
        return screen;
    }

    /** A painter on a fresh off-screen image of the given size, for drawing tests. */
    public static Painter painter(Image target) {
        boot();
        return new Painter(target.getGraphics());
    }

    /** RGB (0xRRGGBB) of one pixel of an image. */
    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha masked off so results compare with 0xRRGGBB values.
        return rgb[0] & 0xFFFFFF;
    }

    /** Runs InitScene's loading steps 0..last on the shipped data, each as the start does. */
    public static void loadSteps(int last) throws Exception {
        boot();
        Method step = game.InitScene.class.getDeclaredMethod("loadStep", new Class[] { int.class });
        step.setAccessible(true);
        for (int i = 0; i <= last; i++) {
            // No step may return this marker string; the null target works only because loadStep
            // is static.
            Assert.assertFalse("load step " + i, "\u521d\u59cb\u5316\u5931\u8d25".equals(step.invoke(null, new Object[] { new Integer(i) })));
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = GameLoop.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object get(String name) {
        try {
            return field(name).get(GameLoop.getInstance());
        } catch (Exception e) {
            // Reflection errors become unchecked so callers need not declare them; only the
            // message text is kept.
            throw new RuntimeException(e.toString());
        }
    }

    private static void set(String name, Object value) {
        try {
            field(name).set(GameLoop.getInstance(), value);
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }
}
