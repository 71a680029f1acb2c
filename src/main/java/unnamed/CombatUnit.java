/*
 * A monster whose stage-2 attack, for bosses and elites only, opens with a pause and a charge
 * flash and then replays its push-and-strike cycles several extra times; onCycleChanged acts on
 * the cycle just left.
 */
package unnamed;

public final class CombatUnit extends Monster
{
	public CombatUnit(LevelScene owner, int typeId, int level, int variant, int rank)
	{
		super(owner, typeId, level, rank);		
	}
	
	private int chargeCount;
	
	public final void startAttack()
	{
		super.startAttack();
		
		if (isBoss() || isElite())
		{
			// randomRange includes both bounds, so 3, 4 or 5 extra rounds are chosen.
			chargeCount = MathUtils.randomRange(3, 5);
		}
	}
	
	protected final void onCycleChanged(int oldCycle)
	{
		switch (getStage())
		{
			case 2:
				switch (oldCycle)
				{
					case 0:
						if (isBoss() || isElite())
						{
							setPauseTimer(16);
							getWorld().getBulletLayer().addChild(
									new ChargeFlash(this, getX() + getOffsetX(0), getY() + getOffsetY(0)));
						}
						break;
						
					case 1:
						applyPush(6, getFlipRotation(),  1);
						break;
						
					case 2:
						int x = getDirection() == 2 ? -25 : 25;
						this.onHit(new HitBox(this, getX() + x, getY(), getYOffset() + 20, 25,  getHalfHeight(), 20, getAttack(), 0, 0, 0, 0, 0, 4, 0, 2, 0));
						break;
						
					case 5:
						if (isBoss() || isElite())
						{
							if (chargeCount > 0) 
							{
								// Jumping back to cycle 1 replays the push and the hit, and the
								// counter ends the loop when it reaches 0.
								setCycle(1);
								chargeCount--;
							}
						}
						break;
				}
				
				break;
				
			default:
				break;
		}
	}
}
