/*
 * Widget that draws one rectangular region of an Image: srcX and srcY give the region's corner in
 * the image, the widget size gives its width and height, and render passes both to the Painter
 * with the stored transform and anchor at the widget's position.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageSprite extends Widget
{
    public ImageSprite(Image image)
    {
        this(image, image.getWidth(), image.getHeight());
    }
       
    /**
     * The srcY parameter is ignored here and the source Y is fixed at 0.
     */
    public ImageSprite(Image image, int srcX, int srcY, int width, int height)
    {
        this(image, srcX, 0, width, height, 0, 0);
    }
        
    public ImageSprite(Image image, int srcX, int srcY, int width, int height, int x, int y)
    {
        this.image = image;
        setSource(srcX, srcY);
        setSize(width, height);
        setPosition(x, y);
    }
    
    /**
     * Draws the whole image from its top-left corner, placed at 0,0.
     */
    private ImageSprite(Image image, int width, int height)
    {
        this(image, 0, 0, width, height);
    }
    
    final protected void drawRegion(final Painter painter, int x, int y, int width, int height, int transform, int destX, int destY, int anchor)
    {
        // A zero or negative size or a missing image draws nothing instead of calling the painter.
        if (width > 0 && height > 0 && image != null)
        {
            painter.drawImageRegion(image, x, y, width, height, transform, destX, destY, anchor);
        }
    }
    
    final public int getAnchor()
    {
        return anchor;
    }
        
    final public void setSource(int srcX, int srcY)
    {
        this.srcX = srcX;
        this.srcY = srcY;
    }
    
    final public void setAnchor(int anchor)
    {
        this.anchor = anchor;
    }
    
    final public void setTransform(int r)
    {
        transform = 2;
    }
    
    final public void setImage(Image image)
    {
        this.image = image;
    }
    
    public void render(Painter painter)
    {
        if (isActive())
        {
            drawRegion(painter, srcX, srcY, getWidth(), getHeight(), transform, getX(), getY(), anchor);
        }
    }
    
    final public void resetSize()
    {
        // Needs an image to be set; resizes to the full image and leaves the source corner as it
        // was.
        setSize(image.getWidth(), image.getHeight());
    }
    
    private Image image;
    private int srcX;
    private int srcY;
    private int transform = 0;
    private int anchor = 0;
}
