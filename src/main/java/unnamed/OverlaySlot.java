/*
 * Draws an item slot as its parent class does, then writes the gear's name beside it in outlined
 * text, using the gear's dark and light colours.
 */
package unnamed;

public final class OverlaySlot extends EffectSprite
{
    public OverlaySlot(final Gear gear, final int x, final int y)
    {
        super(gear, x, y);
    }

    public final void render(final Painter painter)
    {
        super.render(painter);
        painter.drawOutlinedText(this.getGear().getName(), this.getX() + 32 - 8, this.getY() + 10, 6, this.getGear().getColorDark(), this.getGear().getColorLight());
    }
}
