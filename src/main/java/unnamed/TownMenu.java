package unnamed;

/**
 * Root of the town scene: a screen-sized group that hosts the town map.
 */
public final class TownMenu extends SpriteGroup
{
    private TownScreen town;

    public TownMenu()
    {
        // Sized to the screen, so TownScreen below gets the full screen.
        super(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
    }

    protected final void onAttach(SpriteGroup parent)
    {
        super.onAttach(parent);
        // TownScreen is built on attach, not in the constructor, so town is null until then.
        addChild(this.town = new TownScreen(this, getWidth(), getHeight()));
    }

    /**
     * Called once the fade-in is done. TownScreen has already put the cursor on the place the
     * story level points at, so the entry is not looked up again: that place is highlighted now
     * that it can be seen.
     */
    public final void selectItem(int index)
    {
        // The index argument is not used. If the cursor is on no place, -1 is passed.
        this.town.highlight(this.town.getCursor().getSelected());
    }
}
