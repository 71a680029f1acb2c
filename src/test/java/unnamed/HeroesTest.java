/*
 * Plays the hero selection scene and the scenes around it with keys: turning between the three
 * heroes, a new game, continuing with a difficulty, restarting, a locked hero's purchase and the
 * ending, plus a save round trip and an agility total. fresh resets GameState for hero 0 and uses
 * reflection to set the static purchase and progress flags to false, since static fields keep
 * their values across tests in one JVM. select builds on fresh and returns the
 * CharacterSelectScreen that TownScene puts on top. Data loading and scene waits are delegated to
 * StartTest.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import game.CoverScene;
import game.LoadingScene;
import game.MapScene;
import game.StoryScene;
import game.StoryScreen;
import game.TownMenuScene;
import game.TownScene;

/** Issue 5: hero selection, new game, continue, restart, locked heroes, saves, the ending. */
public class HeroesTest {

    @BeforeClass
    public static void loaded() throws Exception {
        StartTest.loaded();
    }

    /** Default state for all three heroes, built as InitScene does (hero 0 current). */
    static void fresh() throws Exception {
        GameState.setCurrentHero(0);
        GameState.initialize();
        // Each name must match a static field declared in GameState; getDeclaredField throws
        // NoSuchFieldException otherwise, and fresh passes that on.
        String[] paid = {"introSeen", "tutorialDone", "arenaUnlocked", "shopUnlocked", "bonusUnlocked", "hardMode", "endingSeen"};
        for (int i = 0; i < paid.length; i++) {
            java.lang.reflect.Field f = GameState.class.getDeclaredField(paid[i]);
            f.setAccessible(true);
            f.set(null, Boolean.FALSE); // nothing bought (other tests may have bought)
        }
    }

    /** Fresh state for all three heroes (hero 0 selected), then the hero selection scene. */
    static CharacterSelectScreen select(int hero) throws Exception {
        fresh();
        GameState.setCurrentHero(hero);
        Emulator.scene(new TownScene());
        // The cast expects TownScene to put the selection screen on top immediately; any other top
        // widget fails with ClassCastException.
        return (CharacterSelectScreen) Emulator.top();
    }

    /** Marks the current hero as played through the tutorial and saved. */
    static void finishTutorial() {
        GameState.markFinished(true);
        GameState.saveHeroData();
    }

    @Test
    public void heroSelectionTurnsBothWaysAndBackGoesToTitle() throws Exception {
        CharacterSelectScreen screen = select(0);
        // Sixty frames let the hero's description finish revealing before any turn.
        Emulator.frames(60);
        assertTrue(screen.descriptionLabel.isAtEnd()); // the hero's text is revealed
        Emulator.key(Emulator.RIGHT);
        assertEquals(1, GameState.getCurrentHero());
        assertEquals(ArrayRegistry.heroBases[1].name, screen.nameLabel.getText());
        // LEFT right after RIGHT arrives while the statues are turning and is ignored; after eight
        // frames keys are taken again.
        Emulator.key(Emulator.LEFT); // ignored while the statues turn
        assertEquals(1, GameState.getCurrentHero());
        Emulator.frames(8);
        // From hero 1, LEFT goes to 0, and the next LEFT wraps to 2, the last of the three.
        Emulator.key(Emulator.LEFT);
        Emulator.frames(8);
        Emulator.key(Emulator.LEFT); // wraps from 0 to 2
        assertEquals(2, GameState.getCurrentHero());
        Emulator.frames(8);
        // The right soft key backs out to the cover scene, with its main menu on top.
        Emulator.key(Emulator.SOFT_RIGHT);
        StartTest.waitScene(CoverScene.class);
        assertTrue(Emulator.top() instanceof MainMenuScreen);
    }

    @Test
    public void newHeroTellsTheStoryThenStartsTheTutorial() throws Exception {
        select(0);
        // FIRE on a fresh hero starts the story with target 0, and skipping it goes through
        // LoadingScene into the tutorial's MapScene.
        Emulator.key(Emulator.FIRE);
        StartTest.waitScene(StoryScreen.class);
        assertEquals(0, GameState.getTarget());
        Emulator.key(Emulator.SOFT_RIGHT); // 跳过
        assertTrue(Emulator.top() instanceof LoadingScene);
        StartTest.waitScene(MapScene.class);
    }

    @Test
    public void storyPagesAdvanceWithOk() throws Exception {
        Emulator.scene(new StoryScreen());
        // For each of the first three pages, FIRE is pressed up to 20 times until the page index
        // moves on, because an early press only completes the text; once page 2 turns, the page
        // shown is the one whose text must be complete.
        for (int page = 0; page < 3; page++) {
            assertEquals(new Integer(page), StartTest.get(Emulator.scene(), StoryScreen.class, "page"));
            for (int i = 0; i < 20 && ((Integer) StartTest.get(Emulator.scene(), StoryScreen.class, "page")).intValue() == page; i++) {
                Emulator.key(Emulator.FIRE); // completes the page, then turns it
            }
        }
        TextPager text = (TextPager) StartTest.get(Emulator.scene(), StoryScreen.class, "textBox");
        assertTrue(text.isAtEnd()); // the last page is shown whole and fades in
    }

    @Test
    public void continueOffersDifficultiesUpToTheRankThenTown() throws Exception {
        // After finishTutorial, FIRE opens the continue/restart choice, and FIRE again picks
        // continue, which opens the difficulty menu.
        select(0);
        finishTutorial();
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.top() instanceof ChoiceMenu); // 继续游戏 / 重新开始
        Emulator.key(Emulator.FIRE);
        ChoiceMenu difficulty = (ChoiceMenu) Emulator.top();
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE); // 噩梦: above rank 0, refused
        // assertSame proves the refusal: the same difficulty menu is still on top and nothing
        // opened.
        assertSame(difficulty, Emulator.top());
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.FIRE); // 普通
        // The first difficulty sets target 0 and leads to the town menu scene.
        assertEquals(0, GameState.getTarget());
        StartTest.waitScene(TownMenuScene.class);
    }

    @Test
    public void continueMenuClosedWithBackOpensAgain() throws Exception {
        CharacterSelectScreen screen = select(0);
        finishTutorial();
        Emulator.key(Emulator.FIRE);
        Emulator.key(Emulator.SOFT_RIGHT); // closes the menu only
        Emulator.frames(1);
        // One frame lets the closed menu go, so the selection screen itself is on top again.
        assertSame(screen, Emulator.top());
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.top() instanceof ChoiceMenu);
        // One DOWN on the reopened menu moves its selection from 0 to 1, showing that this menu,
        // not the closed one, takes the keys.
        Emulator.key(Emulator.DOWN); // the reopened menu takes keys
        assertEquals(1, ((ChoiceMenu) Emulator.top()).getSelectedIndex());
    }

    @Test
    public void restartResetsTheHeroAndTellsTheStory() throws Exception {
        select(0);
        finishTutorial();
        // Gold and level are changed before restarting, so 1000 gold and level 0 afterwards show
        // that restart replaces them rather than keeping the extra 500 gold and level 3.
        GameState.addGold(500);
        GameState.setLevel(3);
        Emulator.key(Emulator.FIRE);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE); // 重新开始
        assertEquals(1000, GameState.getGold());
        assertEquals(0, GameState.getLevel());
        assertFalse(GameState.isFinished());
        StartTest.waitScene(StoryScreen.class);
    }

    @Test
    public void lockedHunterAsksForPurchaseAndStaysLocked() throws Exception {
        CharacterSelectScreen screen = select(0);
        // RIGHT turns to hero 1, locked in the fresh state; eight frames finish the turn before
        // FIRE asks for the purchase.
        Emulator.key(Emulator.RIGHT);
        Emulator.frames(8);
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.top() instanceof ConfirmDialog);
        Emulator.key(Emulator.SOFT_RIGHT); // 返回
        Emulator.frames(1);
        assertSame(screen, Emulator.top());
        Emulator.key(Emulator.FIRE);
        Emulator.key(Emulator.SOFT_LEFT); // 确定: the SMS purchase
        assertTrue(Emulator.top() instanceof SmsSendScreen);
        // The host's sends fail, so the purchase leaves the intro-seen flag false; cancelling the
        // SMS screen returns to the selection screen.
        SmsTest.buyAndWaitForAnswer();
        assertFalse(GameState.isIntroSeen());
        Emulator.key(Emulator.SOFT_RIGHT); // 取消
        Emulator.frames(2);
        assertSame(screen, Emulator.top());
        Emulator.key(Emulator.FIRE); // still locked
        assertTrue(Emulator.top() instanceof ConfirmDialog);
    }

    @Test
    public void saveWrittenThenReadBackEqual() throws Exception {
        // Gives hero 2 and the system data distinct non-default values, saves both, restarts, and
        // reads each one back, so values swapped between fields would show. 2234 is the fresh 1000
        // gold plus the 1234 added.
        fresh();
        GameState.setCurrentHero(2);
        GameState.setTarget(1);
        GameState.addGold(1234);
        GameState.setLevel(4);
        GameState.markFinished(true);
        GameState.setRank(2);
        GameState.updateBestScore(17);
        GameState.getHeroLog().setDefeats(9);
        GameState.getStoryProgress().setQuest(38);
        // markCleared(3, 1) is read back as progress 2 for stage 3.
        GameState.getStoryProgress().markCleared(3, 1);
        GameState.getCurrentSheet().levelUp();
        GameState.getCurrentSheet().setExp(77);
        GameState.getSpell(2).setLevel(3);
        // Bag cell (0,5) receives a copy of equipment slot 1 and is compared by template after the
        // restart.
        GameState.getInventoryItem(0, 5).copyFrom(GameState.getEquipmentSlot(1));
        GameState.setStat(4, 1);
        GameState.setShopUnlocked();
        GameState.saveSystemData();
        GameState.saveHeroData();

        StartTest.startGame(); // the game started again
        GameState.setCurrentHero(2);
        // After the restart, the saved hero 2 must be active and hero 0 must not.
        assertTrue(GameState.isHeroActive(2));
        assertFalse(GameState.isHeroActive(0));
        assertEquals(2234, GameState.getGold());
        assertEquals(4, GameState.getLevel());
        assertTrue(GameState.isFinished());
        assertEquals(2, GameState.getRank());
        assertEquals(17, GameState.getBestScore());
        assertEquals(9, GameState.getHeroLog().getDefeats());
        assertEquals(38, GameState.getStoryProgress().getQuest());
        assertEquals(2, GameState.getStoryProgress().getProgress(3));
        assertEquals(2, GameState.getCurrentSheet().getLevel());
        assertEquals(77, GameState.getCurrentSheet().getExp());
        assertEquals(3, GameState.getSpell(2).getLevel());
        assertEquals(GameState.getEquipmentSlot(1).getTemplateId(), GameState.getInventoryItem(0, 5).getTemplateId());
        assertEquals(1, GameState.getStat(4));
        assertTrue(GameState.isShopUnlocked());
        // fresh cleared hard mode and nothing here sets it, so it must read back false.
        assertFalse(GameState.isHardMode());
    }

    @Test
    public void allocatedAgilityPointCountsInTotalAgility() throws Exception {
        fresh();
        PlayerData sheet = GameState.getCurrentSheet();
        // Total agility is base agility plus stat 1's bonus, so one point allocated into stat 1
        // raises it by exactly one.
        int before = sheet.getTotalAgility();
        sheet.addAttributePoints(1);
        assertTrue(sheet.allocatePoint(1, 1)); // one point into stat 1, agility
        assertEquals(before + 1, sheet.getTotalAgility());
        assertEquals(sheet.getAgility() + sheet.getBonus(1), sheet.getTotalAgility());
    }

    @Test
    public void endingOpensTheNextDifficultySavesAndReturnsToTitle() throws Exception {
        fresh();
        // Finishing target 0 at rank 0 raises the rank to 1 and shows the unlock message before
        // the cover; fresh then clears memory, so loadHeroData proves the rank was saved.
        GameState.setTarget(0);
        StoryScene ending = (StoryScene) Emulator.scene(new StoryScene());
        readEnding();
        assertEquals(1, GameState.getRank());
        assertTrue(Emulator.top() instanceof MessageBox); // "噩梦难度已开启"
        StartTest.waitScene(CoverScene.class);
        fresh();
        GameState.loadHeroData();
        assertEquals(1, GameState.getRank()); // saved
        assertNotNull(ending);
    }

    @Test
    public void replayingAnEasierDifficultyOpensNothingNew() throws Exception {
        fresh();
        // With rank already 2, finishing target 0 keeps rank 2 and goes straight to LoadingScene
        // with no unlock message.
        GameState.setRank(2);
        GameState.setTarget(0);
        Emulator.scene(new StoryScene());
        readEnding();
        assertEquals(2, GameState.getRank());
        assertTrue(Emulator.top() instanceof LoadingScene); // no "…已开启" message
    }

    /** Lets each of the five pages fade in, OK, fade out. */
    private static void readEnding() {
        // Per page: 70 frames before FIRE and 66 after, five times, then two frames so the scene
        // can act on the last page.
        for (int page = 0; page < 5; page++) {
            Emulator.frames(70);
            Emulator.key(Emulator.FIRE);
            Emulator.frames(66);
        }
        Emulator.frames(2);
    }
}
