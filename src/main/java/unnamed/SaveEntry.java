/*
 * Reads one record from a binary stream: three strings, three byte values, an icon string, two
 * flags and two byte sizes, in exactly that order. The writer must use the same order and types. A
 * stream that ends early makes a read throw, and no entry is built.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class SaveEntry
{
    public String title;
    public String description;
    public String author;
    public byte prereqSkill;
    public byte prereqLevel;
    public byte levelRequirement;
    public String icon;
    public boolean slottable;
    public boolean shortcut;
    public byte width;
    public byte height;

    public SaveEntry(final DataInputStream dataInputStream) throws IOException {
        // readUTF expects a two-byte length followed by that many modified UTF-8 bytes.
        this.title = dataInputStream.readUTF();
        this.description = dataInputStream.readUTF();
        this.author = dataInputStream.readUTF();
        this.prereqSkill = dataInputStream.readByte();
        this.prereqLevel = dataInputStream.readByte();
        this.levelRequirement = dataInputStream.readByte();
        this.icon = dataInputStream.readUTF();
        this.slottable = dataInputStream.readBoolean();
        this.shortcut = dataInputStream.readBoolean();
        this.width = dataInputStream.readByte();
        this.height = dataInputStream.readByte();
    }
}
