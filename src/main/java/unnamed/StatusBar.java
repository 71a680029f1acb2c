package unnamed;

/**
 * While drawEnabled is false, onBegin does nothing. The flag is static, so it is shared by every
 * instance.
 */
public final class StatusBar extends ProjectileSprite2 {

    public static boolean drawEnabled = true;

    public StatusBar(Monster2 owner, int x, int y, int yOffset, int acceleration, int direction) {
        // The yOffset argument is ignored and 32 is always used.
        super(owner, x, y, 32, acceleration, direction);
        setStep(16);
    }

    public final void onBegin(HitBox hit) {
        if (drawEnabled) {
            super.onBegin(hit);
        }
    }

    public final boolean checkCondition(Monster2 monster, long totalDamage) {
        // The first condition check turns drawing off for all instances; nothing shown turns it
        // back on.
        drawEnabled = false;
        return super.checkCondition(monster, totalDamage);
    }
}
