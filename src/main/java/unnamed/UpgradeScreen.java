/*
 * Draws an upgrade panel for one gear item. Icon and name are always shown when the item is not
 * empty. Below the last upgrade tier, the panel adds a cost label, an animated sprite, the success
 * chance, the level change and the main stat before and after. At the last tier, only a message
 * saying no further upgrade is possible is shown. setTarget swaps the item and refreshes the cost
 * number.
 */
package unnamed;

public final class UpgradeScreen extends ItemCell
{

    private GlyphText costLabel;
    private AnimatedSprite2 upgradeSprite;

    public UpgradeScreen(final Gear gear, final int x, final int y)
    {
        super(gear, 8, 28);
        // The cost number is read from the gear once here; changing the item through setTarget
        // keeps it in step.
        costLabel = GlyphText.createNumber(gear.getTierValue(),
                36,
                208,
                28 + Fonts.font.getHeight(),
                0);

        upgradeSprite = new AnimatedSprite2(ResourceManager.getAnimation("jb.xma"));
        upgradeSprite.setStage(5);
        upgradeSprite.setPosition(194, 44);
        // The sprite's sheet is loaded in the constructor, before any render.
        upgradeSprite.getSheet().load();
    }

    public final void setTarget(final Gear gear)
    {
        super.setTarget(gear);
        costLabel.setText(String.valueOf(gear.getTierValue()));
    }

    public final void render(final Painter g)
    {
        // An empty item draws nothing at all.
        if (getGear().isEmpty())
        {
            return;
        }
        int x = getX();
        int y = getY();
        getGear().drawIcon(g, x, y);
        getGear().drawNameLabel(g, x + 24, y + 10, 6);
        // Upgrades are offered only below the last entry of upgradeChances.
        if (getGear().getLevel() < Gear.upgradeChances.length - 1)
        {
            Tile tile = GameState.getCurrentSheet().getSetBonus().getItem();
            // cat stays 0 when the set bonus item's code is negative. Otherwise type 0 takes
            // getCategoryD and other types take getCategoryL, and the same cat feeds both stat
            // values below.
            int cat = 0;
            if (tile.getCode() >= 0)
            {
                if (getGear().getType() == 0)
                {
                    cat = tile.getCategoryD();
                } else
                {
                    cat = tile.getCategoryL();
                }
            }
            Gear.drawUpgradeCostLabel(g, x + 104, y);
            upgradeSprite.render(g);
            costLabel.render(g);
            // The chance is in hundredths of a percent: 1234 is shown as "12.34%".
            g.drawOutlinedText(new StringBuffer().append("成功几率:").append(String.valueOf(getGear().getUpgradeChance() / 100)).append(".").append(String.valueOf(getGear().getUpgradeChance() % 100)).append("%").toString(), x + 104, y + 20, 20, 11227394, 16245951);

            // Shows the current level and the next one.
            g.drawOutlinedText(new StringBuffer().append("等级 ").append(getGear().getLevel()).append(" → ").append(getGear().getLevel() + 1).toString(), x + 104, y + 40, 20, 11227394, 16245951);

            // Stat values are divided by 10000 for display.
            g.drawOutlinedText(new StringBuffer().append(getGear().getTypeName()).append(" ").append(getGear().getMainStat(cat) / 10000L).append(" → ").append(getGear().calcMainStat(cat, getGear().getLevel() + 1) / 10000L).toString(), x + 104, y + 60, 20, 11227394, 16245951);
        } else
        {
            g.drawOutlinedText("无法继续强化", x + 24, y + 20, 20, 11227394, 16245951);
        }
    }



}
