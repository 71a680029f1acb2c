package unnamed;

public final class ItemSlot implements Saveable
{	
	// slot type index; -1 means no type
	private byte index;
	
	// the item in the slot
	private Tile item;
		
	/**
	 * The argument is ignored; every slot starts without a type.
	 */
	public ItemSlot( int i )
	{
		// start with no type
		setIndex(-1);
	}
	
	public final byte getIndex()
	{
		return index;
	}
	
	public final Tile getItem()
	{
		return item;
	}
	
	public final void setIndex( int i )
	{
		index = (byte)i;
		// The slot type's base value becomes the item code, and a negative index gives an empty
		// item.
		item = new Tile( index >= 0? ArrayRegistry.itemSets[index].flag : -1, 0 );
	}
}
