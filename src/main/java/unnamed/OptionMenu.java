package unnamed;

import game.LoadingScene;
import game.MapScene;

public final class OptionMenu extends SelectionList {

	private DialogWidget owner;
	private TextLabel[] options;
	private BorderFrame background;
	private FrameBorder cursor;
	private ImageSprite questMark;
	private int stageIndex;

	public OptionMenu(final DialogWidget base, final String[] choices, final int left, final int top, final int width, final int height,
			final int stageIndex, final boolean isCurrentStage) {
		setBounds(0, 0, width, height);
		this.stageIndex = stageIndex;
		owner = base;
		final int x = width >> 1;
		// Options are spaced evenly over choices.length + 1 gaps; the options array has one extra
		// element that is never filled.
		final int spacing = height / (choices.length + 1);
		background = new BorderFrame(0, 0, width, height);
		options = new TextLabel[choices.length + 1];
		for (int i = 0; i < choices.length; i++) {
			options[i] = new TextLabel(choices[i]);
			options[i].setPosition(x, (i + 1) * spacing);
			options[i].setAnchor(3);

			// Options up to the progress of this stage are shown in bright colour and the rest are
			// greyed out; the same test blocks choosing them.
			if (i <= GameState.getStoryProgress().getProgress(stageIndex)) {
				options[i].setColor(0xF7E4BF);
			} else {
				options[i].setColor(0x646464);
			}
			addChild(options[i]);
		}
		cursor = new FrameBorder(10, options[0].getY() - 12, width - 20, 24);
		if (isCurrentStage) {
			questMark = new ImageSprite(ResourceManager.getImage("ui_tanhao.img"));
			// The quest mark sits beside the last option.
			questMark.setPosition(20, options[choices.length - 1].getY());
			questMark.setAnchor(3);
		}
	}

	public final void renderSelf(Painter painter) {
		final int left = getX();
		final int top = getY();
		BorderFrame.drawFrame(painter, left, top, getWidth(), getHeight());
		painter.setColor(0x640000);
		painter.fillRect(left + 12, top + options[getSelectedIndex()].getY() - 10, getWidth() - 24, 20);
		cursor.setPosition(left + 10, top + options[getSelectedIndex()].getY() - 12);
		cursor.render(painter);
		if (questMark != null) {
			questMark.render(painter);
		}
	}

	protected final void onItemChosen(final String item) {
		owner.onSelectText(this, item);
	}

	protected final void onSelectionChanged(final int previousIndex, final int currentIndex) {
		owner.onSelectIndex(this, currentIndex);
	}

	public final boolean dispatchKey(final int type, final int code) {
		// Keys act only while the owner is in state 1. Key 64 closes the owner, and the base class
		// still handles movement.
		if (owner.getState() == 1) {
			switch (type) {
			case 1:
				switch (code) {
				case 16:
				case 32:
				case 16384:
					if (getSelectedIndex() <= GameState.getStoryProgress().getProgress(stageIndex)) {
						// The chosen index is used as the level inside stage stageIndex, and the
						// scene is loaded through a loading screen.
						getScreen().addChild(new LoadingScene(new MapScene(stageIndex, getSelectedIndex())));
					}
					break;
				case 64:
					owner.markClosed();
					break;
				}
			}
		}
		return super.dispatchKey(type, code);
	}
}
