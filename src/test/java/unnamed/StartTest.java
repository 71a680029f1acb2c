package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import game.CoverScene;
import game.InitScene;
import game.LoadingScene;
import game.PauseScreen;
import game.TownScene;

/** Issue 4: music prompt, logo, loading, title, the six menu entries, pause, MessageBox. */
public class StartTest {

    /** Runs InitScene's loading once per JVM (the logo wait skipped), so GameState and the tables exist. */
    @BeforeClass
    public static void loaded() throws Exception {
        // The static table stays set across test classes in one JVM, so only the first class to
        // run pays for the start sequence.
        if (ArrayRegistry.heroBases == null) {
            startGame();
        }
    }

    /** The game's start: InitScene loads the tables and the saves (the 3 s logo skipped). */
    static void startGame() throws Exception {
        // SOFT_RIGHT answers the music prompt with "否", which moves InitScene to phase 1, the
        // logo.
        TimedActor init = Emulator.startScene();
        Emulator.key(Emulator.SOFT_RIGHT);
        set(init, "startTime", new Long(0L));
        // Allows at most 20 frames for the logo to hand over to the loading scene before the
        // assertion fails.
        for (int i = 0; i < 20 && !(Emulator.top() instanceof LoadingScene); i++) {
            Emulator.frames(1);
        }
        assertTrue(Emulator.top() instanceof LoadingScene);
    }

    /** Installs a fresh title screen and waits until its menu takes the keys. */
    static MainMenuScreen title() {
        Emulator.scene(new CoverScene());
        return (MainMenuScreen) Emulator.top();
    }

    /** Runs frames until the scene is of the given class (a LoadingScene switches it). */
    static TimedActor waitScene(Class c) {
        // Waits at most 120 frames for the loading scene to switch scenes, then at most 60 more
        // for a transition on top to finish, so the caller gets keys on the new screen.
        for (int i = 0; i < 120 && !c.isInstance(Emulator.scene()); i++) {
            Emulator.frames(1);
        }
        assertTrue("scene " + Emulator.scene(), c.isInstance(Emulator.scene()));
        for (int i = 0; i < 60 && Emulator.top() instanceof game.TransitionScene; i++) {
            Emulator.frames(1);
        }
        return Emulator.scene();
    }

    /** Opens main menu entry n (0..5) from a fresh title: any key, n times right, OK. */
    static Widget openEntry(int n) {
        title();
        // The first key only removes the blinking prompt. Without it, the first RIGHT would be
        // swallowed and the wrong entry would open.
        Emulator.key(Emulator.FIRE);
        for (int i = 0; i < n; i++) {
            Emulator.key(Emulator.RIGHT);
        }
        Emulator.key(Emulator.FIRE);
        return Emulator.top();
    }

    @Test
    public void musicPromptAnswersSetVolumeThenLogo() throws Exception {
        TimedActor init = Emulator.startScene();
        Emulator.frames(2);
        // The prompt is drawn on black, so a pixel in the top area is 0.
        assertEquals(0, Emulator.pixel(Emulator.screen(), 160, 20)); // the prompt on black
        Emulator.key(Emulator.SOFT_LEFT); // "是"
        assertEquals(40, get(null, MusicPlayer.class, "volume"));
        Emulator.frames(3);
        assertEquals(0xFFFFFF, Emulator.pixel(Emulator.screen(), 2, 2)); // the logo on white
        assertEquals(new Integer(1), get(init, InitScene.class, "phase"));
        // A second start runs the prompt again, this time answered with "否", which must also lead
        // to phase 1.
        init = Emulator.startScene();
        Emulator.key(Emulator.SOFT_RIGHT); // "否"
        assertEquals(0, get(null, MusicPlayer.class, "volume"));
        assertEquals(new Integer(1), get(init, InitScene.class, "phase"));
    }

    @Test
    public void firstKeyRemovesPromptThenMenuSelects() {
        MainMenuScreen menu = title();
        assertEquals(1, menu.childCount()); // the blinking prompt
        Emulator.key(Emulator.FIRE);
        assertEquals(3, menu.childCount()); // words and two arrows, prompt gone
        assertTrue(menu.childAt(0) instanceof WordBar);
        // The menu wraps, so LEFT from entry 0 lands on entry 5.
        Emulator.key(Emulator.LEFT); // wraps from 0 to the last entry, exit
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.top() instanceof ExitScreen);
    }

    @Test
    public void startGameLoadsHeroSelection() {
        // Hero 0 is chosen first so the hero selection has a current hero to show.
        GameState.setCurrentHero(0);
        openEntry(0);
        assertTrue(Emulator.top() instanceof LoadingScene);
        waitScene(TownScene.class);
        assertTrue(Emulator.top() instanceof CharacterSelectScreen);
    }

    @Test
    public void helpAndAboutShowAndCloseBackToMenu() {
        assertTrue(openEntry(1) instanceof HelpScreen);
        Emulator.key(Emulator.SOFT_RIGHT);
        assertTrue(Emulator.top() instanceof MainMenuScreen);
        assertTrue(openEntry(2) instanceof AboutScreen);
        Emulator.key(Emulator.SOFT_LEFT); // not a close key
        assertTrue(Emulator.top() instanceof AboutScreen);
        Emulator.key(Emulator.SOFT_RIGHT);
        assertTrue(Emulator.top() instanceof MainMenuScreen);
        // The menu keeps entry 2 selected after About closes, so one RIGHT reaches entry 3, the
        // confirm screen.
        Emulator.key(Emulator.RIGHT); // the menu takes keys again
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.top() instanceof ExitConfirmScreen);
    }

    @Test
    public void moreGamesBackReturnsAndOkStopsTheGame() throws Exception {
        assertTrue(openEntry(3) instanceof ExitConfirmScreen);
        Emulator.key(Emulator.SOFT_RIGHT);
        assertTrue(Emulator.top() instanceof MainMenuScreen);
        assertTrue(openEntry(3) instanceof ExitConfirmScreen);
        // the icon is /res/last.png itself, not the 1x1 stand-in a wrong path gives
        ImageSprite icon = (ImageSprite) ((SpriteGroup) Emulator.top()).childAt(0);
        assertTrue(((javax.microedition.lcdui.Image) get(icon, ImageSprite.class, "image")).getWidth() > 1);
        set(GameLoop.getInstance(), "stopped", Boolean.FALSE);
        Emulator.key(Emulator.SOFT_LEFT);
        assertEquals(Boolean.TRUE, get(GameLoop.getInstance(), GameLoop.class, "stopped"));
        set(GameLoop.getInstance(), "stopped", Boolean.FALSE);
    }

    @Test
    public void optionsSetMusicVolume() throws Exception {
        assertTrue(openEntry(4) instanceof OptionScreen);
        // From where the options screen opens, two DOWNs reach "大" (volume 40) and two UPs reach
        // "关" (volume 0).
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE); // "大"
        assertEquals(40, get(null, MusicPlayer.class, "volume"));
        assertTrue(Emulator.top() instanceof MainMenuScreen);
        assertTrue(openEntry(4) instanceof OptionScreen);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.FIRE); // "关"
        assertEquals(0, get(null, MusicPlayer.class, "volume"));
        assertTrue(openEntry(4) instanceof OptionScreen);
        // Leaving with back must not reset the 0 set just before.
        Emulator.key(Emulator.SOFT_RIGHT); // back keeps the volume
        assertTrue(Emulator.top() instanceof MainMenuScreen);
        assertEquals(0, get(null, MusicPlayer.class, "volume"));
    }

    @Test
    public void exitAsksThenShowsPageThenQuits() throws Exception {
        assertTrue(openEntry(5) instanceof ExitScreen);
        Emulator.key(Emulator.SOFT_RIGHT); // step 1 back
        assertTrue(Emulator.top() instanceof MainMenuScreen);
        ExitScreen exit = (ExitScreen) openEntry(5);
        set(GameLoop.getInstance(), "stopped", Boolean.FALSE);
        Emulator.key(Emulator.SOFT_LEFT); // confirm: the page
        assertSame(exit, Emulator.top());
        assertEquals(Boolean.FALSE, get(GameLoop.getInstance(), GameLoop.class, "stopped"));
        Emulator.key(Emulator.SOFT_RIGHT); // "退出"
        assertEquals(Boolean.TRUE, get(GameLoop.getInstance(), GameLoop.class, "stopped"));
        set(GameLoop.getInstance(), "stopped", Boolean.FALSE);
    }

    @Test
    public void pauseShowsResumesAndGoesBackToTitle() {
        MainMenuScreen menu = title();
        // These flags are static and survive other tests. set() needs an instance, so the statics
        // are assigned directly.
        GameLoop.getInstance().resume(); // shown (other tests may have left it paused)
        PauseScreen.paused = false;
        SmsSendScreen.active = false;
        // Taken before pausing so the comparison proves the pause screen drew over the title.
        int[] before = snapshot();
        GameLoop.getInstance().pause(); // hideNotify
        assertTrue(Emulator.top() instanceof PauseScreen);
        assertFalse(java.util.Arrays.equals(before, snapshot())); // drawn over the title
        Emulator.key(Emulator.SOFT_LEFT); // 继续游戏
        GameLoop.getInstance().resume();
        assertSame(menu, Emulator.top());
        // Kept to check that going back to the title builds a new CoverScene rather than reusing
        // this one.
        TimedActor cover = Emulator.scene();
        GameLoop.getInstance().pause();
        Emulator.key(Emulator.SOFT_RIGHT); // 返回主菜单
        assertTrue(Emulator.top() instanceof ConfirmExitDialog);
        Emulator.key(Emulator.SOFT_RIGHT); // no: back to the pause screen
        assertTrue(Emulator.top() instanceof PauseScreen);
        // SOFT_RIGHT reopens the confirm dialog from the pause screen, and SOFT_LEFT answers yes.
        Emulator.key(Emulator.SOFT_RIGHT);
        Emulator.key(Emulator.SOFT_LEFT); // yes
        GameLoop.getInstance().resume();
        waitScene(CoverScene.class);
        assertNotSame(cover, Emulator.scene());
        assertTrue(Emulator.top() instanceof MainMenuScreen);
    }

    @Test
    public void messageBoxGoesAwayByItself() {
        MainMenuScreen menu = title();
        Emulator.scene().addChild(new MessageBox("记录已保存"));
        // Still shown after 10 frames, and gone by frame 40 without a key.
        Emulator.frames(10);
        assertTrue(Emulator.top() instanceof MessageBox);
        Emulator.frames(30);
        assertSame(menu, Emulator.top());
    }

    /** The screen as it is rendered now. */
    static int[] snapshot() {
        javax.microedition.lcdui.Image img = Emulator.render();
        // One int per pixel, row by row with a stride of the image width.
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgb;
    }

    /**
     * Looks only in class c itself, not its superclasses. Pass null as o for a static field.
     */
    static Object get(Object o, Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Starts at the runtime class of o and walks up until a class declares the name. o must not be
     * null. If no class declares the name, c becomes null after Object and the next lookup throws
     * NullPointerException.
     */
    static void set(Object o, String name, Object value) throws Exception {
        Class c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(o, value);
                return;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }
}
