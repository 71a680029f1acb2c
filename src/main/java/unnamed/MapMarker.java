/*
 * Draws a map icon and its label text at the marker's position, only while isActive() holds. The
 * icon is loaded once in the constructor, and setLabel replaces the text, which starts empty.
 */
package unnamed;

import game.GameListener;
import javax.microedition.lcdui.Image;

public final class MapMarker extends Widget implements GameListener {

    private Image icon;
    private String label;

    public MapMarker() {
        this.label = "";
        this.icon = ResourceManager.getImage("word-MAP4.img");
    }

    public final void render(Painter painter) {
        if (isActive()) {
            painter.drawImage(this.icon, getX(), getY(), 3);
            painter.setColor(16777215);
            painter.drawOutlinedText(label, getX() - 5, getY() - 4, 3, 11227394, 16245951);
        }
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
