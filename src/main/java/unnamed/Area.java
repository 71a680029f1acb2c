package unnamed;

import game.LoadingScene;
import game.TownMenuScene;
import javax.microedition.lcdui.Image;

/**
 * World map: the map image with the 15 location nodes and the cursor, scrolled to keep the cursor
 * in view. Held arrows move the cursor; fire opens the screen of the node under it.
 */
public final class Area extends SpriteGroup {

    /**
     * Map position of each node, one row per LocationLabel.names entry. Node 14 must stay at
     * (60, 248), where ItemSelector tests for it.
     */
    private static final short[][] nodePositions = {
        {232, 176}, {300, 150}, {352, 200}, {404, 150}, {440, 222}, {400, 292}, {330, 320}, {262, 280},
        {190, 320}, {120, 300}, {110, 196}, {170, 130}, {240, 84}, {340, 64}, {60, 248}
    };

    /**
     * Stage that holds the quest of each quest id (SaveData2.getQuest()), or -1; StageSelectScreen
     * shows the quest mark on that stage.
     */
    public static final byte[] stages = {
        -1, 1, -1, -1, -1, 2, -1, -1, 3, 3, 3, -1, -1, -1, -1, -1, 3, 3, -1, -1, 4, 4, 4, -1, -1, 4, -1, 5,
        5, -1, -1, 6, -1, -1, 6, -1, -1, -1, 7, 7, 7, -1, -1, 8, 8, 8, -1, -1, -1, 8, -1, -1, 9, -1, 9, -1,
        -1, 10, -1, -1, 10, -1, -1, 11, -1, -1, 12, -1, -1, -1, 12, -1, -1, 13, 13, -1, 13, -1, -1, -1, -1,
        13, 13, 13, 13, 13, 13, 13, 13, 13, -1
    };

    private Image image;
    private SpriteGroup nodeLayer;
    private LocationLabel[] nodes;
    private ItemSelector selector;
    private int scrollX;
    private int scrollY;

    public Area(ContentScreen screen, int width, int height) {
        super(0, 0, width, height);
        this.image = ResourceManager.getImage("world_map.img");
        // The node layer is as large as the map image, so the image must be loaded first; scrollTo
        // moves this layer, not the Area.
        addChild(this.nodeLayer = new SpriteGroup(0, 0, getMapWidth(), getMapHeight()));
        this.nodes = new LocationLabel[nodePositions.length];
        for (int i = 0; i < this.nodes.length; ++i) {
            // Node i is placed at row i of nodePositions, so the array order is the node order.
            this.nodeLayer.addChild(this.nodes[i] = new LocationLabel(this, i, nodePositions[i][0], nodePositions[i][1]));
        }
        // The cursor is a child of the node layer, so it scrolls with the nodes.
        this.nodeLayer.addChild(this.selector = new ItemSelector(this, 0, 0, 16, 16));
        // The cursor starts on the town; setPosition clamps it and scrolls the map.
        this.selector.setPosition(nodePositions[0][0], nodePositions[0][1]);
        this.selector.onPointer(0, 0);
    }

    static LocationLabel[] getNodes(Area area) {
        return area.nodes;
    }

    static short[][] getNodePositions() {
        return nodePositions;
    }

    public final int getMapWidth() {
        return this.image.getWidth();
    }

    public final int getMapHeight() {
        return this.image.getHeight();
    }

    /**
     * Centres the view on (x, y), clamped so the view stays inside the map.
     */
    public final void scrollTo(int x, int y) {
        // Example: view 240 wide, map 480, x = 232 gives 232 - 120 = 112, within 0..240. A map
        // narrower than the view gives a negative bound, and max pins the scroll to 0.
        this.scrollX = Math.max(0, Math.min(x - (getWidth() >> 1), getMapWidth() - getWidth()));
        this.scrollY = Math.max(0, Math.min(y - (getHeight() >> 1), getMapHeight() - getHeight()));
        if (this.nodeLayer != null) {
            // The map image is not moved; renderSelf offsets it by the same scrollX and scrollY.
            this.nodeLayer.setPosition(-this.scrollX, -this.scrollY);
        }
    }

    /**
     * Fire acts on the node under the cursor (ItemSelector.getSelected), so nothing is kept here.
     */
    public final void setSelection(int index) {
    }

    /**
     * Type 1 is a press and acts on the node under the cursor; type 2 repeats while an arrow is
     * held. Always returns false.
     */
    public final boolean dispatchKey(int type, int key) {
        switch (type) {
        case 1:
            switch (key) {
            case 16:
            case 32:
            case 16384:
                int node = this.selector.getSelected();
                // Node 0 opens the town, the last node the floor dialog, any other the stage
                // screen; values below 0 open nothing.
                if (node == 0) {
                    getScreen().addChild(new LoadingScene(new TownMenuScene()));
                } else if (node == nodePositions.length - 1) {
                    getScreen().addChild(new FloorSelectDialog());
                } else if (node > 0) {
                    getScreen().addChild(new StageSelectScreen(node));
                }
                break;
            }
            break;
        case 2:
            switch (key) {
            case 1:
            case 2048:
                // Each held event moves the cursor 4 pixels.
                this.selector.moveBy(0, -4);
                break;
            case 2:
            case 131072:
                this.selector.moveBy(0, 4);
                break;
            case 4:
            case 8192:
                this.selector.moveBy(-4, 0);
                break;
            case 8:
            case 32768:
                this.selector.moveBy(4, 0);
                break;
            }
            // Runs after every held event, even for keys that matched no direction.
            this.selector.onPointer(0, 0);
            break;
        }
        return false;
    }

    protected final void renderSelf(Painter painter) {
        // Anchor 20 is top-left, so the map's corner follows the scroll.
        painter.drawImage(this.image, getX() - this.scrollX, getY() - this.scrollY, 20);
    }

    public final void release() {
        // getMapWidth and getMapHeight read the image, so they must not be called after this.
        this.image = null;
    }
}
