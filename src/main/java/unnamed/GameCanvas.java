/*
 * A full-screen MIDP canvas that passes visibility changes, key presses and pointer presses to
 * GameLoop and draws each frame through an off-screen image of the given size. Each key becomes a
 * one-bit code that GameLoop ORs into its key masks. paint draws the game's background image if
 * there is one, lets the game render into the buffer, then copies the buffer to the screen at the
 * game's offset.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas 
{
	private GameLoop game;
	
	public GameCanvas(GameLoop game, int mode, int width, int height)
	{
		setFullScreenMode(true);
		
		this.game = game;
		
		// The buffer keeps the game's fixed size whatever the device screen is; its Painter is
		// made once and reused on every paint.
		myBuffer = Image.createImage(width, height);
		
		myRenderer = new Painter(myBuffer.getGraphics());
	}	
	
	private Image myBuffer;
	private Painter myRenderer;
	
	public final void showNotify()
	{
		game.onShow();
	}
	
	public final void hideNotify()
	{
		game.onHide();
	}

	protected final void keyPressed(int keyCode)
	{
		game.pressKey(mapKey(keyCode));
	}
	
	protected final void keyReleased(int keyCode)
	{
		game.releaseKey(mapKey(keyCode));
	}
	
	
	protected final void pointerPressed(int x, int y)
	{
		game.setPointer(x, y);
	}
	
	protected final void pointerReleased(int x, int y)
	{
		
	}
	
	protected final void pointerDragged(int x, int y)
	{
		
	}
		
	protected final void paint(Graphics g)
	{		
		if (game.getBackgroundImage() != null)
		{
			g.drawImage(game.getBackgroundImage(), 0, 0, 0);
		}
		
		game.render(myRenderer);		
		g.drawImage(myBuffer, game.getOffsetX(), game.getOffsetY(), Graphics.TOP | Graphics.LEFT);
		
	}
	
	/**
	 * Soft keys are checked first, then number keys with their keyboard letter aliases, then game
	 * actions. Each result is a single bit: KEY_NUM5 or 'g' gives 16384 (bit 14), and an unmapped
	 * key gives 0, which sets nothing.
	 */
	private int mapKey(int hardKey)
	{		
		if (game.getHost().isLeftSoftKey(hardKey))
		{
			return 32;
		} else if (game.getHost().isRightSoftKey(hardKey)) {
			return 64;
		}
		
		switch (hardKey)
		{
			case Canvas.KEY_NUM0:
			case 'm':
				return 524288;
				
			case Canvas.KEY_NUM1:
			case 'r':
				return 1024;
				
			case Canvas.KEY_NUM2:
			case 't':
				return 2048;

			case Canvas.KEY_NUM3:
			case 'y':
				return 4096;
				
			case Canvas.KEY_NUM4:
			case 'f':
				return 8192;

			case Canvas.KEY_NUM5:
			case 'g':
				return 16384;

			case Canvas.KEY_NUM6:
			case 'h':
				return 32768;

			case Canvas.KEY_NUM7:
			case 'v':
				return 65536;
				
			case Canvas.KEY_NUM8:
			case 'b':
				return 131072;
				
			case Canvas.KEY_NUM9:
			case 'n':
				return 262144;
				
			case Canvas.KEY_POUND:
			case 'j':
				return 1048576;
				
			case Canvas.KEY_STAR:
			case 'u':
				return 2097152;
			default:
		}
		
		// getGameAction is only reached for keys that matched nothing above, covering the
		// direction and fire keys.
		int gameAction = getGameAction(hardKey);
		
		switch (gameAction)
		{
			case Canvas.UP:
				return 1;
				
			case Canvas.DOWN:
				return 2;
				
			case Canvas.LEFT: 
				return 4;
				
			case Canvas.RIGHT:
				return 8;

			case Canvas.FIRE:
				return 16;
			default:
				return 0;
		}
	}
}
