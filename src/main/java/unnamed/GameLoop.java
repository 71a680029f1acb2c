/*
 * A singleton main loop: start stores the host, opens the first scene, shows a GameCanvas and runs
 * this object on a new thread. While the loop is not paused, each frame sends key bits to the
 * scene, updates it, repaints the canvas and waits out the frame delay. Key events from the canvas
 * arrive on another thread and are merged into bit masks. When requestStop ends the loop, run
 * clears the scene, saves the data and exits the MIDlet.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class GameLoop implements ImageConstants, Runnable {
	private static GameLoop instance = new GameLoop();

	private TimedActor scene = null;

	/**
	 * pressedKeys collects bits pressed since the last frame and is cleared every frame; heldKeys
	 * keeps a bit until its key is released.
	 */
	private long pressedKeys;
	private long heldKeys;
	private int pointerX;
	private int pointerY;

	private boolean stopped = false;
	private boolean paused = false;

	private long frameDelay = 50;

	private Thread thread = null;
	private Canvas canvas;
	private SoftKeyHandler host = null;
	
	/**
	 * Each constructor call replaces the static instance, so getInstance returns the GameLoop made
	 * last.
	 */
	protected GameLoop() 
	{
		instance = this;
	}
	
	public static GameLoop getInstance()
	{
		return instance;
	}
	
	public final void launchUrl(String url) 
	{
		try 
		{
			// A ConnectionNotFoundException is printed and otherwise ignored.
			host.getMIDlet().platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public final void setFrameDelay(long delay)
	{
		// the requested delay is ignored; a fixed delay is always used
		frameDelay = 60;	
	}
	
	public final int getScreenWidth()
	{
		return 320;
	}
	
	public final int getScreenHeight()
	{
		return 240;
	}
	
	protected Image getBackgroundImage()
	{
		return null;
	}
	
	protected int getOffsetX()
	{
		return 0;		
	}
	
	protected int getOffsetY()
	{
		return 0;
	}
	
	protected SoftKeyHandler getHost()
	{
		return host;
	}
	
	public final void setScene(TimedActor scene)
	{
		try {
			// The old scene is torn down and its cached resources are released before the new one
			// is sized to 320 by 240 and started, so memory is freed first. On OutOfMemoryError
			// the field keeps the old scene and an error box is shown.
			if (this.scene != null)
			{
				this.scene.onResume();
				this.scene.removeAll();
				ResourceManager.releaseAll();
				System.gc();
			}
			
			if (scene != null)
			{
				scene.setBounds(0, 0, getScreenWidth(), getScreenHeight());
				scene.onStart();
			}
			
			this.scene = scene;
		} catch (OutOfMemoryError e) {
			Display.getDisplay(host.getMIDlet()).setCurrent(new ErrorTextBox("内存溢出！"));
		} catch (Exception e) {
			pause();
			Display.getDisplay(host.getMIDlet()).setCurrent(new ErrorTextBox(e.toString()));
			e.printStackTrace();
		}
	}
	
	public final void start(SoftKeyHandler host)
	{
		this.host = host;
				
		setScene(
				host.createScreen());
		
		Display.getDisplay(host.getMIDlet()).setCurrent(this.canvas = new GameCanvas(this, 0, getScreenWidth(), getScreenHeight()));		
		
		thread = new Thread(this);
		thread.start();
	}
	
	public final void pause()
	{
		if (!paused)
		{
			// Clearing both masks means a key that was down when the game paused does not count as
			// held after it resumes.
			heldKeys = pressedKeys = 0;
			paused = true;
			if (scene != null) scene.onStop();
		}
	}

	public final void resume()
	{
		if (paused)
		{
			paused = false;
			if (scene != null) scene.onReset();
		}
	}
	
	public final void onShow(){resume();}
	public final void onHide(){pause();}

	public final void requestStop()
	{		
		stopped = true;
		
	}
	
	protected final void pressKey(int keyCode)
	{
		heldKeys |= keyCode;
		pressedKeys |= keyCode;		
	}
	
	protected final void releaseKey(int keyCode)
	{
		heldKeys &= ~keyCode;
	}

	protected final void setPointer(int x, int y)
	{
		pointerX = x;
		pointerY = y;
	}
	
	protected final void render(Painter cg)
	{
		if (scene != null) 
		{
			scene.render(cg);
			
			if (GameFlags.showMemory)
			{
				cg.setColor(0xFF0000);
				cg.drawText("A = " + Runtime.getRuntime().totalMemory(), 2, 2, 0);
				cg.drawText("M = " + Runtime.getRuntime().freeMemory(), 2, 22, 0);
				cg.drawText("U = " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()), 2, 42, 0);
			}
		}
	}
	
	public final void run() 
	{
		long time = 0;
		while (!stopped)
		{
			if (!paused)
			{
				try {
					time = System.currentTimeMillis();
					
					if (scene != null)
					{
						// For each bit in POWERS_OF_TWO the scene gets dispatchKey(1, bit) for a
						// new press and dispatchKey(2, bit) while the key is held, so one frame
						// can send both for the same key.
						for (int i = 0; i < BitFlags.POWERS_OF_TWO.length; i++)
						{
							if ((pressedKeys & BitFlags.POWERS_OF_TWO[i]) != 0)
							{
								scene.dispatchKey(1, BitFlags.POWERS_OF_TWO[i]);
							}
							
							if ((heldKeys & BitFlags.POWERS_OF_TWO[i]) != 0) 
							{
								scene.dispatchKey(2, BitFlags.POWERS_OF_TWO[i]);
							}					
						}
	
						pointerX = -1;
						pointerY = -1;
					}
	
					// This is cleared outside the scene check, so presses made while there is no
					// scene do not pile up.
					pressedKeys = 0;
					
					if (scene != null) 
					{
						scene.update();
					}
					
					if (canvas != null) 
					{
						canvas.repaint();
						canvas.serviceRepaints();
					}
					
					// busy-wait until the frame time has passed
					while (System.currentTimeMillis() - time < frameDelay)
					{
					}
 				} catch (Exception e) {
					// An exception in one frame is printed and the loop goes on with the next
					// frame.
					e.printStackTrace();
				}
			}	else {
				// While paused the thread only yields, with no update or repaint.
				Thread.yield();
			}
		}
				
		// setScene(null) tears down the last scene before the data is saved.
		setScene(null);
		thread = null;
		
		// notifyDestroyed does not call destroyApp, so the exit saves as destroyApp does.
		GameState.saveSystemData();
		GameState.saveHeroData();
		host.getMIDlet().notifyDestroyed();
	}

}
