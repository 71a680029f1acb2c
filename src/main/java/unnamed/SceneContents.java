package unnamed;

import java.util.Vector;

/**
 * Holds the scene's gear and gold drops in insertion order; indices shift down when an element is
 * removed.
 */
public final class SceneContents
{
	private Vector gearDrops = new Vector();
	private Vector goldDrops = new Vector();
	
	public final void addGearDrop( TileRange range )
	{
		gearDrops.addElement( range );
	}
	
	public final void addGoldDrop( Placement e )
	{
		goldDrops.addElement( e );
	}
	
	public final void removeGoldDrop( Placement e )
	{
		goldDrops.removeElement( e );
	}
	
	/**
	 * Removes only the first range whose owner is the given gear, then stops.
	 */
	public final void removeGearDrop( Gear gear )
	{
		for( int i = 0; i < gearDrops.size(); ++i )
		{
			if( TileRange.ownerOf( (TileRange)gearDrops.elementAt(i) ) == gear )
			{
				gearDrops.removeElementAt(i);
				return;
			}
		}
	}
	
	public final TileRange getGearDrop( int i )
	{
		return (TileRange)gearDrops.elementAt( i );
	}
	
	public final Placement getGoldDrop( int i )
	{
		return (Placement)goldDrops.elementAt( i );
	}
	
	public final int getGearDropCount()
	{
		return gearDrops.size();
	}
	
	public final int getGoldDropCount()
	{
		return goldDrops.size();
	}
}
