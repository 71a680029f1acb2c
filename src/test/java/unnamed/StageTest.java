/*
 * Exercises stages by building MapScene levels directly and steering them with keys, helper calls
 * and reflection. enter builds a stage and returns its level, killAll defeats every live monster,
 * goThrough walks the hero through a door, and toExitRoom moves the maze cursor beside the exit
 * and rebuilds the room. Each test starts from WorldMapTest.freshGame and checks room contents,
 * doors and neighbour rooms, the mini-map, boss rewards and unlocks, quests, the tutorial or the
 * endless dungeon. Private fields such as the maze, the door pairs and the exit point are read
 * through StartTest.get.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import game.MapScene;
import game.StoryScene;
import game.TitleScreen;
import game.TownMenuScene;

/** Issue 10: rooms, doors, mini-map, clears, rewards, quests, the tutorial and the endless dungeon. */
public class StageTest {

    @Before
    public void setUp() throws Exception {
        WorldMapTest.freshGame();
    }

    private static LevelScene enter(int stage, int sub) {
        // Two frames let the map scene place its level in child 0 before it is returned as a
        // LevelScene.
        MapScene scene = (MapScene) Emulator.scene(new MapScene(stage, sub));
        Emulator.frames(2);
        return (LevelScene) scene.childAt(0);
    }

    private static Maze maze(BattleScene b) throws Exception {
        return (Maze) StartTest.get(b, BattleScene.class, "maze");
    }

    private static DoorPair[] doors(BattleScene b) throws Exception {
        return (DoorPair[]) StartTest.get(b, BattleScene.class, "doorPairs");
    }

    /** Every monster of the room dies (Monster.onDefeated is the death). */
    private static void killAll(LevelScene level) {
        // Disabled monsters are skipped; one frame afterwards lets the level react to the deaths.
        Vector v = level.getSprites();
        for (int i = 0; i < v.size(); i++) {
            Monster m = (Monster) v.elementAt(i);
            if (m.isEnabled()) {
                m.onDefeated();
            }
        }
        Emulator.frames(1);
    }

    /** Stands the hero in the door and presses fire; the room is rebuilt behind a wipe. */
    private static void goThrough(BattleScene b, DoorPair door) {
        // Centres the hero on the door's rectangle; FIRE is held for one frame and released, and
        // 40 frames cover the wipe and the rebuild.
        Rect r = door.getBounds(null);
        b.getPlayer().setPosition(r.x + r.width / 2, r.y + r.height / 2);
        Emulator.frames(1);
        Emulator.hold(Emulator.FIRE);
        Emulator.frames(1);
        Emulator.release(Emulator.FIRE);
        Emulator.frames(40);
    }

    /** Moves the maze cursor next to the boss room and walks in through a door. */
    static void toExitRoom(BattleScene b) throws Exception {
        // Puts the cursor one row below the exit (y + 1) and calls restartLevel(0); after 40
        // frames the maze must report being at the exit.
        Point exit = (Point) StartTest.get(maze(b), Maze.class, "exit");
        maze(b).getCursor().x = exit.x;
        maze(b).getCursor().y = exit.y + 1;
        b.restartLevel(0);
        Emulator.frames(40);
        assertTrue(maze(b).isAtExit());
    }

    private static int count(SpriteGroup g, Class c) {
        // Counts only direct children of the given class, not those inside nested groups.
        int n = 0;
        for (int i = 0; i < g.childCount(); i++) {
            if (c.isInstance(g.childAt(i))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void enteringAStageBuildsTheRoomHeroHudAndMusic() throws Exception {
        // Stage 1, sub 0, reads battles[0]: eight monsters whose tiers lie within its min..max,
        // with at least one above the minimum, so the tiers really are spread.
        BattleScene b = (BattleScene) enter(1, 0);
        assertTrue(b.getSceneLayer().childAt(0) instanceof ActorSprite);
        assertSame(b.getChildGroup(), b.getPlayer().getParent());
        assertEquals(8, b.getSprites().size());
        int top = 0; // ordinary monsters are spread over the stage's levels
        for (int i = 0; i < 8; i++) {
            int level = ((Monster) b.getSprites().elementAt(i)).getTier();
            assertTrue(level >= ArrayRegistry.battles[0].minLevel && level <= ArrayRegistry.battles[0].maxLevel);
            top = Math.max(top, level);
        }
        assertTrue(top > ArrayRegistry.battles[0].minLevel);
        // Child 1 of the battle scene is the HUD group with one BattleHud; the nameplate label and
        // current music track, read by reflection, must match level 0's name and the track for the
        // battle's subType.
        SpriteGroup hud = (SpriteGroup) b.childAt(1);
        assertEquals(1, count(hud, BattleHud.class));
        MapMarker plate = (MapMarker) StartTest.get(b, LevelScene.class, "hudButton");
        assertEquals(LocationLabel.levelNames[0], StartTest.get(plate, MapMarker.class, "label"));
        assertEquals(LevelScene.musicFiles[ArrayRegistry.battles[0].subType], StartTest.get(null, MusicPlayer.class, "currentTrack"));
    }

    @Test
    public void clearingTheRoomOpensItsDoors() throws Exception {
        BattleScene b = (BattleScene) enter(1, 0);
        // The hero stands in the first door, so the door is checked where it would be used: closed
        // while monsters live, open one frame after they all die.
        DoorPair door = doors(b)[0];
        Rect r = door.getBounds(null);
        b.getPlayer().setPosition(r.x + r.width / 2, r.y + r.height / 2);
        Emulator.frames(1);
        assertFalse(door.isExitOpen()); // closed while monsters live
        killAll(b);
        assertTrue(b.isAllDefeated());
        Emulator.frames(1);
        assertTrue(door.isExitOpen());
    }

    @Test
    public void doorLeadsToTheNeighbourRoomWhichHasTheMatchingDoor() throws Exception {
        BattleScene b = (BattleScene) enter(3, 0);
        killAll(b);
        DoorPair door = doors(b)[0];
        Point before = new Point(maze(b).getCursor());
        goThrough(b, door);
        Point after = maze(b).getCursor();
        // Door type indexes step: 0 is y-1, 1 is y+1, 2 is x-1, 3 is x+1. type ^ 1 swaps 0 with 1
        // and 2 with 3, so leaving by type 2 moves x down by one, and the new room's layout must
        // list type 3.
        int[][] step = { { 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };
        assertEquals(before.x + step[door.getType()][0], after.x);
        assertEquals(before.y + step[door.getType()][1], after.y);
        byte[] back = ActorSprite.doorLayouts[maze(b).getCellValue()];
        int opposite = door.getType() ^ 1;
        boolean found = false;
        for (int i = 0; i < back.length; i++) {
            found |= back[i] == opposite;
        }
        assertTrue("room has the door back", found);
        assertSame(b.getChildGroup(), b.getPlayer().getParent());
    }

    @Test
    public void goldLeftInARoomIsStillThereOnReturn() throws Exception {
        BattleScene b = (BattleScene) enter(1, 0);
        // Rewards of 7 are spawned at monster 0 before the clear; the neighbour room shows no
        // TrainingSprite, and after returning by the opposite door the cleared room has no
        // monsters but still holds at least one.
        b.spawnRewards((Monster) b.getSprites().elementAt(0), 7);
        killAll(b);
        DoorPair door = doors(b)[0];
        goThrough(b, door);
        assertEquals(0, count(b.getChildGroup(), TrainingSprite.class));
        killAll(b);
        DoorPair[] here = doors(b);
        for (int i = 0; i < here.length; i++) {
            if (here[i].getType() == (door.getType() ^ 1)) {
                goThrough(b, here[i]);
            }
        }
        assertEquals(0, b.getSprites().size()); // cleared room stays empty
        assertTrue(count(b.getChildGroup(), TrainingSprite.class) >= 1);
    }

    @Test
    public void key7OpensAndClosesTheMiniMap() throws Exception {
        BattleScene b = (BattleScene) enter(1, 0);
        // Pressing this key code opens RoomListScene, whose first child's second child is the
        // battle's own maze object; pressing it again returns to the battle scene.
        Emulator.key(65536);
        Emulator.frames(5);
        assertTrue(Emulator.top() instanceof RoomListScene);
        assertSame(maze(b), ((SpriteGroup) ((SpriteGroup) Emulator.top()).childAt(0)).childAt(1));
        assertTrue(maze(b).getWidth() > 0);
        Emulator.key(65536);
        Emulator.frames(6);
        assertSame(b, Emulator.top());
    }

    @Test
    public void clearingTheBossRoomGivesRewardsOpensTheNextSubStageAndReturnsToTheMap() throws Exception {
        BattleScene b = (BattleScene) enter(3, 0);
        // The boss clear shows BonusScreen, and 80 frames let it count up; two DOWN presses reach
        // done. Stage 3's progress becomes 1 and one ReturnCountdown starts, which leads to the
        // title scene.
        toExitRoom(b);
        killAll(b);
        assertTrue(Emulator.top() instanceof BonusScreen);
        Emulator.frames(80); // grades count up, then the reward tabs
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE); // done
        Emulator.frames(2);
        assertEquals(1, GameState.getStoryProgress().getProgress(3));
        assertEquals(1, count(b, ReturnCountdown.class));
        Emulator.frames(200);
        WorldMapTest.waitScene(TitleScreen.class);

        // sub-stage 1 of stage 3 can now be entered
        Emulator.scene().addChild(new StageSelectScreen(3));
        // On StageSelectScreen(3), DOWN picks sub-stage 1, whose level id must equal
        // levelRanges[3][1].
        Emulator.frames(6);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE);
        MapScene next = (MapScene) WorldMapTest.waitScene(MapScene.class);
        assertEquals(LocationLabel.levelRanges[3][1], ((LevelScene) next.childAt(0)).getLevelId());
    }

    @Test
    public void questEventRunsBeforeTheRewards() throws Exception {
        GameState.getStoryProgress().setQuest(1); // quest 1 ends in level 0
        BattleScene b = (BattleScene) enter(1, 0);
        toExitRoom(b);
        killAll(b);
        // The quest event is appended as a StageController; FIRE up to 40 times runs it until it
        // is gone, after which the quest is 2 and BonusScreen is on top.
        assertTrue(b.lastChild() instanceof StageController);
        for (int i = 0; i < 40 && b.lastChild() instanceof StageController; i++) {
            Emulator.key(Emulator.FIRE);
        }
        Emulator.frames(2);
        assertEquals(2, GameState.getStoryProgress().getQuest());
        assertTrue(Emulator.top() instanceof BonusScreen);
    }

    @Test
    public void questPanelGivesItsRewardAndTheNextQuest() throws Exception {
        GameState.getStoryProgress().setQuest(2);
        int points = GameState.getCurrentSheet().getSkillPoints();
        TimedActor s = Emulator.scene(new TimedActor());
        // FIRE clicks through QuestPanel(2) until the scene is empty, which moves the quest to 3
        // and adds one skill point.
        s.addChild(new QuestPanel(2));
        for (int i = 0; i < 40 && s.childCount() > 0; i++) {
            Emulator.key(Emulator.FIRE);
        }
        assertEquals(3, GameState.getStoryProgress().getQuest());
        assertEquals(points + 1, GameState.getCurrentSheet().getSkillPoints());
    }

    @Test
    public void tutorialPlaysThroughToTheTown() throws Exception {
        // Stage -1 builds the IntroScene. Up to 1500 rounds, while it stays the first child,
        // answer each phase: a non-intro top means the hero menu is open, phase 11 holds the key
        // the hint's stage indexes (0 LEFT to 4 FIRE), phase 15 presses a skill key, phase 19
        // kills the monsters, and FIRE otherwise.
        IntroScene intro = (IntroScene) enter(-1, 0);
        int[] keys = { Emulator.LEFT, Emulator.RIGHT, Emulator.DOWN, Emulator.UP, Emulator.FIRE };
        for (int f = 0; f < 1500 && Emulator.scene().childAt(0) == intro; f++) {
            int phase = ((Integer) StartTest.get(intro, IntroScene.class, "phase")).intValue();
            if (!(Emulator.top() instanceof IntroScene)) {
                Emulator.key(Emulator.SOFT_RIGHT); // the hero menu of phase 18
            } else if (phase == 11) {
                WorldMapTest.hold(keys[((TrailEffect) StartTest.get(intro, IntroScene.class, "keyHint")).getStage()], 1);
            } else if (phase == 15) {
                Emulator.key(262144); // the skill key 9
            } else if (phase == 19) {
                killAll(intro);
            } else {
                Emulator.key(Emulator.FIRE);
            }
        }
        WorldMapTest.waitScene(TownMenuScene.class);
        assertTrue(GameState.isFinished());
    }

    @Test
    public void dungeonFloorClearWaitsThenBuildsTheNextFloorAndSavesTheBest() throws Exception {
        // Sub 9 has level id 9; after the clear a NextFloorTimer runs, 50 frames leave the id at
        // 9, and 110 in total give id 10, a best score of 10 and eight new monsters.
        LevelScene d = enter(14, 9); // the 10th floor
        killAll(d);
        assertEquals(1, count(d, NextFloorTimer.class));
        Emulator.frames(50);
        assertEquals(9, d.getLevelId()); // "N秒后进入下一层" is still counting
        Emulator.frames(60);
        assertEquals(10, d.getLevelId());
        assertEquals(10, GameState.getBestScore());
        assertEquals(8, d.getSprites().size());
    }

    @Test
    public void heroMenuKeyAndLeftSoftKeyOpenTheirMenus() throws Exception {
        LevelScene b = enter(1, 0);
        // The right soft key opens the hero menu; once it is removed, the left soft key opens
        // EquipMenu, where seven DOWN presses reach the entry that opens an SMS dialog of type 7.
        Emulator.key(Emulator.SOFT_RIGHT);
        assertTrue(Emulator.top() instanceof MainMenuScreen2);
        Emulator.scene().removeChild(Emulator.top());
        Emulator.key(Emulator.SOFT_LEFT);
        assertTrue(Emulator.top() instanceof EquipMenu);
        for (int i = 0; i < 7; i++) {
            Emulator.key(Emulator.DOWN);
        }
        Emulator.key(Emulator.FIRE); // 开启全部关卡
        assertEquals(new Integer(7), StartTest.get(Emulator.top(), SmsSendScreen.class, "type"));
    }

    /**
     * Quests 0 to 80 as the game reaches them: each opens at the town place under the wave, or in
     * the stage Area.stages marks (on entering, at a room's clear or at the exit room's clear), and
     * its dialog chain ends in the next quest; the chapters' quests open every area.
     */
    @Test
    public void everyQuestUpToTheLastChainOpensWhereTheGamePutsIt() throws Exception {
        // q is re-read from the story progress, so each pass handles the quest the last chain led
        // to, up to 80. Places 0 to 4 are reached in the town and all others by openInStage; up to
        // 100 FIRE rounds must move the quest past q.
        for (int q = 0; q < 81; q = GameState.getStoryProgress().getQuest()) {
            int place = TownScreen.getQuestPlace(q);
            if (place >= 0 && place < 5) {
                TownTest.moveTo(TownTest.town(4), place);
                Emulator.key(Emulator.FIRE);
            } else {
                openInStage(q);
            }
            for (int i = 0; i < 100 && GameState.getStoryProgress().getQuest() == q; i++) {
                Emulator.frames(2);
                Emulator.key(Emulator.FIRE);
            }
            assertTrue("quest " + q, GameState.getStoryProgress().getQuest() > q);
        }
        // Quest 81 belongs to stage 13, and 14 unlocked entries are the town plus 13 areas.
        assertEquals(13, Area.stages[81]);
        assertEquals(14, GameState.getStoryProgress().getUnlockedCount()); // the town and all 13 areas
    }

    private static void openInStage(int q) throws Exception {
        // Tries each sub-stage of the quest's stage in turn: on entering (after onPause), after
        // the first room's clear, then after the exit room's clear. A QuestPanel on top or a
        // StageController appended to the level counts as opened; the test fails only if no
        // sub-stage shows the quest.
        int stage = Area.stages[q];
        assertTrue("quest " + q + " has no place", stage > 0);
        for (int sub = 0; sub < LocationLabel.levelRanges[stage].length; sub++) {
            BattleScene b = (BattleScene) enter(stage, sub);
            Emulator.scene().onPause(); // as TransitionScene does on entering
            Emulator.frames(1);
            if (!(Emulator.top() instanceof QuestPanel)) {
                killAll(b); // the first room's clear
            }
            if (!(Emulator.top() instanceof QuestPanel)) {
                toExitRoom(b);
                killAll(b);
            }
            if (Emulator.top() instanceof QuestPanel || b.lastChild() instanceof StageController) {
                return;
            }
        }
        fail("quest " + q + " opens nowhere in stage " + stage);
    }

    @Test
    public void lastQuestChainEndsInTheStory() throws Exception {
        GameState.getStoryProgress().setQuest(81);
        // Quest 81 in stage 13, sub 2: after the exit room's clear the rewards are removed and
        // onActionButton starts the chain. FIRE is pressed up to 200 times until StoryScene takes
        // over, with the quest then at 90.
        BattleScene b = (BattleScene) enter(13, 2);
        toExitRoom(b);
        killAll(b);
        Emulator.scene().removeChild(Emulator.top()); // the rewards are done
        b.onActionButton();
        for (int i = 0; i < 200 && !(Emulator.scene() instanceof StoryScene); i++) {
            Emulator.key(Emulator.FIRE);
        }
        assertTrue(Emulator.scene() instanceof StoryScene);
        assertEquals(90, GameState.getStoryProgress().getQuest());
    }
}
