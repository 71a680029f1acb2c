package unnamed;

import javax.microedition.lcdui.Image;

public final class ExpBarWidget extends Widget
{
	private BattleHud hud;
	private Image barImage;

	/**
	 * Always placed at (8, 38); the x and y arguments are not used.
	 */
	public ExpBarWidget( BattleHud hud, int x, int y )
	{
		this.hud = hud;
		setPosition( 8, 38 );
		this.barImage = ResourceManager.getImage("battle_top_exp.png" );
	}

	public final void render( Painter painter )
	{
		int x = getX( );
		int y = getY( );
		// Bar width is experience as a proportion of the experience needed, scaled to 93 px, and the
		// 2 px clip shows that part of the image.
		int width = MathUtils.proportion( this.hud.getHero( ).getExp( ), this.hud.getHero( ).getNeededExp( ), 93 );
		// Clip is saved and restored so later drawing is not cut to the bar.
		Rect savedClip = painter.saveClip( null );
		painter.setClip( x, y, width, 2 );
		painter.drawImage( this.barImage, x, y, 20 );
		painter.restoreClip( savedClip );
	}
}
