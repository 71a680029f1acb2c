/*
 * Outlined text that rises and then disables itself; without explicit colors it uses a fixed pair.
 */
package unnamed;

public final class FadingLabel extends TextLabel
{
	private int lifetime;
	private int backColor;
	private int textColor;

	public FadingLabel( String text, int x, int y, int lifetime, int backColor, int textColor )
	{
		this(text, x, y, lifetime);
		this.backColor = backColor;
		this.textColor = textColor;
	}

	public FadingLabel( String text, int x, int y, int lifetime )
	{
		super(text);
		this.backColor = 11227394;
		this.textColor = 16245951;
		setPosition( x, y );
		this.lifetime = lifetime;
	}

	public final void update( )
	{
		if ( this.lifetime > 0 )
		{
			// Each step rises by the remaining lifetime, so lifetime 4 moves up 4+3+2+1 = 10 px
			// before setEnabled(false).
			moveBy( 0, -(this.lifetime) );
			this.lifetime -= 1;
			return;
		}
		setEnabled( false );
	}

	public final void render( Painter painter )
	{
		painter.drawOutlinedText( getText( ), getX( ), getY( ), 17, this.backColor, this.textColor );
	}
}
