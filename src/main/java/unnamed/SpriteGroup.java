/*
 * Holds an ordered list of child widgets and drives them. addChild detaches a widget from any
 * former parent before attaching it here and firing the add hook. update runs only while focused:
 * it drops disabled children, updates the rest, then sorts them by y if a sort was requested.
 * render draws the group, then its children in coordinates shifted by the group's position, while
 * keys reach children from last to first.
 */
package unnamed;

import java.util.Vector;

public class SpriteGroup extends Widget {
	private Vector children;
	private boolean sortPending;
	
	public SpriteGroup() {
		children = new Vector();
	}
	
	public SpriteGroup(int x, int y, int width, int height) {
		super(x, y, width, height);
		children = new Vector();
	}
	
	/**
	 * Returns null for a null widget or for a group that is this one or one of its ancestors,
	 * found by walking up the parent chain from this group, so the tree can never contain a loop.
	 */
	public Widget addChild(Widget widget) {
		if (widget == null) {
			return null;
		} else if (widget instanceof SpriteGroup) {
			SpriteGroup p = this;
			while (p != null) {
				if (p == widget) {
					// Prevent recursive hierarchies.
					return null;
				}
				p = p.getParent();
			}
		}

		if (widget.getParent() != null) {
			widget.getParent().removeChild(widget);
		}

		children.addElement(widget);
		widget.onAttach(this);
		onChildAdded(widget);
		return widget;
	}
	
	public final Widget childAt(int k) {
		if (k < 0 || k >= children.size()) { 
			return null;
		}

		return (Widget)children.elementAt(k);
	}
	
	public final boolean removeChild(Widget widget){
		if (children.removeElement(widget)) {
			widget.onDetach(this);
			onChildRemoved(widget);
			return true;
		}
		return false;
	}
	
	public final void removeAll() {
		Widget child;
		// Each child gets its detach and removal hooks before the vector is cleared in one step.
		for (int i = 0; i < children.size(); i ++) {
			child = childAt(i);
			child.onDetach(this);
			onChildRemoved(child);
		}
		children.removeAllElements();
	}
	
	public final Widget lastChild() {
		return children.size() > 0 ? (Widget)(children.lastElement()) : null;
	}
	
	public final int childCount() {
		return children.size();
	}
	
	public final void requestSort() {
		sortPending = true;
	}
	
	public boolean dispatchKey(int type, int key) {
		int k = children.size();
		// Runs from last child to first, so later-added children see keys first; a focusable child
		// returning false stops dispatch, and the group then returns false without calling its own
		// handler.
		while (--k >= 0) {
			Widget widget = childAt(k);
			if (widget.isFocusable() && !widget.dispatchKey(type, key)) {
				return false;
			}
		}

		return super.dispatchKey(type, key);
	}
	
	protected void onChildAdded(Widget widget) {
		
	}
	
	protected void onChildRemoved(Widget w) {
		
	}
	
	public void render(Painter painter) {
		if (!isActive()) return;
		renderSelf(painter);
		renderChildren(painter);
	}
	
	public void update() {
		if (!isFocused()) return;
		updateSelf();
		
		// Drop children that are no longer enabled.
		for (int i = 0; i < children.size(); i ++) {
			if (!childAt(i).isEnabled()) {
				removeChild(childAt(i));
				// Removing shifts later children down one slot, so the index is stepped back to
				// recheck the same position.
				i --;
			}
		}
		
		for (int i = 0; i < children.size(); i ++) {
			childAt(i).update();
		}
		
		// Order children by ascending y when a sort was requested.
		if (sortPending) {
			sortPending = false;
			if (children.size() >= 2) {
				// Pairwise exchange sort: with children at y 30, 10, 20 the first pass swaps to
				// give 10, 30, 20, then the second pass gives 10, 20, 30.
				for (int i = 0; i < children.size(); i ++) {
					for (int j = i + 1; j < children.size(); j ++) {
						Widget a = childAt(i);
						Widget b = childAt(j);
						if (a.getY() > b.getY()) {
							children.setElementAt(b, i);
							children.setElementAt(a, j);
						}
					}
				}
			}
		}
	}
	
	protected void updateSelf() {
		
	}
	
	protected void renderSelf(Painter painter) {
		
	}
	
	protected void renderChildren(Painter painter) {
		final int x = getX();
		final int y = getY();
		// Children position themselves relative to the group; the translation is undone afterwards
		// so siblings and later drawing are unaffected.
		painter.translate(x, y);
		for (int i = 0; i < children.size(); i ++) {
			childAt(i).render(painter);
		}
		painter.translate(-x, -y);
	}
}
