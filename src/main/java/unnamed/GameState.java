/*
 * Holds the whole game's saved progress in static fields and moves it to and from two device
 * record stores. The system record holds data shared by every hero: the profile, a 48-entry bag,
 * seven unlock flags and eleven stats. The hero record holds all three hero slots each time, with
 * level, gold, logs, inventory, equipment, spells, sheet and counters. initialize must run before
 * any per-hero accessor or any load, because loading fills objects that initialize creates. Most
 * getters and setters act on the hero chosen by setCurrentHero.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import game.GameListener;

public final class GameState implements GameListener
{
    /**
     * Hero slot from 0 to 2 used by every accessor that takes no hero index; nothing checks the
     * range.
     */
    private static int currentHero;
    private static int activeTarget;
    /**
     * Set by saveHeroData for the current hero and cleared by resetHero; stored in the hero
     * record.
     */
    private static boolean[] heroActive;
    private static Warehouse playerProfile;
    /**
     * Shared by all heroes and saved with the system record, not the hero record.
     */
    private static Gear[] bag;
    private static boolean introSeen;
    private static boolean tutorialDone;
    private static boolean arenaUnlocked;
    private static boolean shopUnlocked;
    private static boolean bonusUnlocked;
    private static boolean hardMode;
    private static boolean endingSeen;
    /**
     * Eleven values saved one byte each, so a stored value only comes back unchanged if it fits in
     * -128 to 127.
     */
    private static int[] stats;
    private static int[] levels;
    private static boolean[] finished;
    private static Gear[][] equipment;
    private static PlayerData[] sheets;
    private static int[] gold;
    private static SaveData2[] storyProgress;
    private static SaveData[] heroLogs;
    private static Skill[][] spells;
    /**
     * Four slots per hero holding skill type ids, not array indices; -1 means empty.
     */
    private static byte[][] spellSlots;
    /**
     * Four cells per hero; each gates one 16-entry page of the inventory, as addToInventory checks
     * with i / 16.
     */
    private static SwitchCell[][] slots;
    /**
     * 64 entries per hero, read as four pages of 16 by getInventoryItem.
     */
    private static Gear[][] inventory;
    private static byte[] stamina;
    private static byte[] maxStamina;
    private static byte[] rank;
    private static int[] lives;
    private static int[] bestScore;
    /**
     * Ascending per-level totals starting at 0, read only through getExpThreshold.
     */
    private static final int[] expThresholds;

    static {
        introSeen = false;
        tutorialDone = false;
        arenaUnlocked = false;
        shopUnlocked = false;
        bonusUnlocked = false;
        hardMode = false;
        endingSeen = false;
        // Created here rather than in initialize, so getStat and setStat work before initialize.
        stats = new int[11];
        expThresholds = new int[] {
                0, 9, 34, 84, 172, 309, 506, 776, 1131, 1585, 2150, 2840, 3670, 4652, 5801, 7132, 8658, 10396, 12360, 14565, 17026, 19758, 22779, 26102, 29745, 33722,
                38051, 42747, 47827, 53307, 59205, 65536, 72318, 79567, 87301, 95536, 104291, 113581, 123426, 133842, 144847, 156458, 168694, 181572, 195110, 209327, 224240, 239868,
                256229, 273341, 291222, 309892, 329369, 349671, 370818, 392827, 415719, 439511, 464223, 489874, 516482, 544068, 572651, 602249, 632882, 664570, 697332, 731187, 766156,
                802257, 839512, 877938, 917557, 958388, 1000452, 1043767, 1088354, 1134234, 1181426, 1229951, 1279829, 1331081, 1383725, 1437784, 1493278, 1550226, 1608650, 1668570, 1730008,
                1792982, 1857516, 1923628, 1991340, 2060673, 2131648, 2204286, 2278608, 2354634, 2432387, 2511886 };
    }

    /**
     * Builds every per-hero array at its fixed size and fills each hero with starting data. Loads
     * later overwrite these objects in place, so this must run first.
     */
    public static void initialize() {
        GameState.playerProfile = new Warehouse(0);
        GameState.bag = new Gear[48];
        for (int i = 0; i < 48; ++i) {
            GameState.bag[i] = new Gear();
        }
        GameState.levels = new int[3];
        GameState.finished = new boolean[3];
        GameState.heroActive = new boolean[3];
        GameState.equipment = new Gear[3][5];
        GameState.sheets = new PlayerData[3];
        GameState.storyProgress = new SaveData2[3];
        GameState.heroLogs = new SaveData[3];
        GameState.slots = new SwitchCell[3][4];
        GameState.inventory = new Gear[3][64];
        GameState.spells = new Skill[3][10];
        GameState.spellSlots = new byte[3][4];
        GameState.stamina = new byte[3];
        GameState.maxStamina = new byte[3];
        GameState.rank = new byte[3];
        GameState.lives = new int[3];
        GameState.bestScore = new int[3];
        GameState.gold = new int[3];
        for (int j = 0; j < 3; ++j) {
            GameState.heroActive[j] = false;
            for (int k = 0; k < 5; ++k) {
                // Starting gear comes from the hero's base entry, one template per equipment slot.
                GameState.equipment[j][k] = new Gear(ArrayRegistry.heroBases[j].startingGear[k]);
            }
            GameState.gold[j] = 1000;
            GameState.storyProgress[j] = new SaveData2();
            GameState.heroLogs[j] = new SaveData();
            for (int l = 0; l < 5; ++l) {
                // Marks the starting equipment's templates in the hero's log, the same way
                // addToInventory does for later pickups.
                GameState.heroLogs[j].setFlag(GameState.equipment[j][l].getTemplateId(), true);
            }
            for (int n = 0; n < 4; ++n) {
                // The INITIAL_STATS row depends on hardMode as it stands now; enableHardMode later
                // only adjusts cells still in state 0.
                GameState.slots[j][n] = new SwitchCell(PlayerData.INITIAL_STATS[GameState.hardMode ? 1 : 0][n]);
            }
            for (int n = 0; n < 64; ++n) {
                GameState.inventory[j][n] = new Gear();
            }
            for (int n = 0; n < 10; ++n) {
                // Each hero gets ten skills numbered in a block of ten: hero 1, spell 3 gets 13.
                GameState.spells[j][n] = new Skill(j * 10 + n, 0);
            }
            for (int n = 0; n < 4; ++n) {
                GameState.spellSlots[j][n] = -1;
            }
            GameState.stamina[j] = 10;
            GameState.maxStamina[j] = (byte)(GameState.hardMode ? 15 : 10);
            GameState.rank[j] = 0;
            GameState.lives[j] = 3;
            GameState.sheets[j] = new PlayerData(j);
        }
    }

    public static int getStat(final int index) {
        return GameState.stats[index];
    }

    public static void setStat(final int index, final int value) {
        GameState.stats[index] = value;
    }

    public static boolean isIntroSeen() {
        return GameState.introSeen;
    }

    public static boolean isTutorialDone() {
        return GameState.tutorialDone;
    }

    public static boolean isArenaUnlocked() {
        return GameState.arenaUnlocked;
    }

    public static boolean isShopUnlocked() {
        return GameState.shopUnlocked;
    }

    public static boolean isBonusUnlocked() {
        return GameState.bonusUnlocked;
    }

    public static boolean isHardMode() {
        return GameState.hardMode;
    }

    public static boolean isEndingSeen() {
        return GameState.endingSeen;
    }

    public static void setIntroSeen() {
        GameState.introSeen = true;
    }

    public static void setTutorialDone() {
        GameState.tutorialDone = true;
    }

    public static void setArenaUnlocked() {
        GameState.arenaUnlocked = true;
    }

    public static void setShopUnlocked() {
        GameState.shopUnlocked = true;
    }

    public static void setBonusUnlocked() {
        GameState.bonusUnlocked = true;
    }

    /**
     * Switches every hero's inventory cells from state 0 to state 1 and raises max stamina to 15.
     * Current stamina is left as it was.
     */
    public static void enableHardMode() {
        GameState.hardMode = true;
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 4; ++j) {
                if (GameState.slots[i][j].getState() == 0) {
                    GameState.slots[i][j].setState((byte)1);
                }
            }
            GameState.maxStamina[i] = 15;
        }
    }

    public static void setEndingSeen() {
        GameState.endingSeen = true;
    }

    public static int getCurrentHero() {
        return GameState.currentHero;
    }

    public static void setCurrentHero(final int hero) {
        GameState.currentHero = hero;
    }

    /**
     * This and the following per-hero accessors read or write the entry for currentHero.
     */
    public static int getBestScore() {
        return GameState.bestScore[GameState.currentHero];
    }

    public static int getLevel() {
        return GameState.levels[GameState.currentHero];
    }

    public static boolean isFinished() {
        return GameState.finished[GameState.currentHero];
    }

    public static void setLevel(final int level) {
        GameState.levels[GameState.currentHero] = level;
    }

    public static void updateBestScore(final int score) {
        // Keeps the higher value: a best of 500 stays 500 after 300, and becomes 800 after 800.
        GameState.bestScore[GameState.currentHero] = Math.max(GameState.bestScore[GameState.currentHero], score);
    }

    // the argument is ignored; the current hero is always marked as finished
    public static void markFinished(final boolean value) {
        GameState.finished[GameState.currentHero] = true;
    }

    /**
     * Returns one hero slot to the same starting data initialize gives, then saves at once.
     * Because saveHeroData marks the current hero active, resetting the current hero leaves it
     * active in the saved record.
     */
    public static void resetHero(final int index) {
        GameState.heroActive[index] = false;
        GameState.levels[index] = 0;
        GameState.finished[index] = false;
        for (int k = 0; k < 5; ++k) {
            GameState.equipment[index][k] = new Gear(ArrayRegistry.heroBases[index].startingGear[k]);
        }
        for (int k = 0; k < 4; ++k) {
            GameState.slots[index][k] = new SwitchCell(PlayerData.INITIAL_STATS[GameState.hardMode ? 1 : 0][k]);
        }
        for (int k = 0; k < 64; ++k) {
            GameState.inventory[index][k] = new Gear();
        }
        for (int k = 0; k < 10; ++k) {
            GameState.spells[index][k] = new Skill(index * 10 + k, 0);
        }
        for (int k = 0; k < 4; ++k) {
            GameState.spellSlots[index][k] = -1;
        }
        GameState.sheets[index] = new PlayerData(index);
        GameState.gold[index] = 1000;
        GameState.storyProgress[index] = new SaveData2();
        GameState.heroLogs[index] = new SaveData();
        for (int k = 0; k < 5; ++k) {
            GameState.heroLogs[index].setFlag(GameState.equipment[index][k].getTemplateId(), true);
        }
        GameState.stamina[index] = 10;
        GameState.maxStamina[index] = (byte)(GameState.hardMode ? 15 : 10);
        GameState.rank[index] = 0;
        GameState.lives[index] = 3;
        GameState.bestScore[index] = 0;
        saveHeroData();
    }

    /**
     * Writes the shared data as one byte array into record 1 of the system store. The write order
     * here must match the read order in loadSystemData field for field.
     */
    public static void saveSystemData() {
        RecordStore rs = null;
        DataOutputStream dos = null;
        try {
            rs = RecordStore.openRecordStore("DA System Freewap", true);
            // A new store has no record, so a one-byte placeholder is added first so that
            // setRecord can replace record 1.
            if (rs.getNumRecords() <= 0) {
                rs.addRecord(new byte[1], 0, 1);
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            GameState.playerProfile.save(dos);
            for (int k = 0; k < 48; ++k) {
                GameState.bag[k].write(dos);
            }
            dos.writeBoolean(GameState.introSeen);
            dos.writeBoolean(GameState.tutorialDone);
            dos.writeBoolean(GameState.arenaUnlocked);
            dos.writeBoolean(GameState.shopUnlocked);
            dos.writeBoolean(GameState.bonusUnlocked);
            dos.writeBoolean(GameState.hardMode);
            dos.writeBoolean(GameState.endingSeen);
            // writeByte keeps only the low 8 bits of each stat.
            for (int l = 0; l < GameState.stats.length; ++l) {
                dos.writeByte(GameState.stats[l]);
            }

            final byte[] data = bos.toByteArray();
            rs.setRecord(1, data, 0, data.length);
            rs.closeRecordStore();
            dos.close();
            dos = null;
            rs = null;
            System.gc();
        }
        catch (Exception e) {
            try {
                if (dos != null) {
                    dos.close();
                }
                rs.closeRecordStore();
                System.gc();
            }
            catch (Exception ex) {}
            e.printStackTrace();
        }
    }

    /**
     * Marks the current hero active, then rewrites all three hero slots into record 1 of the hero
     * store, so saving one hero also rewrites the other two.
     */
    public static void saveHeroData() {
        RecordStore rs = null;
        DataOutputStream dos = null;
        GameState.heroActive[GameState.currentHero] = true;
        try {
            rs = RecordStore.openRecordStore("DA Hero Freewap", true);
            if (rs.getNumRecords() <= 0) {
                rs.addRecord(new byte[1], 0, 1);
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            // Per-hero layout, repeated three times: flags and numbers, logs, 4 cells, 64
            // inventory items, 5 equipment items, 10 skills, 4 slot bytes, sheet, then counters.
            // loadHeroData reads in this exact order.
            for (int j = 0; j < 3; ++j) {
                dos.writeBoolean(GameState.heroActive[j]);
                dos.writeInt(GameState.levels[j]);
                dos.writeBoolean(GameState.finished[j]);
                dos.writeInt(GameState.gold[j]);
                GameState.storyProgress[j].save(dos);
                GameState.heroLogs[j].save(dos);
                for (int k = 0; k < 4; ++k) {
                    GameState.slots[j][k].writeState(dos);
                }
                for (int k = 0; k < 64; ++k) {
                    GameState.inventory[j][k].write(dos);
                }
                for (int k = 0; k < 5; ++k) {
                    GameState.equipment[j][k].write(dos);
                }
                for (int k = 0; k < 10; ++k) {
                    GameState.spells[j][k].save(dos);
                }
                for (int k = 0; k < 4; ++k) {
                    dos.writeByte(GameState.spellSlots[j][k]);
                }
                GameState.sheets[j].save(dos);
                dos.writeByte(GameState.stamina[j]);
                dos.writeByte(GameState.maxStamina[j]);
                dos.writeByte(GameState.rank[j]);
                dos.writeInt(GameState.lives[j]);
                dos.writeInt(GameState.bestScore[j]);
            }

            final byte[] data = bos.toByteArray();
            rs.setRecord(1, data, 0, data.length);
            rs.closeRecordStore();
            dos.close();
            dos = null;
            rs = null;
            System.gc();
        }
        catch (Exception e) {
            try {
                if (dos != null) {
                    dos.close();
                }
                rs.closeRecordStore();
                System.gc();
            }
            catch (Exception ex) {}
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the store is empty or reading fails, leaving earlier values in place; on
     * a failure, fields read before the error keep their new values.
     */
    public static boolean loadSystemData() {
        RecordStore rs = null;
        ByteArrayInputStream bis = null;
        try {
            rs = RecordStore.openRecordStore("DA System Freewap", true);
            // An empty store means nothing was ever saved, and the caller gets false without any
            // field changing.
            if (rs.getNumRecords() <= 0) {
                bis = null;
                rs.closeRecordStore();
                rs = null;
                System.gc();
                return false;
            }
            final byte[] data = rs.getRecord(1);
            bis = new ByteArrayInputStream(data);
            final DataInputStream dis = new DataInputStream(bis);
            GameState.playerProfile.load(dis);
            for (int k = 0; k < 48; ++k) {
                GameState.bag[k].read(dis);
            }
            GameState.introSeen = dis.readBoolean();
            GameState.tutorialDone = dis.readBoolean();
            GameState.arenaUnlocked = dis.readBoolean();
            GameState.shopUnlocked = dis.readBoolean();
            GameState.bonusUnlocked = dis.readBoolean();
            GameState.hardMode = dis.readBoolean();
            GameState.endingSeen = dis.readBoolean();
            for (int l = 0; l < GameState.stats.length; ++l) {
                // readByte returns a signed value, so a stat saved as 200 comes back as -56.
                GameState.stats[l] = dis.readByte();
            }
            bis.close();
            bis = null;
            rs.closeRecordStore();
            rs = null;
            System.gc();
        }
        catch (Exception e) {
            try {
                if (bis != null) {
                    bis.close();
                }
                rs.closeRecordStore();
                System.gc();
            }
            catch (Exception ex) {}
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Mirrors saveHeroData's layout, filling the objects initialize created; returns false on an
     * empty store or an error.
     */
    public static boolean loadHeroData() {
        RecordStore rs = null;
        ByteArrayInputStream bis = null;
        try {
            rs = RecordStore.openRecordStore("DA Hero Freewap", true);
            if (rs.getNumRecords() <= 0) {
                bis = null;
                rs.closeRecordStore();
                rs = null;
                System.gc();
                return false;
            }
            final byte[] data = rs.getRecord(1);
            bis = new ByteArrayInputStream(data);
            final DataInputStream dis = new DataInputStream(bis);
            for (int j = 0; j < 3; ++j) {
                GameState.heroActive[j] = dis.readBoolean();
                GameState.levels[j] = dis.readInt();
                GameState.finished[j] = dis.readBoolean();
                GameState.gold[j] = dis.readInt();
                GameState.storyProgress[j].load(dis);
                GameState.heroLogs[j].load(dis);
                for (int k = 0; k < 4; ++k) {
                    GameState.slots[j][k].readState(dis);
                }
                for (int k = 0; k < 64; ++k) {
                    GameState.inventory[j][k].read(dis);
                }
                for (int k = 0; k < 5; ++k) {
                    GameState.equipment[j][k].read(dis);
                }
                for (int k = 0; k < 10; ++k) {
                    GameState.spells[j][k].load(dis);
                }
                for (int k = 0; k < 4; ++k) {
                    GameState.spellSlots[j][k] = dis.readByte();
                }
                GameState.sheets[j].load(dis);
                GameState.stamina[j] = dis.readByte();
                GameState.maxStamina[j] = dis.readByte();
                GameState.rank[j] = dis.readByte();
                GameState.lives[j] = dis.readInt();
                GameState.bestScore[j] = dis.readInt();
            }
            bis.close();
            bis = null;
            rs.closeRecordStore();
            rs = null;
            System.gc();
        }
        catch (Exception e) {
            try {
                if (bis != null) {
                    bis.close();
                }
                rs.closeRecordStore();
                System.gc();
            }
            catch (Exception ex) {}
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isHeroActive(final int index) {
        return GameState.heroActive[index];
    }

    public static SaveData getHeroLog() {
        return GameState.heroLogs[GameState.currentHero];
    }

    public static int getGold() {
        return GameState.gold[GameState.currentHero];
    }

    public static SaveData2 getStoryProgress() {
        return GameState.storyProgress[GameState.currentHero];
    }

    public static PlayerData getSheet(final int index) {
        return GameState.sheets[index];
    }

    public static PlayerData getCurrentSheet() {
        return GameState.sheets[GameState.currentHero];
    }

    public static Gear getInventoryItem(final int slot, final int index) {
        // Page and index form a flat position: page 2, index 3 gives 2 * 16 + 3 = 35.
        return GameState.inventory[GameState.currentHero][(slot << 4) + index];
    }

    public static Gear getWeapon(final int hero, final int slot) {
        return GameState.equipment[hero][0];
    }

    public static Gear getEquipmentSlot(final int index) {
        return GameState.equipment[GameState.currentHero][index];
    }

    public static Gear getBagItem(final int index) {
        return GameState.bag[index];
    }

    public static SwitchCell getSlot(final int index) {
        return GameState.slots[GameState.currentHero][index];
    }

    public static Skill getSpell(final int index) {
        return GameState.spells[GameState.currentHero][index];
    }

    public static Skill getSpellInSlot(final int slot) {
        // A negative slot value means empty and returns Skill.NONE instead of indexing.
        if (GameState.spellSlots[GameState.currentHero][slot] < 0) {
            return Skill.NONE;
        }
        // Slots store type ids, and subtracting the class's first type id turns one back into an index
        // in this hero's spell array.
        return getSpell(GameState.spellSlots[GameState.currentHero][slot] - Skill.firstTypeIds[GameState.sheets[GameState.currentHero].getClassIndex()]);
    }

    public static int getTarget() {
        return GameState.activeTarget;
    }

    public static byte getRank() {
        return GameState.rank[GameState.currentHero];
    }

    public static byte getStamina() {
        return GameState.stamina[GameState.currentHero];
    }

    public static byte getMaxStamina() {
        return GameState.maxStamina[GameState.currentHero];
    }

    public static void setTarget(final int target) {
        GameState.activeTarget = target;
    }

    public static void setStamina(final int value) {
        GameState.stamina[GameState.currentHero] = (byte)value;
    }

    public static void setRank(final int value) {
        GameState.rank[GameState.currentHero] = (byte)value;
    }

    /**
     * Neither addGold nor spendGold checks bounds, so gold can go negative.
     */
    public static void addGold(final int amount) {
        GameState.gold[GameState.currentHero] += amount;
    }

    public static void spendGold(final int amount) {
        GameState.gold[GameState.currentHero] -= amount;
    }

    /**
     * Compares object identity, so an equal copy of an equipped item is not counted.
     */
    public static boolean isEquipped(final Gear item) {
        for (int i = 0; i < GameState.equipment[GameState.currentHero].length; ++i) {
            if (item == GameState.equipment[GameState.currentHero][i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the first empty entry in page order. The scan stops and returns false at the first
     * page whose cell is inactive, so later pages are not searched even if active.
     */
    public static boolean addToInventory(final Gear item) {
        for (int i = 0; i < 64; ++i) {
            if (!GameState.slots[GameState.currentHero][i / 16].isActive()) {
                return false;
            }
            if (GameState.inventory[GameState.currentHero][i].isEmpty()) {
                // Records the item's template in the hero's log before copying it in.
                GameState.heroLogs[GameState.currentHero].setFlag(item.getTemplateId(), true);
                GameState.inventory[GameState.currentHero][i].copyFrom(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Copies into the first empty entry of the 48; the bag keeps its own Gear objects rather than
     * storing the argument.
     */
    public static boolean addToBag(final Gear item) {
        for (int i = 0; i < 48; ++i) {
            if (GameState.bag[i].isEmpty()) {
                GameState.bag[i].copyFrom(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Without a current hero the slot is still set, but the listener call and the recalculation
     * are skipped.
     */
    public static void equipSpell(final Skill spell, final int index) {
        GameState.spellSlots[GameState.currentHero][index] = (byte)spell.getTypeId();
        if (Hero.getCurrent() != null) {
            Hero.getCurrent().onSkillEquipped(spell);
            GameState.sheets[GameState.currentHero].recalculate();
        }
    }

    /**
     * Only the first slot holding this skill's type id is cleared.
     */
    public static void removeSpell(final Skill spell) {
        final int index = indexOfSpell(spell);
        if (index >= 0) {
            GameState.spellSlots[GameState.currentHero][index] = -1;
            GameState.sheets[GameState.currentHero].recalculate();
        }
    }

    /**
     * Unlike equipSpell, the sheet is recalculated even when no hero exists.
     */
    public static void clearSpells() {
        for (int i = 0; i < GameState.spellSlots[GameState.currentHero].length; ++i) {
            GameState.spellSlots[GameState.currentHero][i] = -1;
        }
        if (Hero.getCurrent() != null) {
            Hero.getCurrent().onUpdate();
        }
        GameState.sheets[GameState.currentHero].recalculate();
    }

    public static int indexOfSpell(final Skill spell) {
        for (int i = 0; i < GameState.spellSlots[GameState.currentHero].length; ++i) {
            if (GameState.spellSlots[GameState.currentHero][i] == spell.getTypeId()) {
                return i;
            }
        }
        return -1;
    }

    public static int findEquippedSet() {
        return Gear.findMatchingSet(GameState.equipment[GameState.currentHero]);
    }

    /**
     * Half the square, at least 1 for positive levels: level 1 gives 1, level 5 gives 25 >> 1 =
     * 12, and level 0 or below gives 0.
     */
    public static final int calcStatGrowth(final int level) {
        if (level <= 0) {
            return 0;
        }
        return Math.max(1, level * level >> 1);
    }

    /**
     * No range check; a level outside 0 to 99 throws.
     */
    public static final int getExpThreshold(final int level) {
        return GameState.expThresholds[level];
    }
}
