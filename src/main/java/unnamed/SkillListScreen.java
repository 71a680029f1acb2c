/*
 * Stat-point screen for GameState's current sheet. The header holds the photo, three stat panels
 * and four ItemSlot2 rows with a cursor, and the footer holds a description. Keys move the cursor
 * between rows, skipping rows at 99 or more. Another key group spends one point on the selected
 * row through allocatePoint, then refreshes the row and the panels that show it. Keys act only
 * while getState() is 1.
 */
package unnamed;

public final class SkillListScreen extends SlidingPanel
{
    private BorderFrame header;
    private BorderFrame footer;
    private SpriteGroup listPanel;
    private SpriteGroup detailPanel;
    private StatusPanel statBar;
    private StatPanel pointsPanel;
    private StatsPanel percentPanel;
    private BaseSprite descriptionPanel;
    private ItemSlot2[] rows;
    private ImageSprite photo;
    private int selectedRow;
    private FrameBorder cursor;

    public SkillListScreen( )
    {
        setLabels( (String) null, "返回" );
    }

    public final void onAttach( SpriteGroup parent )
    {
        super.onAttach( parent );
        // The header is fixed at 172 px; the footer takes the rest of the height below it.
        addChild( this.header = new BorderFrame( 0, 0, getWidth( ), 172 ) );
        addChild( this.footer = new BorderFrame( 0, this.header.getBottom( ), getWidth( ), getHeight( ) - this.header.getHeight( ) ) );
        addChild( this.listPanel = new SpriteGroup( ) );
        addChild( this.detailPanel = new SpriteGroup( ) );
        this.listPanel.setPosition( this.header.getLeft( ), this.header.getTop( ) );
        this.detailPanel.setBounds( this.footer.getLeft( ), this.footer.getTop( ), this.footer.getWidth( ), this.footer.getHeight( ) );
        this.listPanel.addChild( this.photo = new ImageSprite( ResourceManager.getImage("photo" + GameState.getCurrentSheet( ).getClassIndex( ) + ".png" ) ) );
        this.listPanel.addChild( this.pointsPanel = new StatPanel( GameState.getCurrentSheet( ) ) );
        this.listPanel.addChild( this.statBar = new StatusPanel( GameState.getCurrentSheet( ) ) );
        this.listPanel.addChild( this.percentPanel = new StatsPanel( GameState.getCurrentSheet( ) ) );
        this.detailPanel.addChild( this.descriptionPanel = new BaseSprite( GameState.getCurrentSheet( ), this.detailPanel.getWidth( ) - 16, this.detailPanel.getHeight( ) - 16 ) );
        this.photo.setAnchor( 36 );
        this.photo.setPosition( 8, 90 );
        this.statBar.setPosition( 160, 8 );
        this.pointsPanel.setPosition( 24, 94 );
        this.percentPanel.setPosition( 160, 108 );
        this.descriptionPanel.setPosition( 8, 10 );
        // With the points panel at y 94, the four rows sit at y 110, 124, 138 and 152.
        this.rows = new ItemSlot2[4];
        int i = 0;
        while ( i < this.rows.length )
        {
            // Rows are 14 px apart, starting 16 px below the points panel.
            this.rows[i] = new ItemSlot2( GameState.getCurrentSheet( ), i, this.listPanel.getX( ) + 10, this.pointsPanel.getY( ) + 16 + i * 14 );
            this.listPanel.addChild( this.rows[i] );
            i += 1;
        }
        // The 17x17 cursor frames a row from 3 px up and left, and starts on row 0 to match
        // selectedRow's default of 0.
        this.cursor = new FrameBorder( this.rows[0].getX( ) - 3, this.rows[0].getY( ) - 3, 17, 17 );
        this.listPanel.addChild( this.cursor );
    }

    // 跳过等级已达 99 的行
    private void moveCursor( int row )
    {
        // Skips down past skills at level 99 or above, stopping at the last row; selectedRow ends
        // on the row the cursor is drawn at.
        while ( true )
        {
            this.selectedRow = row;
            // The scan runs only toward the last row, so an upward press onto a row at 99 lands on
            // the row below it instead.
            if ( row == this.rows.length - 1 || GameState.getCurrentSheet( ).getStat( row ) < 99 )
                break;
            row += 1;
        }
        this.cursor.setPosition( this.rows[row].getX( ) - 3, this.rows[row].getY( ) - 3 );
        // Every cursor move adds a CornerFrame effect over the cursor.
        this.cursor.getParent( ).addChild( new CornerFrame( this.cursor ) );
    }

    public final boolean dispatchKey( int type, int key )
    {
        switch ( getState( ) )
        {
        default:
            break;
        case 1:
            switch ( type )
            {
            default:
                break;
            case 1:
                switch ( key )
                {
                default:
                    break;
                // These codes step toward row 0 and the next pair toward the last row; moveCursor
                // may then skip further down.
                case 1:
                case 2048:
                    if ( this.selectedRow > 0 )
                        moveCursor( this.selectedRow - 1 );
                    break;
                case 2:
                case 131072:
                    if ( this.selectedRow < this.rows.length - 1 )
                        moveCursor( this.selectedRow + 1 );
                    break;
                case 16:
                case 32:
                case 16384:
                    // On a false result nothing is refreshed. On success the sheet is recalculated
                    // before the row, points panel and stat bar reread it.
                    if ( GameState.getCurrentSheet( ).allocatePoint( this.selectedRow, 1 ) )
                    {
                        GameState.getCurrentSheet( ).recalculate( );
                        this.rows[this.selectedRow].setOwner( GameState.getCurrentSheet( ) );
                        this.pointsPanel.setData( GameState.getCurrentSheet( ) );
                        this.statBar.setStats( GameState.getCurrentSheet( ) );
                        this.cursor.getParent( ).addChild( new CornerFrame( this.cursor ) );
                    }
                    break;
                }
                break;
            }
            break;
        }
        // Every event also goes to the base class, whatever the state.
        return super.dispatchKey( type, key );
    }
}
