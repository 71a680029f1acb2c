/*
 * Draws a tiled background from a SpriteSet plus animated extra sprites, with the group's position
 * scaled by the set's base width and height read as percentages. The constructor makes one
 * AnimatedSprite2 for each extra entry and adds it as a child. renderSelf tiles the set across the
 * painter's clip, and renderChildren translates by the scaled position, draws the children and
 * translates back.
 */
package unnamed;

public final class ScalableGroup extends SpriteGroup {

    private SpriteSet data;
    private AnimatedSprite2 sprites[];

    public final void renderChildren(Painter painter) {
        // Example: x 200 with a base width of 50 gives drawX 100 (200 × 50 / 100). A value of 100
        // leaves the position unchanged.
        int drawX = getX();
        int drawY = getY();
        short scaleX = data.getBaseWidth();
        short scaleY = data.getBaseHeight();
        if (scaleX != 100) {
            drawX = (drawX * scaleX) / 100;
        }
        if (scaleY != 100) {
            drawY = (drawY * scaleY) / 100;
        }
        painter.translate(drawX, drawY);
        for (int i = 0; i < childCount(); ++i) {
            childAt(i).render(painter);
        }
        // Undoes the translation so later drawing on the same painter isn't shifted.
        painter.translate(-drawX, -drawY);
    }

    public final void renderSelf(Painter painter) {
        if (data != null) {
            int x = getX();
            int y = getY();
            int cw = painter.getClipWidth();
            int ch = painter.getClipHeight();
            short fillx = data.getBaseWidth();
            short filly = data.getBaseHeight();
            // The shortcut branches skip the scaling on axes set to 100. The last call scales both
            // axes the same way renderChildren does.
            if (fillx == 100 && filly == 100) {
                data.drawTiled(painter, x, y, cw, ch);
                return;
            }
            if (fillx == 100) {
                data.drawTiled(painter, x, (y * filly) / 100, cw, ch);
                return;
            }
            if (filly == 100) {
                data.drawTiled(painter, (x * fillx) / 100, y, cw, ch);
                return;
            }
            data.drawTiled(painter, (x * fillx) / 100, (y * filly) / 100, cw, ch);
        }
    }

    public ScalableGroup(ItemGrid container, SpriteSet data) {
        // Clears existing children before the extras are added.
        removeAll();
        this.data = data;
        sprites = null;
        // One sprite per extra, placed at the extra's offset with its type as direction; sprites
        // keeps a reference to each child.
        sprites = new AnimatedSprite2[data.getExtraCount()];
        for (int i = 0; i < sprites.length; i++) {

            AnimatedSprite2 s = new AnimatedSprite2(
                    ResourceManager.getAnimation(data.getExtraName(i)), data.getExtraTag(i));
            {
                s.setPosition(data.getExtraX(i), data.getExtraY(i));
                s.setDirection(data.getExtraType(i));
                addChild(s);
            }
            sprites[i] = s;
        }
    }
}
