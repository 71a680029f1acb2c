/*
 * Item cell that draws a gear's icon and name label. For identified gear it lists each nonzero
 * bonus of the four attributes, with a green plus sign for positive values and red for negative
 * ones. For unidentified gear it shows the identification cost beside a coin animation.
 */
package unnamed;

public final class CostCell extends ItemCell {
    private GlyphText costLabel;
    private AnimatedSprite2 icon;

    public CostCell(Gear gear, int x, int y) {
        super(gear, 8, 28);
        // The cost label takes the item value at construction time; setTarget refreshes it when
        // the item changes.
        this.costLabel = GlyphText.createNumber(gear.getItemValue(), 36, 128, 48 + Fonts.font.getHeight(), 0);
        this.icon = new AnimatedSprite2(ResourceManager.getAnimation("jb.xma"));
        this.icon.setStage(5);
        this.icon.setPosition(114, 64);
        // The icon is rendered directly and never added to a group, so its onAttach load does not
        // run. The sheet is loaded here instead.
        this.icon.getSheet().load();
    }

    public final void setTarget(Gear item) {
        super.setTarget(item);
        this.costLabel.setText(String.valueOf(item.getItemValue()));
    }

    @Override
    public final void render(Painter g) {  //绘制
        // Empty gear draws nothing at all.
        if (!this.getGear().isEmpty()) {
            int x = getX();
            int y = getY();
            this.getGear().drawIcon(g, x, y);
            this.getGear().drawNameLabel(g, x + 24, y + 10, 6);
            if (this.getGear().isIdentified()) {  // 已鉴定
                int textX = x + 24;
                int textY = y + 20;
                for (int i = 0; i < 4; ++i) {
                    // Zero bonuses are skipped and take no column. For example, bonuses 3, 0, -2,
                    // 0 draw at x+24 and x+68.
                    if (this.getGear().getBonusAt(i) != 0) {
                        g.setColor(0xFFFFFF);
                        g.drawText(Gear.attributeNames[i], textX, textY, 24);
                        if (this.getGear().getBonusAt(i) > 0) {
                            g.setColor(0x00FF00);
                            g.drawText("+" + this.getGear().getBonusAt(i), textX, textY, 20);
                        } else {
                            g.setColor(0xFF0000);
                            g.drawText("" + this.getGear().getBonusAt(i), textX, textY, 20);
                        }
                        textX += 44;
                    }
                }
            } else {
                g.drawOutlinedText("鉴定费用:", x + 24, y + 20, 20, 0xAB5102, 0xF7E4BF);
                this.icon.render(g);
                this.costLabel.render(g);
            }
        }
    }
}
