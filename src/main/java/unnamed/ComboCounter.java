package unnamed;

/**
 * Counts the hero's hits that follow each other within 40 ticks and shows the count right-aligned
 * at its position; the best count goes to the scene.
 */
public final class ComboCounter extends Widget {
    private LevelScene owner;
    private int count;
    private int timer;
    private GlyphText label;

    public ComboCounter(LevelScene owner) {
        this.owner = owner;
        this.label = GlyphText.createNumber(0, 8, 0, 0, 0);
    }

    public final void tick() {
        // Every hit restarts the 40-tick window and gives the scene the current count.
        count++;
        timer = 40;
        owner.setMaxHits(count);
        label.setText(String.valueOf(count));
    }

    public final void update() {
        // The count drops only on the update after the timer reaches 0, so a hit within 40 updates
        // carries on the combo.
        if (timer > 0) {
            timer--;
        } else {
            count = 0;
        }
    }

    public final void render(Painter painter) {
        // A single hit is never shown.
        if (count > 1) {
            label.setPosition(getX(), getY());
            label.render(painter);
        }
    }
}
