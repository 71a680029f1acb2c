/*
 * Dialog with three volume levels. On attach it selects entry volume / 20, and choosing an entry
 * stores index * 20 and disables the dialog.
 */
package unnamed;

public final class OptionScreen extends DialogWidget {
    private static final String[] LEVEL_LABELS = new String[] { "\u5173", "\u5c0f", "\u5927" };
    private ChoiceMenu optionMenu;
    
    public OptionScreen() {
        // Centres an 80-pixel-high box vertically. Because >> binds more loosely than -, y is
        // (screenHeight - 80) / 2; e.g. a 320-pixel screen gives y = 120.
        this.setBounds(8, GameLoop.getInstance().getScreenHeight() - 80 >> 1, GameLoop.getInstance().getScreenWidth() - 16, 80);
        this.setLabels("\u786e\u5b9a", "\u8fd4\u56de");
    }
    
    public final void onAttach(final SpriteGroup spriteGroup) {
        super.onAttach(spriteGroup);
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight()));
        this.addChild(this.optionMenu = new ChoiceMenu(this, OptionScreen.LEVEL_LABELS, this.getWidth(), this.getHeight()));
        // e.g. a volume of 20 selects index 1.
        this.optionMenu.setSelectedIndex(MusicPlayer.getVolume() / 20);
    }
    
    public final void onSelectText(final SelectionList list, final String s) {
        // Writes index * 20 back, the inverse of the mapping in onAttach.
        MusicPlayer.setVolume(list.getSelectedIndex() * 20);
        this.setEnabled(false);
    }
    
    public final boolean dispatchKey(final int eventType, final int keyCode) {
        switch (eventType) {
            case 1: {
                switch (keyCode) {
                    // Key 64 on event type 1 disables the dialog and returns false without passing
                    // the key to the parent.
                    case 64: {
                        this.setEnabled(false);
                        return false;
                    }
                }
                break;
            }
        }
        return super.dispatchKey(eventType, keyCode);
    }
}
