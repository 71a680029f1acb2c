/*
 * Lays a skill out downward from the widget's top-left corner. The icon comes first, with name and
 * level to its right, then requirements at +24 and cost at +46. The description starts at +68.
 */
package unnamed;

/**
 * The skill detail shown by PanelScreen: icon, name and level, requirements, description and
 * energy cost.
 */
public final class SkillCostPanel extends Widget {
    private Skill skill;
    private String[] lines;

    public SkillCostPanel(final Skill skill, final int x, final int y, final int width, final int height) {
        super(x, y, width, height);
        this.skill = skill;
        // Wrapped once, to the widget width; render only draws the stored lines.
        this.lines = MathUtils.wrapText(skill.getDescription(), Fonts.font, width);
    }

    public final void render(final Painter painter) {
        final int x = getX();
        int y = getY();
        skill.drawIcon(painter, x, y);
        skill.drawInfo(painter, x + 24, y + 10, 6);
        painter.setColor(0xFFFFFF);
        skill.drawRequirements(painter, x, y + 24, 20);
        painter.drawText(new StringBuffer().append("\u6d88\u8017:").append(skill.getCostValue()).toString(), x, y + 46, 20);
        y += 68;
        for (int i = 0; i < lines.length; ++i) {
            painter.drawText(lines[i], x, y, 20);
            // Each line advances by the font height plus 2, so with a 12-pixel font line n sits at
            // y + 68 + 14n.
            y += Fonts.font.getHeight() + 2;
        }
    }
}
