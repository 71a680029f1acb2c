/*
 * Base for on-screen elements: position, size, four flags and a parent link that onAttach sets and
 * onDetach clears. Every position and size setter funnels into setBounds, which calls onMoved
 * after a real position change. getScreen and the absolute coordinates walk up the parent chain.
 */
package unnamed;

/**
 * 部件，子类的共同基类，也能单独存在
 */
public class Widget implements ImageConstants {
    private SpriteGroup parent;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * All four flags start true; isActive reports only visible.
     */
    private boolean visible; // 默认 true
    private boolean focused; // 默认 true
    private boolean enabled; // 默认 true
    private boolean focusable; // 默认 true

    public Widget() {
        this.parent = null;
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.visible = true;
        this.focused = true;
        this.enabled = true;
        this.focusable = true;
    }

    public Widget( int x, int y, int width, int height ) {
    	this();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // 快速获取当前场景
    public TimedActor getScreen() {
    	// Needs a parent; on a detached widget parent is null and this throws.
    	return parent.getScreen( );
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public final int getWidth( ) {
        return this.width;
    }

    public final int getHeight( ) {
        return this.height;
    }

    // 递归获取绝对坐标
    public final int getAbsoluteX( ) {
        // A widget with no parent reports 0, so the sum covers every x from this widget up to, but
        // not including, the top group. A child at 5 in a parent at 10 under a root gives 15.
        if ( parent != null ) {
            return this.x + parent.getAbsoluteX( );
        }
        return 0;
    }

    public final int getAbsoluteY() {
        if ( this.parent != null ) {
            return this.y + parent.getAbsoluteY( );
        }
        return 0;
    }

    public final int getLeft( ) {
        return this.x;
    }

    public final int getTop( ) {
        return this.y;
    }

    public int getRight( ) {
        return this.x + this.width;
    }

    public int getBottom( ) {
        return this.y + this.height;
    }

    public final SpriteGroup getParent() {
        return parent;
    }

    public boolean isFocused( ) {
        return this.focused;
    }

    public boolean isEnabled( ) {
        return this.enabled;
    }

    public final boolean isFocusable( ) {
        return this.focusable;
    }

    public boolean isActive( ) {
        return this.visible;
    }

    public final void setVisible( boolean visible ) {
        this.visible = visible;
    }

    public void setFocused( boolean focused ) {
        this.focused = focused;
    }

    public void setEnabled( boolean enabled ) {
        this.enabled = enabled;
    }

    public boolean dispatchKey( int type, int key ) {
        // By default every key is reported as handled.
        return true;
    }

    protected void onMoved( int x, int y ) { }

    /**
     * The subclasses shown call super first, so parent is set before their own setup uses
     * getScreen or the parent.
     */
    protected void onAttach( SpriteGroup parent ) {
        this.parent = parent;
    }

    protected void onDetach( SpriteGroup parent ) {
        this.parent = null;
    }

    public void render( Painter painter ) { }

    public void update() { }

    public void setBounds( int x, int y, int width, int height ) {
        // The flag is taken before the fields change, and onMoved fires after they hold the new
        // values; a size-only change never fires it.
        boolean flag = ( this.x != x ) || ( this.y != y );
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        if ( flag )
            onMoved( x, y );
    }

    public final void setBounds( Rect rect ) {
        setBounds( rect.x, rect.y, rect.width, rect.height );
    }

    /**
     * setPosition, moveBy, setSize and resizeBy all end in the four-argument setBounds, so an
     * override of it sees each change.
     */
    public final void setPosition( int x, int y ) {
        setBounds( x, y, this.width, this.height );
    }

    public final void moveBy( int dx, int dy ) {
        setPosition( this.x + dx, this.y + dy );
    }

    public final void setSize( int width, int height ) {
        setBounds( this.x, this.y, width, height );
    }

    public final void resizeBy( int dw, int dh ) {
        setSize( this.width + dw, this.height + dh );
    }

    public final Point getPosition( Point point ) {
    	return new Point(this.x, this.y);
    }

    public final Rect getBounds( Rect rect ) {
    	return new Rect(this.x, this.y, this.width, this.height);
    }
}
