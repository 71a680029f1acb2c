package unnamed;

/**
 * Shows gear level and stat value now against level 20; slot and row are unused.
 */
public final class EnhanceInfoPanel extends ItemCell {
	public EnhanceInfoPanel(Gear gear, int slot, int row) {
		super(gear, 8, 28);
	}
	public final void render(Painter painter) {
		if (!this.getGear().isEmpty()) {
			int x = this.getX();
			int y = this.getY();
			this.getGear().drawIcon(painter, x, y);
			this.getGear().drawNameLabel(painter, x + 24, y + 10, 6);
			// The top level of upgradeChances cannot be enhanced further.
			if (this.getGear().getLevel() < Gear.upgradeChances.length - 1) {
				Tile tile = GameState.getCurrentSheet().getSetBonus().getItem();
				int bonusIndex = 0;
				// Bonus column comes from the current tile only when its code is not negative,
				// else 0; type 0 gear uses the D category.
				if (tile.getCode() >= 0) if (this.getGear().getType() == 0) bonusIndex = tile.getCategoryD();
				else bonusIndex = tile.getCategoryL();
				painter.drawOutlinedText(new StringBuffer().append("等级 ").append(this.getGear().getLevel()).append(" → ").append(20).toString(), x + 24, y + 20, 20, 0xab5102, 0xf7e4bf);
				// Stat values are shown divided by 10000.
				painter.drawOutlinedText(new StringBuffer().append(this.getGear().getTypeName()).append(" ").append(this.getGear().getMainStat(bonusIndex) / 10000L).append(" → ").append(this.getGear().calcMainStat(bonusIndex, 20) / 10000L).toString(), x + 24, y + 40, 20, 0xab5102, 0xf7e4bf);
			} else painter.drawOutlinedText("无法继续强化", x + 24, y + 20, 20, 0xab5102, 0xf7e4bf);
		}
	}
}
