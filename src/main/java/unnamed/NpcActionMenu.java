/*
 * Turns a chosen menu label into an NPC action. Most labels add a screen to the NPC's store and
 * close the NPC. The talk label instead advances or replaces the NPC's dialogue text.
 */
package unnamed;

public final class NpcActionMenu extends ChoiceMenu {
	public NpcActionMenu(Npc npc, String[] items, int width, int height) {
		super(npc, items, width, height);
	}
	public final void onItemChosen(String s) {
		Npc npc = (Npc)this.getOwner();
		// Two ternary-style nested ifs: once the talk is shown to its end a random line is said,
		// otherwise the talk advances.
		if (s.equals("离开")) npc.markClosed();
		else if (s.equals("对话")) if (Npc.getDialogue(npc).isAtEnd()) Npc.getDialogue(npc).setText(Npc.DIALOGUE_LINES[MathUtils.randomInt(Npc.DIALOGUE_LINES.length)]);
		else Npc.getDialogue(npc).nextPage();
		else if (s.equals("打开仓库")) {
			npc.markClosed();
			Npc.getStore(npc).addChild(new StorageScreen());
		} else if (s.equals("装备买卖")) {
			Npc.getStore(npc).addChild(new InventoryScreen4());
			npc.markClosed();
		} else if (s.equals("装备强化")) {
			Npc.getStore(npc).addChild(new EquipScreen());
			npc.markClosed();
		} else if (s.equals("购买药剂")) {
			// When stamina is already full, a message box appears instead of the buy dialog. The
			// NPC closes in either case.
			if (GameState.getStamina() >= GameState.getMaxStamina()) Npc.getStore(npc).addChild(new MessageBox("药剂已满，无需购买"));
			else Npc.getStore(npc).addChild(new BuyDialog());
			npc.markClosed();
		} else if (s.equals("装备鉴定")) {
			Npc.getStore(npc).addChild(new EquipmentMenuWindow());
			npc.markClosed();
		} else if (s.equals("购买宝物")) {
			Npc.getStore(npc).addChild(new ItemGridScreen());
			npc.markClosed();
		} else if (s.equals("装备博彩")) {
			Npc.getStore(npc).addChild(new InventoryScreen());
			npc.markClosed();
		} else if (s.equals("究极强化")) {
			Npc.getStore(npc).addChild(new ItemMenu2());
			npc.markClosed();
		}
	}
	public final boolean dispatchKey(int type, int code) {
		// Keys are used only while the owner is in state 1. Code 64 closes the owner and then
		// still goes to super. In any other state, false is returned without calling super.
		if (this.getOwner().getState() == 1) {
			switch (type) {
			case 1:
				switch (code) {
				case 64:
					this.getOwner().markClosed();
					break;
				}
				break;
			}
			return super.dispatchKey(type, code);
		}
		return false;
	}
}
