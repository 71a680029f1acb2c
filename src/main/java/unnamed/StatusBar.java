package unnamed;

/**
 * While hitEnabled is false, onBegin does nothing. The flag is static, so it is shared by every
 * instance.
 */
public final class StatusBar extends ProjectileSprite2 {

    public static boolean hitEnabled = true;

    public StatusBar(Monster2 owner, int x, int y, int yOffset, int direction, int angle) {
        // The yOffset argument is ignored and 32 is always used.
        super(owner, x, y, 32, direction, angle);
        setStep(16);
    }

    public final void onBegin(HitBox hit) {
        if (hitEnabled) {
            super.onBegin(hit);
        }
    }

    public final boolean checkCondition(Monster2 monster, long totalDamage) {
        // The first condition check turns hitting off for all instances; nothing shown turns it
        // back on.
        hitEnabled = false;
        return super.checkCondition(monster, totalDamage);
    }
}
