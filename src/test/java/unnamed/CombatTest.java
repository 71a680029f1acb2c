/*
 * Combat is driven through Emulator frame by frame. Each test first calls enter, which starts a
 * fresh save and hero of the chosen class and opens a MapScene. enter also parks the room's
 * monsters far off with an attack interval so long they stay idle. target then moves the first
 * monster next to the hero, and press or Emulator.key sends input. After that, frames are stepped
 * and hp, positions, counters or the top widget are checked. All tests share one GameLoop and
 * GameState's statics, so each one rebuilds its state through enter instead of relying on an
 * earlier test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import game.MapScene;
import game.TownMenuScene;

/** Issue 11: the three heroes, monsters and bosses, skills, hits, drops, level-up and death, played in a stage. */
public class CombatTest {

    /**
     * Number-key bits for Emulator.key: in these tests KEY_9 fires the skill equipped in slot 0
     * and KEY_3 drinks a potion.
     */
    private static final int KEY_3 = 4096, KEY_9 = 262144;

    /** A stage (or the dungeon, stage 14) entered with a fresh hero of the class; its monsters stand still far away. */
    private static LevelScene enter(int cls, int stage, int sub) throws Exception {
        // freshGame runs first so the class choice and hero reset below apply to the new save;
        // recalculate then brings the sheet's derived stats in line with the reset hero.
        WorldMapTest.freshGame();
        GameState.setCurrentHero(cls);
        GameState.resetHero(cls);
        GameState.getCurrentSheet().recalculate();
        MapScene scene = (MapScene) Emulator.scene(new MapScene(stage, sub));
        // Two frames are stepped before child 0 is read as the LevelScene the MapScene built.
        Emulator.frames(2);
        LevelScene level = (LevelScene) scene.childAt(0);
        Vector v = level.getSprites();
        for (int i = 0; i < v.size(); i++) {
            Monster m = (Monster) v.elementAt(i);
            // An interval of 100000 frames and the spot (560, 60) keep every monster idle and out
            // of reach of a hero placed at (200, 40).
            m.setAttackInterval(100000);
            m.setPosition(560, 60);
        }
        level.getPlayer().setPosition(200, 40);
        return level;
    }

    /** The first monster of the room, in front of the hero, idle and tough. */
    private static Monster target(LevelScene level, int dx) {
        // The room must hold at least one sprite, or elementAt throws; a positive dx puts the
        // monster right of the hero and a negative one left of him.
        Monster m = (Monster) level.getSprites().elementAt(0);
        m.setStats(1, 100000000L, 1, 0);
        m.setPosition(level.getPlayer().getX() + dx, level.getPlayer().getY());
        return m;
    }

    private static void press(int key, int frames) {
        // The key is held for exactly one frame so it goes out once as a press; frames is what
        // follows the release, and 0 leaves the stepping to the caller.
        Emulator.hold(key);
        Emulator.frames(1);
        Emulator.release(key);
        Emulator.frames(frames);
    }

    private static int count(SpriteGroup g, Class c) {
        int n = 0;
        for (int i = 0; i < g.childCount(); i++) {
            // Only direct children of the group are counted, not their descendants.
            n += c.isInstance(g.childAt(i)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void eachHeroWalksFacesAndAnimates() throws Exception {
        for (int cls = 0; cls < 3; cls++) {
            LevelScene level = enter(cls, 1, 0);
            Hero h = level.getPlayer();
            assertEquals(new Class[] { MonsterOne.class, MonsterTwo.class, BossAttackSprite.class }[cls], h.getClass());
            Emulator.hold(Emulator.LEFT);
            Emulator.frames(3);
            // Each held frame moves x left by step plus bonus; with step 4 and bonus 1, three
            // frames give 200 - 15 = 185.
            assertEquals(200 - 3 * (h.getStep() + h.getHorizontalBonus()), h.getX());
            assertEquals(2, h.getDirection());
            assertEquals(1, h.getStage());
            Emulator.release(Emulator.LEFT);
            Emulator.hold(Emulator.DOWN);
            Emulator.frames(2);
            Emulator.release(Emulator.DOWN);
            // Two frames of DOWN add two steps to y; the two idle frames after it must bring the
            // hero back to stage 0.
            assertEquals(40 + 2 * h.getStep(), h.getY());
            Emulator.frames(2);
            assertEquals(0, h.getStage());
        }
    }

    @Test
    public void eachHeroesBasicAttackHitsShowsDamageAndPushesBack() throws Exception {
        for (int cls = 0; cls < 3; cls++) {
            LevelScene level = enter(cls, 1, 0);
            Monster m = target(level, 30);
            long hp = m.getHp();
            int numbers = 0;
            // No trailing frames here, so the loop below can sum floating texts every frame; a
            // number may appear and vanish between two checks, so one sample could miss it.
            press(Emulator.FIRE, 0);
            for (int f = 0; f < 12; f++) {
                Emulator.frames(1);
                numbers += count(level.getBulletLayer(), FloatingText.class);
            }
            assertTrue("class " + cls, m.getHp() < hp);
            // The monster started at 30 to the right of the hero, so a larger gap means the hit
            // pushed it back.
            assertTrue(m.getX() > level.getPlayer().getX() + 30);
            assertTrue(numbers > 0);
            // Child 1 of the level's child 1 is the BattleWindow, and it must point at the monster
            // just hit.
            assertSame(m, ((BattleWindow) ((SpriteGroup) level.childAt(1)).childAt(1)).getTarget());
        }
    }

    @Test
    public void skillsOnHotKeysStartTheirStageSpendAndHit() throws Exception {
        // first holds each class's first spell index (class 1 starts at 6); stage 5 is the casting
        // stage every class must enter.
        int[] first = { 0, 6, 0 };
        int[] stage = { 5, 5, 5 };
        for (int cls = 0; cls < 3; cls++) {
            LevelScene level = enter(cls, 1, 0);
            Skill s = GameState.getSpell(first[cls]);
            s.setLevel(1);
            GameState.equipSpell(s, 0);
            Monster m = target(level, 40);
            long hp = m.getHp();
            Emulator.key(KEY_9);
            // Emulator.key already ran one frame, so the stage is checked right after the press;
            // the next 60 frames give the skill time to reach the monster.
            assertEquals("class " + cls, stage[cls], level.getPlayer().getStage());
            Emulator.frames(60);
            assertTrue("class " + cls, m.getHp() < hp);
        }
    }

    @Test
    public void passiveShieldWorksWhileEquippedAndStopsWhenRemoved() throws Exception {
        Hero witch = enter(2, 1, 0).getPlayer();
        Skill shield = GameState.getSpell(7);
        shield.setLevel(1);
        // A 100000 hit whose source is the witch herself, so the only thing that changes between
        // the three computeDamage calls is the shield.
        HitBox hit = new HitBox(witch, 0, 0, 0, 1, 1, 1, 100000L, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        long plain = witch.computeDamage(hit);
        GameState.equipSpell(shield, 0);
        assertTrue(witch.computeDamage(hit) < plain);
        // onSkillRemoved is called directly, without unequipping through GameState, and that alone
        // must drop the reduction.
        witch.onSkillRemoved(shield);
        assertEquals(plain, witch.computeDamage(hit));
    }

    @Test
    public void witchsFourthSkillSpeedsUpHerCast() throws Exception {
        StartTest.loaded();
        int[] frames = new int[2];
        // Round 0 leaves spell 3 at level 0 and round 1 sets it to 5; each round counts frames
        // spent in stage 5, capped at 500, and the learned round must be shorter.
        for (int learned = 0; learned < 2; learned++) {
            HeroesTest.fresh();
            SmsTest.open(10).onSendSuccess(); // her purchase: the billing answer this host never gives
            Hero witch = enter(2, 1, 0).getPlayer();
            GameState.getSpell(3).setLevel(5 * learned);
            Skill s = GameState.getSpell(0);
            s.setLevel(1);
            GameState.equipSpell(s, 0);
            Emulator.key(KEY_9);
            for (; witch.getStage() == 5 && frames[learned] < 500; frames[learned]++) {
                Emulator.frames(1);
            }
        }
        assertTrue(frames[1] < frames[0]);
    }

    @Test
    public void key3DrinksAPotionAndLowHpDrinksByItself() throws Exception {
        Hero h = enter(1, 1, 0).getPlayer();
        // Losing a quarter of max hp and pressing KEY_3 must refill hp to max and cost exactly one
        // potion from the stamina count.
        h.reduceHp(h.getMaxHp() / 4);
        int potions = GameState.getStamina();
        Emulator.key(KEY_3);
        assertEquals(h.getMaxHp(), h.getHp());
        assertEquals(potions - 1, GameState.getStamina());
        // A further 60% loss drops hp below half with no key pressed; the potion drunk by itself
        // brings it back to at least half and uses the second potion.
        h.reduceHp(h.getMaxHp() * 6 / 10);
        assertTrue(h.getHp() * 2 >= h.getMaxHp());
        assertEquals(potions - 2, GameState.getStamina());
    }

    @Test
    public void everyMonsterTypeThinksMovesAndHurtsTheHero() throws Exception {
        LevelScene level = enter(0, 1, 0);
        Hero h = level.getPlayer();
        for (int type = 0; type < 24; type++) {
            Monster m = Monster.create(level, type, 3);
            m.setStats(3, 100000000L, 10000, 0);
            // Among types below 18, those with type % 3 == 1 are made elite; the assert then
            // demands that exactly those and every type from 18 to 23 report boss or elite.
            if (type % 3 == 1 && type < 18) {
                m.makeElite();
            }
            assertEquals(type >= 18 || type % 3 == 1, m.isBoss() || m.isElite());
            // An interval of 4 and a spot 100 to the right make each monster attack soon; up to
            // 300 frames are allowed before the hero must have lost hp.
            m.setAttackInterval(4);
            m.setPosition(300, 40);
            level.getChildGroup().addChild(m);
            // Resetting the hero's state, stage, spot and hp for each type keeps an earlier
            // monster's damage from counting for the next one.
            h.resetState();
            h.setStage(0);
            h.setPosition(200, 40);
            h.fillHp();
            for (int f = 0; f < 300 && h.getHp() == h.getMaxHp(); f++) {
                Emulator.frames(1);
            }
            assertTrue("type " + type, h.getHp() < h.getMaxHp());
            // Disabling the monster keeps it from hitting the hero during the next type's run.
            m.setEnabled(false);
            Emulator.frames(1);
        }
    }

    @Test
    public void comboCounterCountsHitsInARow() throws Exception {
        LevelScene level = enter(0, 1, 0);
        // Three blows 10 frames apart count as one row; after 60 idle frames the row is over, so a
        // fourth blow must leave the maximum at 3.
        for (int i = 0; i < 3; i++) {
            target(level, 30);
            press(Emulator.FIRE, 10);
        }
        assertEquals(3, level.getMaxCombo());
        Emulator.frames(60);
        target(level, 30);
        press(Emulator.FIRE, 10);
        assertEquals(3, level.getMaxCombo());
    }

    @Test
    public void deadMonsterLeavesTheRoomCountAndGivesExperienceOnce() throws Exception {
        LevelScene level = enter(0, 1, 0);
        Hero h = level.getPlayer();
        Monster m = target(level, 30);
        // Lowering hp to 10000 lets one blow and 60 frames kill it; experience may have been used
        // up by a level-up, so a higher tier also passes.
        m.setStats(1, 10000, 1, 0);
        int active = level.getChildGroup().countActive();
        press(Emulator.FIRE, 60);
        assertNull(m.getParent());
        assertEquals(active - 1, level.getChildGroup().countActive());
        assertTrue(h.getExp() > 0 || h.getTier() > 1);
    }

    @Test
    public void goldAndItemsArePickedUpOnceFromEitherSide() throws Exception {
        LevelScene level = enter(1, 1, 0);
        Hero h = level.getPlayer();
        // 50 gold from the first monster plus one rolled item at (100, 30); 40 frames let the
        // drops settle before pickup.
        level.spawnRewards((Monster) level.getSprites().elementAt(0), 50);
        level.spawnDropAt(new Point(100, 30), Gear.rollLootWithBonus(1, 0, 0));
        Emulator.frames(40);
        int gold = GameState.getGold();
        // The loop runs backwards because each pickup removes a child from the group.
        for (int i = level.getChildGroup().childCount() - 1; i >= 0; i--) {
            Widget drop = level.getChildGroup().childAt(i);
            if (drop instanceof ItemDrop || drop instanceof TrainingSprite) {
                int centre = drop instanceof ItemDrop ? 8 : 0;
                // Each drop is visited twice, stepping away in between, so a second pickup of the
                // same drop would show in the gold and inventory checks below.
                for (int k = 0; k < 2; k++) {
                    h.setPosition(drop.getX() + centre - 12, drop.getY() + centre); // the drop is right of the hero
                    Emulator.frames(20);
                    h.setPosition(20, 100);
                    Emulator.frames(20);
                }
                assertNull(drop.getParent());
            }
        }
        // Gold must rise by exactly 50 and only inventory slot (0, 0) may be filled.
        assertEquals(gold + 50, GameState.getGold());
        assertFalse(GameState.getInventoryItem(0, 0).isEmpty());
        assertTrue(GameState.getInventoryItem(0, 1).isEmpty());
    }

    @Test
    public void levelUpGivesPointsRefillsAndShowsOnTheHud() throws Exception {
        LevelScene level = enter(2, 1, 0);
        Hero h = level.getPlayer();
        // Hp and energy are lowered first so the exact amount of needed experience can prove a
        // level-up refills both.
        h.reduceHp(h.getMaxHp() / 3);
        h.spendEnergy(h.getEnergy());
        h.addExperience(h.getNeededExp());
        Emulator.frames(1);
        assertEquals(2, h.getTier());
        assertEquals(2, h.getStats().getPoints());
        assertEquals(h.getMaxHp(), h.getHp());
        assertEquals(h.getMaxEnergy(), h.getEnergy());
        assertEquals(1, count(level.getBulletLayer(), LevelUpEffect.class));
        BattleHud hud = (BattleHud) ((SpriteGroup) level.childAt(1)).childAt(0);
        GlyphText label = (GlyphText) StartTest.get(hud.childAt(0), LevelIndicator.class, "label");
        // The HUD's level label is read by reflection through StartTest.get; its first glyph byte
        // must be the new level 2.
        assertEquals(2, ((byte[]) StartTest.get(label, GlyphText.class, "glyphs"))[0]);
    }

    @Test
    public void level25IsTheCapUntilTheLevel99CapIsBought() throws Exception {
        Hero h = enter(0, 1, 0).getPlayer();
        // Once level 25 is reached a ConfirmDialog opens after a frame; more experience must leave
        // the tier at 25 and the experience at 0.
        while (h.getTier() < 25) {
            h.addExperience(h.getNeededExp());
        }
        Emulator.frames(1);
        assertTrue(Emulator.top() instanceof ConfirmDialog);
        h.addExperience(h.getNeededExp());
        assertEquals(25, h.getTier());
        assertEquals(0, h.getExp());
    }

    /**
     * Issue 15: at the top of 恶魔洞穴's levels, with its points in its main stat, each hero fells
     * every monster of the exit room (one million more hp each) in a few basic blows and outlasts
     * forty of their hits.
     */
    @Test
    public void theFirstStagesExitRoomCanBeWonAtTheTopOfItsLevels() throws Exception {
        for (int cls = 0; cls < 3; cls++) {
            BattleScene b = (BattleScene) enter(cls, 1, 0);
            Hero h = b.getPlayer();
            // The level cap comes from ArrayRegistry.battles[0]; allocatePoint(cls, 1) is repeated
            // until it fails, putting every point into stat cls.
            while (h.getTier() < ArrayRegistry.battles[0].maxLevel) {
                h.addExperience(h.getNeededExp());
            }
            while (h.getStats().allocatePoint(cls, 1)) {
            }
            h.getStats().recalculate();
            StageTest.toExitRoom(b);
            HitBox blow = h.createHit(0, 0, 0, 1, 1, 1, h.percentOfAttack(100), 4, 0, 4, 0);
            Vector v = b.getSprites();
            for (int i = 0; i < v.size(); i++) {
                Monster m = (Monster) v.elementAt(i);
                // For example, a monster with 1000 max hp passes against a 260 blow, since 4 * 260
                // = 1040; bosses are allowed five blows.
                assertTrue("class " + cls + " type " + m.getTypeId(), m.getMaxHp() <= (m.isBoss() ? 5 : 4) * m.computeDamage(blow));
                HitBox bite = new HitBox(m, 0, 0, 0, 1, 1, 1, m.getAttack(), 0, 0, 0, 0, 0, 4, 0, 2, 0);
                // Each bite counts as at least 10000, so the hero needs max hp of at least 400000
                // even if defence cuts the bite lower.
                assertTrue("class " + cls + " type " + m.getTypeId(), h.getMaxHp() >= 40 * Math.max(10000, h.computeDamage(bite)));
            }
        }
    }

    /** The hero falls with no potions left and lies down for 40 frames. */
    private static Hero kill(LevelScene level) {
        Hero h = level.getPlayer();
        // With no potions left, the automatic drink cannot save the hero; stage 4 plus 40 frames
        // lets the fall play out.
        GameState.setStamina(0);
        h.reduceHp(h.getMaxHp());
        h.setStage(4);
        Emulator.frames(40);
        return h;
    }

    @Test
    public void heroDeathInAStageOffersRevivalWhichTheStandInRefuses() throws Exception {
        LevelScene level = enter(0, 1, 0);
        Hero h = kill(level);
        assertTrue(Emulator.top() instanceof DefeatScreen);
        Emulator.frames(20);
        Emulator.key(Emulator.FIRE); // revive: the SMS purchase
        Emulator.frames(200);
        // After 200 frames the hero's hp is still at or below 0, so the revive did not go through
        // in this host.
        assertTrue(h.getHp() <= 0);
    }

    @Test
    public void heroDeathInTheDungeonGoesBackToTown() throws Exception {
        // Stage 14, part 1 is the dungeon; there the FailScreen is the level's last child, and up
        // to 200 frames are allowed to reach the town.
        LevelScene level = enter(1, 14, 1);
        Hero h = kill(level);
        assertTrue(level.lastChild() instanceof FailScreen);
        for (int f = 0; f < 200 && !(Emulator.scene() instanceof TownMenuScene); f++) {
            Emulator.frames(1);
        }
        assertTrue(Emulator.scene() instanceof TownMenuScene);
    }

    @Test
    public void boughtExperienceAndGoldBonusDoublesExperienceNotTheBagPurchase() throws Exception {
        LevelScene level = enter(0, 1, 0);
        Hero h = level.getPlayer();
        while (h.getTier() < 5) {
            h.addExperience(h.getNeededExp());
        }
        Monster m = target(level, 30);
        // arenaUnlocked is switched on by reflection for this one call, and the finally block
        // turns it off so later tests sharing GameState's statics see it false.
        java.lang.reflect.Field arena = GameState.class.getDeclaredField("arenaUnlocked");
        arena.setAccessible(true);
        arena.setBoolean(null, true);
        try {
            level.rollDrops(m);
        } finally {
            arena.setBoolean(null, false);
        }
        // This equality holds only if experience stood at 0 after levelling by exactly the needed
        // amounts.
        assertEquals(2 * m.getExpValue(), h.getExp());
    }

    @Test
    public void witchFlameShotFliesTheWaySheFaces() throws Exception {
        LevelScene level = enter(2, 1, 0);
        Skill s = GameState.getSpell(0);
        s.setLevel(1);
        GameState.equipSpell(s, 0);
        // The monster is 60 to the left and the hero is turned to direction 2 (left, as the
        // walking test shows), so the shot must travel that way.
        Monster m = target(level, -60);
        long hp = m.getHp();
        level.getPlayer().setDirection(2);
        Emulator.key(KEY_9);
        Emulator.frames(60);
        assertTrue(m.getHp() < hp);
    }

    @Test
    public void enemyArrowHitsOnceAndIsGone() throws Exception {
        LevelScene level = enter(0, 1, 0);
        Hero h = level.getPlayer();
        Monster archer = target(level, 100);
        ArrowProjectile arrow = new ArrowProjectile(archer, archer.getX(), h.getY(), 36, 2, 12, 10000);
        level.getChildGroup().addChild(arrow);
        long hp = h.getHp();
        Emulator.frames(20);
        assertNull(arrow.getParent());
        // Hp must fall, but by less than 20000, and the arrow must have left the group, so a
        // second hit from the same arrow would fail the test.
        assertTrue(h.getHp() < hp);
        assertTrue(h.getHp() > hp - 20000);
    }
}
