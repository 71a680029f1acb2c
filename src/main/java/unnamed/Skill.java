package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One talent skill of a hero: a global type id (class 0 owns 0-9, class 1 10-19, class 2 20-29)
 * and a learned level (0 = not learned). Its texts and rules come from skillbase.dat
 * (ArrayRegistry.skillBases[id]); its per-level values from skillvalue.dat, three tables per skill
 * (ArrayRegistry.skillValues[id * 3 + k]: k 0 and 1 = effect values, k 2 = energy cost).
 */
public final class Skill
{
    /** First type id of each hero class. */
    public static final int[] firstTypeIds = { 0, 10, 20 };

    /** The empty hotkey slot. */
    public static final Skill NONE = new Skill(-1, 0);

    private int id;
    /**
     * Stored as a byte. The constructor, setLevel and load all narrow to it, so values above 127
     * wrap negative.
     */
    private byte level;

    public Skill(int id, int level) {
        this.id = id;
        this.level = (byte)level;
    }

    public final int getTypeId() {
        return this.id;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = (byte)level;
    }

    public final void levelUp() {
        // No upper bound here. The value tables are indexed by level, so the level must stay below
        // their length.
        this.level++;
    }

    public final void reset() {
        this.level = 0;
    }

    public final String getName() {
        return ArrayRegistry.skillBases[this.id].title;
    }

    public final String getDescription() {
        return ArrayRegistry.skillBases[this.id].description;
    }

    /** Type id of the skill that must be learned first, -1 for none. */
    public final int getPrereqSkill() {
        return ArrayRegistry.skillBases[this.id].prereqSkill;
    }

    public final int getPrereqLevel() {
        return ArrayRegistry.skillBases[this.id].prereqLevel;
    }

    /** The player level needed to learn the skill. */
    public final int getLevelRequirement() {
        return ArrayRegistry.skillBases[this.id].levelRequirement;
    }

    /** True for a skill that goes into a hotkey slot (9, #, 0, *). */
    public final boolean isSlottable() {
        return ArrayRegistry.skillBases[this.id].slottable;
    }

    /** True for a slotted skill that is cast with its key (the HUD shows the key over it). */
    public final boolean hasShortcut() {
        return ArrayRegistry.skillBases[this.id].shortcut;
    }

    /** Effect value i at the current level. */
    public final short getEffectValue(int i) {
        // i is 0 or 1, and the table is id * 3 + i. For example, skill 12's effect 1 reads table
        // 37.
        return ArrayRegistry.skillValues[this.id * 3 + i].values[this.level];
    }

    public final int getCostValue() {
        // Third table of the skill. For example, skill 12 reads table 38.
        return ArrayRegistry.skillValues[this.id * 3 + 2].values[this.level];
    }

    public final void save(DataOutputStream dos) throws IOException {
        // Only the level is written, not the id. A load must go into a Skill already built with
        // the same id.
        dos.writeByte(this.level);
    }

    public final void load(DataInputStream dis) throws IOException {
        this.level = dis.readByte();
    }

    /** The icon: upper row of ui_skill_icon when learned, the greyed lower row when not. */
    public final void drawIcon(Painter painter, int x, int y) {
        // NONE has id -1 and draws nothing. Without this check the source x would be -20.
        if (this.id >= 0) {
            // Column id * 20 of the strip, so id 12 starts at x 240. Row 0 is used when learned,
            // row 20 when not.
            painter.drawImageRegion(Resources.getInstance().skillIcon, this.id * 20, this.level > 0 ? 0 : 20, 20, 20, 0, x, y, 20);
        }
    }

    public final void drawInfo(Painter painter, int x, int y, int anchor) {
        if (this.id >= 0) {
            painter.drawOutlinedText(new StringBuffer().append(this.getName()).append(" \u7b49\u7ea7:").append(this.level).toString(), x, y, anchor, 0xAB5102, 0xF7E4BF);
        }
    }

    public final void drawRequirements(Painter painter, int x, int y, int anchor) {
        if (this.id >= 0) {
            final StringBuffer buf = new StringBuffer().append("\u9700\u6c42\u7b49\u7ea7:").append(this.getLevelRequirement());
            // -1 means no prerequisite. Only a real id is used to index skillBases.
            if (this.getPrereqSkill() >= 0) {
                buf.append(" ").append(ArrayRegistry.skillBases[this.getPrereqSkill()].title).append(":").append(this.getPrereqLevel());
            }
            painter.setColor(0xFFFFFF);
            painter.drawText(buf.toString(), x, y, anchor);
        }
    }
}
