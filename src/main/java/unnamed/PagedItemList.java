/*
 * Lists a Vector of Gear in pages of six rows, each row a GearEntry child. showPage creates the
 * six rows on its first call and afterwards only retargets them, filling rows past the end with
 * Gear.INSTANCE. Selection indices count rows within the current page. Each page change and each
 * gain of focus is reported to the owning DialogWidget.
 */
package unnamed;

import java.util.Vector;

public final class PagedItemList extends SelectionList {

	private DialogWidget owner;
	private Vector items;
	private FrameBorder cursor;
	private int itemsPerPage;
	private int rowHeight;
	private int pageIndex = -1;
	private int pageCount;
	private GearEntry[] slots;

	public PagedItemList(final DialogWidget base, final Vector elements, final int left, final int top, final int width, final int height) {
		setBounds(0, 0, width, height);
		owner = base;
		itemsPerPage = 6;
		// Splits the height into seven bands so rows sit at bands 1 to 6; a height of 140 puts
		// rows 20 pixels apart.
		rowHeight = height / (itemsPerPage + 1);
		cursor = new FrameBorder(10, rowHeight - 12, width, 24);
		setItems(elements);
	}

	public final Gear getSelectedItem() {
		return slots[getSelectedIndex()].getGear();
	}

	public final void setFocused(final boolean focused) {
		super.setFocused(focused);
		if (focused) {
			setSelectedIndex(0);
			owner.onSelectIndex(this, 0);
		} else {
			setSelectedIndex(-1);
		}
	}

	protected final void onSelectionChanged(final int previousIndex, final int currentIndex) {
		owner.onSelectIndex(this, currentIndex);
	}

	public final void renderSelf(Painter painter) {
		final int left = getX();
		final int top = getY();
		if (isFocused()) {
			painter.setColor(0x640000);
			final int row = (getSelectedIndex() + 1) * rowHeight;
			painter.fillRect(left, top + row - 10, getWidth(), 20);
			cursor.setPosition(left, top + row - 12);
			cursor.render(painter);
		}
	}

	public final void setItems(final Vector elements) {
		items = elements;
		// Rounds up: 13 items give 2 full pages plus 1, so 3; an empty Vector gives 0.
		pageCount = items.size() / itemsPerPage + ((items.size() % itemsPerPage == 0) ? 0 : 1);
		showPage(0);
		// Takes effect only while focused, since SelectionList ignores changes otherwise.
		setSelectedIndex(0);
	}

	/**
	 * 翻到下一页
	 */
	public final void nextPage() {
		if (pageIndex < pageCount - 1) {
			showPage(pageIndex + 1);
			// The row index is kept across pages, so the owner is told about the item now in that
			// row.
			owner.onSelectIndex(this, getSelectedIndex());
		}
	}

	/**
	 * 翻到上一页
	 */
	public final void previousPage() {
		if (pageIndex > 0) {
			showPage(pageIndex - 1);
			owner.onSelectIndex(this, getSelectedIndex());
		}
	}

	private void showPage(final int page) {
		pageIndex = page;

		int offset = pageIndex * itemsPerPage;

		if (slots == null) {
			slots = new GearEntry[itemsPerPage];
		} else {
			for (int i = 0; i < slots.length; i++) {
				if (offset >= items.size()) {
					slots[i].setTarget(Gear.INSTANCE);
				} else {
					slots[i].setTarget((Gear) items.elementAt(offset));
				}
				offset++;
			}
			return;
		}

		for (int i = 0; i < slots.length; i++) {
			if (offset >= items.size()) {
				slots[i] = new GearEntry(Gear.INSTANCE);
			} else {
				slots[i] = new GearEntry((Gear) items.elementAt(offset));
			}

			slots[i].setPosition(10, (i + 1) * rowHeight);
			addChild(slots[i]);

			offset++;
		}
	}
}
