/*
 * Widget that draws one string at its position with an anchor, either through
 * Painter.drawOutlinedText using both bgColor and color, or as plain text in color alone.
 */
package unnamed;

public class TextLabel extends Widget
{
    public TextLabel(String text, int x, int y, int anchor, int bgColor, int color, boolean enableBorder)
    {
        // Sets every style field at once; here the enableBorder argument maps straight to
        // bordered.
        this.text = text;
        setPosition(x, y);
        this.anchor = anchor;
        this.bgColor = bgColor;
        this.color = color;
        this.bordered = enableBorder;
    }
    
    /**
     * This constructor leaves anchor at 0 and the position unset, so callers must set both.
     */
    public TextLabel(String text)
    {
        this.text = text;
    }
    
    final public String getText()
    {
        return text;
    }
    
    final public void enableBorder(boolean flag)
    {
        bordered = true;
    }
    
    final public void setText(String text)
    {
        this.text = text;
    }
    
    final public void setColor(int color)
    {
        this.color = color;
    }
    
    final public void setBgColor(int bgColor)
    {
        this.bgColor = bgColor;
    }
    
    final public void setAnchor(int anchor)
    {
        this.anchor = anchor;
    }
    
    public void render(Painter painter)
    {
        if (isActive())
        {
            if (bordered)
            {
                // bordered chooses between the two drawing paths; unless set, text is white and
                // the background colour is 0.
                painter.drawOutlinedText(text, getX(), getY(), anchor, bgColor, color);
            }
            else
            {
                painter.setColor(color);
                painter.drawText(text, getX(), getY(), anchor);
            }
        }
    }
    
    public String toString()
    {
        return text;
    }
    
    private int anchor;
    private String text;
    private int color = 0xffffff;
    private int bgColor = 0;
    private boolean bordered;
}
