/*
 * Holds one hero's class, level, experience, spendable point pools and allocated attributes,
 * writes them to a stream and reads them back, and caches the combat values derived from them.
 * recalculate refreshes the set bonus from GameState. It then runs recalcBase, which combines the
 * class base values with total attributes weighted by GROWTH_TABLE, and then recalcTotals, which
 * sums the set tile and five gear slots and applies class-specific spell bonuses. The derived
 * getters return cached fields, so they change only when recalculate or copy runs.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import game.GameListener;

public final class PlayerData implements GameListener {
 public static final byte[][] INITIAL_STATS = {{2, 1, 0, 0}, {2, 1, 1, 1}};
 private static String[] CLASS_DESCRIPTIONS = {"剑类武器大师，力量是他的主要属性", "猎手专精于弓的使用，主要属性是敏捷", "女巫拥有强大的魔力，主要属性是智力"};
 public static final byte[][] MENU_ICONS = {{0, 3, 4, 5, 6}, {1, 3, 4, 5, 6}, {2, 3, 4, 5, 6}};
 
 // per class and attribute: weights for attack, defense, magic, speed, hp and mp
 private static int[][][] GROWTH_TABLE = {
  {{10000, 0, 0, 0, 0, 0},
   {0, 0, 15, 5, 0, 0},
   {5000, 0, 0, 0, 0, 0},
   {0, 10000, 0, 0, 100000, 0}}, 
  {{5000, 0, 0, 0, 0, 0},
   {10000, 0, 25, 10, 0, 0},
   {5000, 0, 0, 0, 0, 0},
   {0, 10000, 0, 0, 90000, 0}}, 
  {{5000, 0, 0, 0, 0, 0},
   {0, 0, 0, 10, 0, 0}, 
   {10000, 0, 15, 0, 0, 30000},
   {0, 10000, 0, 0, 80000, 0}}};

 /**
  * Indexes CLASS_DESCRIPTIONS, GROWTH_TABLE and heroBases. Those tables hold three classes, 0 to
  * 2.
  */
 private int classIndex;
 private int level;
 private int exp;
 private int points;
 private int skillPoints;
 /**
  * Points granted outside levelling. They are kept apart so that reset can give them back.
  */
 private int attributePointBonus;
 private int skillPointBonus;
 /**
  * Points spent on each of the four attributes: strength, agility, intelligence and vitality, in
  * the order the getters use. They are saved as single bytes.
  */
 private int[] allocated = new int[4];
 /**
  * Sum of the random bonuses of the five gear slots, rebuilt by recalcTotals.
  */
 private int[] itemBonus = new int[4];
 /**
  * Bonus from spell 8 when it sits in one of the four spell slots. Only indexes 0 and 3 receive
  * it.
  */
 private int[] equipBonus = new int[4];
 private ItemSlot setBonus;
 /**
  * Fixed-point results of recalcBase. The hp and mp limits start from their base values times
  * 10000.
  */
 private long hpLimit;
 private long mpLimit;
 private long attackPower;
 private long defensePower;
 private long speedValue;
 private long magicPower;
 private long maxHp;
 private long attack;
 private long defense;
 private long dodge;
 private long critChance;
 private long critMultiplier;
 private int bonusStat;
 private int gearBaseAttack;
 private int gearBaseDefense;
 private int gearAttack;
 private int gearDefense;
 private int baseMaxHp;
 private int baseMaxMp;
 private int baseDef;
 private int skillPower;
 private int skillSpeed;
 private int skillLuck;
 private int damageReduction;
 private int baseSpeed;
 private int baseLuck;
 private int reductionVsKind0;
 private int reductionVsKind1;
 private int baseMagic;
 private int baseMagicBonus;
 private int speedClass;
 private int freezeChance;
 private int baseGrowth;
 private int skillBonus;
 private int hitRate;
 private int healChance;
 private int baseEvadeBonus;

 /**
  * A new hero starts at level 1 with empty pools and an empty set slot (-1).
  */
 public PlayerData(int classIndex) {
  this.classIndex = classIndex;
  this.setLevel(1);
  this.skillPoints = 0;
  this.points = 0;
  this.attributePointBonus = 0;
  this.skillPointBonus = 0;
  this.setBonus = new ItemSlot(-1);
  // setLevel has to run before recalculate, which reads the level.
  this.recalculate();
 }

 /**
  * Clears every allocation, resets spells 0 to 9 and clears the spell list.
  */
 public final void reset() {
  int i;
  for(i = 0; i < 4; ++i) {
   this.allocated[i] = 0;
  }

  for(i = 0; i < 10; ++i) {
   GameState.getSpell(i).reset();
  }

  GameState.clearSpells();
  // This resets both pools to what the level alone earns, plus permanent bonuses. For example, at
  // level 5 with attributePointBonus 3, points = 4<<1 + 3 = 11 and skillPoints = 4 + skillPointBonus.
  this.skillPoints = this.level - 1;
  this.points = this.level - 1 << 1;
  this.points += this.attributePointBonus;
  this.skillPoints += this.skillPointBonus;
 }

 /**
  * The amount is added to both the spendable pool and the permanent bonus, so a later reset keeps
  * it.
  */
 public final void addAttributePoints(int amount) {
  this.points += amount;
  this.attributePointBonus += amount;
 }

 public final void addSkillPoints(int amount) {
  ++this.skillPoints;
  ++this.skillPointBonus;
 }

 /**
  * Reads fields in exactly the order and widths that save writes them. The level goes through
  * setLevel, so a stored value above 99 comes back as 99. Allocations are read unsigned; the two
  * bonus bytes are read signed.
  */
 public final void load(DataInputStream stream) throws IOException {
  this.classIndex = stream.readByte();
  this.setLevel(stream.readByte());
  this.exp = stream.readInt();
  this.points = stream.readShort();
  this.skillPoints = stream.readShort();
  this.attributePointBonus = stream.readByte();
  this.skillPointBonus = stream.readByte();
  for(int i = 0; i < this.allocated.length; ++i) {
   this.allocated[i] = stream.readUnsignedByte();
  }

  // The set bonus is not part of the save. It is rebuilt empty, then recalculate fills it from
  // GameState.
  this.setBonus = new ItemSlot(-1);
  this.recalculate();
 }

 /**
  * Writes 16 bytes: class and level as one byte each, experience as four, the two pools as two
  * each, the two bonuses as one each, and four allocation bytes.
  */
 public final void save(DataOutputStream stream) throws IOException {
  stream.writeByte(classIndex);
  stream.writeByte(level);
  stream.writeInt(exp);
  stream.writeShort(points);
  stream.writeShort(skillPoints);
  stream.writeByte(attributePointBonus);
  stream.writeByte(skillPointBonus);

  for(int i = 0; i < allocated.length; ++i) {
   stream.writeByte(allocated[i]);
  }

 }

 public final String getDescription() {
  return CLASS_DESCRIPTIONS[classIndex];
 }

 public final int getClassIndex() {
  return this.classIndex;
 }

 public final void setExp(int value) {
  this.exp = value;
 }

 /**
  * Caps the level at 99. No lower bound is applied.
  */
 private void setLevel(int level) {
  this.level = Math.min(99, level);
 }

 /**
  * Only adds experience. Levelling up is left to levelUp, and at level 99 experience stops
  * changing.
  */
 public final void addExp(int amount) {
  if (this.level < 99) {
   this.setExp(this.exp + amount);
  }
 }

 /**
  * Each level grants 2 attribute points and 1 skill point. This matches reset's (level - 1) * 2
  * and level - 1. Experience is not changed here.
  */
 public final void levelUp() {
  if (this.level < 99) {
   ++this.level;
   this.points += 2;
   ++this.skillPoints;
  }

 }

 public final int getExp() {
  return this.exp;
 }

 public final int getExpToNext() {
  return GameState.getExpThreshold(this.level);
 }

 public final int getPoints() {
  return this.points;
 }

 public final int getSkillPoints() {
  return this.skillPoints;
 }

 public final void setSkillPoints(int value) {
  this.skillPoints = value;
 }

 /**
  * Maps a comparison to one of three constants: one for equal, one for below the reference and one
  * for above it.
  */
 public static int compare(long value, long reference) {
  if (value == reference) {
   return 16777215;
  } else {
   return value < reference ? 61440 : 16711680;
  }
 }

 /**
  * The constructor first recalculates against GameState, which also fills the set bonus. The
  * copied itemBonus and equipBonus then feed recalcBase through totalStat, so those two steps
  * rebuild most of the derived fields copied above. The point pools and bonus counters are not
  * copied and stay zero.
  */
 public final PlayerData copy() {
  PlayerData copy = new PlayerData(this.classIndex);
  copy.level = this.level;
  copy.exp = this.exp;
  copy.allocated[0] = this.allocated[0];
  copy.allocated[1] = this.allocated[1];
  copy.allocated[2] = this.allocated[2];
  copy.allocated[3] = this.allocated[3];
  copy.itemBonus[0] = this.itemBonus[0];
  copy.itemBonus[1] = this.itemBonus[1];
  copy.itemBonus[2] = this.itemBonus[2];
  copy.itemBonus[3] = this.itemBonus[3];
  copy.equipBonus[0] = this.equipBonus[0];
  copy.equipBonus[1] = this.equipBonus[1];
  copy.equipBonus[2] = this.equipBonus[2];
  copy.equipBonus[3] = this.equipBonus[3];
  copy.hpLimit = this.hpLimit;
  copy.mpLimit = this.mpLimit;
  copy.attackPower = this.attackPower;
  copy.defensePower = this.defensePower;
  copy.speedValue = this.speedValue;
  copy.magicPower = this.magicPower;
  copy.bonusStat = this.bonusStat;
  copy.gearBaseAttack = this.gearBaseAttack;
  copy.gearBaseDefense = this.gearBaseDefense;
  copy.gearAttack = this.gearAttack;
  copy.gearDefense = this.gearDefense;
  copy.baseMaxHp = this.baseMaxHp;
  copy.baseMaxMp = this.baseMaxMp;
  copy.baseDef = this.baseDef;
  copy.skillPower = this.skillPower;
  copy.skillSpeed = this.skillSpeed;
  copy.skillLuck = this.skillLuck;
  copy.damageReduction = this.damageReduction;
  copy.baseSpeed = this.baseSpeed;
  copy.baseLuck = this.baseLuck;
  copy.reductionVsKind0 = this.reductionVsKind0;
  copy.reductionVsKind1 = this.reductionVsKind1;
  copy.baseMagic = this.baseMagic;
  copy.speedClass = this.speedClass;
  copy.freezeChance = this.freezeChance;
  copy.baseGrowth = this.baseGrowth;
  copy.skillBonus = this.skillBonus;
  copy.hitRate = this.hitRate;
  copy.healChance = this.healChance;
  copy.baseEvadeBonus = this.baseEvadeBonus;
  copy.recalcBase();
  copy.recalcTotals();
  return copy;
 }

 /**
  * The set index must be updated first, because recalcTotals reads its tile.
  */
 public final void recalculate() {
  this.setBonus.setIndex(GameState.findEquippedSet());
  this.recalcBase();
  this.recalcTotals();
 }

 /**
  * Scans the four spell slots for type 8; finding it adds spell 8's effect(1) to attributes 0 and
  * 3. Each of the six values is then a base plus the sum over i of totalStat(i) times
  * GROWTH_TABLE[class][i][column]. For example, class 0's hp is hpBase × 10000 + vitality total ×
  * 100000, so an hpBase of 50 with vitality 10 gives 1500000. totalStat includes itemBonus, which
  * this method leaves as the last recalcTotals left it.
  */
 private void recalcBase() {
  this.equipBonus[0] = 0;
  this.equipBonus[1] = 0;
  this.equipBonus[2] = 0;
  this.equipBonus[3] = 0;
  boolean hasSpell8 = false;

  int i;
  for(i = 0; i < 4; ++i) {
   if (GameState.getSpellInSlot(i).getTypeId() == 8) {
    hasSpell8 = true;
    break;
   }
  }

  if (hasSpell8) {
   this.equipBonus[0] += GameState.getSpell(8).getEffectValue(1);
   this.equipBonus[3] += GameState.getSpell(8).getEffectValue(1);
  }

  int classIdx = this.classIndex;
  long power = ArrayRegistry.heroBases[classIdx].hpBase * 10000;

  for(i = 0; i < 4; ++i) {
   power += this.totalStat(i) * GROWTH_TABLE[classIdx][i][4];
  }

  this.hpLimit = power;
  classIdx = this.classIndex;
  power = ArrayRegistry.heroBases[classIdx].mpBase * 10000;

  for(i = 0; i < 4; ++i) {
   power += this.totalStat(i) * GROWTH_TABLE[classIdx][i][5];
  }

  this.mpLimit = power;
  classIdx = this.classIndex;
  power = 0L;

  for(i = 0; i < 4; ++i) {
   power += this.totalStat(i) * GROWTH_TABLE[classIdx][i][0];
  }

  this.attackPower = power;
  classIdx = this.classIndex;
  power = 0L;

  for(i = 0; i < 4; ++i) {
   power += this.totalStat(i) * GROWTH_TABLE[classIdx][i][1];
  }

  this.defensePower = power;
  classIdx = this.classIndex;
  power = 0L;

  for(i = 0; i < 4; ++i) {
   power += this.totalStat(i) * GROWTH_TABLE[classIdx][i][2];
  }

  this.magicPower = power;
  classIdx = this.classIndex;
  power = 0L;

  for(i = 0; i < 4; ++i) {
   power += this.totalStat(i) * GROWTH_TABLE[classIdx][i][3];
  }

  this.speedValue = power;
 }

 /**
  * Every accumulator is zeroed first, so repeated calls do not pile up.
  */
 private void recalcTotals() {
  Tile tile = this.setBonus.getItem();
  this.itemBonus[0] = 0;
  this.itemBonus[1] = 0;
  this.itemBonus[2] = 0;
  this.itemBonus[3] = 0;
  this.gearBaseAttack = 0;
  this.gearBaseDefense = 0;
  this.gearAttack = 0;
  this.gearDefense = 0;
  // Items start from the set bonus tile's values, then the five gear slots add to them.
  this.baseMaxHp = tile.getCategoryA();
  this.baseMaxMp = tile.getCategoryB();
  this.baseDef = tile.getCategoryC();
  this.baseSpeed = tile.getCategoryE();
  this.baseLuck = tile.getCategoryF();
  this.reductionVsKind0 = tile.getCategoryN();
  this.reductionVsKind1 = tile.getCategoryO();
  this.baseMagicBonus = tile.getCategoryI();
  this.baseMagic = tile.getCategoryG();
  this.speedClass = tile.getCategoryH();
  this.baseGrowth = tile.getCategoryK();
  this.bonusStat = tile.getCategoryM();
  this.skillPower = tile.getCategoryR();
  this.skillSpeed = tile.getCategoryS();
  this.skillLuck = tile.getCategoryT();
  this.freezeChance = tile.getCategoryJ();
  this.skillBonus = tile.getCategoryU();
  this.hitRate = tile.getCategoryV();
  this.healChance = tile.getCategoryP();
  this.baseEvadeBonus = tile.getCategoryQ();

  // Sums exactly five equipment slots.
  for(int slot = 0; slot < 5; ++slot) {
   Gear gear = GameState.getEquipmentSlot(slot);
   this.itemBonus[0] += gear.getRandomBonus(0);
   this.itemBonus[1] += gear.getRandomBonus(1);
   this.itemBonus[2] += gear.getRandomBonus(2);
   this.itemBonus[3] += gear.getRandomBonus(3);
   this.gearBaseAttack += gear.getBaseAttack();
   this.gearBaseDefense += gear.getBaseDefense();
   // Gear attack and defence are long. They are added in long arithmetic and then cut to int.
   this.gearAttack = (int)(this.gearAttack + gear.getAttack());
   this.gearDefense = (int)(this.gearDefense + gear.getDefense());
   this.baseMaxHp += gear.sumCategoryA();
   this.baseMaxMp += gear.sumCategoryB();
   this.baseDef += gear.sumCategoryC();
   this.baseSpeed += gear.sumCategoryE();
   this.baseLuck += gear.sumCategoryF();
   this.reductionVsKind0 += gear.sumCategoryN();
   this.reductionVsKind1 += gear.sumCategoryO();
   this.baseMagicBonus += gear.sumCategoryI();
   this.baseMagic += gear.sumCategoryG();
   this.speedClass += gear.sumCategoryH();
   this.baseGrowth += gear.sumCategoryK();
   this.bonusStat += gear.sumCategoryM();
   this.skillPower += gear.sumCategoryR();
   this.skillSpeed += gear.sumCategoryS();
   this.skillLuck += gear.sumCategoryT();
   this.freezeChance += gear.sumCategoryJ();
   this.skillBonus += gear.sumCategoryU();
   this.hitRate += gear.sumCategoryV();
   this.healChance += gear.sumCategoryP();
   this.baseEvadeBonus += gear.sumCategoryQ();
  }

  // The result is proportion(10000 + bonusStat, 10000, hpLimit). For example, with bonusStat 500,
  // maxHp is about 1.05 times hpLimit.
  this.maxHp = MathUtils.proportion(10000 + this.bonusStat, 10000L, this.hpLimit);
  // For example, with attackPower 1200 and gearAttack 300, attack starts at 1500 before any spell
  // bonus.
  this.attack = this.attackPower + this.gearAttack;
  // This only applies to class 0 with spell 3 active. The bonus is effect(0) percent of
  // gearBaseAttack.
  if (this.classIndex == 0 && GameState.getSpell(3).getLevel() > 0) {
    this.attack += MathUtils.proportion(GameState.getSpell(3).getEffectValue(0), 100, this.gearBaseAttack);
  }

  this.defense = this.defensePower + this.gearDefense;
  if (this.classIndex == 0) {
    if (GameState.getSpell(4).getLevel() > 0) {
      this.defense += MathUtils.proportion(GameState.getSpell(4).getEffectValue(0), 100, this.gearBaseDefense);
    } 
  }

  // The skill bonus from category U is added. Class 0 with spell 4 learned also gains effect(1) ×
  // 100.
  this.dodge = this.speedValue + this.skillBonus;
  if (this.classIndex == 0) {
    if (GameState.getSpell(4).getLevel() > 0) {
      this.dodge += GameState.getSpell(4).getEffectValue(1) * 100;
    } 
  }

  // Class 0 gains from spell 3 and class 1 from spell 5, in both cases effect times 100, and only
  // if that spell's level is above zero.
  this.critChance = this.magicPower + this.baseMagic;
  if (this.classIndex == 0) {
    if (GameState.getSpell(3).getLevel() > 0) {
      this.critChance += GameState.getSpell(3).getEffectValue(1) * 100;
    } 
  } else if (this.classIndex == 1) {
    if (GameState.getSpell(5).getLevel() > 0) {
      this.critChance += GameState.getSpell(5).getEffectValue(0) * 100;
    } 
  }

  // The base is 15000 plus category I. Class 1 adds spell 5's effect(0) × 100, so an effect of 20
  // gives 17000 with no other bonus.
  this.critMultiplier = 15000 + this.baseMagicBonus;
  if (this.classIndex == 1) {
    this.critMultiplier += GameState.getSpell(5).getEffectValue(0) * 100;
  }

  // damageReduction is derived from defense, so it has to be computed last.
  this.damageReduction = Monster2.damageRatio(this.defense);
 }

 public final ItemSlot getSetBonus() {
  return this.setBonus;
 }

 public final int getLevel() {
  return this.level;
 }

 public final int getDamageReduction() {
  return this.damageReduction;
 }

 /**
  * Needs the attribute to be below 99 (base plus allocated) and at least one spare point, and
  * spends exactly one. It does not recalculate, so the cached combat values stay old until
  * recalculate runs.
  */
 public final boolean allocatePoint(int stat, int count) {
  if (this.getStat(stat) < 99) {
   if (this.points > 0) {
    --this.points;
    this.allocated[stat]++;
    return true;
   }

   return false;
  }

  return false;
 }

 private int baseAgility() {
  return ArrayRegistry.heroBases[this.classIndex].baseStats[1];
 }

 public final int getAllocated(int stat) {
  return this.allocated[stat];
 }

 public final int getBonus(int stat) {
  return this.itemBonus[stat];
 }

 public final int getEquipBonus(int stat) {
  return this.equipBonus[stat];
 }

 /**
  * Only base plus allocated. Item and spell bonuses are left out here but included by totalStat.
  */
 public final int getStat(int stat) {
  return ArrayRegistry.heroBases[this.classIndex].baseStats[stat] + this.allocated[stat];
 }

 private int totalStat(int stat) {
  int total = this.getStat(stat);
  total += this.itemBonus[stat];
  return total + this.equipBonus[stat];
 }

 public final int getBaseLuck() {
  return this.baseLuck;
 }

 public final int getBaseSpeed() {
  return this.baseSpeed;
 }

 public final int getReductionVsKind1() {
  return this.reductionVsKind1;
 }

 public final int getReductionVsKind0() {
  return this.reductionVsKind0;
 }

 public final int getHealChance() {
  return this.healChance;
 }

 /**
  * This adds itemBonus but not equipBonus, so it can differ from the total used in recalcBase.
  */
 public final int getTotalStrength() {
  return this.getStrength() + this.itemBonus[0];
 }

 public final int getTotalAgility() {
  return this.getAgility() + this.itemBonus[1];
 }

 public final int getTotalIntelligence() {
  return this.getIntelligence() + this.itemBonus[2];
 }

 public final int getTotalVitality() {
  return this.getVitality() + this.itemBonus[3];
 }

 public final int getStrength() {
  return ArrayRegistry.heroBases[this.classIndex].baseStats[0] + this.allocated[0];
 }

 public final int getAgility() {
  return this.baseAgility() + this.allocated[1];
 }

 public final int getIntelligence() {
  return ArrayRegistry.heroBases[this.classIndex].baseStats[2] + this.allocated[2];
 }

 public final int getVitality() {
  return ArrayRegistry.heroBases[this.classIndex].baseStats[3] + this.allocated[3];
 }

 /**
  * This is hpLimit scaled by bonusStat, whereas getMpLimit returns the unscaled limit.
  */
 public final long getMaxHp() {
  return this.maxHp;
 }

 public final long getMpLimit() {
  return this.mpLimit;
 }

 public final long getGearAttack() {
  return this.gearAttack;
 }

 public final long getAttack() {
  return this.attack;
 }

 public final long getDefense() {
  return this.defense;
 }

 public final long getDodge() {
  return this.dodge;
 }

 public final long getCritChance() {
  return this.critChance;
 }

 public final long getHitRate() {
  return this.hitRate;
 }

 public final long getBaseGrowth() {
  return this.baseGrowth;
 }

 public final long getCritMultiplier() {
  return this.critMultiplier;
 }

 public final long getBaseMaxHp() {
  return this.baseMaxHp;
 }

 public final long getBaseMaxMp() {
  return this.baseMaxMp;
 }

 public final long getBaseDefense() {
  return this.baseDef;
 }

 public final long getSkillPower() {
  return this.skillPower;
 }

 public final long getSkillSpeed() {
  return this.skillSpeed;
 }

 public final long getSkillLuck() {
  return this.skillLuck;
 }

 public final int getFreezeChance() {
  return this.freezeChance;
 }

 public final int getSpeedClass() {
  return this.speedClass;
 }
}
