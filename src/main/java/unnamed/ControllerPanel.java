/*
 * Group sized to a MapInfo grid, cols times tile width by rows times tile height. It forwards
 * attach and detach to the MapInfo and has it paint at the panel's position.
 */
package unnamed;

public class ControllerPanel extends SpriteGroup
{
	private MapInfo handler;

	public ControllerPanel( final MapInfo mapInfo )
	{
		// setHandler dereferences mapInfo, so a null argument throws here.
		setHandler( mapInfo );
	}

	protected final void onAttach( final SpriteGroup parent )
	{
		super.onAttach( parent );
		this.handler.onAttached( );
	}

	protected final void onDetach( final SpriteGroup parent )
	{
		super.onDetach( parent );
		this.handler.onDetached( );
	}

	public void setHandler( final MapInfo mapInfo )
	{
		this.handler = mapInfo;
		setSize( mapInfo.getCols( ) * mapInfo.getTileWidth( ), mapInfo.getRows( ) * mapInfo.getTileHeight( ) );
	}

	public final MapInfo getHandler( )
	{
		return this.handler;
	}

	protected void renderSelf( Painter painter )
	{
		int x = getX( );
		int y = getY( );
		if ( this.handler != null )
			this.handler.paint( painter, x, y );
	}
}
