/*
 * Shows the skill power, speed and luck of a PlayerData as percentages, each beside a row of two
 * tiles.
 */
package unnamed;

import game.GameListener;

public final class StatsPanel extends SpriteGroup implements GameListener {

    private static final byte[][] iconGrid = {
        {16, 19},
        {17, 19},
        {18, 19},};

    public StatsPanel(PlayerData owner) {
        this.removeAll();
        // Integer division truncates: a raw power of 1250 shows as "12%".
        long power = owner.getSkillPower() / 100L;
        long speed = owner.getSkillSpeed() / 100L;
        long luck = owner.getSkillLuck() / 100L;
        boolean bonusEquipped = false;

        // spell type 8 in any slot adds its effect value to all three stats
        for (int slot = 0; slot < 4; ++slot) {
            if (GameState.getSpellInSlot(slot).getTypeId() == 8) {
                bonusEquipped = true;
                break;
            }
        }

        if (bonusEquipped) {
            power += GameState.getSpell(8).getEffectValue(0);
            speed += GameState.getSpell(8).getEffectValue(0);
            luck += GameState.getSpell(8).getEffectValue(0);
        }

        // Texts start at x 32, just past two 15-pixel tiles, with y values of 2, 16 and 30
        // stepping by 14 like the tile rows.
        this.addChild(GlyphText.createText(power + "%", 0, 32, 2, 0));
        this.addChild(GlyphText.createText(speed + "%", 0, 32, 16, 0));
        this.addChild(GlyphText.createText(luck + "%", 0, 32, 30, 0));
    }

    public final void renderSelf(Painter g) {
        int x = this.getX();
        int y = this.getY();

        for (int row = 0; row < iconGrid.length; ++row) {
            for (int col = 0; col < iconGrid[row].length; ++col) {
                TileCache.drawTile(g, iconGrid[row][col], x, y);
                // Each row's tiles are drawn 15 pixels apart, then x resets for the next row.
                x += 15;
            }

            x = this.getX();
            y += 14;

        }
    }
}
