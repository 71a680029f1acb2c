/*
 * Drives the hero menu with simulated keys and frames on the real game data, one test per entry
 * action, and checks which screen ends up on top and which GameState or PlayerData values the
 * action changed. Before each test, freshHero boots the emulator, loads the data tables once per
 * class through the static flag, and resets hero 0; each test then builds its own scene. openEntry
 * puts the menu on a new scene with the cursor on an entry and confirms it, and choose then steers
 * the popup on top. pixels and blank render widgets on their own images, so drawings can be
 * compared pixel by pixel.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The hero menu (MainMenuScreen2) and its five entries, played with keys on the shipped data.
 */
public class HeroMenuTest {

    /**
     * Static because JUnit 4 creates a new test object for each test method, so an instance field
     * would be false every time and the tables would be reloaded before every test.
     */
    private static boolean loaded;

    @Before
    public void freshHero() throws Exception {
        // The boot runs before every test, but the loading steps run only for the first one, so
        // later tests depend on the tables loaded then still being usable after their own boot.
        Emulator.boot();
        if (!loaded) {
            // InitScene steps 0..4: images, backgrounds, maps, animations and every data table.
            Emulator.loadSteps(4);
            loaded = true;
        }
        // Hero 0 is selected before initialize so the reset is built for that hero, and clearing
        // the current Hero afterwards drops any hero object an earlier test left set.
        GameState.setCurrentHero(0);
        GameState.initialize();
        Hero.setCurrent(null);
    }

    /** Opens the hero menu on entry index and confirms it; returns the screen it opened. */
    private static Widget openEntry(int index) {
        // The index passed to MainMenuScreen2 puts the cursor on that entry, so FIRE confirms it
        // directly; six frames run on each side of FIRE before the topmost widget is read back for
        // the caller's instanceof check.
        TimedActor scene = Emulator.scene(new TimedActor());
        scene.addChild(new MainMenuScreen2(null, index));
        Emulator.frames(6);
        Emulator.key(Emulator.FIRE);
        Emulator.frames(6);
        return Emulator.top();
    }

    /** Chooses entry n of the popup menu on top (cursor starts at entry 0). */
    private static void choose(int n) {
        // Counts DOWN presses from entry 0, so choose(0) is a plain FIRE. n indexes the entries as
        // the menu currently lists them, which is why the skill test passes different numbers for
        // the same action depending on the menu's contents.
        for (int i = 0; i < n; i++) {
            Emulator.key(Emulator.DOWN);
        }
        Emulator.key(Emulator.FIRE);
        Emulator.frames(6);
    }

    // ---- 人物状态

    @Test
    public void statusPlusRowSpendsAPointOnTheStat() {
        // Two points are granted so that spending one leaves exactly one, which getPoints then
        // proves; one DOWN moves the cursor from row 0 to stat 1's row before FIRE.
        PlayerData sheet = GameState.getCurrentSheet();
        sheet.addAttributePoints(2);
        int stat = sheet.getStat(1);
        assertTrue(openEntry(0) instanceof SkillListScreen);
        Emulator.key(Emulator.DOWN);
        Emulator.key(Emulator.FIRE);
        assertEquals(stat + 1, sheet.getStat(1));
        assertEquals(1, sheet.getPoints());
        // Renders the changed screen once, so a drawing error after the change fails the test.
        Emulator.render();
    }

    @Test
    public void statusPlusRowWithoutPointsChangesNothing() {
        // With zero points, which is asserted first, FIRE on row 0 (stat 0) must leave both the
        // stat and the point count unchanged.
        PlayerData sheet = GameState.getCurrentSheet();
        int stat = sheet.getStat(0);
        assertEquals(0, sheet.getPoints());
        openEntry(0);
        Emulator.key(Emulator.FIRE);
        assertEquals(stat, sheet.getStat(0));
        assertEquals(0, sheet.getPoints());
    }

    @Test
    public void statusCursorStopsOnAMaxedLastStat() {
        PlayerData sheet = GameState.getCurrentSheet();
        // Grants a large pool, then spends it one point at a time until stat 3 reaches 99, the
        // value asserted at the end; whatever is left becomes the point count that must not
        // change.
        sheet.addAttributePoints(120);
        while (sheet.getStat(3) < 99) {
            sheet.allocatePoint(3, 1);
        }
        int points = sheet.getPoints();
        openEntry(0);
        // Three DOWN presses take the cursor from row 0 to row 3, the maxed stat, where FIRE must
        // take no point.
        for (int i = 0; i < 3; i++) {
            Emulator.key(Emulator.DOWN);
        }
        Emulator.key(Emulator.FIRE); // the maxed stat takes no point
        assertEquals(points, sheet.getPoints());
        assertEquals(99, sheet.getStat(3));
    }

    // ---- 道具装备

    /** A class-0 weapon of another template than the equipped one, the hero levelled to wear it. */
    private static Gear otherWeapon() {
        // Scans templates 0 to 134 for a type-0, class-0 weapon whose template and baseStat both
        // differ from the worn one, so equipping it changes the attack total. The hero is levelled
        // up to the weapon's requirement and recalculated before the caller reads the totals; the
        // test fails if nothing matches.
        PlayerData sheet = GameState.getCurrentSheet();
        Gear worn = GameState.getEquipmentSlot(0);
        for (int i = 0; i < 135; i++) {
            Gear g = new Gear(i);
            if (g.getType() == 0 && g.getRequiredClass() == 0 && i != worn.getTemplateId()
                    && ArrayRegistry.gearTemplates[i].baseStat != ArrayRegistry.gearTemplates[worn.getTemplateId()].baseStat) {
                while (sheet.getLevel() < g.getLevelRequirement()) {
                    sheet.levelUp();
                }
                sheet.recalculate();
                return g;
            }
        }
        // fail throws, so the return after it is never reached and only satisfies the compiler.
        fail("no second weapon in the data");
        return null;
    }

    @Test
    public void bagEquipSwapsTheGearAndChangesTheTotals() {
        Gear weapon = otherWeapon();
        int template = weapon.getTemplateId();
        int oldTemplate = GameState.getEquipmentSlot(0).getTemplateId();
        assertTrue(GameState.addToInventory(weapon));
        PlayerData sheet = GameState.getCurrentSheet();
        // Attack is read after otherWeapon's levelling and recalculation, so the later inequality
        // reflects only the equipment swap.
        long damage = sheet.getAttack();

        assertTrue(openEntry(1) instanceof InventoryScreen3);
        // FIRE on the first bag cell opens the item menu, whose entry 1 equips the item and shows
        // the comparison screen.
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.top() instanceof ItemMenu);
        choose(1); // 装备
        assertTrue(Emulator.top() instanceof CompareScreen);
        Emulator.render();
        // The swap goes both ways: the new template sits in equipment slot 0, and the old one
        // moves into bag cell (0,0).
        assertEquals(template, GameState.getEquipmentSlot(0).getTemplateId());
        assertEquals(oldTemplate, GameState.getInventoryItem(0, 0).getTemplateId());
        assertTrue(damage != sheet.getAttack());

        // FIRE closes the comparison screen, and eight frames later the bag is on top again.
        Emulator.key(Emulator.FIRE);
        Emulator.frames(8);
        assertTrue(Emulator.top() instanceof InventoryScreen3);
    }

    /** Pixels of a widget drawn alone on a blank screen-sized image. */
    private static int[] pixels(Widget widget, int fromX, int fromY, int width, int height) {
        // Draws on a full 320 by 240 image so a widget placed in screen coordinates lands where it
        // would on screen, then reads back only the requested rectangle; a scanlength of width
        // packs it into width*height ints, row after row.
        Image image = Image.createImage(320, 240);
        widget.render(Emulator.painter(image));
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, fromX, fromY, width, height);
        return rgb;
    }

    @Test
    public void compareWindowShowsCritChanceInHundredthsOfAPercent() {
        PlayerData sheet = GameState.getCurrentSheet();
        // before keeps the old values, so the expected colour comes from comparing old and new
        // crit chance. The loop adds agility up to 40 times until the hundredths part lies in
        // 1..9, where %02d padding matters; 1200 or 1215 keeps it going, while 1203 stops it and
        // is drawn as 12.03%.
        final PlayerData before = sheet.copy();
        for (int i = 0; i < 40 && (sheet.getCritChance() % 100 == 0 || sheet.getCritChance() % 100 >= 10); i++) {
            sheet.addAttributePoints(1);
            sheet.allocatePoint(1, 1); // 敏捷
            sheet.recalculate();
        }
        final long crit = sheet.getCritChance();
        assertTrue(crit % 100 > 0 && crit % 100 < 10);
        Widget expected = new Widget() {
            public void render(Painter p) {
                p.setColor(PlayerData.compare(before.getCritChance(), crit));
                // Builds the expected row by hand: crit/100 whole percent, crit%100 padded to two
                // digits, at x 280, y 176, anchor 24, in the colour PlayerData.compare gives.
                p.drawText(String.format("%d.%02d%%", crit / 100, crit % 100), 280, 176, 24);
            }
        };
        // the crit chance row, right of its name
        assertArrayEquals(pixels(expected, 150, 176, 150, 22), pixels(new StatCompareWindow(before, sheet.copy()), 150, 176, 150, 22));
    }

    @Test
    public void bagViewAndDiscard() {
        // A copy of the template worn in equipment slot 1 goes into the bag, so the first cell
        // holds an item to view and then discard.
        assertTrue(GameState.addToInventory(new Gear(GameState.getEquipmentSlot(1).getTemplateId())));
        openEntry(1);
        Emulator.key(Emulator.FIRE);
        choose(0); // 查看
        assertTrue(Emulator.top() instanceof ItemDetailScreen);
        Emulator.render();
        // The right soft key leaves the detail screen, and ten frames later the bag is back on
        // top.
        Emulator.key(Emulator.SOFT_RIGHT);
        Emulator.frames(10);
        assertTrue(Emulator.top() instanceof InventoryScreen3);

        Emulator.key(Emulator.FIRE);
        // Discard is entry 2 of the item menu; afterwards bag cell (0,0) is empty and the bag
        // stays open.
        choose(2); // 丢弃
        assertTrue(GameState.getInventoryItem(0, 0).isEmpty());
        assertTrue(Emulator.top() instanceof InventoryScreen3);
    }

    @Test
    public void detailPanelShowsTheSameTextWhenRetargeted() {
        // The step is 1 except when t%180 is 179, where it jumps 154, so 179 goes to 333 (333%180
        // is 153). The ids checked are therefore blocks of 27 (153..179, 333..359, 513..539, ...)
        // up to the table's length.
        for (int t = 153; t < ArrayRegistry.gearTemplates.length; t += (t % 180 == 179) ? 154 : 1) {
            Gear gear = new Gear(t);
            // The panel is built for template 0 and then retargeted, so any drawing left over from
            // the first target makes its pixels differ from a panel built directly for the gear.
            ItemDetailPanel panel = new ItemDetailPanel(new Gear(0), 8, 8, 304, 224);
            panel.setTarget(gear);
            assertArrayEquals("template " + t, pixels(new ItemDetailPanel(gear, 8, 8, 304, 224), 0, 0, 320, 240), pixels(panel, 0, 0, 320, 240));
        }
    }

    @Test
    public void bagTabsSwitchBagsAndALockedBagOffersTheExpansion() {
        openEntry(1);
        // Four DOWN presses leave the grid for the tab row, and RIGHT then selects bag 1's tab.
        for (int i = 0; i < 4; i++) {
            Emulator.key(Emulator.DOWN); // down the grid onto the tab row
        }
        Emulator.key(Emulator.RIGHT);
        Emulator.key(Emulator.FIRE); // bag 1 is unlocked
        // Selecting unlocked bag 1 switches slot 1 on, while slot 0 reports ready.
        assertTrue(GameState.getSlot(1).isOn());
        assertTrue(GameState.getSlot(0).isReady());
        Emulator.key(Emulator.RIGHT);
        // FIRE on locked bag 2 opens the expansion ConfirmDialog instead of switching, and slot 2
        // stays inactive.
        Emulator.key(Emulator.FIRE); // bag 2 is locked
        assertTrue(Emulator.top() instanceof ConfirmDialog);
        assertFalse(GameState.getSlot(2).isActive());
    }

    // ---- 天赋技能

    @Test
    public void skillLearnBindUnbindUpgradeAndView() {
        PlayerData sheet = GameState.getCurrentSheet();
        // Spell 0 has no prerequisite (-1), so learning it depends only on points; two points pay
        // for one learn and one upgrade, and the count falls from 2 to 1 to 0.
        Skill skill = GameState.getSpell(0);
        assertEquals(-1, skill.getPrereqSkill());
        sheet.setSkillPoints(2);
        assertTrue(openEntry(2) instanceof SkillScreen);
        Emulator.key(Emulator.FIRE);
        assertTrue(Emulator.top() instanceof SkillMenu);
        choose(1); // 学习
        assertEquals(1, skill.getLevel());
        assertEquals(1, sheet.getSkillPoints());
        // The skill menu's entries depend on isSlottable. A slottable skill is learned onto the
        // first free hot key and lists unbind, view, upgrade, back, so upgrade is entry 2 and view
        // entry 1; otherwise upgrade is entry 1 and view entry 0.
        if (skill.isSlottable()) {
            assertEquals(0, GameState.indexOfSpell(skill)); // learned into the first free hot key
            Emulator.key(Emulator.FIRE);
            choose(0); // 卸下
            assertEquals(-1, GameState.indexOfSpell(skill));
            Emulator.key(Emulator.FIRE);
            // Once the skill is unbound, entry 0 opens the hot key choice, a second SkillMenu
            // whose entry 1 binds the skill to slot 1, checked through getSpellInSlot(1).
            choose(0); // 快捷键
            assertTrue(Emulator.top() instanceof SkillMenu);
            choose(1); // #键
            assertSame(skill, GameState.getSpellInSlot(1));
            Emulator.key(Emulator.FIRE);
            choose(2); // 升级 (menu: 卸下 查看 升级 返回)
        } else {
            Emulator.key(Emulator.FIRE);
            choose(1); // 升级 (menu: 查看 升级 返回)
        }
        assertEquals(2, skill.getLevel());
        assertEquals(0, sheet.getSkillPoints());
        Emulator.render();

        Emulator.key(Emulator.FIRE);
        choose(skill.isSlottable() ? 1 : 0); // 查看
        assertTrue(Emulator.top() instanceof PanelScreen);
        Emulator.render();
    }

    @Test
    public void skillCannotBeLearnedWithoutPoints() {
        // With zero points, choosing learn leaves the skill at level 0 and shows a MessageBox on
        // top.
        Skill skill = GameState.getSpell(0);
        assertEquals(0, GameState.getCurrentSheet().getSkillPoints());
        openEntry(2);
        Emulator.key(Emulator.FIRE);
        choose(1); // 学习
        assertEquals(0, skill.getLevel());
        assertTrue(Emulator.top() instanceof MessageBox);
    }

    // ---- 游戏统计

    @Test
    public void statisticsOpenTheLogAndTheCatalogue() {
        // The profile menu opens with its first entry, the character log, under the cursor, so
        // FIRE alone opens it; the catalogue check then starts again from a new openEntry(3).
        assertTrue(openEntry(3) instanceof ProfileMenu);
        Emulator.key(Emulator.FIRE); // 人物事迹
        Emulator.frames(6);
        assertTrue(Emulator.top() instanceof CharacterLogScreen);
        Emulator.render();

        openEntry(3);
        choose(1); // 装备图鉴
        assertTrue(Emulator.top() instanceof EquipShopScreen);
        // One DOWN moves from the first equipment category to the next, FIRE enters its list, and
        // another DOWN moves in the list before the render.
        Emulator.key(Emulator.DOWN);  // category 帽子
        Emulator.key(Emulator.FIRE);  // into the list
        Emulator.key(Emulator.DOWN);
        Emulator.render();
    }

    @Test
    public void catalogueHidesGearNotSeenYet() {
        // The worn weapon counts as seen, and the first template below 135 whose hero-log flag is
        // clear counts as unseen; only the unseen one's detail view must draw nothing.
        int seen = GameState.getEquipmentSlot(0).getTemplateId();
        int unseen = -1;
        for (int i = 0; i < 135 && unseen < 0; i++) {
            if (!GameState.getHeroLog().isFlagSet(i)) {
                unseen = i;
            }
        }
        assertFalse(blank(new ItemDetailView(new Gear(seen), 300, 60)));
        assertTrue(blank(new ItemDetailView(new Gear(unseen), 300, 60)));
    }

    /**
     * Blank means every pixel of the 320 by 80 image reads 0xFFFFFF, which relies on MIDP filling
     * a new mutable image with white.
     */
    private static boolean blank(Widget w) {
        Image img = Image.createImage(320, 80);
        w.render(Emulator.painter(img));
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 80; y++) {
                if (Emulator.pixel(img, x, y) != 0xFFFFFF) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- 系统菜单

    @Test
    public void systemMenuOffersOptionsHelpAndTheCover() {
        // Pause menu entries: 0 opens options, 1 opens help, and 2 asks for confirmation before
        // leaving for the cover. Each check starts from a new openEntry(4), because the previous
        // screen is left on top.
        assertTrue(openEntry(4) instanceof PauseMenu);
        Emulator.key(Emulator.FIRE); // 游戏设置
        assertTrue(Emulator.top() instanceof OptionScreen);

        openEntry(4);
        choose(1); // 游戏帮助
        assertTrue(Emulator.top() instanceof HelpScreen);

        openEntry(4);
        choose(2); // 返回主菜单
        assertTrue(Emulator.top() instanceof ConfirmExitDialog);
    }

    // ---- where the hero menu is opened

    @Test
    public void systemMenuInAStageLeadsBackToTheWorldMap() {
        // In a running stage, the right soft key opens the hero menu on entry 0, and LEFT wraps
        // from there to the last entry, the system menu.
        Emulator.scene(new game.MapScene(1, 0));
        Emulator.frames(5);
        Emulator.key(Emulator.SOFT_RIGHT);
        Emulator.frames(6);
        assertTrue(Emulator.top() instanceof MainMenuScreen2);
        Emulator.key(Emulator.LEFT); // wraps to 系统菜单
        Emulator.key(Emulator.FIRE);
        Emulator.frames(6);
        assertTrue(Emulator.top() instanceof PauseMenu);
        choose(2); // 返回世界地图: LevelScene's 10 s countdown
        // The 260 frames have to outlast the level's countdown before the scene becomes
        // TitleScreen.
        Emulator.frames(260);
        assertTrue(Emulator.scene() instanceof game.TitleScreen);
    }
}
