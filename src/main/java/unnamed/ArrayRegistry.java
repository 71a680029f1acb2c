package unnamed;

/**
 * Shared tables held in static fields; they stay null until assigned.
 */
public final class ArrayRegistry {

    public static ItemDefinition[] itemDefinitions;
    public static ItemEntry[] itemEntries;
    public static DataRecord[] dataRecords;
    public static ItemInfo[] itemInfos;
    public static ShortPair[] shortPairs;
    public static StatBlock[] statBlocks;
    public static SaveEntry[] saveEntries;
    public static ShortTable[] shortTables;
    public static DataRecord2[] dataRecords2;
    public static NamedRecord[] namedRecords;
    public static FrameHeader[] frameHeaders;
    public static ConfigEntry[] configEntries;
    public static UnitEntry[] unitEntries;
}
