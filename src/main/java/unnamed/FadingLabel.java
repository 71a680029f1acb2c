package unnamed;

public final class FadingLabel extends TextLabel
{
	private int lifetime;
	private int textColor;
	private int backColor;

	public FadingLabel( String text, int x, int y, int lifetime, int textColor, int backColor )
	{
		this(text, x, y, lifetime);
		this.textColor = textColor;
		this.backColor = backColor;
	}

	/**
	 * The default colours match the TextLabel colours used on the character screen.
	 */
	public FadingLabel( String text, int x, int y, int lifetime )
	{
		super(text);
		this.textColor = 11227394;
		this.backColor = 16245951;
		setPosition( x, y );
		this.lifetime = lifetime;
	}

	public final void update( )
	{
		// Rises faster at first and slows down: with lifetime 3 it moves 3, 2, then 1 px, 6 px in
		// all, then disables itself.
		if ( this.lifetime > 0 )
		{
			moveBy( 0, -(this.lifetime) );
			this.lifetime -= 1;
			return;
		}
		setEnabled( false );
	}

	public final void render( Painter painter )
	{
		painter.drawOutlinedText( getText( ), getX( ), getY( ), 17, this.textColor, this.backColor );
	}
}
