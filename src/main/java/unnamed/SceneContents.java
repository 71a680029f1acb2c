package unnamed;

import java.util.Vector;

/**
 * Holds the scene's entities and effects in insertion order; indices shift down when an element is
 * removed.
 */
public final class SceneContents
{
	private Vector entities = new Vector();
	private Vector effects = new Vector();
	
	public final void addGearDrop( TileRange range )
	{
		entities.addElement( range );
	}
	
	public final void addGoldDrop( Placement e )
	{
		effects.addElement( e );
	}
	
	public final void recordGold( Placement e )
	{
		effects.removeElement( e );
	}
	
	/**
	 * Removes only the first range whose owner is the given sprite, then stops.
	 */
	public final void recordGear( Gear sprite )
	{
		for( int i = 0; i < entities.size(); ++i )
		{
			final TileRange range;
			if( TileRange.ownerOf( range = (TileRange)entities.elementAt(i) ) == sprite )
			{
				entities.removeElementAt(i);
				return;
			}
		}
	}
	
	public final TileRange getGearDrop( int i )
	{
		return (TileRange)entities.elementAt( i );
	}
	
	public final Placement getGoldDrop( int i )
	{
		return (Placement)effects.elementAt( i );
	}
	
	public final int getGearDropCount()
	{
		return entities.size();
	}
	
	public final int getGoldDropCount()
	{
		return effects.size();
	}
}
