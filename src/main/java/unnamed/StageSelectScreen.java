/*
 * Stage detail screen that slides in from the left and shows a preview image, level range and boss
 * name for one map, with every map of the stage listed in an OptionMenu. onAttach builds the three
 * stacked panels from the stage's first map, and onSelectIndex refreshes the same three values for
 * the map the menu selects. updateSelf animates the slide: state 0 slides in and state 2 slides
 * out, then disables the screen.
 */
package unnamed;

public final class StageSelectScreen extends DialogWidget
{
    public StageSelectScreen(int index)
    {
        stageIndex = index;
        // True when the stage recorded for the current story quest is this one.
        isCurrentStage = (Area.stages[GameState.getStoryProgress().getQuest()] == index);
        // Starting one screen width to the left, state 0 reaches x 0 after four quarter-width
        // steps: for 240 px, -240, -180, -120, -60, 0.
        setBounds(-GameLoop.getInstance().getScreenWidth(), 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
    }
    
    protected final void onAttach(SpriteGroup container)
    {
        super.onAttach(container);
        // The first map in the stage's range sets the initial preview.
        int mapIndex = LocationLabel.levelRanges[stageIndex][0];
        addChild(stagePanel = new SpriteGroup((getWidth() - 144) >> 1, 0, 144, 80));
        stagePanel.addChild(new BorderFrame(0, 0, stagePanel.getWidth(), stagePanel.getHeight()));
        // The preview sheet holds 128×64 maps in 64 px rows chosen by subType << 6; stage 14
        // always uses row 5, source y 320, and the 8,8 position places the image inside the 144×80
        // frame.
        stagePanel.addChild(mapImage = new ImageSprite(ResourceManager.getImage("world_mini_stage.img"), 0, ((stageIndex == 14) ? 5 : ArrayRegistry.battles[mapIndex].subType) << 6, 128, 64, 8, 8));
        addChild(infoPanel = new SpriteGroup(stagePanel.getX(), stagePanel.getBottom(), stagePanel.getWidth(), 60));
        infoPanel.addChild(new BorderFrame(0, 0, infoPanel.getWidth(), infoPanel.getHeight()));
        // Both ends of the map's level range are raised by 60 for each step of
        // GameState.getTarget().
        infoPanel.addChild(levelLabel = new TextLabel("\u7b49\u7ea7: " + (ArrayRegistry.battles[mapIndex].minLevel + GameState.getTarget() * 60) + "~" + (ArrayRegistry.battles[mapIndex].maxLevel + GameState.getTarget() * 60)));
        levelLabel.enableBorder(true);
        levelLabel.setColor(0xf7e4bf);
        levelLabel.setBgColor(0xab5102);
        levelLabel.setPosition(8, 10);
        // The boss is the monster referenced by the last entry of the map's payload.
        infoPanel.addChild(bossLabel = new TextLabel("BOSS: " + ArrayRegistry.monsterBases[ArrayRegistry.battles[mapIndex].payload[ArrayRegistry.battles[mapIndex].payload.length - 1]].name));
        bossLabel.setPosition(8, 30);
        bossLabel.enableBorder(true);
        bossLabel.setColor(0xf7e4bf);
        bossLabel.setBgColor(0xab5102);
        // The list panel grows 20 px per map plus 16 and receives isCurrentStage along with the
        // stage index.
        addChild(listPanel = new SpriteGroup(infoPanel.getX(), infoPanel.getBottom(), infoPanel.getWidth(), LocationLabel.levelRanges[stageIndex].length * 20 + 16));
        String[] itemList = new String[LocationLabel.levelRanges[stageIndex].length];
        for (int i = 0; i < itemList.length; i++)
        {
            itemList[i] = LocationLabel.levelNames[LocationLabel.levelRanges[stageIndex][i]];
        }
        listPanel.addChild(new OptionMenu(this, itemList, 0, 0, listPanel.getWidth(), listPanel.getHeight(), stageIndex, isCurrentStage));
    }
    
    public final void onSelectIndex(SelectionList list, int index)
    {
        // index is a position in this stage's map list, translated to the global map index before
        // lookup.
        int mapIndex = LocationLabel.levelRanges[stageIndex][index];
        mapImage.setSource(0, ((stageIndex == 14) ? 5 : ArrayRegistry.battles[mapIndex].subType) << 6);
        levelLabel.setText("\u7b49\u7ea7: " + (ArrayRegistry.battles[mapIndex].minLevel + GameState.getTarget() * 60) + "~" + (ArrayRegistry.battles[mapIndex].maxLevel + GameState.getTarget() * 60));
        bossLabel.setText("BOSS: " + ArrayRegistry.monsterBases[ArrayRegistry.battles[mapIndex].payload[ArrayRegistry.battles[mapIndex].payload.length - 1]].name);
    }
    
    public final void updateSelf()
    {
        switch (getState())
        {
            case 0:
                if (getX() < 0)
                {
                    setPosition(getX() + (getWidth() >> 2), getY());
                }
                else
                {
                    setState((byte) 1);
                }
                return;
            case 2:
                if (getX() < getWidth())
                {
                    setPosition(getX() + (getWidth() >> 2), getY());
                }
                else
                {
                    // Disabled once it has moved a full width right, off screen.
                    setEnabled(false);
                }
                return;
        }
    }
    
    private int stageIndex;
    private SpriteGroup stagePanel;
    private SpriteGroup listPanel;
    private SpriteGroup infoPanel;
    private ImageSprite mapImage;
    private boolean isCurrentStage;
    private TextLabel levelLabel;
    private TextLabel bossLabel;
}
