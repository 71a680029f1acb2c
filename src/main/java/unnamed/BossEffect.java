/*
 * Owned effect shown at a point, using one animation with a chosen stage or another without.
 */
package unnamed;

public class BossEffect extends OwnedWindow {

	public BossEffect(Monster2 owner, int x, int y, int variant) {
		super(owner, "effect_bosssiwang.xma");
		setPosition(x, y);
		setStage(variant);
	}
	
	public BossEffect(Monster2 owner, int x, int y) {
		super(owner, "CreateMonster.xma");
		setPosition(x, y);
	}
}
