/*
 * A sliding panel that, once attached, fills its area with a border frame and a SkillCostPanel for
 * the given skill, inset 8 pixels on every side. It clears its first label and sets the second.
 */
package unnamed;

public final class PanelScreen extends SlidingPanel
{
    private Skill owner;
    private BorderFrame frame;
    
    public PanelScreen(final Skill owner) {
        this.owner = owner;
    }
    
    public final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.addChild(this.frame = new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        this.addChild(new SkillCostPanel(this.owner, 8, 8, this.frame.getWidth() - 16, this.frame.getHeight() - 16));
        this.setLabels(null, "\u8fd4\u56de");
    }
}
