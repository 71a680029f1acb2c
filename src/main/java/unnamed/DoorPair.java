/*
 * A two-leaf door on a level, plus an exit hint that follows the player. The constructor adds both
 * leaves to the level's front layer and the hint, hidden, to the bullet layer. Once active, update
 * shows or hides the hint as the player enters or leaves the door's bounds. While the hint is
 * shown, render keeps it 48 pixels above the player and draws a glow effect at the door centre.
 * activate switches an inactive door into this state.
 */
package unnamed;

/**
 * 门由两个上下（左右）连接的门组成。
 */
public final class DoorPair extends SpriteGroup {
    private LevelScene owner;
    /** 门的朝向类型。 */
    private int type;
    private GameActor[] doors;
    private GameActor exitDoor;
    private AnimatedSprite2 effect;
    private boolean active;
    private boolean exitOpen;


    public DoorPair(LevelScene owner, int type, int x, int y, int w, int h, boolean active) {
        this.owner = owner;
        // The bounds extend w and h on each side of (x, y), so (x, y) is the centre. For example,
        // x = 100 and w = 16 give a left edge of 84 and a width of 32.
        this.setBounds(x - w, y - h, w << 1, h << 1);
        this.doors = new GameActor[2];
        for (int i = 0; i < this.doors.length; ++i) {
            this.doors[i] = new GameActor(owner, "door-02.xma");
            // Stage 1 is used for an active door and stage 0 for an inactive one; activate later
            // sets stage 1.
            this.doors[i].setStage(active ? 1 : 0);
            this.owner.getFrontLayer().addChild(this.doors[i]);
        }
        // Types 2 and 3 place the leaves above and below the centre at y - h and y + h. Types 0
        // and 1 place them left and right at x - w and x + w. Any other type leaves them where
        // they were created.
        switch (type) {
        case 2:
        case 3:
            this.doors[0].setPosition(x, y - h);
            this.doors[1].setPosition(x, y + h);
            break;
        case 0:
        case 1:
            this.doors[0].setPosition(x - w, y);
            this.doors[1].setPosition(x + w, y);
            break;
        }
        this.active = active;
        this.exitDoor = new GameActor(owner, "exita.xma");
        this.owner.getBulletLayer().addChild(this.exitDoor);
        this.exitDoor.setStage(type);
        this.exitDoor.setVisible(false);
        this.type = type;
        this.effect = new AnimatedSprite2(ResourceManager.getAnimation("jtjl.xma"));
        this.effect.getSheet().load();
        // The effect stage is the door type plus 6, so type 2 uses stage 8.
        this.effect.setStage(type + 6);
        this.effect.setPosition(x, y);
    }

    public final void render(Painter painter) {
        super.render(painter);
        if (this.exitOpen) {
            int x = this.owner.getPlayer().getX();
            int y = this.owner.getPlayer().getY();
            // The hint is moved on every render while it is shown, so it tracks the player as they
            // move.
            this.exitDoor.setPosition(x, y - 48);
        }
        if (this.active) {
            int cx = this.getX() + (this.getWidth() >> 1);
            int cy = this.getY() + (this.getHeight() >> 1);
            if (this.type == 2 || this.type == 3) {
                // Doors of type 2 and 3 lift the effect by a quarter of the height, so a height of
                // 64 moves it 16 pixels up.
                cy -= this.getHeight() >> 2;
            }
            this.effect.setPosition(cx, cy);
            // The effect is never added to a layer in this class, so it is advanced and drawn
            // here, and only while the door is active.
            this.effect.update();
            this.effect.render(painter);
        }
    }

    public final void activate() {
        this.active = true;
        // 门切换到激活时的动画组。
        for (int i = 0; i < this.doors.length; ++i) {
            // Both leaves switch to the active stage. The exit hint only starts reacting on the
            // next update.
            this.doors[i].setStage(1);
        }
    }

    /**
     * The hint flag flips only when the player crosses the trigger area, so setVisible runs once
     * per crossing.
     */
    public final void update() {
        super.update();
        if (this.active) {
            int x = this.owner.getPlayer().getX();
            int y = this.owner.getPlayer().getY();
            if (this.exitOpen) {
                // 人物离开范围时隐藏出口提示。
                if (!this.getBounds(null).isInsideBounds(x, y)) {
                    this.exitOpen = false;
                    this.exitDoor.setVisible(this.exitOpen);
                }
            } else {
                // 人物进入范围时显示出口提示。
                if (this.getBounds(null).isInsideBounds(x, y)) {
                    this.exitOpen = true;
                    this.exitDoor.setVisible(this.exitOpen);
                }
            }
        }
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isExitOpen() {
        return this.exitOpen;
    }
}
