package unnamed;

public final class GameFlags
{

    /**
     * Global toggles read elsewhere. Both default to on.
     */
    public static boolean musicOn = true;
    public static boolean sfxOn = true;
}
