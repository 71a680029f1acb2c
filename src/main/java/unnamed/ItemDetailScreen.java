package unnamed;

/**
 * 装备详细面板：显示装备的完整信息的对话框。
 * <p>
 * 继承自 SlidingPanel，使用 ItemDetailPanel 显示装备详细内容。
 * 用于装备详情查看功能。
 * </p>
 */
public final class ItemDetailScreen extends SlidingPanel {

	/**
	 * 要显示的装备对象
	 */
	private Gear item;
	/**
	 * 边框面板，用于容纳详细信息组件
	 */
	private BorderFrame panel;

	/**
	 * 构造装备详细面板。
	 * 
	 * @param item 要显示的装备
	 */
	public ItemDetailScreen(final Gear item) {
		this.item = item;
	}

	/**
	 * 初始化面板的子组件和按钮。
	 * 
	 * @param root 根控件，由父类初始化
	 */
	public final void onAttach(final SpriteGroup root) {
		super.onAttach(root);
		addChild(panel = new BorderFrame(0, 0, getWidth(), getHeight()));
		addChild(new ItemDetailPanel(item, 8, 8, panel.getWidth() - 16, panel.getHeight() - 16));
		// The left label is null, so only the right label is shown.
		setLabels(null, "\u8fd4\u56de");
	}
}
