/*
 * Hero selection screen. Three StatueWidgets circle in the top half, and the lower panel shows the
 * photo, stats, name, level and description of the hero at selectedIndex. Left and right keys move
 * selectedIndex with wrap-around and store it in GameState at once; they also shift every statue's
 * targetOffset by 120 and refresh the lower panel. StatueWidget animates the turn and reads
 * selectedIndex, photo and the labels directly. The 16/32/16384 keys check unlocks, then either
 * start a new story or open continueMenu, which can lead on to difficultyMenu; onSelectText
 * handles both menus.
 */
package unnamed;

import game.CoverScene;
import game.LoadingScene;
import game.StoryScreen;
import game.TownMenuScene;

import javax.microedition.lcdui.Image;

/**
 * 角色选择菜单
 */
public final class CharacterSelectScreen extends DialogWidget
{
	/**
	 * Per hero animation sheets, read by StatueWidget by hero index.
	 */
	public static final String[] animationFileNames = new String[] { "n111.xma", "NT2-2.xma", "NT3.xma" };
    /**
     * Per hero x/y amounts subtracted from a statue's position when it draws its still image
     * instead of the animation.
     */
    private static final int[][] imageOffsets = new int[][] { { 19, 56 }, { 27, 51 }, { 18, 52 } };
    /**
     * Per hero, per animation cell: {dx, dy, value}, where the third value is passed to the effect
     * sheet's drawFrame; heroes 0 and 2 have three cells, hero 1 four.
     */
    private static final int[][][] slotLayouts = new int[][][] { { { -2, -23, 1 }, { -2, -22, 1 }, { -2, -21, 1 } }, { { 1, -18, 5 }, { 1, -17, 5 }, { 1, -16, 5 }, { 1, -16, 5 } }, { { -15, -32, 0 }, { -14, -31, 0 }, { -13, -28, 0 } } };
    /**
     * Per hero effect sheet, indexed like animationFileNames.
     */
    private static final String[] effectFileNames = new String[] { "j1.xma", "G1.xma", "f1.xma" };
    private static final String[] continueLabels = new String[] { "继续游戏", "重新开始" };
    private static final String[] difficultyLabels = new String[] { "普通难度", "噩梦难度", "地狱难度" };

    private StatueWidget[] statues; // 角色雕像
    private SpriteGroup leftPanel;
    private SpriteGroup rightPanel;
    ImageSprite photo; // 角色图像
    TextLabel nameLabel; // 名称标签
    TextLabel levelLabel; // 等级标签
    TextPager descriptionLabel; // 描述标签
    private ChoiceMenu continueMenu;
    private ChoiceMenu difficultyMenu;
    HeroStatsPanel statInfo; // 状态面板
    int selectedIndex; // 当前选中的角色索引 0、1、2

    public CharacterSelectScreen() {
        super.setBounds( 0, 0, GameLoop.getInstance( ).getScreenWidth( ), GameLoop.getInstance( ).getScreenHeight( ) );
        // Starts on the hero GameState last held; the statue offsets built in onAttach are
        // measured from it.
        this.selectedIndex = GameState.getCurrentHero( );
        setState( (byte)1 );
    }

    protected final void onAttach( SpriteGroup parent )
    {
        super.onAttach( parent );
        addChild( new BorderFrame( 0, 0, getWidth( ), getHeight( ) >> 1 ) ); // 添加上方边框，大小为屏幕的一半
        // getHeight() - 32 >> 1 parses as (height - 32) >> 1 because subtraction binds tighter; a
        // 320 px screen gives 144.
        addChild( this.leftPanel = new SpriteGroup( 8, 8, getWidth( ) - 16, getHeight( ) - 32 >> 1 ) );
        addChild( this.rightPanel = new SpriteGroup( 0, getHeight( ) >> 1, getWidth( ), getHeight( ) >> 1 ) );
        Image backgroundImage = ResourceManager.loadImage( "/res/create_background.img" );
        ImageSprite background = new ImageSprite( backgroundImage );
        ImageSprite mirroredBackground = new ImageSprite( backgroundImage );
        mirroredBackground.setTransform( 2 );
        mirroredBackground.setPosition( 152, 0 );
        this.leftPanel.addChild( background );
        this.leftPanel.addChild( mirroredBackground );
        setLabels( "确定", "返回" );
        this.rightPanel.addChild( new BorderFrame( 0, 0, this.rightPanel.getWidth( ), this.rightPanel.getHeight( ) ) );
        this.statues = new StatueWidget[3];
        for ( int index = 0; index < 3; index++ ) {
            // Statues sit 120 apart, with the selected one at 90; with selectedIndex 1 the offsets
            // are -30, 90 and 210.
            this.statues[index] = new StatueWidget( this, index, 160, 96, 90 + ( index - this.selectedIndex ) * 120 );
            addChild( this.statues[index] );
        }
        this.photo = new ImageSprite( ResourceManager.getImage("photo" + this.selectedIndex + ".png" ) );
        this.photo.setPosition( 8, 90 );
        this.photo.setAnchor( 36 );
        this.rightPanel.addChild( this.photo );
        this.statInfo = new HeroStatsPanel( GameState.getSheet( this.selectedIndex ) );
        this.statInfo.setPosition( 90, 30 );
        this.rightPanel.addChild( this.statInfo );
        this.rightPanel.addChild( this.nameLabel = new TextLabel( ArrayRegistry.heroBases[this.selectedIndex].name, 90, 10, 0, 11227394, 16245951, true ) );
        this.rightPanel.addChild( this.levelLabel = new TextLabel( "LV " + GameState.getSheet( this.selectedIndex ).getLevel( ) + " " + ArrayRegistry.heroBases[this.selectedIndex].spriteName, 150, 10, 0, 11227394, 16245951, true ) );
        this.rightPanel.addChild( this.descriptionLabel = new TextPager( ArrayRegistry.heroBases[this.selectedIndex].description, this.rightPanel.getWidth( ) - 100, 60 ) );
        this.descriptionLabel.setPosition( 90, 64 );
        // Both menus are built once and placed 48 px up and left of the selected statue; they are
        // added to the screen only when a key or menu choice calls for them.
        this.continueMenu = new ChoiceMenu( this, continueLabels, this.statues[this.selectedIndex].getX( ) - 48, this.statues[this.selectedIndex].getY( ) - 48, 96, 86 );
        this.difficultyMenu = new ChoiceMenu( this, difficultyLabels, this.statues[this.selectedIndex].getX( ) - 48, this.statues[this.selectedIndex].getY( ) - 48, 96, 86 );
        int i = 0;
        while ( i < difficultyLabels.length )
        {
            // Difficulties up to GameState.getRank() get one color pair and the rest another.
            // onSelectText acts only on the former, and the same loop reruns whenever the hero
            // changes.
            if ( i <= GameState.getRank( ) )
            {
                this.difficultyMenu.getItem( i ).setBgColor( 6579300 );
                this.difficultyMenu.getItem( i ).setColor( 16777215 );
            }
            else {
                this.difficultyMenu.getItem( i ).setBgColor( 3289650 );
                this.difficultyMenu.getItem( i ).setColor( 6579300 );
            }
            i += 1;
        }
    }

    private void selectNext( )
    {
        // While any statue is still turning, the press is dropped, so each turn finishes before
        // the next one starts.
        int i = 0;
        while ( i < 3 )
        {
            if ( this.statues[i].currentOffset != this.statues[i].targetOffset )
                return;
            i += 1;
        }
        this.selectedIndex += 1;
        if ( this.selectedIndex >= 3 )
            this.selectedIndex = 0;
        // GameState holds the new hero as soon as the key is handled, while the statues are still
        // turning.
        GameState.setCurrentHero( this.selectedIndex );
        i = 0;
        while ( i < difficultyLabels.length )
        {
            if ( i <= GameState.getRank( ) )
            {
                this.difficultyMenu.getItem( i ).setBgColor( 6579300 );
                this.difficultyMenu.getItem( i ).setColor( 16777215 );
            }
            else {
                this.difficultyMenu.getItem( i ).setBgColor( 3289650 );
                this.difficultyMenu.getItem( i ).setColor( 6579300 );
            }
            i += 1;
        }
        i = 0;
        while ( i < 3 )
        {
            // Each statue moves back 120 so the next hero reaches 90. Offsets are never wrapped,
            // so going from hero 2 to hero 0 takes statue 0 from -150 to -270, which is 90 minus
            // 360.
            this.statues[i].targetOffset -= 120;
            i += 1;
        }
        // Panel contents change now but stay hidden: StatueWidget hides them while turning and
        // shows them again when the selected statue settles.
        this.photo.setImage( ResourceManager.getImage("photo" + this.selectedIndex + ".png" ) );
        this.statInfo.refresh( GameState.getSheet( this.selectedIndex ) );
        this.nameLabel.setText( ArrayRegistry.heroBases[this.selectedIndex].name );
        this.levelLabel.setText("LV " + GameState.getSheet( this.selectedIndex ).getLevel( ) + " " + ArrayRegistry.heroBases[this.selectedIndex].spriteName);
        this.descriptionLabel.setText( ArrayRegistry.heroBases[this.selectedIndex].description );
    }

    public final void onSelectText( SelectionList menu, String text )
    {
        if ( menu == this.continueMenu )
        {
            // The first continue choice stacks difficultyMenu on the screen, enabled and focused.
            // The second wipes the hero through resetHero and starts the story from target 0.
            if ( text.equals( continueLabels[0] ) )
            {
                this.difficultyMenu.setEnabled( true );
                this.difficultyMenu.setVisible( true );
                this.difficultyMenu.setFocused( true );
                getScreen( ).addChild( this.difficultyMenu );
            }
            else if ( text.equals( continueLabels[1] ) )
            {
                GameState.resetHero( this.selectedIndex );
                GameState.setTarget( 0 );
                getScreen().addChild(new LoadingScene(new StoryScreen()));
            }
        }
		else if ( ( menu == this.difficultyMenu ) && ( this.difficultyMenu.getSelectedIndex( ) <= GameState.getRank( ) ) ) {
			// Reached only for indices up to the rank; higher choices do nothing. The index goes
			// to GameState.setTarget, and the sheet is recalculated before the town loads.
			GameState.setTarget( this.difficultyMenu.getSelectedIndex( ) );
			GameState.getCurrentSheet( ).recalculate( );
			getScreen( ).addChild(new LoadingScene(new TownMenuScene()));
		}
    }

    public final boolean dispatchKey( int type, int key )
    {
        int i;
        // Only type 1 events are handled here, and in every case the event is then passed on to
        // the base class's dispatchKey.
        switch ( type )
        {
        default:
            break;
        case 1:
            switch ( key )
            {
            default:
                break;
            case 4:
            case 8192:
            	// Left
            {
            	// Same settle check as selectNext; while turning, the key goes to the base
            	// class.
            	i = 0;
                while ( i < 3 )
                {
                    if ( statues[i].currentOffset != statues[i].targetOffset )
                        return super.dispatchKey( type, key );
                    i += 1;
                }
                // Left wraps 0 to 2 and otherwise mirrors selectNext step for step.
                this.selectedIndex -= 1;
                if ( this.selectedIndex < 0 ) {
                	this.selectedIndex = 2;
                }
                GameState.setCurrentHero( this.selectedIndex );
        		i = 0;
        		while ( i < difficultyLabels.length )
        		{
        			if ( i <= GameState.getRank( ) )
        			{
        				difficultyMenu.getItem( i ).setBgColor( 6579300 );
        				difficultyMenu.getItem( i ).setColor( 16777215 );
        			}
        			else {
        				difficultyMenu.getItem( i ).setBgColor( 3289650 );
        				difficultyMenu.getItem( i ).setColor( 6579300 );
        			}
        			i += 1;
        		}
        		i = 0;
        		while ( i < 3 )
        		{
        			// Opposite direction to selectNext, so the statues turn the other way.
        			statues[i].targetOffset += 120;
        			i += 1;
        		}
        		photo.setImage( ResourceManager.getImage("photo" + this.selectedIndex + ".png" ) );
        		statInfo.refresh( GameState.getSheet( this.selectedIndex ) );
        		nameLabel.setText( ArrayRegistry.heroBases[this.selectedIndex].name );
        		levelLabel.setText("LV " + GameState.getSheet( this.selectedIndex ).getLevel( ) + " " + ArrayRegistry.heroBases[this.selectedIndex].spriteName);
        		descriptionLabel.setText( ArrayRegistry.heroBases[this.selectedIndex].description );
            }
            break;
            case 8:
            case 32768:
            	// Right
            	this.selectNext();
                break;
            case 16:
            case 32:
            case 16384:
            {
                // Hero 0 is always allowed. Hero 1 needs isIntroSeen and hero 2 needs
                // isTutorialDone; otherwise a ConfirmDialog with 9 or 10 as its second argument is
                // shown instead.
                boolean allowed = true;
                if ( this.selectedIndex == 1 )
                {
                    if ( !GameState.isIntroSeen( ) )
                    {
                        getScreen( ).addChild( new ConfirmDialog( "\u5f53\u524d\u730e\u624b\u4e3a\u672a\u6fc0\u6d3b\u72b6\u6001\uff0c\u8bf7\u9009\u62e9\u8d2d\u4e70\u6fc0\u6d3b\u730e\u624b\u3002", 9 ) );
                        allowed = false;
                    }
                }
                else if ( this.selectedIndex == 2 && !GameState.isTutorialDone( ) )
                {
                    getScreen( ).addChild( new ConfirmDialog( "\u5f53\u524d\u5973\u5deb\u4e3a\u672a\u6fc0\u6d3b\u72b6\u6001\uff0c\u8bf7\u9009\u62e9\u8d2d\u4e70\u6fc0\u6d3b\u5973\u5deb\u3002", 10 ) );
                    allowed = false;
                }
                if ( allowed )
                {
                    // A hero that is active while isFinished holds gets the continueMenu choice.
                    // Any other hero starts a fresh story with target 0, without resetHero.
                    if ( ( GameState.isHeroActive( this.selectedIndex ) ) && ( GameState.isFinished( ) ) )
                    {
                        GameState.setCurrentHero( this.selectedIndex );
                        this.continueMenu.setEnabled( true );
                        this.continueMenu.setVisible( true );
                        this.continueMenu.setFocused( true );
                        getScreen( ).addChild( this.continueMenu );
                    }
                    else
                    {
                        GameState.setCurrentHero( this.selectedIndex );
                        GameState.setTarget( 0 );
                        getScreen( ).addChild( new LoadingScene( new StoryScreen( ) ) );
                    }
                }
            }
            	break;
            case 64:
            {
				getScreen().addChild(new LoadingScene(new CoverScene()));
				markClosed();
            }
            	break;
            }
            break;
        }
        return super.dispatchKey( type, key );
    }

    /**
     * These static accessors give StatueWidget the private layout tables.
     */
    static int[][][] getSlotLayouts() {
        return slotLayouts;
    }

    static String[] getEffectFileNames() {
        return effectFileNames;
    }

    static int[][] getImageOffsets() {
        return imageOffsets;
    }

}
