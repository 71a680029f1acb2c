package unnamed;

/**
 * 装备详细面板组件：显示装备详细信息的内容面板。
 * <p>
 * 详细显示装备的紧凑渲染、槽位预览、属性修饰符列表以及效果描述。
 * 用于装备详情查看界面。
 * </p>
 */
public final class ItemDetailPanel extends ItemIcon {

	/**
	 * 描述文本行数组
	 */
	private String[] descLines;
	/**
	 * 效果文本行数组
	 */
	private String[] effectLines;
	/**
	 * 是否已装备标志
	 */
	private boolean equipped;

	/**
	 * 构造装备详细面板组件。
	 * 
	 * @param gear    要显示的装备
	 * @param x       面板 X 坐标
	 * @param y       面板 Y 坐标
	 * @param width   面板宽度
	 * @param height  面板高度
	 */
	public ItemDetailPanel(final Gear gear, final int x, final int y, final int width, final int height) {
		super(gear, 8, 8, width, height);
		
		// The template id is taken modulo 180; below 135 only slots are shown, 135 and up adds a
		// description, and 153 and up also adds effect text.
		final int templateId = gear.getTemplateId() % 180;
		equipped = GameState.isEquipped(getGear());
		
		// Below 135 both line arrays stay null, and render must not read them in that branch.
		if (templateId < 135) {
			descLines = null;
			effectLines = null;
		} else {
			descLines = MathUtils.wrapText(gear.getSlot(0).getLabel(false), Fonts.font, ';', 1000);
			if (templateId >= 153) {
				// This resolves itemFixes, then itemSets, then the description of the
				// template named by block.flag; setTarget resolves it the same way.
				final StatBlock block = ArrayRegistry.itemSets[ArrayRegistry.itemFixes[getGear().getSlot(0).getCode()].kind];
				effectLines = MathUtils.wrapText(ArrayRegistry.itemFixes[block.flag].description, Fonts.font, ';', 1000);
			}
		}
	}

	/**
	 * 设置要显示的装备对象，并重新构建相关数据。
	 * 
	 * @param gear 新装备
	 */
	public final void setTarget(Gear gear) {
		super.setTarget(gear);
		
		// setTarget must reset the same three fields as the constructor, or stale text from the
		// earlier gear is shown.
		final int templateId = gear.getTemplateId() % 180;
		equipped = GameState.isEquipped(getGear());
		
		if (templateId < 135) {
			descLines = null;
			effectLines = null;
		} else {
			descLines = MathUtils.wrapText(gear.getSlot(0).getLabel(false), Fonts.font, ';', 1000);
			if (templateId >= 153) {
				final StatBlock block = ArrayRegistry.itemSets[ArrayRegistry.itemFixes[getGear().getSlot(0).getCode()].kind];
				effectLines = MathUtils.wrapText(ArrayRegistry.itemFixes[block.flag].description, Fonts.font, ';', 1000);
			}
		}
	}

	/**
	 * 渲染装备详细面板内容。
	 * 
	 * @param painter 渲染器
	 */
	public final void render(Painter painter) {
		// 绘制装备的紧凑显示
		getGear().drawCompact(painter, getX(), getY());

		final int templateId = getGear().getTemplateId() % 180;
		// The content starts 68 pixels below the compact drawing; each text row takes 22 pixels
		// and each slot row 44.
		int y = getY() + 68;
		int x = getX();
		
		if (templateId < 135) {
			// 绘制槽位预览
			for (int i = 0; i < 3; i++) {
				if (!getGear().getSlot(i).isNone()) {
					getGear().getSlot(i).draw(painter, x, y, 20);
					getGear().getSlot(i).draw(painter, x + 16, y + 22);
					y += 44;
				}
			}

		} else {
			// 绘制描述和效果
			for (int i = 0; i < descLines.length; i++) {
				painter.drawOutlinedText(descLines[i], x, y, 20, Gear.tierColorDark[4], Gear.tierColorLight[4]);
				y += 22;
			}

			if (templateId >= 153) {
				// Effect text is drawn in tier 5 colours only when a set bonus is active and the
				// gear is equipped; otherwise it uses tier 0.
				if (GameState.getCurrentSheet().getSetBonus().getIndex() >= 0 && equipped) {
					// 已装备状态
					for (int i = 0; i < effectLines.length; i++) {
						painter.drawOutlinedText(effectLines[i], x, y, 20, Gear.tierColorDark[5], Gear.tierColorLight[5]);
						y += 22;
					}
				} else {
					// 未装备状态
					for (int i = 0; i < effectLines.length; i++) {
						painter.drawOutlinedText(effectLines[i], x, y, 20, Gear.tierColorDark[0], Gear.tierColorLight[0]);
						y += 22;
					}
				}
			}
		}

		// 绘制属性修饰符列表
		int bonusX = x + 22;
		// Bonuses are laid out side by side, 44 pixels apart, and a bonus of zero takes no space.
		if (getGear().isIdentified()) {
			// 已鉴定状态：显示所有属性修饰符
			for (int i = 0; i < 4; i++) {
				if (getGear().getBonusAt(i) != 0) {
					painter.setColor(0xFFFFFF);
					painter.drawText(Gear.attributeNames[i], bonusX, y, 24);
					
					if (getGear().getBonusAt(i) > 0) {
						painter.setColor(0x00FF00);
						painter.drawText("+" + getGear().getBonusAt(i), bonusX, y, 20);
					} else {
						painter.setColor(0xFF0000);
						painter.drawText("" + getGear().getBonusAt(i), bonusX, y, 20);
					}
					bonusX += 44;
				}
			}
		} else {
			// 未鉴定状态：显示提示文本
			painter.setColor(0xFF0000);
			painter.drawText("<\u672a\u9274\u5b9a>", x, y, 20);
		}
	}
}
