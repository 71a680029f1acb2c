/*
 * Applies one hit box to each sprite in a list, which by default is whatever the parent's world
 * returns from getSprites. onBegin walks a snapshot of that list and passes each sprite that still
 * has a parent to tryUse. It stops as soon as the action is disabled or tryUse returns true.
 * removeActor and refreshActors change which list the next call walks.
 */
package unnamed;

import java.util.Vector;

public class ActorGroup extends GatedAction {

	/**
	 * 所属的怪物列表
	 */
	private Vector actors;

	/**
	 * 构造领域行为层
	 * 
	 * @param parent
	 *            父级
	 * @param frameData
	 *            帧资源路径
	 * @param monsters
	 *            所属的怪物列表
	 */
	public ActorGroup(final Monster2 parent, final String frameData, final Vector monsters) {
		super(parent, frameData);
		actors = monsters;
	}

	/**
	 * 构造领域行为层
	 * 
	 * @param parent
	 *            父级
	 * @param frameData
	 *            帧资源路径
	 */
	public ActorGroup(final Monster2 parent, final String frameData) {
		this(parent, frameData, parent.getWorld().getSprites());
	}

	/**
	 * 执行大范围攻击或者伤害判定
	 */
	public final void onBegin(HitBox box) {

		if (actors == null) {
			return;
		}

		// 先拷贝到数组再遍历
		Monster2[] list = new Monster2[actors.size()];

		for (int i = 0; i < actors.size(); i++) {
			list[i] = (Monster2) actors.elementAt(i);

		}

		// Walking the array means tryUse can change the Vector without shifting the indices still
		// to visit.
		for (int i = 0; i < list.length; i++) {

			if (list[i].getParent() == null) {
				continue;
			}

			if (!isEnabled()) {
				return;
			}

			if (tryUse(box, list[i])) {
				return;
			}
		}
	}

	/**
	 * 移除指定角色
	 * 
	 * @param monster
	 *            角色
	 */
	public final void removeActor(final Monster2 monster) {
		actors.removeElement(monster);
	}

	/**
	 * 刷新列表
	 */
	public final void refreshActors() {
		actors = getWorld().getSprites();
	}

}
