/*
 * One hero statue on the selection ellipse. Its position follows currentOffset, which updateSelf
 * steps 20 at a time toward the targetOffset set by CharacterSelectScreen. While moving, it hides
 * the owner's detail widgets; once the selected statue settles, it shows them, advances its
 * animation and spawns SwoopEffects. renderChildren draws the animation and an effect frame for
 * that statue, and the still image for every other case.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 角色雕像
 */
public final class StatueWidget extends SpriteGroup
{
    private CharacterSelectScreen owner;
    private int index;
    private AnimatedSprite2 statueSprite;
    private AnimatedSprite2 statueAnim;
    private SpriteSheet statueEffect;
    private int baseX;
    private int baseY;
    /**
     * currentOffset is where the statue is drawn and targetOffset where it is heading; the owner
     * treats equality on all three statues as the turn being finished.
     */
    int currentOffset;
    int targetOffset;
    private int weaponAnimation;
    private Image statueImage;

    public StatueWidget(CharacterSelectScreen owner, int index, int x, int y, int offset) {
        this.index = index;
        this.owner = owner;
        statueSprite = new AnimatedSprite2( ResourceManager.getAnimation( "GHHOY.xma" ) );
        statueSprite.setStage( 2 );
        addChild( this.statueSprite );
        statueAnim = new AnimatedSprite2( ResourceManager.getAnimation( CharacterSelectScreen.animationFileNames[index] ) );
        statueAnim.getSheet( ).load( );
        baseX = 160;
        baseY = 96;
        currentOffset = offset;
        targetOffset = currentOffset;
        // The ellipse is centred on (160, 96): x adds 80·cos(offset) and y adds 16·sin(offset),
        // each product shifted right by 10 bits.
        setPosition( 160 + ( 80 * MathUtils.cos( offset ) >> 10 ), 96 + ( 16 * MathUtils.sin( offset ) >> 10 ) );
        // statueSprite shows only under the selected hero, and updateSelf keeps it that way.
        if ( this.owner.selectedIndex == this.index )
            this.statueSprite.setVisible( true );
        else
            this.statueSprite.setVisible( false );
        this.statueImage = ResourceManager.getImage("statue" + index + ".img" );
        this.statueEffect = ResourceManager.getAnimation( CharacterSelectScreen.getEffectFileNames( )[this.index] );
        this.statueEffect.load( );
        // The first weapon's equip slot becomes the second drawFrame argument for the effect sheet
        // in renderChildren.
        this.weaponAnimation = GameState.getWeapon( index, 0 ).getEquipSlot( );
    }

    public final void updateSelf( )
    {
        if ( this.currentOffset != this.targetOffset )
        {
            this.statueSprite.setVisible( false );
            this.owner.photo.setVisible( false );
            this.owner.statInfo.setVisible( false );
            this.owner.nameLabel.setVisible( false );
            this.owner.levelLabel.setVisible( false );
            this.owner.descriptionLabel.setVisible( false );
            this.owner.descriptionLabel.setFocused( false );
            // Steps of 20 mean a 120 turn takes six updates; min and max stop exactly on the
            // target so the equality checks end the turn.
            if ( this.currentOffset > this.targetOffset )
                this.currentOffset = MathUtils.max( this.currentOffset - 20, this.targetOffset );
            else
                this.currentOffset = MathUtils.min( this.currentOffset + 20, this.targetOffset );
            setPosition( this.baseX + ( 80 * MathUtils.cos( this.currentOffset ) >> 10 ), this.baseY + ( 16 * MathUtils.sin( this.currentOffset ) >> 10 ) );
        }
        else {
            // A settled statue that is not selected does nothing here, so its sprite stays hidden.
            if ( this.owner.selectedIndex == this.index )
            {
                this.statueSprite.setVisible( true );
                this.owner.photo.setVisible( true );
                this.owner.statInfo.setVisible( true );
                this.owner.nameLabel.setVisible( true );
                this.owner.levelLabel.setVisible( true );
                this.owner.descriptionLabel.setVisible( true );
                this.owner.descriptionLabel.setFocused( true );
                this.statueAnim.update( );
                // A new SwoopEffect is added on every update while this statue is settled and
                // selected, at a random offset around it.
                addChild( new SwoopEffect(MathUtils.randomRange(-24, 24), -MathUtils.randomInt( 24 ), this.index ) );
            }
        }
    }

    public final void renderChildren( Painter painter )
    {
        super.renderChildren( painter );
        // Only the selected statue, once settled, draws its animation with an effect placed from
        // slotLayouts by the current cell. The others draw the still image moved by imageOffsets.
        if ( ( this.currentOffset == this.targetOffset ) && ( this.owner.selectedIndex == this.index ) )
        {
            this.statueAnim.setPosition( getX( ), getY( ) );
            this.statueAnim.render( painter );
            // Cell ids must stay below this hero's layout row count: three for heroes 0 and 2,
            // four for hero 1.
            int cell = this.statueAnim.getSheet( ).getCellId( 0, this.statueAnim.getCycle( ) );
            this.statueEffect.drawFrame( painter, this.weaponAnimation, CharacterSelectScreen.getSlotLayouts( )[this.index][cell][2], getX( ) + CharacterSelectScreen.getSlotLayouts( )[this.index][cell][0], getY( ) + CharacterSelectScreen.getSlotLayouts( )[this.index][cell][1], 0 );
        }
        else
        {
            painter.drawImage( this.statueImage, getX( ) - CharacterSelectScreen.getImageOffsets( )[this.index][0], getY( ) - CharacterSelectScreen.getImageOffsets( )[this.index][1], 0 );
        }
    }
}
