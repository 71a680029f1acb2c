/*
 * Shows a number as glyph text 20 pixels right of an animated icon at stage 5; both are placed in
 * absolute coordinates when built, and setValue changes only the text.
 */
package unnamed;

public final class ValueBadge extends Widget {
	private GlyphText label;
	private AnimatedSprite2 icon;
	
	public ValueBadge(int value, int x, int y) {
		setPosition(x,y);
		label = GlyphText.createNumber(value, 36, x + 20, y, 0);
		icon = new AnimatedSprite2(ResourceManager.getAnimation("jb.xma"));
		icon.setStage(5);
		icon.setPosition(x + 6, y - 2);
		icon.getSheet().load();
	}
	
	public final GlyphText getLabel() {
		return label;
	}
	
	public final void setValue(int value) {
		label.setText(String.valueOf(value));
	}
	
	public final void render(Painter painter) {
		icon.render(painter);
		label.render(painter);
	}
}
