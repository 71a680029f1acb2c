/*
 * The battle HUD strip with four spell slots, a potion bottle and the potion count, which is
 * GameState's stamina value. drinkPotion spends one count to heal the hero and refreshes the
 * label. renderSelf greys out spells the hero lacks the energy for, and bounces the shortcut key
 * tiles of usable spells and of the potion key.
 */
package unnamed;

import game.GameListener;

public final class PotionPanel extends SpriteGroup implements GameListener
{
    private static final byte[] BOUNCE_OFFSETS;
    private LevelScene game;
    private Hero player;
    private ImageSprite bottleIcon;
    private GlyphText countLabel;
    /**
     * Positions into BOUNCE_OFFSETS: indices 0 to 3 for the spell slots, 4 for the potion key.
     */
    private int[] frameIndex;

    public PotionPanel(final LevelScene game, final Hero player) {
        this.game = game;
        this.player = player;
        this.frameIndex = new int[5];
        this.bottleIcon = new ImageSprite(ResourceManager.getImage("ui_helth_bottle.png"));
        this.bottleIcon.setPosition(99, 20);
        this.bottleIcon.setAnchor(33);
        this.countLabel = new SkillIcon(String.valueOf(GameState.getStamina()), 40, 107, 20, 0);
        this.addChild(this.bottleIcon);
        this.addChild(this.countLabel);
    }

    public final void drinkPotion() {
        // At full health, only a floating notice appears and no count is spent.
        if (this.player.getHp() >= this.player.getMaxHp()) {
            this.game.getBulletLayer().addChild(new FadingLabel("生命值已满", this.player.getX() + MathUtils.randomRange(-16, 16), this.player.getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(6, 10)));
            return;
        }
        // With a count of 0, nothing happens and no message is shown.
        if (GameState.getStamina() > 0) {
            GameState.setStamina(GameState.getStamina() - 1);
            final long restored = this.player.drinkPotion();
            this.countLabel.setText(String.valueOf(GameState.getStamina()));
            // The restored amount is divided by 10000 for display, so 1500000 shows as 150.
            this.game.getBulletLayer().addChild(new FadingLabel(new StringBuffer().append("回复").append(restored / 10000L).append("生命").toString(), this.player.getX() + MathUtils.randomRange(-16, 16), this.player.getY() + MathUtils.randomRange(-16, 16) - 64, MathUtils.randomRange(10, 12), 352330, 3927232));
        }
    }

    public final void reset() {
        // Refreshes the count label from GameState, for when the count changed outside
        // drinkPotion.
        this.countLabel.setText(String.valueOf(GameState.getStamina()));
    }

    public final void highlightSlot(final int n) {
        // Empty slots, with a type id below 0, get no frame; each call adds a new CornerFrame
        // child at the slot's 22-pixel grid position.
        if (GameState.getSpellInSlot(n).getTypeId() < 0) {
            return;
        }
        this.addChild(new CornerFrame(3 + n * 22, 3, 20, 20));
    }

    public final void renderSelf(final Painter painter) {
        final int x = this.getX();
        final int y = this.getY();
        for (int i = 0; i < 4; ++i) {
            final int icon = GameState.getSpellInSlot(i).getTypeId();
            if (icon >= 0) {
                // the lower half of the icon strip is the greyed-out variant
                final boolean affordable = Hero.getCurrent().getEnergy() >= GameState.getSpellInSlot(i).getCostValue();
                // Slot i sits at x + 3 + 22 * i, and the icon column is typeId * 20, so type 2
                // reads from source x 40.
                painter.drawImageRegion(Resources.getInstance().skillIcon, icon * 20, affordable ? 0 : 20, 20, 20, 0, x + 3 + i * 22, y + 3, 20);
                if (GameState.getSpellInSlot(i).hasShortcut()) {
                    // Only affordable slots bounce; the frame index advances once per render, so
                    // one bounce takes six renders and dips at most 3 pixels.
                    if (affordable) {
                        TileCache.drawTile(painter, (byte)(i + 32), x + 6 + i * 22, y + 24 + PotionPanel.BOUNCE_OFFSETS[this.frameIndex[i]]);
                        this.frameIndex[i] = (this.frameIndex[i] + 1) % PotionPanel.BOUNCE_OFFSETS.length;
                    }
                    else {
                        TileCache.drawTile(painter, (byte)(i + 32), x + 6 + i * 22, y + 24);
                    }
                }
            }
        }
        if (GameState.getStamina() > 0) {
            // The potion key tile comes after the four slots at x + 94, and it bounces only while
            // at least one potion is left.
            TileCache.drawTile(painter, (byte)36, x + 6 + 88, y + 24 + PotionPanel.BOUNCE_OFFSETS[this.frameIndex[4]]);
            this.frameIndex[4] = (this.frameIndex[4] + 1) % PotionPanel.BOUNCE_OFFSETS.length;
        }
        else {
            TileCache.drawTile(painter, (byte)36, x + 6 + 88, y + 24);
        }
    }

    static {
        BOUNCE_OFFSETS = new byte[] { 0, 1, 2, 3, 2, 1 };
    }
}
