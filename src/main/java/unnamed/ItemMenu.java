/*
 * Popup menu of actions on one gear item. Each label runs its own branch: show details, check
 * class and level before opening a compare screen, destroy the item, move it to bag or inventory,
 * buy it, gamble for it, sell it, upgrade it or identify it, or hand it to an SMS screen. Most
 * branches report through a MessageBox and save through GameState. Whichever branch runs, the
 * parent handler runs afterwards and the menu closes.
 */
package unnamed;

public final class ItemMenu extends ChoiceMenu {
    private Gear item;
    
    public ItemMenu(final DialogWidget owner, final String[] labels, final int x, final int y, final Gear item) {
        // The height gives one pixel of spacing per row plus 32; e.g. 4 labels with a 12-pixel
        // font give 4 * 13 + 32 = 84.
        super(owner, labels, x + 11, y + 11, 64, labels.length * (Fonts.font.getHeight() + 1) + 32);
        this.item = item;
    }
    
    public final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        // If the menu would cross the right or bottom screen edge, it moves left or up by its own
        // width or height.
        if (this.getAbsoluteX() >= GameLoop.getInstance().getScreenWidth() - this.getWidth()) {
            this.moveBy(-this.getWidth(), 0);
        }
        if (this.getAbsoluteY() >= GameLoop.getInstance().getScreenHeight() - this.getHeight()) {
            this.moveBy(0, -this.getHeight());
        }
    }
    
    protected final void onItemChosen(final String s) {
        if (s.equals("\u67e5\u770b")) {
            this.getScreen().addChild(new ItemDetailScreen(this.item));
        }
        else if (s.equals("\u88c5\u5907")) {
            final byte requiredClass = this.item.getRequiredClass();
            final byte levelRequirement = this.item.getLevelRequirement();
            // requiredClass is compared with the class index, and levelRequirement
            // with the player level.
            if (GameState.getCurrentSheet().getClassIndex() != requiredClass) {
                this.getScreen().addChild(new MessageBox(new StringBuffer().append(ArrayRegistry.heroBases[GameState.getCurrentSheet().getClassIndex()].name).append("\u4e0d\u80fd\u88c5\u5907").append(this.item.getName()).toString()));
            }
            else if (levelRequirement > GameState.getCurrentSheet().getLevel()) {
                this.getScreen().addChild(new MessageBox(new StringBuffer().append("\u88c5\u5907").append(this.item.getName()).append("\u9700\u8981").append(levelRequirement).append("\u7ea7").toString()));
            }
            else {
                this.getScreen().addChild(new CompareScreen(this.item));
            }
        }
        else if (s.equals("\u4e22\u5f03")) {
            this.item.destroy();
        }
        else if (s.equals("\u653e\u5165")) {
            // The item is destroyed only after the bag accepts it, so a refusal leaves it where it
            // was. Both hero and system data are saved.
            if (GameState.addToBag(this.item)) {
                this.item.destroy();
                GameState.saveHeroData();
                GameState.saveSystemData();
            }
        }
        else if (s.equals("\u53d6\u51fa")) {
            if (GameState.addToInventory(this.item)) {
                this.item.destroy();
                GameState.saveHeroData();
                GameState.saveSystemData();
            }
        }
        else if (s.equals("\u8d2d\u4e70")) {
            final int baseValue = this.item.getItemValue();
            // Gold is checked first but spent only after addToInventory succeeds, so a full
            // inventory costs nothing.
            if (GameState.getGold() >= baseValue) {
                if (GameState.addToInventory(this.item)) {
                    this.getScreen().addChild(new MessageBox(new StringBuffer().append("\u8d2d\u4e70\u4e86").append(this.item.getName()).toString()));
                    GameState.spendGold(baseValue);
                }
                else {
                    this.getScreen().addChild(new MessageBox("\u80cc\u5305\u5df2\u7ecf\u6ee1\u4e86"));
                }
            }
            else {
                this.getScreen().addChild(new MessageBox("\u6240\u6301\u91d1\u5e01\u4e0d\u591f"));
            }
        }
        else if (s.equals("\u535a\u5f69")) {
            // Gambling costs five times the item value; e.g. a value of 200 costs 1000 gold.
            final int gamblePrice = this.item.getItemValue() * 5;
            if (GameState.getGold() >= gamblePrice) {
                if (GameState.addToInventory(this.item)) {
                    this.getScreen().addChild(new MessageBox(new StringBuffer().append("\u8d2d\u4e70\u4e86").append(this.item.getName()).toString()));
                    GameState.spendGold(gamblePrice);
                    GameState.saveHeroData();
                }
                else {
                    this.getScreen().addChild(new MessageBox("\u80cc\u5305\u5df2\u7ecf\u6ee1\u4e86"));
                }
            }
            else {
                this.getScreen().addChild(new MessageBox("\u6240\u6301\u91d1\u5e01\u4e0d\u591f"));
            }
        }
        else if (s.equals("\u5356\u51fa")) {
            // Selling pays getDisplayValue, not the getItemValue used by the buying branches.
            GameState.addGold(this.item.getDisplayValue());
            this.getScreen().addChild(new MessageBox(new StringBuffer().append("\u51fa\u552e\u4e86").append(this.item.getName()).toString()));
            this.item.destroy();
            GameState.saveHeroData();
        }
        else if (s.equals("\u5f3a\u5316")) {
            // Upgrading is allowed while the level is below the last index of upgradeChances. The
            // gold is spent before the roll. A roll out of 10000 below the item's chance upgrades
            // it, and any other roll downgrades it; e.g. a chance of 3000 succeeds on 0 to 2999.
            if (this.item.getLevel() < Gear.upgradeChances.length - 1) {
                final int tierValue = this.item.getTierValue();
                if (GameState.getGold() >= tierValue) {
                    GameState.spendGold(tierValue);
                    if (MathUtils.randomInt(10000) < this.item.getUpgradeChance()) {
                        this.getScreen().addChild(new MessageBox(new StringBuffer().append("\u5f3a\u5316").append(this.item.getName()).append("\u6210\u529f").toString()));
                        this.item.upgrade();
                    }
                    else {
                        this.getScreen().addChild(new MessageBox(new StringBuffer().append("\u5f3a\u5316").append(this.item.getName()).append("\u5931\u8d25").toString()));
                        this.item.downgrade();
                    }
                    GameState.saveHeroData();
                }
                else {
                    this.getScreen().addChild(new MessageBox("\u6240\u6301\u91d1\u5e01\u4e0d\u591f"));
                }
            }
            else {
                this.getScreen().addChild(new MessageBox("\u65e0\u6cd5\u518d\u5f3a\u5316\u4e86"));
            }
        }
        else if (s.equals("\u9274\u5b9a")) {
            final int itemValue = this.item.getItemValue();
            if (GameState.getGold() >= itemValue) {
                // The gold check comes before the identified check, but gold is spent only when
                // identification actually happens. If the item is equipped, the sheet is
                // recalculated so its revealed stats apply.
                if (this.item.isIdentified()) {
                    this.getScreen().addChild(new MessageBox("\u8be5\u88c5\u5907\u5df2\u9274\u5b9a"));
                }
                else {
                    this.item.identify();
                    this.getScreen().addChild(new MessageBox(new StringBuffer().append("\u9274\u5b9a").append(this.item.getName()).append("\u5b8c\u6210").toString()));
                    GameState.spendGold(itemValue);
                    if (GameState.isEquipped(this.item)) {
                        GameState.getCurrentSheet().recalculate();
                    }
                    GameState.saveHeroData();
                }
            }
            else {
                this.getScreen().addChild(new MessageBox("\u6240\u6301\u91d1\u5e01\u4e0d\u591f"));
            }
        }
        else if (s.equals(" \u5f3a\u5316 ")) {
            // Uses the same level cap as the gold upgrade but sends the item to SmsSendScreen with
            // 2. The buy variant below sends it with 1.
            if (this.item.getLevel() < Gear.upgradeChances.length - 1) {
                this.getScreen().addChild((Widget)new SmsSendScreen(2, this.item));
            }
            else {
                this.getScreen().addChild(new MessageBox("\u65e0\u6cd5\u518d\u5f3a\u5316\u4e86"));
            }
        }
        else if (s.equals(" \u8d2d\u4e70 ")) {
            this.getScreen().addChild((Widget)new SmsSendScreen(1, this.item));
        }
        // Runs after every label, including labels that match no branch.
        super.onItemChosen(s);
        this.closeMenu();
    }
}
