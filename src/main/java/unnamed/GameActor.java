package unnamed;

import unnamed.Saveable;

public class GameActor extends AnimatedSprite2 implements Saveable
{
	// reference to the world for child classes
	private LevelScene world;
	
	// current step, in pixels per move
	private int step;
	
	// how much we should offset the y position when drawing
	private int yOffset;
	
	// how long we should wait before state updates
	private int pauseTimer;
	
	// frames left during which isActive() is false
	private int stunTimer;
	
	public GameActor( LevelScene world, String id )
	{
		super( ResourceManager.getAnimation( id ) );
		
		this.world = world;
	}
	
	public final LevelScene getWorld()
	{
		return world;
	}
	
	public final int getPauseTimer()
	{
		return pauseTimer;
	}
	
	public final int getStep()
	{
		return step;
	}
	
	public final int getFlipRotation()
	{
		return getDirection() == 0 ? 0 : 180;
	}
	
	public void setStep( int step )
	{
		this.step = step;
	}
	
	public final int getYOffset()
	{
		return yOffset;
	}
	
	public final void setYOffset( int y )
	{
		yOffset = y;
	}
	
	public final void setPauseTimer( int d )
	{
		pauseTimer = d;
	}
	
	public final void setStunTimer( int d )
	{
		stunTimer = d;
	}
	
	/**
	 * While pauseTimer is positive the animation and both hooks are skipped; the stun counter
	 * still counts down every frame.
	 */
	public void update()
	{
		if( pauseTimer <= 0 )
		{
			super.update();
			
			// Hooks run after the animation step, pause hook first.
			onPauseExpired();
			onUpdateComplete();
		}
		else
		{
			--pauseTimer;
		}
		
		if( stunTimer > 0 )
		{
			--stunTimer;
		}
	}
	
	public void onPauseExpired() {}
	public void onUpdateComplete() {}
	
	/**
	 * A stunned actor reports inactive, which also hides it in render.
	 */
	public boolean isActive()
	{
		return super.isActive() && stunTimer <= 0;
	}
	
	public void render( Painter g )
	{
		if( isActive() )
		{
			draw( g, getX(), getY() - yOffset, getDirection() );
		}
	}
	
	public boolean canMove()
	{
		return true;
	}
	
	public boolean isVisible()
	{
		return true;
	}
	
	public final void turnIfAllowed( int direction, boolean checkMove )
	{
		if( !checkMove || canMove() )
		{
			super.setDirection( direction );
		}
	}
	
	/**
	 * Every direction change is routed through canMove, so subclasses can veto turning.
	 */
	public final void setDirection( int dir )
	{
		turnIfAllowed( dir, true );
	}
	
	protected void onFinished()
	{
		// return to cycle 0
		setCycle( 0 );
	}
}
