package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Record read from a data stream.
 */
public final class SaveEntry
{
    public String title;
    public String description;
    public String author;
    public byte type;
    public byte level;
    public byte rarity;
    public String icon;
    public boolean locked;
    public boolean hidden;
    public byte width;
    public byte height;

    /**
     * Fields must be read in exactly this order and with these types to match the stream. A short
     * stream throws IOException.
     */
    public SaveEntry(final DataInputStream dataInputStream) throws IOException {
        this.title = dataInputStream.readUTF();
        this.description = dataInputStream.readUTF();
        this.author = dataInputStream.readUTF();
        this.type = dataInputStream.readByte();
        this.level = dataInputStream.readByte();
        this.rarity = dataInputStream.readByte();
        this.icon = dataInputStream.readUTF();
        this.locked = dataInputStream.readBoolean();
        this.hidden = dataInputStream.readBoolean();
        this.width = dataInputStream.readByte();
        this.height = dataInputStream.readByte();
    }
}
