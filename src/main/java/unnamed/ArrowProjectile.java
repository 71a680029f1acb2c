/*
 * A monster's arrow: each update moves it sideways by speed, lifts its height offset by a
 * shrinking step and sends a new hit box for that frame through onBegin. It disables itself when
 * it leaves the parent's width, when speed is zero or when its height offset reaches zero, and
 * checkCondition also disables it and spawns a particle on the given monster.
 */
package unnamed;

public final class ArrowProjectile extends PlayerAction
{
	/**
	 * 每帧水平移动的距离
	 */
	private int speed;

	/**
	 * 每帧高度的增量
	 */
	private int rise;
	
	/**
	 * 每帧高度增量的减少值
	 */
	private int riseDecay;
	
	private long damage;

	public ArrowProjectile(Monster2 monster, int x, int y, int z, int direction, int speed, long damage)
	{
		super(monster, "arrow_comm.xma");
		setPosition(x, y);
		// From offset 36 the arc goes 40, 43, 45, 46, 46, 45, 43 and on down to 1, then -9, so the
		// arrow ends on its fifteenth update.
		setYOffset(36);
		
		setDirection(direction);
		this.damage = damage;
		this.speed = speed;
		riseDecay = 1;
		rise = 4;
	}

	protected final void onFinished()
	{
	}

	public final void update()
	{
		super.update();		
		
		if (getX() <= 0 || getX() >= getParent().getWidth())
		{
			setEnabled(false);
		} else {
			if (speed == 0 || getYOffset() <= 0)
			{
				setEnabled(false);
			} else {
				// The vertical step shrinks by riseDecay each frame, 4, 3, 2 and so on, giving an
				// arc; the arrow ends once its height offset falls to 0 or below.
				moveBy(getDirection() == 2 ? -speed : speed, 0);
				setYOffset(getYOffset() + rise);
				rise -= riseDecay;
				
				this.onBegin(
						new HitBox(
							getOwner(), 
							getX(), 
							getY(), 
							getYOffset(),  
							24, 
							6, 
							32, 
							damage, 
							0, 
							0, 
							0, 
							0,
							0, 
							2, 
							0, 
							2, 
							0));				
			}
		}
	}

	public final void render(Painter cg)
	{
		cg.setColor(0);
		int cx = getX();
		int cy = getY();
		
		cg.drawLine(cx - 16, cy, cx + 16, cy);
		
		super.render(cg);
	}

	public final boolean checkCondition(Monster2 monster, long damage)
	{
		setEnabled(false);
		monster.spawnParticle();
		
		return true;
	}
}
