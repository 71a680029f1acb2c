/*
 * The town map: it lays out six ShopPanel markers at fixed spots, adds a TownCursor, and picks one
 * spot from the game level, or for later levels from the current quest through questPlaces, for
 * the cursor and a wave effect. renderSelf draws the background, the wave and two bottom corner
 * images each frame. onSelect opens a story scene or a menu for a chosen index, highlight frames a
 * spot, and onDetach drops the image and child references.
 */
package unnamed;

import game.GameListener;

import javax.microedition.lcdui.Image;

public final class TownScreen extends SpriteGroup implements GameListener
{
	private TownMenu owner;
	
	private ShopPanel[] markers;
	
	/**
	 * These six x, y spots are shared by the markers, the cursor, the wave and highlight, and a
	 * marker's index is its row here.
	 */
	private static final int[][] positions =
	{
		{192, 35},
		{248, 88},
		{132, 158},
		{55, 31},
		{80, 215},
		{132, 223}
	};
	
	// index into positions for each skill set index; negative means the last position
	private static final byte[] questPlaces = {0, 5 , 0 , 0 , 3 , 5 , 3 , 0 , 
										    5 , 5 , 5 , 5 , 5 , 5 , 5 , 5 , 5 
											, 5 , 0 , 0 , 5 , 5 , 5 , 5 , 5 , 
											5 , 0 , 5 , 5 , 0 , 0 , 5 , 5 , 5 
											, 5 , 0 , 0 , 2 , 5 , 5 , 5 , 2 , 0 
											, 5 , 5 , 5 , 5 , 5 , 5 , 5 , 0 , 0 
											, 5 , 5 , 5 , 0 , 0 , 5 , 5 , 5 , 5 
											, 0 , 0 , 5 , 0 , 0 , 5 , 5 , 5 , 5 
											, 5 , 0 , 0 , 5 , 5 , 5 , 5 , 5 , 5 
											, 5 , 5 , 5 , 5 , 5 , 5 , 5 , 5 , 5 
											, 5 , 5 , -1 };
	
	private Image background;
	private TownCursor cursor;
		
	public TownScreen(TownMenu owner, int width, int height)
	{
		setSize(width, height);
		this.owner = owner;
		
		background = ResourceManager.getImage("town_background.png");
		
		new Offset(background.getWidth(), background.getHeight());
		
		// The cursor starts at the screen centre and is moved to the chosen spot below.
		addChild(cursor = new TownCursor(this, width >> 1, height >> 1, 16, 16));
		
		markers = new ShopPanel[this.positions.length];
		
		for (int i = 0; i < markers.length; i++)
		{
			addChild(markers[i] = new ShopPanel(this, i, this.positions[i][0], this.positions[i][1]));
		}
		
		for (int i = 0; i < 4; i++)
		{
			addChild(new MapBackground());
		}

		for (int i = 0; i < 2; i++)
		{
			addChild(new MapBackground());
		}
		
		// Levels 0 to 3 use fixed spots, with 0 and 2 sharing row 2. For any other level the quest
		// id picks the row; with no quest, or a negative entry, the cursor goes to row 5. For
		// example, quest 4 gives questPlaces[4] = 3, which is (55, 31).
		int level = GameState.getLevel();
		switch (level)
		{		
			case 0:
				cursor.moveTo(this.positions[2][0], this.positions[2][1]);
				break;
				
			case 1:
				cursor.moveTo(this.positions[0][0], this.positions[0][1]);
				break;
				
			case 2:
				cursor.moveTo(this.positions[2][0], this.positions[2][1]);
				break;
				
			case 3:
				cursor.moveTo(this.positions[3][0], this.positions[3][1]);
				break;
				
			default:
				byte pos;
				
				if (GameState.getStoryProgress().getQuest() >= 0)
				{
					// The quest id must index into questPlaces, or an
					// ArrayIndexOutOfBoundsException is thrown.
					pos = questPlaces[GameState.getStoryProgress().getQuest()];
					if (pos < 0) cursor.moveTo(this.positions[5][0], this.positions[5][1]);
					else cursor.moveTo(this.positions[pos][0], this.positions[pos][1]);
				} else {
					cursor.moveTo(this.positions[5][0], this.positions[5][1]);
				}
				break;
		}
	}
	
	protected final void onDetach(SpriteGroup parent)
	{
		super.onDetach(parent);
		// Nulling these lets the image and children be collected before the explicit garbage
		// collection.
		background = null;
		cursor = null;
		markers = null;
		System.gc();
	}
	
	public static int[][] getPositions()
	{
		// This is the static array itself, so a change made by a caller alters every later lookup.
		return positions;
	}
	
	/**
	 * Place of the wave for a quest id; 5 is the exit, negative is none.
	 */
	public static byte getQuestPlace(int questId)
	{
		// The raw entry is returned, so callers must handle a negative value themselves.
		return questPlaces[questId];
	}
	
	public final ShopPanel getMarker(int index)
	{
		return markers[index];
	}
	
	public final TownCursor getCursor()
	{
		return cursor;
	}
	
	public final void renderSelf(Painter cg)
	{
		cg.drawImage(background, getX(), getY(), 0x14);
		
		int pos;
		switch (GameState.getLevel())
		{
			case 0:
				WaveDrawer.drawWave(cg, this.positions[2][0], this.positions[2][1]);
				break;
				
			case 1:
				WaveDrawer.drawWave(cg, this.positions[0][0], this.positions[0][1]);
				break;
				
			case 2:
				WaveDrawer.drawWave(cg, this.positions[2][0], this.positions[2][1]);
				break;
				
			case 3:
				WaveDrawer.drawWave(cg, this.positions[3][0], this.positions[3][1]);
				break;
				
			default:
				// Unlike the constructor, no quest or a negative entry draws no wave here, while
				// the cursor still sits at row 5.
				if (GameState.getStoryProgress().getQuest() >= 0)
				{
					pos = questPlaces[GameState.getStoryProgress().getQuest()];
					if (pos >= 0) WaveDrawer.drawWave(cg, this.positions[pos][0], this.positions[pos][1]);
				}
				
				break;
		}		
		
		// The two images are anchored at the points (0, 240) and (320, 240) taken from GameLoop's
		// fixed screen size.
		cg.drawImage(
				Resources.getInstance().mainLeft, 
				0, 
				GameLoop.getInstance().getScreenHeight(), 
				0x24
			);
		
		cg.drawImage(
				Resources.getInstance().mainRight, 
				GameLoop.getInstance().getScreenWidth(), 
				GameLoop.getInstance().getScreenHeight(), 
				0x28
			);
	}

	public final void onSelect(int index)
	{
		// Index 8 adds a MainMenuScreen2 to the whole screen, indexes 0 to 3 add a StoryScene with
		// ids 0, 7, 13 and 14 as children here, and any other index does nothing.
		switch (index)
		{
			case 8:
				getScreen().addChild(
						new MainMenuScreen2(null, 1)
					);
				break;
				
			case 0:
				addChild(new StoryScene(this, 0));
				break;
				
			case 1:
				addChild(new StoryScene(this, 7));
				break;
			
			case 2:
				addChild(new StoryScene(this, 13));
				break;
				
			case 3:
				addChild(new StoryScene(this, 14));
				break;
				
		}
	}

	public final void highlight(int index)
	{
		// A negative index adds nothing. Otherwise a new 24 by 24 CornerFrame is centred on the
		// spot, e.g. index 1 spans (236, 76) to (260, 100), and repeat calls add more frames.
		if (index >= 0)
		{
			addChild(
				new CornerFrame(
					positions[index][0] - 12, 
					positions[index][1] - 12, 
					24, 
					24)
			);
		}
	}
}
