/*
 * Window drawn from the GHHOY.xma sheet at its Monster2 owner's position. It is active only while
 * the owner is, enabled only when both are, and reset to cycle 0 when finished.
 */
package unnamed;

public final class ActionButton extends OwnedWindow
{
    public ActionButton(Monster2 owner, int stage) 
    {        
        super(owner, "GHHOY.xma");
        setStage( stage );
        setPosition( owner.getX( ), owner.getY( ) );
    }

    public final void onFinished( ) {
        setCycle( 0 );
    }

    public final boolean isActive( ) {
        return getOwner( ).isActive( );
    }

    public final boolean isEnabled( ) {
        return ( super.isEnabled( ) ) && ( getOwner( ).isEnabled( ) );
    }
}
