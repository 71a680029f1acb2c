/*
 * Drives the world map through the Emulator: it opens the map on a TitleScreen, moves the cursor
 * with held direction keys and checks which node it selects and which screen opens. freshGame
 * boots for each test, loads the data once per class load and gives hero 0 a reset state with
 * target 0. Private fields such as the map's selector and the screens' labels are read through
 * StartTest.get. The tests that leave the map wait with waitScene until the LoadingScene has
 * switched the scene.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import game.MapScene;
import game.TitleScreen;
import game.TownMenuScene;

/** Issue 9: the world map, its nodes, the stage and floor choice, the way to the town. */
public class WorldMapTest {

    /**
     * Static, so loadSteps(5) runs only for the first test of this class load.
     */
    private static boolean loaded;

    /** Loads the data as InitScene does, then gives hero 0 a fresh state (one world-map node open). */
    static void freshGame() throws Exception {
        Emulator.boot();
        if (!loaded) {
            Emulator.loadSteps(5);
            loaded = true;
        }
        // A bare scene replaces whatever a former test left, before the hero is reset.
        Emulator.scene(new TimedActor());
        GameState.setCurrentHero(0);
        GameState.resetHero(0);
        GameState.setTarget(0);
    }

    /** Holds a direction key for n frames (type 2 key events), then lets it go. */
    static void hold(int key, int n) {
        Emulator.hold(key);
        Emulator.frames(n);
        Emulator.release(key);
        // One more frame after the release, so the last move is applied before the caller checks
        // the cursor.
        Emulator.frames(1);
    }

    /** Runs frames until the scene is of the given class (a LoadingScene wipe takes about 30). */
    static TimedActor waitScene(Class c) {
        for (int i = 0; i < 120 && !c.isInstance(Emulator.scene()); i++) {
            Emulator.frames(1);
        }
        assertTrue("scene " + Emulator.scene(), c.isInstance(Emulator.scene()));
        return Emulator.scene();
    }

    private Area openMap() throws Exception {
        TimedActor s = Emulator.scene(new TitleScreen());
        Emulator.frames(3);
        // The map is the first child of the TitleScreen's first child.
        return (Area) ((SpriteGroup) s.childAt(0)).childAt(0);
    }

    private ItemSelector cursor(Area map) throws Exception {
        return (ItemSelector) StartTest.get(map, Area.class, "selector");
    }

    @Before
    public void setUp() throws Exception {
        freshGame();
    }

    @Test
    public void mapShowsTheNodeUnderTheCursorAndKeysMoveIt() throws Exception {
        Area map = openMap();
        ItemSelector sel = cursor(map);
        assertEquals(0, sel.getSelected());
        LocationLabel town = Area.getNodes(map)[0];
        // Width 40 means the name plate is fully open; a closed plate has width 0.
        assertEquals(40, town.getWidth()); // fully open: the name is drawn

        GameState.getStoryProgress().markMilestone(); // node 1 opens
        // Seventeen frames right and six up bring the cursor from the town onto node 1.
        hold(Emulator.RIGHT, 17);
        hold(Emulator.UP, 6);
        assertEquals(1, sel.getSelected());
        Emulator.frames(2);
        assertEquals(40, Area.getNodes(map)[1].getWidth());
        assertEquals(0, town.getWidth());
        // the map scrolled to keep the cursor in view
        SpriteGroup nodes = (SpriteGroup) StartTest.get(map, Area.class, "nodeLayer");
        // The cursor's screen x is its own x plus the node layer's offset, and it must lie within
        // the 320-pixel screen.
        int screenX = sel.getX() + nodes.getX();
        assertTrue(screenX > 0 && screenX < 320);
    }

    @Test
    public void lockedNodeIsNotSelected() throws Exception {
        Area map = openMap();
        hold(Emulator.RIGHT, 17);
        hold(Emulator.UP, 6); // over node 1, but only the town is open
        // Over a locked node nothing is selected, and FIRE leaves the same widget on top.
        assertEquals(-1, cursor(map).getSelected());
        Emulator.key(Emulator.FIRE);
        assertSame(map.getParent(), Emulator.top());
    }

    @Test
    public void stageNodeOpensStageSelectWithItsEntriesAndBackCloses() throws Exception {
        GameState.getStoryProgress().markMilestone();
        GameState.getStoryProgress().setQuest(1); // quest 1 is in stage 1
        Area map = openMap();
        hold(Emulator.RIGHT, 17);
        hold(Emulator.UP, 6);
        Emulator.key(Emulator.FIRE);
        Emulator.frames(6);
        assertTrue(Emulator.top() instanceof StageSelectScreen);
        StageSelectScreen sss = (StageSelectScreen) Emulator.top();
        assertEquals("\u7b49\u7ea7: " + ArrayRegistry.battles[0].minLevel + "~" + ArrayRegistry.battles[0].maxLevel,
                ((TextLabel) StartTest.get(sss, StageSelectScreen.class, "levelLabel")).getText());
        // The boss is the monster base whose index is payload[3] of the first battle.
        String boss = ArrayRegistry.monsterBases[ArrayRegistry.battles[0].payload[3]].name;
        assertEquals("BOSS: " + boss, ((TextLabel) StartTest.get(sss, StageSelectScreen.class, "bossLabel")).getText());
        OptionMenu menu = (OptionMenu) ((SpriteGroup) StartTest.get(sss, StageSelectScreen.class, "listPanel")).childAt(0);
        assertNotNull(StartTest.get(menu, OptionMenu.class, "questMark")); // quest mark

        Emulator.key(Emulator.SOFT_RIGHT);
        Emulator.frames(6);
        assertSame(map.getParent(), Emulator.top());
    }

    @Test
    public void lockedSubStageCannotBeEnteredAndOpenOneLoadsTheStage() throws Exception {
        TimedActor s = Emulator.scene(new TimedActor());
        // Builds the stage select for node 3 directly, without the map.
        s.addChild(new StageSelectScreen(3));
        Emulator.frames(6);
        Emulator.key(Emulator.DOWN); // sub-stage 1: locked
        Emulator.key(Emulator.FIRE);
        Emulator.frames(3);
        assertTrue(Emulator.top() instanceof StageSelectScreen);

        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.FIRE);
        MapScene scene = (MapScene) waitScene(MapScene.class);
        BattleScene level = (BattleScene) scene.childAt(0);
        // The stage loads at grid row 3, column 0, with the first level id in levelRanges[3].
        assertEquals(3, level.getGridRow());
        assertEquals(0, level.getGridCol());
        assertEquals(LocationLabel.levelRanges[3][0], level.getLevelId());
    }

    @Test
    public void townNodeLoadsTheTown() throws Exception {
        openMap();
        Emulator.key(Emulator.FIRE);
        waitScene(TownMenuScene.class);
    }

    @Test
    public void dungeonNodeOffersFloorsUpToBestPlusOne() throws Exception {
        // A best score of 4 means floors 1 to 5 can be chosen.
        GameState.updateBestScore(4);
        Area map = openMap();
        hold(Emulator.LEFT, 43);
        hold(Emulator.DOWN, 18);
        // Forty-three frames left and eighteen down bring the cursor to node 14, the dungeon.
        assertEquals(14, cursor(map).getSelected());
        Emulator.key(Emulator.FIRE);
        Emulator.frames(6);
        assertTrue(Emulator.top() instanceof FloorSelectDialog);
        TextLabel floor = (TextLabel) StartTest.get(Emulator.top(), FloorSelectDialog.class, "floorLabel");
        assertEquals("1", floor.getText());
        for (int i = 0; i < 8; i++) {
            Emulator.key(Emulator.RIGHT);
        }
        // Eight RIGHT presses would go past 5, but the floor stops at best + 1.
        assertEquals("5", floor.getText()); // best (4) + 1, no further
        Emulator.key(Emulator.FIRE);
        MapScene scene = (MapScene) waitScene(MapScene.class);
        DungeonLevelScene level = (DungeonLevelScene) scene.childAt(0);
        // Floor label 5 gives level id 4.
        assertEquals(4, level.getLevelId());
    }
}
