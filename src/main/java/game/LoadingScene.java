/*
 * Overlay that plays a TransitionScene wipe with a randomly chosen type, then shows a black
 * loading screen and hands control to a target scene. State 0 runs the inherited wipe until the
 * base calls finish, which sets state 1. State 1 only moves to state 2, which leaves one update
 * for the loading text to appear. In state 2 the target becomes the loop's scene, or this overlay
 * disables itself if the target is already the screen; either way a mode-0 wipe is added to the
 * target.
 */
package game;

import unnamed.GameLoop;
import unnamed.MathUtils;
import unnamed.Painter;
import unnamed.TimedActor;

public final class LoadingScene extends TransitionScene
{
	private byte state;
	
	private TimedActor target;
	
	public LoadingScene(final TimedActor scene)
	{
		this(scene, MathUtils.randomInt(4));
	}
	
	private LoadingScene(final TimedActor scene, final int type)
	{
		super(type);
		state = 0;
		target = scene;
		
		setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
	}
	
	public final void update()
	{
		switch (state)
		{
			case 0:
				super.update();
				break;
				
			case 1:
				state = 2;
				break;
				
			case 2:
				if (target != getScreen())
				{
					GameLoop.getInstance().setScene(target);
					target.addChild(new TransitionScene(0));
					break;
				}
				
				setEnabled(false);
				target.addChild(new TransitionScene(0));
				break;
		}
		
	}
	
	/**
	 * Inverts the base cell: the square grows with size, so the wipe covers the screen. At size 8
	 * the side is 16 px, exactly one grid cell.
	 */
	public final void drawCell(final Painter painter, final int posX, final int posY, final int size)
	{
		painter.fillRect(posX - size, posY - size, size << 1, size << 1);
	}
	
	public final void finish()
	{
		state = 1;
	}
	
	public final void render(final Painter painter)
	{
		switch (state)
		{
			case 0:
				super.render(painter);
				break;
				
			case 1:
			case 2:
				painter.setColor(0);
				painter.fillRect(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
				painter.setColor(16777215);
				painter.drawText("载入中....请稍等", GameLoop.getInstance().getScreenWidth() - 2, GameLoop.getInstance().getScreenHeight(), 40);
				break;
		}
	}
}
