/*
 * A map cursor. Moving it keeps it inside the map and scrolls the map to follow, and pointing it
 * at a node selects that node. The selection is an index into Area's node list: changing it
 * deactivates the old node, activates the new one and tells the map. Which nodes can be picked
 * depends on the story's unlocked count, and the last node is reached through a fixed point
 * instead.
 */
package unnamed;

public final class ItemSelector extends Widget
{
    private Area map;
    private int selected;

    public ItemSelector(final Area map, final int x, final int y, final int width, final int height) {
        super(x, y, 16, 16);
        // -1 means nothing is selected.
        this.selected = -1;
        this.map = map;
    }

    // keeps the cursor inside the map and scrolls the map along with it
    public final void setBounds(int x, int y, final int width, final int height) {
        if (this.map != null) {
            // The cursor stays one full width or height away from every edge; a 16 by 16 cursor on
            // a 320-wide map keeps x between 16 and 304.
            if (x < width) {
                x = width;
            }
            if (y < height) {
                y = height;
            }
            if (x > this.map.getMapWidth() - width) {
                x = this.map.getMapWidth() - width;
            }
            if (y > this.map.getMapHeight() - height) {
                y = this.map.getMapHeight() - height;
            }
            this.map.scrollTo(x, y);
        }
        super.setBounds(x, y, width, height);
    }

    public final int getSelected() {
        return this.selected;
    }

    private void select(final int index) {
        // Selecting the current index again leaves the nodes untouched.
        if (this.selected != index) {
            if (this.selected != -1) {
                Area.getNodes(this.map)[this.selected].deactivate();
            }
            if (index != -1) {
                Area.getNodes(this.map)[index].activate();
                // Clearing to -1 leaves the map's selection as it was.
                this.map.setSelection(index);
            }
        }
        this.selected = index;
    }

    public final void onPointer(final int x, final int y) {
        // The hit area is twice the cursor's size and centred on it, so a 16 by 16 cursor at (100,
        // 80) checks a 32 by 32 area from (84, 64).
        final Rect rect = new Rect(this.getX() - this.getWidth(), this.getY() - this.getHeight(), this.getWidth() << 1, this.getHeight() << 1);
        // Only the first unlockedCount positions are tried, and never the last entry; the first
        // one inside the area wins. A count of -1 tries none.
        for (int min = Math.min(GameState.getStoryProgress().getUnlockedCount(), Area.getNodePositions().length - 1), i = 0; i < min; ++i) {
            if (rect.isInsideBounds(Area.getNodePositions()[i][0], Area.getNodePositions()[i][1])) {
                this.select(i);
                return;
            }
        }
        // The last node is selected when the hit area covers (60, 248) and the count is positive
        // or -1.
        if ((GameState.getStoryProgress().getUnlockedCount() > 0 || GameState.getStoryProgress().getUnlockedCount() == -1) && rect.isInsideBounds(60, 248)) {
            this.select(Area.getNodePositions().length - 1);
            return;
        }
        // Nothing near the cursor clears the selection.
        this.select(-1);
    }

    public final void render(final Painter painter) {
        if (this.isActive()) {
            final int x = this.getX();
            final int y = this.getY();
            // Four 10 by 10 corner pieces from cursorW, drawn 16 pixels out from the centre with
            // different anchors.
            painter.drawImageRegion(Resources.getInstance().cursorW, 0, 0, 10, 10, 0, x - 16, y - 16, 0);
            painter.drawImageRegion(Resources.getInstance().cursorW, 10, 0, 10, 10, 0, x + 16, y - 16, 24);
            painter.drawImageRegion(Resources.getInstance().cursorW, 0, 10, 10, 10, 0, x - 16, y + 16, 36);
            painter.drawImageRegion(Resources.getInstance().cursorW, 10, 10, 10, 10, 0, x + 16, y + 16, 40);
        }
    }
}
