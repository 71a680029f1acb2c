/*
 * Holds a lookup table that maps an ordinal to its single-bit flag value, with ordinal zero giving
 * no bits.
 */
package unnamed;

/**
 * 按序号取用的位标志值。
 */
public final class BitFlags {
    /**
     * Entry i is 1 << (i - 1) for i from 1 to 22, so entry 3 is 4 and entry 22 is 2097152. Entry 0
     * is 0, so ordinal zero sets no bit.
     */
    public static final int[] POWERS_OF_TWO = new int[] {
        0, 1, 2, 4, 8, 16,
        32, 64, 128, 256, 512, 1024,
        2048, 4096, 8192, 16384, 32768,
        65536, 131072, 262144, 524288,
        1048576, 2097152,
    };
}
