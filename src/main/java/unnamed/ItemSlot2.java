/*
 * An item slot tied to one stat of a player; it is available only while that stat is below 99 and
 * the player has points left, and setOwner moves it to another player.
 */
package unnamed;

public final class ItemSlot2 extends ItemSlotBase
{
    private PlayerData owner;
    private int statIndex;

    public ItemSlot2(final PlayerData owner, final int statIndex, final int x, final int y) {
        super(x, y);
        this.statIndex = statIndex;
        this.owner = owner;
    }

    public final void setOwner(final PlayerData owner) {
        this.owner = owner;
    }

    public final boolean isAvailable() {
        return this.owner.getStat(this.statIndex) < 99 && this.owner.getPoints() > 0;
    }
}
