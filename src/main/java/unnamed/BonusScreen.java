/*
 * Shows the end-of-battle results. onAttach reads the battle's progress, kills, max combo and hits
 * taken from the BattleScene, grades each against a threshold table, and builds a top stats panel
 * and a bottom panel of reward slots. updateSelf advances phase once per update: it slides the
 * stats panel in, counts each stat up in turn, reveals the total grade and slides the reward panel
 * up. Only when phase reaches 5 does dispatchKey accept input, moving a cursor across the normal,
 * special and done rows. Choosing done closes the screen and hands control back to the scene, and
 * onDetach records the overall grade.
 */
package unnamed;

public final class BonusScreen extends DialogWidget {

	// Grade thresholds for completion
	private static final byte[] COMPLETION_THRESHOLDS = {40, 50, 60, 80, 100};

	// Grade thresholds for max combo
	private static final byte[] COMBO_THRESHOLDS = {20, 40, 60, 70, 100};

	// Grade thresholds for times hit
	private static final int[] HITS_TAKEN_THRESHOLDS = {60, 45, 30, 15, 0};

	/**
	 * The scene whose stats are graded here, and whose endBonus is called when the done row is
	 * confirmed.
	 */
	private BattleScene game;

	// Top panel with grade breakdown
	private SpriteGroup panel;

	// Bottom panel with reward tabs
	private SpriteGroup infoPanel;

	// Stat label widgets
	private TextLabel[] statLabels;

	// Grade star animations per stat
	private AnimatedSprite2[] statStars;

	// Animated stat values
	private int[] statValues;
	/**
	 * Final values the labels count toward: completion percent, kill count, max combo and hits
	 * taken, in that order. statValues holds the step reached for each, from 0 to 10.
	 */
	private int[] statTargets;

	// Grade index per stat (0=D..4=S)
	private int[] statGrades;

	// Overall bonus grade
	private int bonusTotal;

	// Large star for total grade display
	private AnimatedSprite2 totalStar;

	// State machine: -1=slide-in, 0-3=grade reveal, 4=rewards, 5=interactive
	private byte phase = -1;

	// Reward slots for normal tab
	private TreasureBox[] normalRewards;

	// Reward slots for special tab
	private TreasureBox[] specialRewards;

	// Animated backdrop sprite
	private AnimatedSprite2 backdrop;

	// Orbiting ball sprites
	private AnimatedSprite2[] balls;

	// Tab panel groups
	private SpriteGroup normalTab;
	/**
	 * Rows are stacked at y 0, 48 and 96 inside infoPanel. The cursor's parent among them tells
	 * dispatchKey and selectReward which row is selected.
	 */
	private SpriteGroup specialTab;
	private SpriteGroup doneTab;

	// Done button label
	private TextLabel doneLabel;

	// Whether rewards have been claimed
	private boolean normalClaimed;
	/**
	 * Each flag allows one claim per row. Once it is set, confirming on that row only shows a
	 * message box.
	 */
	private boolean specialClaimed;

	// Cursor position
	private int selectedIndex;

	// Ball orbit angle
	private int ballAngle;

	// Selection indicator
	private FrameBorder cursor;

	/**
	 * Fills the whole screen. All child widgets are built later in onAttach, so the stat arrays
	 * stay null until the screen is attached.
	 */
	public BonusScreen(BattleScene game) {
		this.game = game;
		setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
	}

	protected final void onAttach(SpriteGroup parent) {
		super.onAttach(parent);

		// Both panels start off screen: the stats panel 100 px above the top and the reward panel
		// just below the bottom. updateSelf slides them into view.
		addChild(panel = new SpriteGroup(0, -100, getWidth(), 100));
		addChild(infoPanel = new SpriteGroup(0, getHeight(), getWidth(), 140));
		infoPanel.addChild(new BorderFrame(0, 0, infoPanel.getWidth(), infoPanel.getHeight()));
		infoPanel.addChild(normalTab = new SpriteGroup(0, 0, getWidth(), 48));
		infoPanel.addChild(specialTab = new SpriteGroup(0, 48, getWidth(), 48));
		infoPanel.addChild(doneTab = new SpriteGroup(0, 96, getWidth(), infoPanel.getHeight() - 96));
		panel.addChild(new BorderFrame(0, 0, panel.getWidth(), panel.getHeight()));

		statValues = new int[4];
		statLabels = new TextLabel[4];

		// Labels sit 24 px apart from y 16, one row per stat. Only label 0 is added to the panel
		// here; each later label is added when the previous stat finishes counting.
		for (int i = 0; i < statLabels.length; ++i) {
			statLabels[i] = new TextLabel("");
			statLabels[i].setPosition(8, 16 + i * 24);
			statLabels[i].setAnchor(6);
			statLabels[i].setBgColor(0xAB5102);
			statLabels[i].setColor(0xF7E4BF);
		}

		statTargets = new int[4];

		// Completion is the progress scaled to a percent of the progress total.
		statTargets[0] = MathUtils.proportion(game.getProgress(), game.getProgressTotal(), 100);
		statTargets[1] = game.getKillCount();
		statTargets[2] = game.getMaxCombo();
		statTargets[3] = game.getHitCount();

		statGrades = new int[4];

		// The first threshold the percent does not exceed gives the grade, so 55 gives grade 2
		// (above 40 and 50, within 60). A percent above 100 matches no entry and leaves the grade
		// at 0.
		for (int i = 0; i < COMPLETION_THRESHOLDS.length; ++i) {
			if (statTargets[0] <= COMPLETION_THRESHOLDS[i]) {
				statGrades[0] = i;
				break;
			}
		}

		statGrades[1] = statGrades[0];

		// Same scan for max combo: a combo of 30 passes 20 and stops at 40, giving grade 1.
		for (int i = 0; i < COMBO_THRESHOLDS.length; ++i) {
			if (statTargets[2] <= COMBO_THRESHOLDS[i]) {
				statGrades[2] = i;
				break;
			}
		}

		// Hits taken scan the descending table for the first threshold the count reaches, so fewer
		// hits rank higher. For example, 20 hits fail 60, 45 and 30 and meet 15, giving grade 3,
		// while 0 hits give grade 4.
		for (int i = 0; i < HITS_TAKEN_THRESHOLDS.length; ++i) {
			if (statTargets[3] >= HITS_TAKEN_THRESHOLDS[i]) {
				statGrades[3] = i;
				break;
			}
		}

		statStars = new AnimatedSprite2[4];
		for (int i = 0; i < statStars.length; ++i) {
			// The grade index picks the star's frame from the small-star animation, placed beside
			// its stat row.
			statStars[i] = new AnimatedSprite2(ResourceManager.getAnimation("SourceSmall.xma"), statGrades[i]);
			statStars[i].setPosition(panel.getWidth() - 160, 16 + i * 24);
		}

		backdrop = new AnimatedSprite2(ResourceManager.getAnimation("SourceBack.xma"));
		backdrop.setPosition(panel.getWidth() - 80, panel.getHeight() >> 1);
		panel.addChild(statLabels[0]);

		// Adding 2 before dividing by 4 rounds the mean grade to the nearest index: grades 2, 2, 1
		// and 3 sum to 8, and (8 + 2) / 4 = 2.
		bonusTotal = (statGrades[0] + statGrades[1] + statGrades[2] + statGrades[3] + 2) / 4;
		totalStar = new AnimatedSprite2(ResourceManager.getAnimation("SourceLarge.xma"), bonusTotal);
		totalStar.setPosition(backdrop.getX(), backdrop.getY());

		// Slots go at one to four fifths of the panel width, so a 240 px panel puts them at x 48,
		// 96, 144 and 192. Each box gets a reward drawn at random between the scene's minimum and
		// maximum.
		int slotWidth = infoPanel.getWidth() / 5;
		normalTab.addChild(new TextLabel("普通奖励", infoPanel.getWidth() >> 1, 10, 17, 0x646464, 0xC8C8C8, true));
		specialTab.addChild(new TextLabel("特殊奖励", infoPanel.getWidth() >> 1, 10, 17, 0xAB5102, 0xF7E4BF, true));

		normalRewards = new TreasureBox[4];
		for (int i = 0; i < normalRewards.length; ++i) {
			normalTab.addChild(normalRewards[i] = new TreasureBox(game, (i + 1) * slotWidth, 42, MathUtils.randomRange(game.getMinReward(), game.getMaxReward()), false));
		}

		specialRewards = new TreasureBox[4];
		for (int i = 0; i < specialRewards.length; ++i) {
			specialTab.addChild(specialRewards[i] = new TreasureBox(game, (i + 1) * slotWidth, 42, MathUtils.randomRange(game.getMinReward(), game.getMaxReward()), true));
		}

		doneTab.addChild(doneLabel = new TextLabel("完成", doneTab.getWidth() >> 1, doneTab.getHeight() >> 1, 3, 0xAB5102, 0xF7E4BF, true));
		// The cursor starts in the normal row on slot 0, and its parent group is what records the
		// current row.
		normalTab.addChild(cursor = new FrameBorder(0, 0, 0, 0));
		cursor.setBounds(normalRewards[0].getBounds());
		// Three balls start 120 apart on a 32 px circle around the backdrop. The >> 10 removes the
		// fixed-point scale of the MathUtils sine and cosine.
		balls = new AnimatedSprite2[3];
		for (int i = 0; i < 3; ++i) {
			balls[i] = new AnimatedSprite2(ResourceManager.getAnimation("SourceBall.xma"));
			balls[i].setPosition(backdrop.getX() + (32 * MathUtils.cos(ballAngle + i * 120) >> 10), backdrop.getY() + (32 * MathUtils.sin(ballAngle + i * 120) >> 10));
		}
	}

	/**
	 * Moves the cursor to the given slot of its current row, or to a 64 by 20 box centred on the
	 * done label when in the done row. Each call also adds a CornerFrame built from the cursor to
	 * that row. The index is used unchecked in the reward rows, so callers keep it within 0 to 3.
	 */
	private void selectReward(int index) {
		selectedIndex = index;

		if (cursor.getParent() == normalTab) {
			cursor.setBounds(normalRewards[index].getBounds());
		} else if (cursor.getParent() == specialTab) {
			cursor.setBounds(specialRewards[index].getBounds());
		} else if (cursor.getParent() == doneTab) {
			cursor.setBounds(doneLabel.getX() - 32, doneLabel.getY() - 10, 64, 20);
		}

		cursor.getParent().addChild(new CornerFrame(cursor));
	}

	/**
	 * Counts this screen's overall grade once in the hero log when the screen leaves its parent.
	 */
	protected final void onDetach(SpriteGroup parent) {
		super.onDetach(parent);
		GameState.getHeroLog().incrementGradeCount(bonusTotal);
	}

	/**
	 * Each call advances one step of the phase machine and returns, so a new phase starts on the
	 * following update.
	 */
	public final void updateSelf() {
		switch (phase) {
		case -1:
			// Moves down a quarter of the 100 px panel height per update, clamped at 0. From -100
			// the panel arrives after four steps, and phase 0 begins on the fifth.
			if (panel.getY() < 0) {
				panel.setPosition(0, Math.min(0, panel.getY() + (panel.getHeight() >> 2)));
			} else {
				phase = 0;
			}
			return;
		case 0:
			// Each stat phase takes ten updates to count its label up, showing the target scaled
			// by the step out of ten. One more update shows the grade star, adds the next label
			// and moves on.
			if (statValues[0] < 10) {
				statValues[0]++;
				statLabels[0].setText(new StringBuffer().append("\u5173\u5361\u5b8c\u6210\u5ea6 ").append(MathUtils.proportion(statValues[0], 10, statTargets[0])).append(" %").toString());
			} else {
				panel.addChild(statStars[0]);
				panel.addChild(statLabels[1]);
				phase = 1;
			}
			return;
		case 1:
			if (statValues[1] < 10) {
				statValues[1]++;
				statLabels[1].setText(new StringBuffer().append("\u602a\u7269\u51fb\u6740\u6570 ").append(MathUtils.proportion(statValues[1], 10, statTargets[1])).append(" \u4e2a").toString());
			} else {
				panel.addChild(statStars[1]);
				panel.addChild(statLabels[2]);
				phase = 2;
			}
			return;
		case 2:
			if (statValues[2] < 10) {
				statValues[2]++;
				statLabels[2].setText(new StringBuffer().append("\u6700\u5927\u8fde\u51fb\u6570 ").append(MathUtils.proportion(statValues[2], 10, statTargets[2])).append(" \u51fb").toString());
			} else {
				panel.addChild(statStars[2]);
				panel.addChild(statLabels[3]);
				phase = 3;
			}
			return;
		case 3:
			if (statValues[3] < 10) {
				statValues[3]++;
				statLabels[3].setText(new StringBuffer().append("\u88ab\u51fb\u4e2d\u6b21\u6570 ").append(MathUtils.proportion(statValues[3], 10, statTargets[3])).append(" \u6b21").toString());
			} else {
				// After the last star, the backdrop, the three balls and the total star are added
				// in that order, so the large star goes in last.
				panel.addChild(statStars[3]);
				phase = 4;
				panel.addChild(backdrop);
				for (int i = 0; i < 3; ++i) {
					panel.addChild(balls[i]);
				}
				panel.addChild(totalStar);
			}
			return;
		case 4:
			// Rises a quarter of its 140 px height, 35 px, per update, clamped at the screen
			// bottom less its height, so it stops after four steps.
			if (infoPanel.getY() > getHeight() - infoPanel.getHeight()) {
				infoPanel.setPosition(0, Math.max(getHeight() - infoPanel.getHeight(), infoPanel.getY() - (infoPanel.getHeight() >> 2)));
			} else {
				phase = 5;
			}
			return;
		case 5:
			// Phase 5 only orbits the balls, advancing their angle by 10 per update around the
			// backdrop; key handling takes over from here.
			for (int i = 0; i < 3; ++i) {
				balls[i].setPosition(backdrop.getX() + (32 * MathUtils.cos(ballAngle + i * 120) >> 10), backdrop.getY() + (32 * MathUtils.sin(ballAngle + i * 120) >> 10));
			}
			ballAngle += 10;
			return;
		}
	}

	public final void markClosed() {
		super.markClosed();
		setVisible(false);
	}

	/**
	 * Input is ignored until phase 5, and even a handled event returns false.
	 */
	public final boolean dispatchKey(int edge, int keys) {
		if (phase == 5) {
			switch (edge) {
			case 1:
				switch (keys) {
				// These codes move the cursor one row toward the top: from special to normal
				// keeping the slot, and from done to special landing on slot 1.
				case 1:
				case 2048:
					if (cursor.getParent() == specialTab) {
						normalTab.addChild(cursor);
						selectReward(selectedIndex);
					} else if (cursor.getParent() == doneTab) {
						specialTab.addChild(cursor);
						selectReward(1);
					}
					break;
				// These codes move one row toward the bottom: normal to special keeps the slot,
				// and special to done uses index 0.
				case 131072:
				case 2:
					if (cursor.getParent() == normalTab) {
						specialTab.addChild(cursor);
						selectReward(selectedIndex);
					} else if (cursor.getParent() == specialTab) {
						doneTab.addChild(cursor);
						selectReward(0);
					}
					break;
				// In a reward row the slot index steps up and wraps from 3 to 0; in the done row
				// these codes do nothing.
				case 32768:
				case 8:
					if (cursor.getParent() == normalTab || cursor.getParent() == specialTab) {
						if (selectedIndex < 3) {
							selectReward(selectedIndex + 1);
						} else {
							selectReward(0);
						}
					}
					break;
				// The slot index steps down and wraps from 0 to 3, again only in a reward row.
				case 8192:
				case 4:
					if (cursor.getParent() == normalTab || cursor.getParent() == specialTab) {
						if (selectedIndex > 0) {
							selectReward(selectedIndex - 1);
						} else {
							selectReward(3);
						}
					}
					break;
				// Confirm: in a reward row, when the selected box's hasItem is false, this
				// collects it, sets the row's claimed flag and refits the cursor to the box. In a
				// row already claimed it shows a message box instead.
				case 16384:
				case 32:
				case 16:
					if (cursor.getParent() == normalTab) {
						if (!normalClaimed) {
							if (!normalRewards[selectedIndex].hasItem()) {
								normalRewards[selectedIndex].collect();
								normalClaimed = true;
								cursor.setBounds(normalRewards[selectedIndex].getBounds());
							}
						} else {
							getScreen().addChild(new MessageBox("\u5df2\u7ecf\u5f97\u5230\u666e\u901a\u5956\u52b1\u4e86"));
						}
					} else if (cursor.getParent() == specialTab) {
						if (!specialClaimed) {
							if (!specialRewards[selectedIndex].hasItem()) {
								specialRewards[selectedIndex].collect();
								specialClaimed = true;
								cursor.setBounds(specialRewards[selectedIndex].getBounds());
							}
						} else {
							getScreen().addChild(new MessageBox("\u5df2\u7ecf\u5f97\u5230\u7279\u6b8a\u5956\u52b1\u4e86"));
						}
					} else if (cursor.getParent() == doneTab) {
						// Confirming done hides the screen, marks the scene's grid cell cleared in
						// the story progress, and then lets the scene end the bonus.
						markClosed();
						GameState.getStoryProgress().markCleared(game.getGridRow(), game.getGridCol());
						game.endBonus();
					}
					break;
				}
				break;
			}
		}

		return false;
	}
}
