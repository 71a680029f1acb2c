/*
 * Loads a random grid layout for the given size level, picks a random cursor cell and then a
 * random exit among the cells whose tile is 1 to 4, and turns every remaining such cell into a
 * hazard. Callers move the cursor with moveCursor, then ask isAtExit, isOnHazard, isCursorVisited
 * and getCellValue and call markVisited. Visiting adds 15 to the cell's tile so the drawn tile
 * changes, and the constructor strips that offset from any tile that arrives with it. renderSelf
 * draws the grid first, then the exit, hazard and cursor icons over it.
 */
package unnamed;

import java.util.Vector;

/*
 * Grid puzzle with a cursor, an exit cell and hazard cells
*/
public final class Maze extends ControllerPanel implements Saveable
{
	/**
	 * Rows are indexed by the level given to the public constructor and columns by a randomly
	 * chosen sub-level, so each level has four candidate maps.
	 */
	private static final String[][] levelFiles =
	{
		// 3x3
		{ "3X3-1.xmm", "3X3-2.xmm", "3X3-3.xmm", "3X3-4.xmm"},
		// 5x3
		{ "5X3-1.xmm", "5X3-2.xmm", "5X3-3.xmm", "5X3-4.xmm"},
		// 6x4
		{ "6X4-1.xmm", "6X4-2.xmm", "6X4-3.xmm", "6X4-4.xmm"},
		// 6x6
		{ "6X6-1.xmm", "6X6-2.xmm", "6X6-3.xmm", "6X6-4.xmm"},
	};
	
	private Point cursor;
	private Point exit;
	private Point[] hazards;
	
	/**
	 * Sized from the handler's grid when fields initialise, which happens after the superclass
	 * constructor has loaded the map; indexed as [x][y].
	 */
	private boolean[][] visited = new boolean[getHandler().getCols()][getHandler().getRows()];
	
	private AnimatedSprite2 iconSprite;
	private SpriteSheet iconSheet;
	
	public Maze( LevelScene world, int level )
	{
		this( world, level, MathUtils.randomInt( levelFiles[level].length ) );
	}
	
	/**
	 * The map must hold at least two cells with tile 1 to 4, since the cursor and the exit are
	 * each taken from that list before the rest become hazards.
	 */
	private Maze( LevelScene world, int level, int subLevel )
	{
		super(ResourceManager.getMap( levelFiles[level][subLevel] ));
		
		// figure out cursor, exit, and hazard positions
		Vector crossingCells = new Vector();
		
		int gridWidth = getHandler().getCols();
		int gridHeight = getHandler().getRows();
		
		for( int x = 0; x < gridWidth; ++x )
		{
			for( int y = 0; y < gridHeight; ++y )
			{
				short tileIndex;
				// A tile of 15 or more carries the visited offset that markVisited adds;
				// subtracting it, for example 18 back to 3, restores the base tile before the
				// range test below.
				if( ( tileIndex = getHandler().getLayer( 0 ).getCell(x, y) ) >= 15 )
				{
					tileIndex -= 15;
					getHandler().getLayer( 0 ).setCell( x, y, tileIndex );
				}
				
				if( tileIndex > 0 && tileIndex <= 4 )
					crossingCells.addElement( new Point(x, y ) );

				visited[x][y] = false;
			}
		}
		
		// Removing each pick from the list keeps the cursor and the exit on different cells and
		// keeps both out of the hazards.
		int index = MathUtils.randomInt( crossingCells.size() );
		cursor = (Point)crossingCells.elementAt( index );
		crossingCells.removeElementAt( index );
		
		index = MathUtils.randomInt( crossingCells.size() );
		exit = (Point)crossingCells.elementAt( index );
		crossingCells.removeElementAt( index );
		
		hazards = new Point[crossingCells.size()];
		
		for( int i = 0; i < hazards.length; ++i )
		{
			hazards[i] = (Point)crossingCells.elementAt(i);
		}
		
		crossingCells.removeAllElements();
		
		//icon sprite
		iconSheet = ResourceManager.getAnimation( "miniicon.xma" );
		iconSprite=new AnimatedSprite2( iconSheet );
			
		getHandler().rebuild();
	}
	
	/**
	 * Counts every cell whose tile is above 0; visited cells still count, since markVisited only
	 * raises their tile.
	 */
	public final int countOpenCells()
	{
		int count = 0;
		
		int gridWidth = getHandler().getCols();
		int gridHeight = getHandler().getRows();
		
		for( int x = 0; x < gridWidth; ++x )
		{
			for( int y = 0; y < gridHeight; ++y )
			{
				if( getHandler().getLayer(0).getCell( x, y ) > 0 ) 
					++count;
			}
		}
		
		return count;
	}
	
	public final int countVisited()
	{
		int count = 0;
		
		int gridWidth = getHandler().getCols();
		int gridHeight = getHandler().getRows();
		
		for( int x = 0; x < gridWidth; ++x )
		{
			for( int y = 0; y < gridHeight; ++y )
			{
				if( visited[x][y] ) 
					++count;
			}
		}
		
		return count;
	}

	/**
	 * Direction 0 moves up, 1 down, 2 left and 3 right; any other value leaves the cursor where it
	 * is. Nothing limits the move, so callers must keep the cursor inside the grid, because
	 * visited and the tile layer are indexed by it.
	 */
	public final void moveCursor( int direction )
	{
		switch( direction )
		{
		case 0:	--cursor.y;	break;
		case 1:	++cursor.y;	break;
		case 2:	--cursor.x;	break;
		case 3:	++cursor.x;	break;
		}
	}
	
	public final void renderSelf( Painter g)
	{
		final int x = getX();
		final int y = getY();
				
		int gridWidth = getHandler().getCols();
		int gridHeight = getHandler().getRows();
		
		getHandler().getLayer( 0 ).drawTiled( g, getX(), getY(), 0, 0, gridWidth, gridHeight );
		
		final int tileWidth = getHandler().getTileWidth();
		final int tileHeight = getHandler().getTileHeight();
		
		// Icons sit 12 pixels into their cell: with 24-pixel tiles, an exit at (2, 1) is drawn at
		// x + 60, y + 36. Frame 1 marks the exit and frame 2 each hazard.
		iconSheet.drawFrame( g, 1, 0, x + exit.x * tileWidth + 12, y + exit.y * tileHeight + 12, 0 );
		for( int i = 0; i < hazards.length; ++i )
		{
			Point hazard = hazards[i];
			iconSheet.drawFrame( g, 2, 0, x + hazard.x * tileWidth + 12, y + hazard.y * tileHeight + 12, 0 );
		}
		
		
		// The cursor sprite advances its animation once per render call, so its speed follows how
		// often the maze is rendered.
		iconSprite.update();
		iconSprite.setPosition(x + cursor.x * tileWidth + 12, y + cursor.y * tileHeight + 12);
		iconSprite.render( g );
				
	}
	
	/**
	 * Returns the raw tile, so a visited cell reads 15 higher than its base value.
	 */
	public final short getCellValue()
	{
		return getHandler().getLayer( 0 ).getCell( cursor.x, cursor.y );
	}
	
	public final boolean isCursorVisited()
	{
		// check visited cells
		return visited[cursor.x][cursor.y];
	}
	
	public final void markVisited()
	{
		// mark current cell as visited
		visited[cursor.x][cursor.y] = true;
		
		// update tile for rendering
		short tile;
		// The below-15 guard keeps a second visit from adding the offset twice: tile 3 becomes 18
		// once and then stays 18.
		if( ( tile = getHandler().getLayer( 0 ).getCell( cursor.x, cursor.y ) ) < 15 )
			getHandler().getLayer( 0 ).setCell( cursor.x, cursor.y, tile+15 );
	}
	
	public final Point getCursor()
	{
		return cursor;
	}
	
	public final boolean isAtExit()
	{
		// true when the cursor is on the exit cell
		if( cursor.x == exit.x && cursor.y == exit.y )
			return true;
		else
			return false;
	}
	
	public final boolean isOnHazard()
	{
		// true when the cursor is on any hazard cell
		for( int i = 0; i < hazards.length; ++i )
		{
			if( cursor.x == hazards[i].x && cursor.y == hazards[i].y )
				return true;
		}
		
		return false;
	}
}
