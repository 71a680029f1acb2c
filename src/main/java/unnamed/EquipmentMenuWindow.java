/*
 * Lists gear for identifying and equipping. A side panel shows the gold held and the cost of the
 * selected gear. selectSlot keeps the cost cell pointed at the gear under the cursor. dispatchKey
 * opens an ItemMenu whose options depend on which panel the cursor is in and on whether the gear
 * is identified. A tab switch reloads the 16 grid slots from that tab's inventory page.
 */
package unnamed;

public final class EquipmentMenuWindow extends InventoryScreen2 {
	/**
	 * Row 0 is used for the grid and row 1 for the bar when the gear is identified. Rows 2 and 3
	 * are the matching sets for unidentified gear, each with 鉴定 added first.
	 */
	private static final String[][] MENU_LABELS = { { "查看", "装备", "丢弃", "返回" }, { "查看", "返回" }, { "鉴定", "查看", "装备", "丢弃", "返回" }, { "鉴定", "查看", "返回" } };
	private ValueBadge goldLabel;
	private CostCell costCell;
	public EquipmentMenuWindow() {
		this.setLabels(null, "返回");
	}
	protected final void onAttach(SpriteGroup root) {
		super.onAttach(root);
		this.getSidePanel().addChild(new TextLabel("所持金币", 8, 22, 36, 0xab5102, 0xf7e4bf, true));
		this.getSidePanel().addChild(this.goldLabel = new ValueBadge(GameState.getGold(), 80, 20));
		this.getSidePanel().addChild(this.costCell = new CostCell(this.getGridSlot(0).getGear(), 8, 28));
	}
	public final void onSelectText(SelectionList list, String s) {
		// Choosing 鉴定 refreshes the gold label, which the label does not track by itself.
		if (s.equals("鉴定")) this.goldLabel.getLabel().setText(String.valueOf(GameState.getGold()));
	}
	public final void selectSlot(int i) {
		super.selectSlot(i);
		// costCell is null while super.onAttach runs, which can select a slot before it is
		// made.
		if (this.costCell != null) if (this.getCursor().getParent() == this.getGridPanel()) this.costCell.setTarget(this.getGridSlot(i).getGear());
		else if (this.getCursor().getParent() == this.getBarPanel()) this.costCell.setTarget(this.getBarSlot(i).getGear());
	}
	public final boolean dispatchKey(int type, int code) {
		// Keys are handled only in state 1, and every key still reaches super.dispatchKey
		// afterwards.
		if (this.getState() == 1) switch (type) {
		case 1:
			switch (code) {
			case 32: case 16: case 16384:
				if (this.getCursor().getParent() == this.getGridPanel()) {
					Gear gear;
					// An empty slot opens no menu.
					if (!(gear = this.getGridSlot(this.getSelectedIndex()).getGear()).isEmpty()) if (gear.isIdentified()) this.getScreen().addChild(new ItemMenu(this, EquipmentMenuWindow.MENU_LABELS[0], this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), gear));
					else this.getScreen().addChild(new ItemMenu(this, EquipmentMenuWindow.MENU_LABELS[2], this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), gear));
				} else if (this.getCursor().getParent() == this.getBarPanel()) {
					Gear gear;
					if (!(gear = this.getBarSlot(this.getSelectedIndex()).getGear()).isEmpty()) if (gear.isIdentified()) this.getScreen().addChild(new ItemMenu(this, EquipmentMenuWindow.MENU_LABELS[1], this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), gear));
					else this.getScreen().addChild(new ItemMenu(this, EquipmentMenuWindow.MENU_LABELS[3], this.getCursor().getAbsoluteX(), this.getCursor().getAbsoluteY(), gear));
				} else if (this.getCursor().getParent() == this.getTabPanel()) if (this.getTabSlot(this.getSelectedIndex()).getItem().isActive()) if (this.getTabSlot(this.getSelectedIndex()).getItem().isReady()) {
					for (int slotIndex = 0; slotIndex < 4; slotIndex++) this.getTabSlot(slotIndex).getItem().deactivate();
					this.getTabSlot(this.getSelectedIndex()).getItem().activate();
					for (int slotIndex = 0; slotIndex < 16; slotIndex++) this.getGridSlot(slotIndex).setTarget(GameState.getInventoryItem(this.getSelectedIndex(), slotIndex));
				}
				break;
			}
			break;
		}
		return super.dispatchKey(type, code);
	}
}
