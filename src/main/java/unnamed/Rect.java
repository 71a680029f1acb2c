package unnamed;

/**
 * A simple rectangle primitive.
 */
public final class Rect 
{
	public Rect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public Rect()
	{
		this(0, 0, 0, 0);
	}
	
	public int x = 0;
	public int y = 0;
	
	public int width = 0;
	public int height = 0;
	
	public final int getRight()
	{
		return x + width;
	}
	
	/**
	* Return whether or not the specified x,y point lies within the bounds of this thing
	*/
	public final boolean isInsideBounds(int x, int y)
	{
		int w = width;
		int h = height;

		// OR of the two values is negative exactly when at least one of them is negative.
		if((w|h) < 0) 
		{
			// At least one of the dimensions is negative...
			return false;
		}
		
		// Note: if either dimension is zero, tests below must return false...
		int X = this.x;
		int Y = this.y;
		
		if(x < X || y < Y) 
		{
		    return false;
		}
		
		// Right and bottom edges are exclusive; a sum that wraps below the origin counts as
		// inside, to cope with int overflow.
		w += X;
		h += Y;
		//    overflow || intersect
		return ((w < X || w > x) &&
		        (h < Y || h > y));
	}	
}
