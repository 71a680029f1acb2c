/*
 * Sliding panel with two choices. Picking one while the panel is in state 1 closes the panel and
 * opens either a character log screen or the equipment shop screen.
 */
package unnamed;

public final class ProfileMenu extends SlidingPanel {
    private static final String[] OPTIONS;
    
    static {
        OPTIONS = new String[] { "\u4eba\u7269\u4e8b\u8ff9", "\u88c5\u5907\u56fe\u9274" };
    }
    
    public final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        this.addChild(new ChoiceMenu(this, ProfileMenu.OPTIONS, 0, 0, this.getWidth(), this.getHeight(), false));
        this.setLabels("\u786e\u5b9a", "\u8fd4\u56de");
    }
    
    public final void onSelectText(final SelectionList list, final String s) {
        // Selections made in any other state are ignored. The panel is closed, unfocused and
        // disabled before the new screen is added.
        if (this.getState() == 1) {
            this.markClosed();
            this.setFocused(false);
            this.setEnabled(false);
            if (s.equals("\u4eba\u7269\u4e8b\u8ff9")) {
                this.getScreen().addChild(new CharacterLogScreen());
            }
            else if (s.equals("\u88c5\u5907\u56fe\u9274")) {
                this.getScreen().addChild(new EquipShopScreen());
            }
        }
    }
}
