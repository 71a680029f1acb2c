/*
 * Gold pickup placed at its placement's target. When the first animation of stage 0, 1 or 2 ends,
 * it moves three stages up, marks itself triggered, and loops there. Once triggered, it is
 * collected when its position falls inside the player's hit box: it disables itself and reports
 * the gain to the scene.
 */
package unnamed;

/**
 * Gold pickup: amount 500 or more uses stage 2, 100 or more stage 1, otherwise stage 0.
 */
public final class TrainingSprite extends AnimatedSprite2 implements Saveable {
    private LevelScene scene;
    private Placement data;
    private boolean triggered;

    public TrainingSprite(LevelScene level, Placement placement) {
        super(ResourceManager.getAnimation("jb.xma"));
        this.scene = level;
        this.data = placement;
        setPosition(placement.getTarget().x, placement.getTarget().y);
        if (placement.getAmount() >= 500) {
            setStage(2);
        } else if (placement.getAmount() >= 100) {
            setStage(1);
        }
    }

    public final void update() {
        super.update();
        // Before the drop animation ends, touching the player does nothing.
        if (this.triggered && this.scene.getPlayer().getHitBox().isInsideBounds(this.getX(), this.getY())) {
            this.setEnabled(false);
            this.scene.showGoldGain(this.data);
        }
    }

    public final void onFinished() {
        if (this.getStage() <= 2) {
            this.triggered = true;
            // For example, stage 1 becomes stage 4; stages 3 to 5 loop from cell 0 from then on.
            this.setStage(this.getStage() + 3);
        } else {
            this.setCycle(0);
        }
    }
}
