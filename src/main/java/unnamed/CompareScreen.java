package unnamed;

/**
 * Equips the given gear when the screen is built, then shows the stats from before and after the
 * swap.
 */
public final class CompareScreen extends SlidingPanel {

    private Gear gear;
    private PlayerData statsBefore;
    private PlayerData statsAfter;
    private StatCompareWindow comparison;

    public CompareScreen(Gear gear) {
        this.gear = gear;
    }

    public final void onAttach(SpriteGroup panel) {
        super.onAttach(panel);

        addChild(new BorderFrame(0, 0, getWidth(), getHeight()));

        statsBefore = GameState.getCurrentSheet().copy();
        // The copy is kept so both sides can be swapped: gear gets the old equipped gear and the
        // slot gets the new one.
        Gear gearCopy = new Gear(this.gear);
        Gear equipmentSlot = GameState.getEquipmentSlot(this.gear.getType());
        this.gear.copyFrom(equipmentSlot);
        equipmentSlot.copyFrom(gearCopy);

        // The sheet must be recalculated before the after-snapshot is taken, or both snapshots
        // would match.
        GameState.getCurrentSheet().recalculate();

        statsAfter = GameState.getCurrentSheet().copy();

        if (Hero.getCurrent() != null) {
            // Runs only when a current hero exists: hp is clamped to the new maximum.
            Hero.getCurrent().setHp(MathUtils.min(Hero.getCurrent().getHp(), Hero.getCurrent().getMaxHp()));
            Hero.getCurrent().loadWeaponAnimation();
        }

        addChild(comparison = new StatCompareWindow(statsBefore, statsAfter));
        comparison.setPosition(8, 8);
        setLabels("确定", null);
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        if (getState() == 1) {
            switch (eventType) {
                case 1:
                    switch (keyCode) {
                        case 16:
                        case 32:
                        case 16384:
                            markClosed();
                            break;
                    }
                    // Confirm keys close the screen. Every event-1 key is consumed here in state
                    // 1.
                    return false;
            }
        }
        return super.dispatchKey(eventType, keyCode);
    }
}
