/*
 * Plays the town through the real scene classes, driven by the Emulator's keys and frames, and
 * checks the results in GameState. setUp boots the Emulator for every test but loads the data only
 * once per class load, then resets hero 0 and empties the bag. town(level) enters the town the way
 * the game does, and talk, shop and choose walk the npc and item menus with key presses. The level
 * picks what FIRE opens: levels 0 to 3 open a story, and level 4 opens the npcs.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import game.TownMenuScene;

/**
 * The town (issue 7) played through the real classes: walking, story, npcs and their services.
 */
public class TownTest {

    /**
     * Static, so the slow loadSteps(6) runs only in the first setUp of this class, while
     * Emulator.boot() still runs before every test.
     */
    private static boolean loaded;

    /** Loads the data as InitScene does, then gives hero 0 a fresh state. */
    @Before
    public void setUp() throws Exception {
        Emulator.boot();
        if (!loaded) {
            Emulator.loadSteps(6);
            loaded = true;
        }
        GameState.setCurrentHero(0);
        GameState.initialize();
        // Destroys bag slots 0 to 47, so the warehouse and purchase checks start from an empty bag
        // whatever a former test left there.
        for (int i = 0; i < 48; i++) {
            GameState.getBagItem(i).destroy();
        }
    }

    /** Enters the town as the game does (LoadingScene, then the fade-in), with the story at the given level. */
    static TownScreen town(int level) {
        // The level must be set before the town is built, because the town preselects a place from
        // it: level 1 selects 0 and level 0 selects 2 in the tests below.
        GameState.setLevel(level);
        // The LoadingScene sits on a bare scene and switches the scene to the TownMenuScene
        // itself, so the wait loop below has to run frames until a TownMenu is on top (at most
        // 100).
        Emulator.scene(new TimedActor()).addChild(new game.LoadingScene(new TownMenuScene()));
        for (int i = 0; i < 100 && !(Emulator.top() instanceof TownMenu); i++) {
            Emulator.frames(1);
        }
        assertTrue(Emulator.scene() instanceof TownMenuScene);
        // Two more frames run before the TownMenu's first child is taken as the TownScreen.
        Emulator.frames(2);
        return (TownScreen) ((TownMenu) Emulator.top()).childAt(0);
    }

    static void moveTo(TownScreen town, int place) {
        // Jumps the cursor straight onto the place's point, with x from column 0 and y from column
        // 1 of the positions table, instead of walking it there.
        town.getCursor().moveTo(TownScreen.getPositions()[place][0], TownScreen.getPositions()[place][1]);
    }

    /** Opens the npc of a place and chooses the menu entry at the given row. */
    private static Npc talk(TownScreen town, int place, int row) {
        moveTo(town, place);
        Emulator.key(Emulator.FIRE);
        Npc npc = (Npc) Emulator.top();
        // One frame runs between opening the npc and the row keys.
        Emulator.frames(1);
        for (int i = 0; i < row; i++) {
            Emulator.key(Emulator.DOWN);
        }
        Emulator.key(Emulator.FIRE);
        return npc;
    }

    /** Opens a bag screen from its npc entry and lets it slide in. */
    private static InventoryScreen2 shop(int place, int row) {
        // Always uses level 4, so FIRE on the place opens its npc and not a story.
        talk(town(4), place, row);
        Emulator.frames(6);
        return (InventoryScreen2) Emulator.top();
    }

    private static Gear someGear() {
        // Random gear for the current hero's class index.
        return Gear.createRandomGearSimple(GameState.getCurrentSheet().getClassIndex());
    }

    /** Presses FIRE on the selected slot, then the menu row. */
    private static void choose(int row) {
        Emulator.key(Emulator.FIRE);
        assertTrue("top: " + Emulator.top(), Emulator.top() instanceof ItemMenu);
        for (int i = 0; i < row; i++) {
            Emulator.key(Emulator.DOWN);
        }
        Emulator.key(Emulator.FIRE);
        // One frame lets the chosen action finish before the caller checks GameState.
        Emulator.frames(1);
    }

    @Test
    public void cursorWalksAndShowsNamePlates() {
        TownScreen town = town(1);
        // level 1 preselects the elder, the story's place
        assertEquals(0, town.getCursor().getSelected());
        assertTrue(town.getMarker(0).getWidth() > 0);
        assertTrue(town.lastChild() instanceof CornerFrame);
        int x = town.getCursor().getX();
        Emulator.hold(Emulator.LEFT);
        Emulator.frames(10);
        Emulator.release(Emulator.LEFT);
        // Ten held frames move the cursor 40 pixels to the left, so this expects 4 pixels per
        // frame.
        assertEquals(x - 40, town.getCursor().getX());
        // -1 means the cursor is over no place, and the plate of place 0 closes to width 0 a few
        // frames later.
        assertEquals(-1, town.getCursor().getSelected());
        Emulator.frames(3);
        assertEquals(0, town.getMarker(0).getWidth());
        // walking onto the warehouse opens its plate
        town.getCursor().moveTo(TownScreen.getPositions()[1][0] + 30, TownScreen.getPositions()[1][1]);
        Emulator.hold(Emulator.LEFT);
        Emulator.frames(6);
        Emulator.release(Emulator.LEFT);
        assertEquals(1, town.getCursor().getSelected());
        assertEquals(40, town.getMarker(1).getWidth());
        // the cursor stays inside the town
        Emulator.hold(Emulator.UP);
        Emulator.frames(80);
        Emulator.release(Emulator.UP);
        // Eighty frames would move the cursor 320 pixels up, but y stops at 16.
        assertEquals(16, town.getCursor().getY());
    }

    @Test
    public void storyOfLevelZeroPlaysAndSavesLevelOne() {
        TownScreen town = town(0);
        assertEquals(2, town.getCursor().getSelected());
        Emulator.key(Emulator.FIRE);
        StoryScene story = (StoryScene) town.lastChild();
        for (int i = 0; i < 60 && story.getParent() != null; i++) {
            Emulator.key(Emulator.FIRE);
            Emulator.frames(2);
        }
        assertNull(story.getParent());
        assertEquals(1, GameState.getLevel());
        // Only the in-memory level is reset; reloading the saved hero must bring back 1, which
        // proves the story saved.
        GameState.setLevel(0); // the saved record still says 1
        assertTrue(GameState.loadHeroData());
        assertEquals(1, GameState.getLevel());
    }

    /** Opens the story at the cursor's place and pages it to its end. */
    private static void playStory(TownScreen town) {
        Emulator.key(Emulator.FIRE);
        StoryScene story = (StoryScene) town.lastChild();
        // At most 20 presses, so a story that never ends fails the caller's checks rather than
        // hanging.
        for (int i = 0; i < 20 && story.getParent() != null; i++) {
            Emulator.key(Emulator.FIRE);
            Emulator.frames(2);
        }
    }

    @Test
    public void grocerStoryGivesGold() {
        TownScreen town = town(3);
        int gold = GameState.getGold();
        playStory(town);
        // The level 3 story moves the level to 4 and adds 2000 gold.
        assertEquals(4, GameState.getLevel());
        assertEquals(gold + 2000, GameState.getGold());
    }

    @Test
    public void blacksmithStoryGivesWeaponAndOpensHeroMenu() {
        TownScreen town = town(2);
        playStory(town);
        assertEquals(3, GameState.getLevel());
        assertFalse(GameState.getInventoryItem(0, 0).isEmpty());
        assertTrue(Emulator.top() instanceof MainMenuScreen2);
        Emulator.frames(5);
    }

    @Test
    public void npcTalksAndLeaves() {
        TownScreen town = town(4);
        GameState.getStoryProgress().setQuest(1); // the quest waits at the exit, not at the elder
        Npc npc = talk(town, 0, 0);
        assertSame(npc, Emulator.top());
        // Sixty frames let the npc's line run to its end.
        Emulator.frames(60);
        assertTrue(Npc.getDialogue(npc).isAtEnd());
        Emulator.key(Emulator.FIRE); // 对话 again: a new line starts
        assertFalse(Npc.getDialogue(npc).isAtEnd());
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE); // 离开
        Emulator.frames(2);
        // Leaving puts the town's parent, the TownMenu, back on top.
        assertSame(town.getParent(), Emulator.top());
    }

    @Test
    public void questStepAtTheWaveUnlocksTheWorldMap() {
        TownScreen town = town(4);
        GameState.getStoryProgress().setQuest(0);
        int unlocked = GameState.getStoryProgress().getUnlockedCount();
        moveTo(town, TownScreen.getQuestPlace(0));
        Emulator.key(Emulator.FIRE);
        QuestPanel quest = (QuestPanel) Emulator.top();
        // Frames and FIRE presses alternate, at most 30 times, until the QuestPanel removes
        // itself.
        for (int i = 0; i < 30 && quest.getParent() != null; i++) {
            Emulator.frames(2);
            Emulator.key(Emulator.FIRE);
        }
        // The step moves quest 0 to 1 and opens one more world-map node.
        assertEquals(1, GameState.getStoryProgress().getQuest());
        assertEquals(unlocked + 1, GameState.getStoryProgress().getUnlockedCount());
    }

    @Test
    public void warehouseStoresAndReturnsGear() {
        GameState.addToInventory(someGear());
        InventoryScreen2 screen = shop(1, 1);
        assertTrue(screen instanceof StorageScreen);
        choose(0); // 放入
        assertTrue(GameState.getInventoryItem(0, 0).isEmpty());
        assertFalse(GameState.getBagItem(0).isEmpty());
        Emulator.key(Emulator.UP); // to the last warehouse row, then up to the first
        for (int i = 0; i < 3; i++) {
            Emulator.key(Emulator.UP);
        }
        choose(0); // 取出
        assertTrue(GameState.getBagItem(0).isEmpty());
        assertFalse(GameState.getInventoryItem(0, 0).isEmpty());
    }

    @Test
    public void buyingChargesThePriceAndSellingPaysIt() {
        InventoryScreen2 screen = shop(2, 1);
        assertTrue(screen instanceof InventoryScreen4);
        // Gold is added after the screen opens, so the price is measured from the sum read on the
        // next line.
        GameState.addGold(100000);
        int gold = GameState.getGold();
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP); // shop row 0, slot 0
        // The side panel's fourth child shows the selected shop slot's gear, read before buying so
        // its price is known.
        Gear offered = ((ItemInfoPanel) screen.getSidePanel().childAt(3)).getGear();
        assertFalse(offered.isEmpty());
        choose(0); // 购买
        assertEquals(gold - offered.getItemValue(), GameState.getGold());
        Gear bought = GameState.getInventoryItem(0, 0);
        assertEquals(offered.getTemplateId(), bought.getTemplateId());
        Emulator.frames(40); // the purchase message times out

        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.DOWN); // back to grid slot 0
        gold = GameState.getGold();
        // The sale pays getDisplayValue, which is read before selling because the sold gear is
        // emptied.
        int value = bought.getDisplayValue();
        choose(1); // 卖出
        assertTrue(bought.isEmpty());
        assertEquals(gold + value, GameState.getGold());
    }

    @Test
    public void bagScreensOpenOnTheCurrentBag() {
        GameState.addToInventory(someGear());
        InventoryScreen2 screen = shop(2, 1);
        // assertSame: the grid slot holds the same Gear object as the bag, not a copy.
        assertSame(GameState.getInventoryItem(0, 0), screen.getGridSlot(0).getGear());
    }

    @Test
    public void fullBagRefusesPurchaseAndKeepsGold() {
        InventoryScreen2 screen = shop(2, 1);
        GameState.addGold(100000);
        // Adds gear until addToInventory returns false, that is, until the bag is full.
        while (GameState.addToInventory(someGear())) {
        }
        int gold = GameState.getGold();
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        choose(0);
        assertEquals(gold, GameState.getGold());
        assertTrue(Emulator.top() instanceof MessageBox);
    }

    @Test
    public void enhancingChargesGoldAndChangesLevelOnlyOnSuccess() {
        GameState.addToInventory(someGear());
        Gear gear = GameState.getInventoryItem(0, 0);
        InventoryScreen2 screen = shop(2, 2);
        assertTrue(screen instanceof EquipScreen);
        GameState.addGold(100000);
        int gold = GameState.getGold();
        choose(0); // 强化
        // The fee of getTierValue is charged whatever the outcome, and the level check accepts
        // both outcomes (0 or 1).
        assertEquals(gold - gear.getTierValue(), GameState.getGold());
        assertTrue(gear.getLevel() <= 1);
    }

    @Test
    public void potionsAreBoughtForTwentyGoldEach() {
        GameState.setStamina(5);
        int gold = GameState.getGold();
        talk(town(4), 3, 1);
        assertTrue(Emulator.top() instanceof BuyDialog);
        // Holding DOWN for one frame selects the whole missing amount: from 5 to 10 stamina is 5
        // potions at 20 gold, 100 in all.
        Emulator.hold(Emulator.DOWN); // the whole missing amount
        Emulator.frames(1);
        Emulator.release(Emulator.DOWN);
        Emulator.key(Emulator.FIRE);
        Emulator.frames(1);
        assertEquals(10, GameState.getStamina());
        assertEquals(gold - 100, GameState.getGold());
        assertFalse(Emulator.top() instanceof BuyDialog);
    }

    @Test
    public void fullPotionsShowMessageInstead() {
        // With the stamina that initialize() leaves, nothing is missing, so a MessageBox opens
        // instead of the BuyDialog.
        talk(town(4), 3, 1);
        assertTrue(Emulator.top() instanceof MessageBox);
    }

    @Test
    public void identifyingChargesTheFee() {
        GameState.addToInventory(someGear());
        Gear gear = GameState.getInventoryItem(0, 0);
        assertFalse(gear.isIdentified());
        InventoryScreen2 screen = shop(3, 2);
        assertTrue(screen instanceof EquipmentMenuWindow);
        GameState.addGold(100000);
        int gold = GameState.getGold();
        choose(0); // 鉴定
        assertTrue(gear.isIdentified());
        // Identifying costs the gear's getItemValue.
        assertEquals(gold - gear.getItemValue(), GameState.getGold());
    }

    @Test
    public void gambleCostsFiveTimesThePrice() {
        InventoryScreen2 screen = shop(4, 2);
        assertTrue(screen instanceof InventoryScreen);
        GameState.addGold(1000000);
        int gold = GameState.getGold();
        Emulator.key(Emulator.UP); // first gamble row... second row, column 0
        Gear offered = ((EffectSprite) screen.getSidePanel().childAt(4 + 12)).getGear();
        choose(0); // 博彩
        // Five times the offered gear's value, read from the side panel before the purchase.
        assertEquals(gold - 5 * offered.getItemValue(), GameState.getGold());
        assertEquals(offered.getTemplateId(), GameState.getInventoryItem(0, 0).getTemplateId());
    }

    @Test
    public void artifactPurchaseGoesToSms() {
        InventoryScreen2 screen = shop(4, 1);
        assertTrue(screen instanceof ItemGridScreen);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.UP);
        choose(0); // 购买
        assertTrue(Emulator.top() instanceof SmsSendScreen);
    }

    @Test
    public void ultimateEnhanceGoesToSms() {
        GameState.addToInventory(someGear());
        InventoryScreen2 screen = shop(4, 3);
        assertTrue(screen instanceof ItemMenu2);
        choose(0); // 强化
        assertTrue(Emulator.top() instanceof SmsSendScreen);
    }

    @Test
    public void exitLeavesForTheWorldMap() {
        TownScreen town = town(4);
        moveTo(town, 5);
        Emulator.key(Emulator.FIRE);
        // Waits up to 40 frames for the exit to switch the scene to the TitleScreen that hosts the
        // world map.
        for (int i = 0; i < 40 && !(Emulator.scene() instanceof game.TitleScreen); i++) {
            Emulator.frames(1);
        }
        assertTrue(Emulator.scene() instanceof game.TitleScreen);
    }

    @Test
    public void rightSoftKeyOpensHeroMenu() {
        town(4);
        Emulator.key(Emulator.SOFT_RIGHT);
        assertTrue(Emulator.top() instanceof MainMenuScreen2);
        Emulator.frames(6);
        Emulator.key(Emulator.FIRE); // the menu opens on 道具装备
        Emulator.frames(6);
        assertTrue(Emulator.top() instanceof InventoryScreen3);
    }
}
