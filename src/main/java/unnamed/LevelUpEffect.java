/*
 * Level-up effect placed above the owner's body that rises one pixel per update.
 */
package unnamed;

public final class LevelUpEffect extends OwnedWindow {
	public LevelUpEffect(Monster2 owner) {
		super(owner, "levelup.xma");
		this.setPosition(owner.getX(), owner.getY() - owner.getBodyHeight());
	}
	public final void update() {
		super.update();
		this.moveBy(0, -1);
	}
}
