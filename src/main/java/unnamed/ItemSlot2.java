package unnamed;

/**
 * Stat-point slot: usable only while the stat is below 99 and unspent points remain.
 */
public final class ItemSlot2 extends ItemSlotBase
{
    private PlayerData owner;
    private int itemId;

    public ItemSlot2(final PlayerData owner, final int itemId, final int n, final int n2) {
        super(n, n2);
        this.itemId = itemId;
        this.owner = owner;
    }

    public final void setOwner(final PlayerData owner) {
        this.owner = owner;
    }

    public final boolean isAvailable() {
        return this.owner.getStat(this.itemId) < 99 && this.owner.getPoints() > 0;
    }
}
