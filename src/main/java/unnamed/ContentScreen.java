/*
 * Full-screen group that builds a fresh Area sized to itself each time it is attached and releases
 * that Area when detached, so attach and detach must come in pairs.
 */
package unnamed;

import game.GameListener;

public final class ContentScreen extends SpriteGroup
        implements GameListener
{
    private Area contentPanel;

    public ContentScreen( ) {
    	super(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
    }

    protected final void onAttach(SpriteGroup parent)
    {
        super.onAttach( parent );
        addChild( this.contentPanel = new Area( this, getWidth( ), getHeight( ) ) );
    }

    protected final void onDetach(SpriteGroup parent)
    {
        super.onDetach( parent );
        this.contentPanel.release( );
    }
}
