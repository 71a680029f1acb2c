/*
 * Shows a floor picker that slides in from the left. In state 1 it steps the floor by 1 or 10
 * within 0 to the best score. Confirming starts a LoadingScene for MapScene(14, floor). In state 2
 * it slides out to the right and disables itself.
 */
package unnamed;

import game.LoadingScene;
import game.MapScene;

public final class FloorSelectDialog extends DialogWidget {
	private int floor;
	private SpriteGroup outerFrame;
	private SpriteGroup innerFrame;
	private TextLabel titleLabel;
	private TextLabel floorLabel;
	private ImageSprite prevButton;
	private ImageSprite nextButton;
	
	public FloorSelectDialog() {
		// Starts one screen width to the left. updateSlide adds a quarter width per update, so it
		// arrives in four updates.
		this.setBounds(-GameLoop.getInstance().getScreenWidth(), 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
	}
	protected final void onAttach(SpriteGroup root) {
		super.onAttach(root);
		// The height is only used to centre the frames vertically. Because floor is still 0 here,
		// the size of range 0 is the one used.
		int height = 144 + (this.floor == 14 ? 20 : LocationLabel.levelRanges[this.floor].length * 20);
		height += 16;
		int x = this.getWidth() - 144 >> 1;
		int y = this.getHeight() - height >> 1;
		this.addChild(this.outerFrame = new SpriteGroup(x, y, 144, 80));
		this.addChild(this.innerFrame = new SpriteGroup(x, this.outerFrame.getBottom(), 144, LocationLabel.levelRanges[this.floor].length * 20 + 16));
		this.outerFrame.addChild(new BorderFrame(0, 0, this.outerFrame.getWidth(), this.outerFrame.getHeight()));
		this.innerFrame.addChild(new BorderFrame(0, 0, this.innerFrame.getWidth(), this.innerFrame.getHeight()));
		this.innerFrame.addChild(this.titleLabel = new TextLabel("选择层数:"));
		this.titleLabel.setPosition(8, this.innerFrame.getHeight() >> 1);
		this.titleLabel.setAnchor(6);
		// This text is replaced at once by setFloor(0) below, which shows 1.
		this.innerFrame.addChild(this.floorLabel = new TextLabel(String.valueOf(GameState.getBestScore() + 1)));
		this.floorLabel.setPosition(this.innerFrame.getWidth() - 40, this.innerFrame.getHeight() >> 1);
		this.floorLabel.setAnchor(3);
		this.prevButton = new ImageSprite(Resources.getInstance().coverArrow);
		this.prevButton.setAnchor(3);
		this.prevButton.setPosition(this.floorLabel.getX() - 20, this.innerFrame.getHeight() >> 1);
		this.innerFrame.addChild(this.prevButton);
		this.nextButton = new ImageSprite(Resources.getInstance().coverArrow);
		this.nextButton.setTransform(2);
		this.nextButton.setAnchor(3);
		this.nextButton.setPosition(this.floorLabel.getX() + 20, this.innerFrame.getHeight() >> 1);
		this.innerFrame.addChild(this.nextButton);
		// Must come after floorLabel and both buttons exist, because setFloor writes to all three.
		this.setFloor(0);
		this.outerFrame.addChild(new ImageSprite(ResourceManager.getImage("world_mini_stage.img"), 0, 320, 128, 64, 8, 8));
	}
	public final void updateSelf() {
		switch (this.getState()) {
		case 0:
			if (this.getX() < 0) {
				this.setPosition(this.getX() + (this.getWidth() >> 2), this.getY());
				return;
			} else {
				this.setState((byte)1);
				return;
			}
		case 2:
			if (this.getX() < this.getWidth()) {
				this.setPosition(this.getX() + (this.getWidth() >> 2), this.getY());
				return;
			} else {
				this.setEnabled(false);
				return;
			}
		}
	}
	private void setFloor(int value) {
		if (value < 0) value = 0;
		// The upper clamp keeps floor between 0 and the best score. For example, with best score
		// 25, moving from floor 20 by +10 lands on 25, and from 3 by -10 lands on 0.
		if (value >= GameState.getBestScore()) value = GameState.getBestScore();
		this.floor = value;
		this.floorLabel.setText(String.valueOf(this.floor + 1));
		// Each arrow is hidden at its end of the range.
		if (this.floor > 0) this.prevButton.setVisible(true);
		else this.prevButton.setVisible(false);
		if (this.floor < GameState.getBestScore()) this.nextButton.setVisible(true);
		else this.nextButton.setVisible(false);
	}
	public final boolean dispatchKey(int type, int code) {
		if (this.getState() == 1) switch (type) {
		case 1:
			switch (code) {
			// The paired codes move by 10 and by 1 in each direction. Code 64 closes the dialog.
			case 1: case 2048: this.setFloor(this.floor - 10); break;
			case 2: case 131072: this.setFloor(this.floor + 10); break;
			case 4: case 8192: this.setFloor(this.floor - 1); break;
			case 8: case 32768: this.setFloor(this.floor + 1); break;
			case 16: case 32: case 16384: this.getScreen().addChild(new LoadingScene(new MapScene(14, this.floor))); break;
			case 64: this.markClosed(); break;
			}
			break;
		}
		// Returns false whatever the key or state.
		return false;
	}
}
