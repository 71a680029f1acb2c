/*
 * Builds a framed panel of seven text lines when attached. The lines come from the current hero
 * sheet, the hero log and GameState. The constructor sets only a right soft-key label.
 */
package unnamed;

/**
 * 人物事迹: the records kept for the current hero (level, experience, gold, deepest floor,
 * monsters slain, defeats and the grades of cleared stages).
 */
public final class CharacterLogScreen extends SlidingPanel {
    /**
     * Index i matches log.getGradeCount(i), so D is grade 0 and S is grade 4.
     */
    private static final String[] GRADES = { "D", "C", "B", "A", "S" };

    public CharacterLogScreen() {
        this.setLabels(null, "\u8fd4\u56de");
    }

    public final void onAttach(final SpriteGroup root) {
        super.onAttach(root);
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        final PlayerData sheet = GameState.getCurrentSheet();
        final SaveData log = GameState.getHeroLog();
        // Each grade adds a space, its letter and its count; for example, two A clears and one C
        // clear give " D0 C1 B0 A2 S0" after the prefix.
        final StringBuffer grades = new StringBuffer().append("\u8bc4\u4ef7:");
        for (int i = 0; i < GRADES.length; ++i) {
            grades.append(' ').append(GRADES[i]).append(log.getGradeCount(i));
        }
        // The first line takes the class name from heroBases, indexed by the sheet's class index.
        final String[] lines = {
            new StringBuffer().append(ArrayRegistry.heroBases[sheet.getClassIndex()].name).append(" \u7b49\u7ea7:").append(sheet.getLevel()).toString(),
            new StringBuffer().append("\u7ecf\u9a8c:").append(sheet.getExp()).append("/").append(sheet.getExpToNext()).toString(),
            new StringBuffer().append("\u91d1\u5e01:").append(GameState.getGold()).toString(),
            new StringBuffer().append("\u6700\u6df1\u5c42\u6570:").append(GameState.getBestScore()).toString(),
            new StringBuffer().append("\u51fb\u8d25\u602a\u7269:").append(log.totalCount()).toString(),
            new StringBuffer().append("\u6218\u8d25\u6b21\u6570:").append(log.getDefeats()).toString(),
            grades.toString()
        };
        // Line i is placed at y = 16 + 22 * i, so the grades line (i = 6) sits at y 148.
        for (int i = 0; i < lines.length; ++i) {
            this.addChild(new TextLabel(lines[i], 16, 16 + i * 22, 20, 0xAB5102, 0xF7E4BF, true));
        }
    }
}
