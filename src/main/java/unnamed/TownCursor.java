package unnamed;

import game.LoadingScene;
import game.TitleScreen;

/**
 * Town cursor: moves over the town map with the arrow keys, shows the name plate of the place
 * under it, and on confirm starts the story or the quest step of the place, opens the place's npc
 * or leaves through the exit.
 */
public final class TownCursor extends Widget
{
    /**
     * Place of the story for levels 0 to 3; TownScreen puts the cursor and the wave on the same
     * places.
     */
    private static final byte[] storyPlaces = {2, 0, 2, 3};
    private TownScreen town;
    private int selected;

    public TownCursor(final TownScreen town, final int x, final int y, final int width, final int height)
    {
        super(x, y, width, height);
        // -1 means no place lies under the cursor.
        this.selected = -1;
        this.town = town;
    }

    public final int getSelected()
    {
        return this.selected;
    }

    public final void moveTo(final int x, final int y)
    {
        setPosition(x, y);
    }

    /**
     * Keeps the cursor one cursor size inside the town and selects the place under it.
     */
    public final void setBounds(int x, int y, final int width, final int height)
    {
        // Without a town the bounds are taken unclamped and nothing is selected.
        if (this.town != null)
        {
            // x is clamped to the range width through town width - width. For example, width 10 on
            // a 240-wide town keeps x in 10 to 230.
            x = Math.max(width, Math.min(x, this.town.getWidth() - width));
            y = Math.max(height, Math.min(y, this.town.getHeight() - height));
        }
        super.setBounds(x, y, width, height);
        if (this.town != null)
        {
            // The hit area is twice the cursor size and centred on the cursor, as on the world map.
            final Rect rect = new Rect(x - width, y - height, width << 1, height << 1);
            int hit = -1;
            // When hit areas overlap, the first place in getPositions order wins.
            for (int i = 0; i < TownScreen.getPositions().length; ++i)
            {
                if (rect.isInsideBounds(TownScreen.getPositions()[i][0], TownScreen.getPositions()[i][1]))
                {
                    hit = i;
                    break;
                }
            }
            this.select(hit);
        }
    }

    private void select(final int index)
    {
        // Markers change only when the selection changes, but selected is written every time.
        if (this.selected != index)
        {
            if (this.selected != -1)
            {
                // The old marker is closed before the new one opens, so at most one is open.
                this.town.getMarker(this.selected).close();
            }
            if (index != -1)
            {
                this.town.getMarker(index).open();
                this.town.highlight(index);
            }
        }
        this.selected = index;
    }

    /**
     * Held arrow keys (kind 2) move the cursor 4 pixels a frame; confirm acts on the selected
     * place and the right soft key opens the hero menu.
     */
    public final boolean dispatchKey(final int type, final int key)
    {
        switch (type)
        {
            // Type 2 is held keys: each frame moves 4 pixels.
            case 2:
                switch (key)
                {
                    case 1:
                    case 2048:
                        moveBy(0, -4);
                        break;
                    case 2:
                    case 131072:
                        moveBy(0, 4);
                        break;
                    case 4:
                    case 8192:
                        moveBy(-4, 0);
                        break;
                    case 8:
                    case 32768:
                        moveBy(4, 0);
                        break;
                }
                break;
            case 1:
                switch (key)
                {
                    case 16:
                    case 32:
                    case 16384:
                        // With no place selected, confirm breaks out and the method returns true.
                        if (this.selected < 0)
                        {
                            break;
                        }
                        final int level = GameState.getLevel();
                        // The story place wins while level is 0 to 3. For example, level 1 uses
                        // place 0.
                        if (level < storyPlaces.length && this.selected == storyPlaces[level])
                        {
                            this.town.onSelect(level);
                        }
                        else if (this.selected == 5)
                        {
                            getScreen().addChild(new LoadingScene(new TitleScreen()));
                        }
                        else if (level >= storyPlaces.length && GameState.getStoryProgress().getQuest() >= 0
                                && this.selected == TownScreen.getQuestPlace(GameState.getStoryProgress().getQuest()))
                        {
                            // The place under the wave gives the step of the current quest.
                            getScreen().addChild(new QuestPanel(GameState.getStoryProgress().getQuest()));
                        }
                        else
                        {
                            // Any other place opens its npc.
                            getScreen().addChild(new Npc(getScreen(), this.selected));
                        }
                        // A confirm on a selected place is always consumed.
                        return false;
                    case 64:
                        // 8 lies past the story levels 0 to 3 that confirm passes.
                        this.town.onSelect(8);
                        return false;
                }
                break;
        }
        // Any key not consumed above returns true.
        return true;
    }

    public final void render(final Painter painter)
    {
        final int x = this.getX();
        final int y = this.getY();
        // Four 10x10 corner pieces from one image, drawn one cursor size out from the centre.
        painter.drawImageRegion(Resources.getInstance().cursorW, 0, 0, 10, 10, 0, x - getWidth(), y - getHeight(), 0);
        painter.drawImageRegion(Resources.getInstance().cursorW, 10, 0, 10, 10, 0, x + getWidth(), y - getHeight(), 24);
        painter.drawImageRegion(Resources.getInstance().cursorW, 0, 10, 10, 10, 0, x - getWidth(), y + getHeight(), 36);
        painter.drawImageRegion(Resources.getInstance().cursorW, 10, 10, 10, 10, 0, x + getWidth(), y + getHeight(), 40);
    }
}
