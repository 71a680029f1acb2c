/*
 * Keeps a selected index over the group's children and moves it on key events; subclasses react
 * through onSelectionChanged and onItemChosen.
 */
package unnamed;

public class SelectionList extends SpriteGroup {

	private int selectedIndex;

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(final int index) {
		// An unfocused list ignores every change, and the callback fires only when the index
		// really changes.
		if (isFocused()) {
			final int previous = selectedIndex;
			selectedIndex = index;
			if (selectedIndex != previous) {
				onSelectionChanged(previous, selectedIndex);
			}
		}
	}

	public final void selectNext() {
		// Keeps the index between 0 and the last child.
		if (childCount() > 0 && selectedIndex < childCount() - 1) {
			setSelectedIndex(selectedIndex + 1);
		}
	}

	public final void selectPrevious() {
		if (childCount() > 0 && selectedIndex > 0) {
			setSelectedIndex(selectedIndex - 1);
		}
	}

	protected void onSelectionChanged(final int previousIndex, final int currentIndex) {
	}

	protected void onItemChosen(final String item) {
	}

	public boolean dispatchKey(final int type, final int code) {
		switch (type) {
		case 1:
			switch (code) {
			case 1:
			case 2048:
				selectPrevious();
				break;
			case 2:
			case 131072:
				selectNext();
				break;
			case 16:
			case 32:
			case 16384:
				if (childCount() > 0 && isFocused()) {
					onItemChosen(childAt(selectedIndex).toString());
				}
				break;
			}
		}
		// Returns true only while the list is unfocused.
		if (!isFocused()) {
			return true;
		}
		return false;
	}
}
