package unnamed;

import javax.microedition.lcdui.Image;

public final class ExpBarWidget extends Widget
{
	private BattleHud source;
	private Image barImage;

	/**
	 * Always placed at (8, 38); the x and y arguments are not used.
	 */
	public ExpBarWidget( BattleHud hud, int x, int y )
	{
		this.source = hud;
		setPosition( 8, 38 );
		this.barImage = ResourceManager.getImage("battle_top_exp.png" );
	}

	public final void render( Painter painter )
	{
		int i = getX( );
		int j = getY( );
		// Bar width is armor as a proportion of startCharge, scaled to 93 px, and the 2 px clip
		// shows that part of the image.
		int k = MathUtils.proportion( this.source.getBattle( ).getExp( ), this.source.getBattle( ).getNeededExp( ), 93 );
		// Clip is saved and restored so later drawing is not cut to the bar.
		Rect savedClip = painter.saveClip( null );
		painter.setClip( i, j, k, 2 );
		painter.drawImage( this.barImage, i, j, 20 );
		painter.restoreClip( savedClip );
	}
}
