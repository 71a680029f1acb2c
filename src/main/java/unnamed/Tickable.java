package unnamed;

/**
 * Told by SmsDialog how a purchase ended: resetLevel after a paid one, onHide when it closes
 * without one.
 */
public interface Tickable {
    /**
     * Called when the dialog closes without a send completing in it.
     */
    public void onHide();

    /**
     * Called when the dialog closes from inside onSendSuccess.
     */
    public void resetLevel();
}
