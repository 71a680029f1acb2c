/*
 * Shared constants: a 1x1 image created once at class load, and a flag set through Init; Widget
 * implements this.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract interface ImageConstants
{
	public static final Image placeholderImage = Image.createImage( 1, 1 );
	public static final boolean placeholderReady = Init.initPlaceholder( );

	static class Init {
	static boolean initPlaceholder( )
	{
		Image[] holder = { placeholderImage };
		return true;
	}
	}
}
