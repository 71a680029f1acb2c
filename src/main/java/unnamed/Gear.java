/*
 * Models one equipment item built from a global template index, laid out in blocks of 180 per
 * tier. Positions 0 to 134 are regular gear with up to three randomly rolled inscription slots;
 * positions 135 and above carry a fixed inscription in slot 0. Static factories scan ArrayRegistry
 * for a tier or level window, build fresh Gear objects, then fill slots from an inscription pool
 * filtered by level and a per-type bit flag, removing each chosen group from the pool. Instance
 * methods upgrade, identify, persist and draw the item, and derive attack or defence from
 * baseStat, statStep, level and slot bonuses. qualityIndex is derived state that refreshSlotCount
 * rebuilds after slot changes, read and copyFrom; it drives the colours and the icon background.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import game.GameListener;

public final class Gear
		implements GameListener {

	/**
	 * Shared instance built by the no-argument constructor, so it starts empty with templateId -1.
	 */
	public static final Gear INSTANCE = new Gear();

	/**
	 * Indexed by level in getUpgradeChance, from 10000 at level 0 down to 0 at level 20; its
	 * length also sets the cap that upgrade enforces.
	 */
	public static final short[] upgradeChances = { 10000, 9750, 9500, 9250, 9000, 8750, 8500, 8250, 8000, 7750, 7500, 7000, 6500, 6000, 5500, 5000, 4000, 3000, 2000, 1000, 0 };

	/**
	 * One bit per gear type 0 to 4, indexed by getType and tested against each inscription's
	 * typeMask in listByFlag, so a pool only holds inscriptions allowed for that type.
	 */
	private static byte[] bitFlags;

	/**
	 * Indexed by getType, so it covers types 0 to 4; drawSummary and drawDetail print the entry
	 * before the stat value.
	 */
	private static String[] typeNames = { "\u653b\u51fb\u529b", "\u9632\u5fa1\u529b", "\u9632\u5fa1\u529b", "\u9632\u5fa1\u529b", "\u9632\u5fa1\u529b" };

	static {
		bitFlags = new byte[] { 1, 2, 4, 8, 16 };
	}

	public static final String[] attributeNames = { "\u529b", "\u654f", "\u667a", "\u8010" };

	/**
	 * Outline colour, paired with tierColorLight and indexed by qualityIndex: 0 to 3 for regular
	 * gear by filled slot count, and 4 for positions 135 and above, which drawFullDescription also
	 * uses directly.
	 */
	public static final int[] tierColorDark = { 0x282627, 0x5116, 0x9236E, 0x6C0B8E, 0x4E2E07, 0x852376 };

	public static final int[] tierColorLight = { 0xB8B8B8, 0x49D761, 0xB1E5FB, 0xE1B0FF, 0xE2BE6A, 0xF574E1 };

	/**
	 * Global index into ArrayRegistry.gearTemplates, tier times 180 plus position; a negative
	 * value means empty, which isEmpty, getType and readTemplateValue check.
	 */
	private short templateId;

	/**
	 * Rolled per instance in the constructor; calcValueAtLevel adds statStep per level on top of
	 * it.
	 */
	private short baseStat;

	/**
	 * Upgrade level, raised by upgrade up to 20 and used directly as the index into
	 * upgradeChances.
	 */
	private byte level;

	/**
	 * Derived and not saved by write; refreshSlotCount sets it, and it picks the colour pair and
	 * the itemBack cell in drawIcon.
	 */
	private byte qualityIndex;

	private Tile[] slots;

	private boolean identified;

	/**
	 * Four bonuses rolled by identify that stay zero until then; getRandomBonus hides them until
	 * identified, while getBonusAt returns them as stored.
	 */
	private byte[] randomBonuses;

	/**
	 * Scans every template, and the result holds one fresh Gear per match. Each new Gear rolls its
	 * own baseStat, so two calls give different values for the same template.
	 */
	public static final Vector listByType(int type) {
		Vector vector = new Vector();
		for (int i = 0; i < ArrayRegistry.gearTemplates.length; ++i) {
			// Matches on the slotType of the template's item base, the same value getType returns.
			if (ArrayRegistry.itemBases[ArrayRegistry.gearTemplates[i].baseIndex].slotType == type)
				vector.addElement(new Gear(i));
		}
		return vector;
	}

	/**
	 * Only positions 0 to 134 of the tier are scanned, so fixed-inscription templates never
	 * appear; for tier 2 that is indices 360 to 494. Both level bounds are inclusive, and category
	 * is compared with the base's jobIndex.
	 */
	public static final Vector findCandidates(int min, int max, int category, int tier) {
		Vector vector = new Vector();
		int start = tier * 180;
		int end = start + 135;
		for (int i = start; i < end; ++i) {
			if (ArrayRegistry.itemBases[ArrayRegistry.gearTemplates[i].baseIndex].jobIndex == category && ArrayRegistry.gearTemplates[i].requiredLevel >= min && ArrayRegistry.gearTemplates[i].requiredLevel <= max) {
				vector.addElement(new Gear(i));
			}
		}
		return vector;
	}

	/**
	 * Keeps regular templates of the tier whose itemDrops range, found through rangeIndex,
	 * contains value with both ends inclusive; for value 15, a range of 10 to 20 matches.
	 */
	private static Vector filterByRequirement(int value, int tier) {
		Vector vector = new Vector();
		int start = tier * 180;
		int end = start + 135;
		for (int i = start; i < end; ++i) {
			if (value >= ArrayRegistry.itemDrops[ArrayRegistry.gearTemplates[i].rangeIndex].minLevel && value <= ArrayRegistry.itemDrops[ArrayRegistry.gearTemplates[i].rangeIndex].maxLevel) {
				vector.addElement(new Gear(i));
			}
		}
		return vector;
	}

	/**
	 * Builds the inscription pool from the first 63 itemFixes entries, keeping those whose kind
	 * does not exceed level and whose typeMask shares a bit with flag. Fixed inscriptions use
	 * codes from 63 upward, so they never enter this pool.
	 */
	private static Vector listByFlag(int level, byte flag) {
		Vector vec = new Vector();
		for (int i = 0; i < 63; ++i) {
			if (level < ArrayRegistry.itemFixes[i].kind)
				continue;
			if ((ArrayRegistry.itemFixes[i].typeMask & flag) == 0)
				continue;
			vec.addElement(Tile.forIndex(i));
		}
		return vec;
	}

	/**
	 * For slot 0 to 2, base to base + 5 stays inside positions 135 to 152 and base2 to base2 + 8
	 * stays inside 153 to 179; for tier 0 slot 1 that is 141 to 146 and 162 to 170.
	 */
	public static final Vector listAdjacentGears(int tier, int slot) {
		int base = tier * 180 + 135 + slot * 6;
		int base2 = tier * 180 + 153 + slot * 9;
		Vector vector = new Vector();
		// These two entries are added whatever the hero log holds.
		vector.addElement(new Gear(base));
		vector.addElement(new Gear(base2));
		// Beyond the two default entries, each unlocked log count from 19 to 23 adds specific
		// extra templates. The template offsets used here are not contiguous per count.
		SaveData log = GameState.getHeroLog();
		if (log.getCount(19) > 0) {
			vector.addElement(new Gear(base + 1));
			vector.addElement(new Gear(base2 + 1));
			vector.addElement(new Gear(base2 + 3));
		}
		if (log.getCount(20) > 0) {
			vector.addElement(new Gear(base + 2));
			vector.addElement(new Gear(base2 + 4));
		}
		if (log.getCount(21) > 0) {
			vector.addElement(new Gear(base + 3));
			vector.addElement(new Gear(base2 + 2));
			vector.addElement(new Gear(base2 + 5));
		}
		if (log.getCount(22) > 0) {
			vector.addElement(new Gear(base + 4));
			vector.addElement(new Gear(base2 + 7));
			vector.addElement(new Gear(base2 + 8));
		}
		if (log.getCount(23) > 0) {
			vector.addElement(new Gear(base + 5));
			vector.addElement(new Gear(base2 + 6));
		}
		return vector;
	}

	/**
	 * base is a position within the tier, offset by tier * 180. All three slots are filled with no
	 * chance roll, and the pool uses the template's own level requirement.
	 */
	public static Gear createRandomGearWithSlots(int base, int tier) {
		Gear gear = new Gear(base + tier * 180);
		Vector vec = listByFlag(gear.getLevelRequirement(), bitFlags[gear.getType()]);
		for (int i = 0; i < 3; ++i) {
			Tile tile = (Tile) vec.elementAt(MathUtils.randomInt(vec.size()));
			gear.slots[i].copyFrom(tile);
			byte code = gear.slots[i].getCode();
			// Removing every pool entry in the chosen tile's group keeps any two slots from
			// holding inscriptions of the same group; decrementing j re-reads the index that the
			// removal shifted down.
			for (int j = 0; j < vec.size(); ++j) {
				Tile other = (Tile) vec.elementAt(j);
				if (other.isInGroup(code)) {
					vec.removeElementAt(j);
					--j;
				}
			}
		}
		return gear;
	}

	public static Gear createRandomGearSimple(int index) {
		// index * 9 selects the template; only two of the three slots are filled, and slot 2 keeps
		// the Tile the constructor made.
		Gear gear = new Gear(index * 9);
		Vector vec = listByFlag(gear.getLevelRequirement(), bitFlags[gear.getType()]);
		for (int i = 0; i < 2; ++i) {
			Tile tile = (Tile) vec.elementAt(MathUtils.randomInt(vec.size()));
			gear.slots[i].copyFrom(tile);
			byte code = gear.slots[i].getCode();
			for (int j = 0; j < vec.size(); ++j) {
				Tile other = (Tile) vec.elementAt(j);
				if (other.isInGroup(code)) {
					vec.removeElementAt(j);
					--j;
				}
			}
		}
		return gear;
	}

	/**
	 * Returns null when no regular template of the tier has a drop range containing level. The
	 * pool is filtered by level rather than by the template's requirement.
	 */
	public static Gear rollLoot(int level, int bonusRoll, int tier) {
		Vector vec = filterByRequirement(level, tier);
		if (vec.size() <= 0)
			return null;
		Gear gear = (Gear) vec.elementAt(MathUtils.randomInt(vec.size()));
		Vector pool = listByFlag(level, bitFlags[gear.getType()]);
		// Each slot is filled when randomInt(10000) falls below chance, so chance works on a 0 to
		// 10000 scale. A higher bonusRoll raises it through proportion, and an unlocked shop adds
		// a flat 2500, a quarter of the range. Once the pool empties, the remaining slots stay as
		// built.
		int chance = MathUtils.proportion(bonusRoll + 10000, 10000, 2500) + (GameState.isShopUnlocked() ? 2500 : 0);
		for (int i = 0; i < gear.slots.length; ++i) {
			if (pool.size() <= 0 || MathUtils.randomInt(10000) >= chance)
				continue;
			Tile tile = (Tile) pool.elementAt(MathUtils.randomInt(pool.size()));
			gear.slots[i].copyFrom(tile);
			byte code = gear.slots[i].getCode();
			for (int j = 0; j < pool.size(); ++j) {
				Tile other = (Tile) pool.elementAt(j);
				if (other.isInGroup(code)) {
					pool.removeElementAt(j);
					--j;
				}
			}
		}
		// Needed because the slots changed after construction; without it qualityIndex would stay
		// 0 and the item would draw in the lowest colour.
		gear.refreshSlotCount();
		return gear;
	}

	/**
	 * Follows the same steps and odds as rollLoot.
	 */
	public static Gear rollLootWithBonus(int level, int bonusRoll, int tier) {
		Vector vec = filterByRequirement(level, tier);
		if (vec.size() <= 0)
			return null;
		Gear gear = (Gear) vec.elementAt(MathUtils.randomInt(vec.size()));
		Vector pool = listByFlag(level, bitFlags[gear.getType()]);
		int chance = MathUtils.proportion(bonusRoll + 10000, 10000, 2500) + (GameState.isShopUnlocked() ? 2500 : 0);
		for (int i = 0; i < gear.slots.length; ++i) {
			if (pool.size() <= 0 || MathUtils.randomInt(10000) >= chance)
				continue;
			Tile tile = (Tile) pool.elementAt(MathUtils.randomInt(pool.size()));
			gear.slots[i].copyFrom(tile);
			byte code = gear.slots[i].getCode();
			for (int j = 0; j < pool.size(); ++j) {
				Tile other = (Tile) pool.elementAt(j);
				if (other.isInGroup(code)) {
					pool.removeElementAt(j);
					--j;
				}
			}
		}
		gear.refreshSlotCount();
		return gear;
	}

	/**
	 * The tier comes from GameState.getTarget and the position is random in 0 to 134. Level 999
	 * lifts the kind gate for any kind up to 999, and each slot gets an inscription on a
	 * 5000-in-10000 draw.
	 */
	public static Gear createRandomEquipment() {
		Gear gear = new Gear(GameState.getTarget() * 180 + MathUtils.randomInt(135));
		Vector vec = listByFlag(999, bitFlags[gear.getType()]);
		for (int i = 0; i < gear.slots.length; ++i) {
			if (vec.size() <= 0 || MathUtils.randomInt(10000) >= 5000)
				continue;
			Tile tile = (Tile) vec.elementAt(MathUtils.randomInt(vec.size()));
			gear.slots[i].copyFrom(tile);
			byte code = gear.slots[i].getCode();
			for (int j = 0; j < vec.size(); ++j) {
				Tile other = (Tile) vec.elementAt(j);
				if (other.isInGroup(code)) {
					vec.removeElementAt(j);
					--j;
				}
			}
		}
		return gear;
	}

	/**
	 * Returns null for any type outside 18 to 23, since neither switch adds anything then.
	 * Candidates from both blocks share one vector, so each listed template has an equal chance of
	 * being picked.
	 */
	public static Gear pickRandomByType(int type, int tier) {
		int base = tier * 180;
		Vector vector = new Vector();
		// templates 153..179 of the tier
		switch (type) {
			case 18: {
				vector.addElement(new Gear(base + 153));
				vector.addElement(new Gear(base + 162));
				vector.addElement(new Gear(base + 171));
				break;
			}
			case 19: {
				vector.addElement(new Gear(base + 154));
				vector.addElement(new Gear(base + 156));
				vector.addElement(new Gear(base + 163));
				vector.addElement(new Gear(base + 165));
				vector.addElement(new Gear(base + 172));
				vector.addElement(new Gear(base + 174));
				break;
			}
			case 20: {
				vector.addElement(new Gear(base + 156));
				vector.addElement(new Gear(base + 157));
				vector.addElement(new Gear(base + 165));
				vector.addElement(new Gear(base + 166));
				vector.addElement(new Gear(base + 174));
				vector.addElement(new Gear(base + 175));
				break;
			}
			case 21: {
				vector.addElement(new Gear(base + 158));
				vector.addElement(new Gear(base + 155));
				vector.addElement(new Gear(base + 167));
				vector.addElement(new Gear(base + 164));
				vector.addElement(new Gear(base + 176));
				vector.addElement(new Gear(base + 173));
				break;
			}
			case 22: {
				vector.addElement(new Gear(base + 160));
				vector.addElement(new Gear(base + 161));
				vector.addElement(new Gear(base + 169));
				vector.addElement(new Gear(base + 170));
				vector.addElement(new Gear(base + 178));
				vector.addElement(new Gear(base + 179));
				break;
			}
			case 23: {
				vector.addElement(new Gear(base + 159));
				vector.addElement(new Gear(base + 160));
				vector.addElement(new Gear(base + 168));
				vector.addElement(new Gear(base + 169));
				vector.addElement(new Gear(base + 177));
				vector.addElement(new Gear(base + 178));
			}
		}
		// templates 135..152 of the tier
		base += 135;
		switch (type) {
			case 18: {
				vector.addElement(new Gear(base));
				vector.addElement(new Gear(base + 6));
				vector.addElement(new Gear(base + 12));
				break;
			}
			case 19: {
				vector.addElement(new Gear(base + 1));
				vector.addElement(new Gear(base + 7));
				vector.addElement(new Gear(base + 13));
				break;
			}
			case 20: {
				vector.addElement(new Gear(base + 2));
				vector.addElement(new Gear(base + 8));
				vector.addElement(new Gear(base + 14));
				break;
			}
			case 21: {
				vector.addElement(new Gear(base + 3));
				vector.addElement(new Gear(base + 9));
				vector.addElement(new Gear(base + 15));
				break;
			}
			case 22: {
				vector.addElement(new Gear(base + 4));
				vector.addElement(new Gear(base + 10));
				vector.addElement(new Gear(base + 16));
				break;
			}
			case 23: {
				vector.addElement(new Gear(base + 5));
				vector.addElement(new Gear(base + 11));
				vector.addElement(new Gear(base + 17));
			}
		}
		if (vector.size() <= 0)
			return null;
		return (Gear) vector.elementAt(MathUtils.randomInt(vector.size()));
	}

	/**
	 * Scans positions 153 to 179 of the tier and returns one at random whose drop range holds
	 * level inclusively, or null when none does.
	 */
	public static Gear pickRandomByLevel(int level, int tier) {
		Vector vector = new Vector();
		int start = tier * 180 + 153;
		int end = start + 27;
		for (int i = start; i < end; ++i) {
			if (level < ArrayRegistry.itemDrops[ArrayRegistry.gearTemplates[i].rangeIndex].minLevel || level > ArrayRegistry.itemDrops[ArrayRegistry.gearTemplates[i].rangeIndex].maxLevel)
				continue;
			vector.addElement(new Gear(i));
		}
		if (vector.size() <= 0)
			return null;
		return (Gear) vector.elementAt(MathUtils.randomInt(vector.size()));
	}

	/**
	 * Returns the index of the first item set whose five template ids match gears position by
	 * position, with -1 in a set acting as a wildcard. Each non-wildcard position must hold a
	 * non-null Gear. Returns -1 when gears is null or nothing matches.
	 */
	public static int findMatchingSet(Gear[] gears) {
		if (gears == null)
			return -1;
		for (int i = 0; i < ArrayRegistry.itemSets.length; ++i) {
			boolean match = false;
			StatBlock set = ArrayRegistry.itemSets[i];
			if (gears != null) {
				match = true;
				for (int j = 0; j < 5; ++j) {
					if (set.values[j] == -1 || gears[j].templateId == set.values[j])
						continue;
					match = false;
					break;
				}
			}
			if (match)
				return i;
		}
		return -1;
	}

	/**
	 * templateIndex % 180 gives the position within a tier. -1 builds an empty gear and skips the
	 * stat roll.
	 */
	public Gear(int templateIndex) {
		// Slots are allocated even for -1; -1 % 180 is -1 in Java, so the empty gear gets no fixed
		// inscription.
		this.templateId = (short) templateIndex;
		this.slots = new Tile[3];
		for (int i = 0; i < 3; ++i) {
			this.slots[i] = new Tile();
		}
		int slotIdx = this.templateId % 180;
		// special templates carry a fixed inscription in the first slot
		if (slotIdx >= 135) {
			// Maps positions 135 to 179 to codes 63 to 107; for example, position 140 gets code
			// 68, which drawFullDescription later looks up in itemFixes.
			this.slots[0].setCode(slotIdx - 135 + 63);
			this.refreshSlotCount();
		}
		this.identified = false;
		this.randomBonuses = new byte[4];
		if (this.templateId >= 0) {
			// baseStat is rolled once, between the template's baseStat and baseStat + statStep, using
			// whatever bounds randomRange applies. It is kept through write and read.
			this.baseStat = (short) MathUtils.randomRange(ArrayRegistry.gearTemplates[this.templateId].baseStat, ArrayRegistry.gearTemplates[this.templateId].baseStat + ArrayRegistry.gearTemplates[this.templateId].statStep);
		}
	}

	public Gear() {
		this(-1);
	}

	/**
	 * slots and randomBonuses are still null here, which is why copyFrom allocates them when they
	 * are missing.
	 */
	public Gear(Gear other) {
		this.copyFrom(other);
	}

	/**
	 * Returns 0 for any index until identify has run, even when read has loaded non-zero bytes
	 * with identified false.
	 */
	public final byte getRandomBonus(int index) {
		if (this.identified) {
			return this.randomBonuses[index];
		}
		return 0;
	}

	public final boolean isIdentified() {
		return this.identified;
	}

	public final boolean isEmpty() {
		if (this.templateId < 0) {
			return true;
		}
		return false;
	}

	public final void maxOut() {
		this.level = 20;
	}

	/**
	 * The record is 25 bytes: short templateId, short baseStat, byte level, then a code byte and
	 * an int value for each of the three slots, a boolean and four bonus bytes. read must consume
	 * the fields in exactly this order; qualityIndex is not stored.
	 */
	public final void write(DataOutputStream ds) throws IOException {
		ds.writeShort(this.templateId);
		ds.writeShort(this.baseStat);
		ds.writeByte(this.level);
		for (int i = 0; i < 3; ++i) {
			ds.writeByte(this.slots[i].getCode());
			ds.writeInt(this.slots[i].getValue());
		}
		ds.writeBoolean(this.identified);
		for (int i = 0; i < 4; ++i) {
			ds.writeByte(this.randomBonuses[i]);
		}
	}

	/**
	 * Replaces each slot with a new Tile, so references taken earlier from getSlot no longer
	 * belong to this gear. randomBonuses must already exist, as every constructor leaves it.
	 * refreshSlotCount at the end rebuilds qualityIndex.
	 */
	public final void read(DataInputStream ds) throws IOException {
		this.templateId = ds.readShort();
		this.baseStat = ds.readShort();
		this.level = ds.readByte();
		for (int i = 0; i < 3; ++i) {
			this.slots[i] = new Tile(ds.readByte(), ds.readInt());
		}
		this.identified = ds.readBoolean();
		for (int i = 0; i < 4; ++i) {
			this.randomBonuses[i] = ds.readByte();
		}
		this.refreshSlotCount();
	}

	/**
	 * Builds new Tile objects, so the two gears hold separate slot objects; the bonus array is
	 * copied element by element for the same reason.
	 */
	public final void copyFrom(Gear other) {
		this.templateId = other.templateId;
		this.baseStat = other.baseStat;
		this.level = other.level;
		this.qualityIndex = other.qualityIndex;
		if (this.slots == null) {
			this.slots = new Tile[3];
		}
		for (int i = 0; i < 3; ++i) {
			this.slots[i] = new Tile(other.slots[i]);
		}
		this.identified = other.identified;
		if (this.randomBonuses == null) {
			this.randomBonuses = new byte[4];
		}
		for (int i = 0; i < 4; ++i) {
			this.randomBonuses[i] = other.randomBonuses[i];
		}
		this.refreshSlotCount();
	}

	/**
	 * Runs once per item and indexes gearTemplates, so the gear must not be empty. range is
	 * statStep + 1, and each of the four bonuses has a 50% chance of a randomRange(0, range) roll;
	 * any that stay 0 count toward the all-zero check.
	 */
	public final void identify() {
		if (!this.identified) {
			this.identified = true;
			int range = ArrayRegistry.gearTemplates[this.templateId].statStep + 1;
			boolean allZero = true;
			for (int i = 0; i < 4; ++i) {
				if (MathUtils.randomInt(100) < 50) {
					this.randomBonuses[i] = (byte) MathUtils.randomRange(0, range);
				}
				if (this.randomBonuses[i] != 0) {
					allZero = false;
				}
			}
			// guarantee at least one non-zero bonus
			if (allZero) {
				this.randomBonuses[MathUtils.randomInt(4)] = (byte) MathUtils.randomRange(1, range);
			}
		}
	}

	/**
	 * getItemValue, getLevelPrice and getTierValue all return the template price; getDisplayValue
	 * returns a quarter of it.
	 */
	public final int getItemValue() {
		return this.readTemplateValue();
	}

	public final void upgrade() {
		// upgradeChances has 21 entries, so level is capped at 20, the same value maxOut sets.
		if (this.level < upgradeChances.length - 1) {
			++this.level;
		}
	}

	/**
	 * Levels below 10 are never lowered; at 10 or more, the loss is randomRange(1, 3) levels.
	 */
	public final void downgrade() {
		if (this.level >= 10) {
			this.level = (byte) (this.level - MathUtils.randomRange(1, 3));
		}
	}

	/**
	 * Only templateId changes; isEmpty then reports true and the draw methods skip the item, while
	 * the other fields keep their old values.
	 */
	public final void destroy() {
		this.templateId = -1;
	}

	/**
	 * Regular positions count the non-empty slots, giving 0 to 3; positions 135 and above always
	 * get 4. An empty gear has position -1 and so counts its slots. Two filled slots give 2, which
	 * drawIcon turns into itemBack column 3.
	 */
	private void refreshSlotCount() {
		this.qualityIndex = 0;
		int slotIdx = this.templateId % 180;
		if (slotIdx < 135) {
			for (int i = 0; i < this.slots.length; ++i) {
				if (this.slots[i] == null || this.slots[i].isNone())
					continue;
				++this.qualityIndex;
			}
		} else {
			this.qualityIndex = 4;
		}
	}

	public final int getBonusAt(int index) {
		return this.randomBonuses[index];
	}

	public final Tile getSlot(int index) {
		return this.slots[index];
	}

	public final byte getLevel() {
		return this.level;
	}

	public final int getTemplateId() {
		return this.templateId;
	}

	private int readTemplateValue() {
		if (this.templateId >= 0) {
			return ArrayRegistry.gearTemplates[this.templateId].price;
		}
		return 0;
	}

	public final int getLevelPrice() {
		return this.readTemplateValue();
	}

	/**
	 * Shifting right by 2 divides by four, so a price of 1000 shows as 250.
	 */
	public final int getDisplayValue() {
		return this.readTemplateValue() >> 2;
	}

	public final int getTierValue() {
		return this.readTemplateValue();
	}

	/**
	 * Level indexes the table directly, so level 5 reads 8750.
	 */
	public final int getUpgradeChance() {
		return upgradeChances[this.level];
	}

	public final byte getRequiredClass() {
		return ArrayRegistry.itemBases[ArrayRegistry.gearTemplates[this.templateId].baseIndex].jobIndex;
	}

	public final byte getLevelRequirement() {
		return ArrayRegistry.gearTemplates[this.templateId].requiredLevel;
	}

	/**
	 * Linear in level: baseStat 40 with statStep 5 at level 3 gives 55.
	 */
	private int calcValueAtLevel(int lvl) {
		int base = this.baseStat;
		int perLevel = ArrayRegistry.gearTemplates[this.templateId].statStep;
		return base + perLevel * lvl;
	}

	public final String getName() {
		return ArrayRegistry.itemBases[ArrayRegistry.gearTemplates[this.templateId].baseIndex].name;
	}

	public final String getTypeName() {
		return typeNames[this.getType()];
	}

	public final byte getType() {
		if (this.templateId >= 0) {
			return ArrayRegistry.itemBases[ArrayRegistry.gearTemplates[this.templateId].baseIndex].slotType;
		}
		return -1;
	}

	public final int getColorDark() {
		return tierColorDark[this.qualityIndex];
	}

	public final int getColorLight() {
		return tierColorLight[this.qualityIndex];
	}

	public final byte getCategory() {
		return ArrayRegistry.itemBases[ArrayRegistry.gearTemplates[this.templateId].baseIndex].iconIndex;
	}

	/**
	 * A level above 0 appends a plus sign and the level, for example +7, and the text always uses
	 * anchor 6.
	 */
	public final void drawNameLabel(Painter painter, int x, int y, int anchor) {
		StringBuffer buf = new StringBuffer().append(this.getName());
		String suffix;
		if (this.level > 0) {
			suffix = new StringBuffer().append("+").append(this.level).toString();
		} else {
			suffix = "";
		}
		painter.drawOutlinedText(buf.append(suffix).toString(), x, y, 6, this.getColorDark(), this.getColorLight());
	}

	public final void drawIcon(Painter painter, int x, int y) {
		if (!this.isEmpty()) {
			Image target = Resources.getInstance().itemBack;
			int w = 20;
			// Uses column qualityIndex + 1 of the 20-pixel itemBack strip, since column 0 is the
			// empty frame drawn below; the 16-pixel icon sits 2 pixels in.
			painter.drawImageRegion(target, (this.qualityIndex + 1) * w, 0, w, w, 0, x, y, 0);
			if (this.getCategory() >= 0) {
				painter.drawImageRegion(Resources.getInstance().itemIcon, this.getCategory() << 4, 0, 16, 16, 0, x + 2, y + 2, 0);
			}
		} else {
			painter.drawImageRegion(Resources.getInstance().itemBack, 0, 0, 20, 20, 0, x, y, 0);
		}
	}

	public final void drawListEntry(Painter painter, int x, int y, int extra) {
		if (!this.isEmpty()) {
			// The one-based id is zero-padded to three digits, so template 6 shows as 007. and
			// template 120 as 121.; the name appears only once the hero log flag for this template
			// is set.
			int displayId = this.templateId + 1;
			StringBuffer buf = new StringBuffer();
			if (displayId < 100) {
				buf.append(0);
			}
			if (displayId < 10) {
				buf.append(0);
			}
			buf.append(displayId);
			buf.append('.');
			if (GameState.getHeroLog().isFlagSet(this.templateId)) {
				buf.append(this.getName());
				painter.setColor(0xF7E4BF);
			} else {
				buf.append("\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f");
				painter.setColor(0x646464);
			}
			painter.drawText(buf.toString(), x, y, 6);
		}
	}

	public final void drawDetail(Painter painter, int x, int y, int width) {
		if (!this.isEmpty() && GameState.getHeroLog().isFlagSet(this.templateId)) {
			// templateId / 180 is the tier, which chooses a 79 by 62 cell of itemDiff drawn 24
			// pixels in from the right edge. The stat shown is the template's baseStat, not this
			// item's rolled value.
			int typeIdx = this.templateId / 180;
			painter.drawImageRegion(Resources.getInstance().itemDiff, typeIdx * 79, 0, 79, 62, 0, x + width - 79 - 24, y, 0);
			painter.drawImageRegion(Resources.getInstance().itemIcon, this.getCategory() << 4, 0, 16, 16, 0, x + 2, y + 2, 0);
			painter.drawOutlinedText(this.getName(), x + 22, y, 20, 0xAB5102, 0xF7E4BF);
			painter.drawOutlinedText(new StringBuffer().append("\u9700\u6c42:").append(ArrayRegistry.heroBases[this.getRequiredClass()].name).append(" \u7b49\u7ea7:").append(this.getLevelRequirement()).toString(), x, y + 24, 20, 0xAB5102, 0xF7E4BF);
			painter.drawOutlinedText(new StringBuffer().append(this.getTypeName()).append(":").append(ArrayRegistry.gearTemplates[this.templateId].baseStat).toString(), x, y + 46, 0, 0xAB5102, 0xF7E4BF);
		}
	}

	public static void drawUpgradeCostLabel(Painter painter, int x, int y) {
		painter.drawOutlinedText("\u5f3a\u5316\u8d39\u7528:", x, y, 20, 0xAB5102, 0xF7E4BF);
	}

	private void drawRequirements(Painter painter, int x, int y) {
		painter.setColor(0xFFFFFF);
		painter.drawText("\u9700\u6c42:", x, y, 20);
		// Class and level turn red when the current sheet does not meet them; the level check
		// passes when the requirement equals the sheet level.
		if (this.getRequiredClass() == GameState.getCurrentSheet().getClassIndex()) {
			painter.setColor(0xFFFFFF);
		} else {
			painter.setColor(0xFF0000);
		}
		painter.drawText(ArrayRegistry.heroBases[this.getRequiredClass()].name, x + 50, y, 20);
		painter.setColor(0xFFFFFF);
		painter.drawText("\u7b49\u7ea7:", x + 112, y, 20);
		if (this.getLevelRequirement() <= GameState.getCurrentSheet().getLevel()) {
			painter.setColor(0xFFFFFF);
		} else {
			painter.setColor(0xFF0000);
		}
		painter.drawText(String.valueOf(this.getLevelRequirement()), x + 152, y, 20);
	}

	private void drawSummary(Painter painter, int x, int y) {
		painter.setColor(0xFFFFFF);
		StringBuffer buf = new StringBuffer().append(this.getTypeName()).append(":");
		// Stat values carry a ×10000 scale, so dividing by 10000 shows whole units.
		painter.drawText(buf.append(this.getMainStat(0) / 10000L).toString(), x, y, 0);
	}

	/**
	 * Below the shared header, the inscription line depends on position. Regular gear lists each
	 * slot or a grey placeholder, positions 135 to 152 print a fixed label, and positions 153 and
	 * above print the itemFixes entry for slot 0's code with its x and y values.
	 */
	public final void drawFullDescription(Painter painter, int x, int y, int width) {
		if (!this.isEmpty()) {
			int typeIdx = this.templateId / 180;
			painter.drawImageRegion(Resources.getInstance().itemDiff, typeIdx * 79, 0, 79, 62, 0, x + width - 79 - 24, y + 24, 0);
			this.drawIcon(painter, x, y);
			this.drawNameLabel(painter, x + 24, y + 10, 6);
			this.drawRequirements(painter, x, y + 24);
			this.drawSummary(painter, x, y + 46);
			int currentY = y + 68;
			int slotIdx = this.templateId % 180;
			if (slotIdx < 135) {
				painter.setColor(0xFFFFFF);
				painter.drawText("\u94ed\u6587:", x, currentY, 0);
				for (int i = 0; i < this.slots.length; ++i) {
					if (this.slots[i].isNone()) {
						painter.setColor(0x646464);
						painter.drawText("\u65e0", x + 64 + i * 40, currentY, 17);
						continue;
					}
					this.slots[i].draw(painter, x + 64 + i * 40, currentY, 17);
				}
			} else if (slotIdx <= 152) {
				painter.drawOutlinedText("\u795e\u5668", x, currentY, 0, tierColorDark[4], tierColorLight[4]);
			} else {
				ItemInfo info = ArrayRegistry.itemFixes[this.slots[0].getCode()];
				painter.drawOutlinedText(new StringBuffer().append(info.name).append("<").append(info.x).append("/").append(info.y).append(">").toString(), x, currentY, 0, tierColorDark[4], tierColorLight[4]);
			}
		}
	}

	public final void drawCompact(Painter painter, int x, int y) {
		if (!this.isEmpty()) {
			this.drawIcon(painter, x, y);
			this.drawNameLabel(painter, x + 24, y + 10, 6);
			this.drawRequirements(painter, x, y + 24);
			this.drawSummary(painter, x, y + 46);
		}
	}

	public final void drawPrice(Painter painter, int x, int y, boolean buying) {
		if (!this.isEmpty()) {
			if (buying) {
				painter.drawOutlinedText("\u8d2d\u4e70\u4ef7\u683c:", x, y, 20, 0xAB5102, 0xF7E4BF);
			} else {
				painter.drawOutlinedText("\u5356\u51fa\u4ef7\u683c:", x, y, 20, 0xAB5102, 0xF7E4BF);
			}
		}
	}

	public final long getMainStat(int bonus) {
		return this.calcMainStat(bonus, this.level);
	}

	/**
	 * Type 0 uses attack rates and every other type uses defence rates. An empty gear, type -1,
	 * values at 0.
	 */
	public final long calcMainStat(int bonus, int lvl) {
		if (this.getType() == 0) {
			return this.calcAttack(bonus, lvl);
		}
		return this.calcDefense(bonus, lvl);
	}

	// Maps the icon index to the equipment slot it belongs to.
	public final int getEquipSlot() {
		// Icons come in rows of 17, so categories 0, 17 and 34 share slot 0, and so on up to 4, 21
		// and 38; any other icon index returns -1.
		switch (this.getCategory()) {
			case 0:
			case 17:
			case 34:
				return 0;
			case 1:
			case 18:
			case 35:
				return 1;
			case 2:
			case 19:
			case 36:
				return 2;
			case 3:
			case 20:
			case 37:
				return 3;
			case 4:
			case 21:
			case 38:
				return 4;
			default:
				return -1;
		}
	}

	/**
	 * Returns the level-scaled stat times 10000 for type 0 and 0 otherwise; getBaseDefense does
	 * the same for types above 0, so an empty gear gets 0 from both.
	 */
	public final int getBaseAttack() {
		if (this.getType() == 0) {
			return this.calcValueAtLevel(this.level) * 10000;
		}
		return 0;
	}

	public final int getBaseDefense() {
		if (this.getType() > 0) {
			return this.calcValueAtLevel(this.level) * 10000;
		}
		return 0;
	}

	public final long getAttack() {
		return this.calcAttack(0, this.level);
	}

	public final long getDefense() {
		return this.calcDefense(0, this.level);
	}

	/**
	 * Passes 10000 + sum + bonus against 10000 to proportion together with base, where sum totals
	 * the slots' D values; with no slot or caller bonus, the two rate terms are equal.
	 */
	private long calcAttack(int bonus, int lvl) {
		if (this.getType() == 0) {
			long base = this.calcValueAtLevel(lvl) * 10000;
			int sum = 0;
			for (int i = 0; i < this.slots.length; ++i) {
				sum += this.slots[i].getCategoryD();
			}
			return MathUtils.proportion(10000 + sum + bonus, 10000L, base);
		}
		return 0L;
	}

	/**
	 * Mirrors calcAttack for types above 0, summing getCategoryL across the slots instead.
	 */
	private long calcDefense(int bonus, int lvl) {
		if (this.getType() > 0) {
			long base = this.calcValueAtLevel(lvl) * 10000;
			int sum = 0;
			for (int i = 0; i < this.slots.length; ++i) {
				sum += this.slots[i].getCategoryL();
			}
			return MathUtils.proportion(10000 + sum + bonus, 10000L, base);
		}
		return 0L;
	}

	/**
	 * Each sumCategory method totals one Tile getter over all three slots, including slots that
	 * hold no inscription; D and L have no such method because calcAttack and calcDefense total
	 * them inline.
	 */
	public final int sumCategoryA() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryA();
		}
		return sum;
	}

	public final int sumCategoryB() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryB();
		}
		return sum;
	}

	public final int sumCategoryC() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryC();
		}
		return sum;
	}

	public final int sumCategoryE() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryE();
		}
		return sum;
	}

	public final int sumCategoryF() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryF();
		}
		return sum;
	}

	public final int sumCategoryN() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryN();
		}
		return sum;
	}

	public final int sumCategoryO() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryO();
		}
		return sum;
	}

	public final int sumCategoryG() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryG();
		}
		return sum;
	}

	public final int sumCategoryI() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryI();
		}
		return sum;
	}

	public final int sumCategoryH() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryH();
		}
		return sum;
	}

	public final int sumCategoryK() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryK();
		}
		return sum;
	}

	public final int sumCategoryM() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryM();
		}
		return sum;
	}

	public final int sumCategoryR() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryR();
		}
		return sum;
	}

	public final int sumCategoryS() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryS();
		}
		return sum;
	}

	public final int sumCategoryT() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryT();
		}
		return sum;
	}

	public final int sumCategoryJ() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryJ();
		}
		return sum;
	}

	public final int sumCategoryU() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryU();
		}
		return sum;
	}

	public final int sumCategoryV() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryV();
		}
		return sum;
	}

	public final int sumCategoryP() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryP();
		}
		return sum;
	}

	public final int sumCategoryQ() {
		int sum = 0;
		for (int i = 0; i < this.slots.length; ++i) {
			sum += this.slots[i].getCategoryQ();
		}
		return sum;
	}
}
