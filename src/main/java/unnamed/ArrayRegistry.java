/*
 * Holds the game's loaded data tables as public static arrays that any class can read; nothing in
 * this class fills them, so readers rely on their being set first.
 */
package unnamed;

public final class ArrayRegistry {

    public static ItemDefinition[] heroBases;
    public static ItemEntry[] itemBases;
    public static DataRecord[] gearTemplates;
    public static ItemInfo[] itemFixes;
    public static ShortPair[] itemDrops;
    public static StatBlock[] itemSets;
    public static SaveEntry[] skillBases;
    public static ShortTable[] skillValues;
    public static DataRecord2[] monsterValues;
    public static NamedRecord[] monsterBases;
    public static FrameHeader[] battles;
    public static ConfigEntry[] stages;
    public static UnitEntry[] tails;
}
