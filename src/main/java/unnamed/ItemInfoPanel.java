package unnamed;

/**
 * Side-panel cell of the shop screens: the selected gear with its buying price (shop slots) or
 * its selling price (the player's own gear). In shop mode own gear shows no price.
 */
public final class ItemInfoPanel extends ItemCell {
    private GlyphText price;
    private AnimatedSprite2 icon;
    private boolean buying;
    private boolean shopMode;

    public ItemInfoPanel(Gear gear, int x, int y) {
        // Like CostCell, the x and y arguments are ignored; the cell is always placed at (8, 28).
        super(gear, 8, 28);
        // Starts at the display value; setTarget replaces it for each item.
        this.price = GlyphText.createNumber(gear.getDisplayValue(), 36, 128, 48 + Fonts.font.getHeight(), 0);
        this.icon = new AnimatedSprite2(ResourceManager.getAnimation("jb.xma"));
        // Stage 5 of the coin sheet at a fixed place; the sheet is loaded once, here.
        this.icon.setStage(5);
        this.icon.setPosition(114, 64);
        this.icon.getSheet().load();
    }

    public final void setBuyMode(boolean buying) {
        this.buying = buying;
    }

    public final void setShopMode(boolean shopMode) {
        this.shopMode = shopMode;
    }

    /**
     * Callers set the buy mode first, so the price shown matches it.
     */
    public final void setTarget(Gear item) {
        super.setTarget(item);
        this.price.setText(String.valueOf(this.buying ? item.getItemValue() : item.getDisplayValue()));
    }

    public final void render(Painter g) {
        // An empty slot draws nothing, not even the cell.
        if (!this.getGear().isEmpty()) {
            super.render(g);
            // In shop mode own gear shows no price, as in the class comment; otherwise the price
            // always shows.
            if (this.buying || !this.shopMode) {
                this.getGear().drawPrice(g, getX() + 24, getY() + 20, this.buying);
                this.icon.render(g);
                this.price.render(g);
            }
        }
    }
}
