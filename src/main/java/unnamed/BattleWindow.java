/*
 * Shows the current battle target for a limited time. setTarget stores the monster and restarts a
 * 120-tick countdown; on a new target it also caches the monster's image and resyncs the health
 * bar. renderSelf lowers the countdown by one per call. isActive turns false once the countdown
 * reaches zero or the target is gone or disabled. For the first render after each setTarget, getY
 * reports one pixel lower, and render clears that flag.
 */
package unnamed;

import game.GameListener;

import javax.microedition.lcdui.Image;

/**
 * 战斗信息窗口，显示当前战斗目标信息
 */
public final class BattleWindow extends SpriteGroup implements GameListener {
    /**
     * Twelve width/height pairs, handed out through getSlotSizes.
     */
    private static final byte[][] slotSizes = new byte[][] { { 28, 24 }, { 22, 24 }, { 28, 22 }, { 40, 29 }, { 44, 33 }, { 52, 25 }, { 45, 33 }, { 50, 37 }, { 61, 33 }, { 53, 33 }, { 63, 42 }, { 46, 42 } };
    private static final int[] palette = new int[] { 16448250, 1421302, 14859882, 14859882 };
    private Monster target = null;
    private ImageSprite bottomBackground = new ImageSprite( ResourceManager.getImage( "battle_bottom_background.png" ) ); // 底部背景
    private HealthBar healthBar = new HealthBar( this, 5, 5 ); // 血条
    private Image background; // 战斗目标背景图
    private int timer; // 有效时间
    private boolean justStarted; // 为 true 时纵坐标偏移 1

    /**
     * The scene and monster arguments are not kept; the target comes only from setTarget.
     */
    public BattleWindow( LevelScene scene, Monster monster ) {
    	super();
        addChild( this.bottomBackground );
        addChild( this.healthBar );
    }

    public final boolean isActive( ) {
        return ( super.isActive( ) ) && ( this.target != null ) && ( this.target.isEnabled( ) ) && ( this.timer > 0 );
    }

    // 设置当前战斗目标
    public final void setTarget( Monster target )
    {
        // Calling again with the same monster only restarts the timer and the offset; the cached
        // image and bar width are kept.
        boolean newTarget = ( this.target != target ) && ( target != null );
        this.target = target;
        this.timer = 120;
        this.justStarted = true;
        if ( newTarget )
            if ( target != null )
            {
                this.background = target.getImage( );
                this.healthBar.syncWidth( );
            }
            else {
                this.background = null;
            }
    }

    public final Monster getTarget( ) {
        return this.target;
    }

    public final void renderSelf( Painter painter )
    {
        // Clamped at 0, so 120 renderSelf calls after the last setTarget the window goes inactive.
        this.timer = Math.max( 0, this.timer - 1 );
    }

    public final void render(Painter painter)
    {
        super.render(painter);
        // Cleared only after super.render, so that whole pass still reads the +1 from getY.
        this.justStarted = false;
    }

    public final int getY( ) {
        return super.getY( ) + ( this.justStarted ? 1 : 0 );
    }

    static int[] getPalette( ) {
        return palette;
    }

    static Image getBackgroundImage( BattleWindow window ) {
        return window.background;
    }

    static byte[][] getSlotSizes( ) {
        return slotSizes;
    }
}
