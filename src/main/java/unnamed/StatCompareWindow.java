/*
 * Draws a stat comparison between two player states. It shows a column of nine stat names for the
 * first state's class, and beside them the second state's values, each coloured by
 * PlayerData.compare on the before and after value. Rows are 22 pixels apart, with names at x + 32
 * and values at x + 280, in the same order as the name lists.
 */
package unnamed;

import game.GameListener;

public final class StatCompareWindow extends Widget implements GameListener
{
    /**
     * One list of nine names per class index; getClassIndex must return 0, 1 or 2, or the lookup
     * throws.
     */
    private static final String[][] STAT_NAMES;
    private PlayerData before;
    private PlayerData after;

    public StatCompareWindow(final PlayerData before, final PlayerData after) {
        this.before = before;
        this.after = after;
    }

    public final void render(final Painter painter) {
        final int x = this.getX();
        final int y = this.getY();
        // The labels follow the before state's class, while the values come from the after state.
        for (int i = 0; i < StatCompareWindow.STAT_NAMES[this.before.getClassIndex()].length; ++i) {
            painter.drawOutlinedText(StatCompareWindow.STAT_NAMES[this.before.getClassIndex()][i], x + 32, y + i * 22, 20, 11227394, 16245951);
        }
        // The four base stats are shown as stored, while HP, MP limit, attack and defense below
        // are divided by 10000, so a max HP of 1234567 shows as 123.
        painter.setColor(PlayerData.compare(this.before.getTotalStrength(), this.after.getTotalStrength()));
        painter.drawText(String.valueOf(this.after.getTotalStrength()), x + 280, y, 24);
        painter.setColor(PlayerData.compare(this.before.getTotalAgility(), this.after.getTotalAgility()));
        painter.drawText(String.valueOf(this.after.getTotalAgility()), x + 280, y + 22, 24);
        painter.setColor(PlayerData.compare(this.before.getTotalIntelligence(), this.after.getTotalIntelligence()));
        painter.drawText(String.valueOf(this.after.getTotalIntelligence()), x + 280, y + 44, 24);
        painter.setColor(PlayerData.compare(this.before.getTotalVitality(), this.after.getTotalVitality()));
        painter.drawText(String.valueOf(this.after.getTotalVitality()), x + 280, y + 66, 24);
        // The colour compares the full values, so a change smaller than 10000 recolours the row
        // even though its number stays the same.
        painter.setColor(PlayerData.compare(this.before.getMaxHp(), this.after.getMaxHp()));
        painter.drawText(String.valueOf(this.after.getMaxHp() / 10000L), x + 280, y + 88, 24);
        painter.setColor(PlayerData.compare(this.before.getMpLimit(), this.after.getMpLimit()));
        painter.drawText(String.valueOf(this.after.getMpLimit() / 10000L), x + 280, y + 110, 24);
        painter.setColor(PlayerData.compare(this.before.getAttack(), this.after.getAttack()));
        painter.drawText(String.valueOf(this.after.getAttack() / 10000L), x + 280, y + 132, 24);
        painter.setColor(PlayerData.compare(this.before.getDefense(), this.after.getDefense()));
        painter.drawText(String.valueOf(this.after.getDefense() / 10000L), x + 280, y + 154, 24);
        painter.setColor(PlayerData.compare(this.before.getCritChance(), this.after.getCritChance()));
        // Crit chance is in hundredths of a percent, so 1234 is shown as "12.34%" and 1205 as "12.05%".
        painter.drawText(new StringBuffer().append(String.valueOf(this.after.getCritChance() / 100L)).append('.').append(this.after.getCritChance() % 100L < 10L ? "0" : "").append(String.valueOf(this.after.getCritChance() % 100L)).append('%').toString(), x + 280, y + 176, 24);
    }

    static {
        STAT_NAMES = new String[][] { { "\u529b\u91cf", "\u654f\u6377", "\u667a\u529b", "\u8010\u529b", "\u751f\u547d\u503c", "\u6012\u6c14\u503c", "\u653b\u51fb\u529b", "\u9632\u5fa1\u529b", "\u66b4\u51fb\u7387" }, { "\u529b\u91cf", "\u654f\u6377", "\u667a\u529b", "\u8010\u529b", "\u751f\u547d\u503c", "\u7cbe\u529b\u503c", "\u653b\u51fb\u529b", "\u9632\u5fa1\u529b", "\u66b4\u51fb\u7387" }, { "\u529b\u91cf", "\u654f\u6377", "\u667a\u529b", "\u8010\u529b", "\u751f\u547d\u503c", "\u9b54\u6cd5\u503c", "\u653b\u51fb\u529b", "\u9632\u5fa1\u529b", "\u66b4\u51fb\u7387" } };
    }
}
