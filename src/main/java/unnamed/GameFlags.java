/*
 * Two global static switches, both starting as true, named for memory display and outlined text.
 */
package unnamed;

public final class GameFlags
{

    public static boolean showMemory = true;
    public static boolean outlineText = true;
}
