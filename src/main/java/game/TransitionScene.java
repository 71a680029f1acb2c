/*
 * Full-screen wipe built from 16-pixel cells. It keeps one counter per row for modes 0 and 1, or
 * per column for modes 2 and 3. Each update starts one more line and grows every started counter
 * up to 8. When all counters reach 8, finish disables the widget and calls the screen's onPause.
 * Each cell is a black square with side 2*(8 - counter), so the squares shrink away, and
 * subclasses can redraw cells differently.
 */
package game;

import unnamed.GameLoop;
import unnamed.Painter;
import unnamed.Widget;

public class TransitionScene extends Widget
{
	private byte[] cells;
	private int count;
	private int mode;
	private int cols;
	private int rows;
	
	public TransitionScene(final int type)
	{
		mode = type;
		// Integer division drops any partial strip; for example, a width of 250 gives 15 columns.
		cols = GameLoop.getInstance().getScreenWidth() / 16;
		rows = GameLoop.getInstance().getScreenHeight() / 16;
		
		// Only types 0 to 3 create cells, and update reads cells.length, so other types fail
		// there.
		switch (mode)
		{
			case 0: // 从下到上
			case 1: // 从上到下
				cells = new byte[rows];
				break;
				
			case 2: // 从右到左
			case 3: // 从左到右
				cells = new byte[cols];
				break;
		}
	}
	
	public void update()
	{
		int done = 0;
		
		if (count < cells.length)
		{
			count++;
		}
		
		for (int i = 0; i < count; i++)
		{
			if (cells[i] < 8)
			{
				cells[i]++;
			}
			else
			{
				done++;
			}
		}
		
		if (done >= cells.length)
		{
			finish();
		}
	}
	
	public void finish()
	{
		setEnabled(false);
		getScreen().onPause();
	}
	
	public void drawCell(final Painter painter, final int posX, final int posY, final int size)
	{
		final int half = 8 - size;
		painter.fillRect(posX - half, posY - half, half << 1, half << 1);
	}
	
	public void render(final Painter painter)
	{
		// Shifting by 8 turns the 16-pixel grid positions into cell centres for drawCell; the
		// final translate undoes this.
		painter.translate(8, 8);
		int x = 0;
		int y = 0;
		painter.setColor(0);
		
		switch (mode)
		{
			case 0: // 从下到上
				// Counter 0 is the bottom row, so the wipe moves upward; mode 2 starts from the
				// rightmost column in the same way.
				y = GameLoop.getInstance().getScreenHeight() - 16;
				
				for (int i = 0; i < rows; i++)
				{
					for (int j = 0; j < cols; j++)
					{
						drawCell(painter, j << 4, y, cells[i]);
					}
					
					y -= 16;
				}
				
				break;
				
			case 1: // 从上到下
				for (int i = 0; i < rows; i++)
				{
					for (int j = 0; j < cols; j++)
					{
						drawCell(painter, j << 4, y, cells[i]);
					}
					
					y += 16;
				}
				
				break;
				
			case 2: // 从右到左
				x = GameLoop.getInstance().getScreenWidth() - 16;
				
				for (int i = 0; i < cols; i++)
				{
					for (int j = 0; j < rows; j++)
					{
						drawCell(painter, x, j << 4, cells[i]);
					}
					
					x -= 16;
				}
				
				break;
				
			case 3: // 从左到右
				for (int i = 0; i < cols; i++)
				{
					for (int j = 0; j < rows; j++)
					{
						drawCell(painter, x, j << 4, cells[i]);
					}
					
					x += 16;
				}
				break;
		}
		
		painter.translate(-8, -8);
	}
	
	public final boolean dispatchKey(final int kind, final int key)
	{
		return false;
	}
}
