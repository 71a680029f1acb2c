/*
 * Builds the hud's four child widgets (level, point bar, point indicator, experience bar), each
 * given this hud. The hud exposes the hero through getHero and the top texture through the static
 * getTopTexture, and setLevel forwards a new level to the indicator.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The hero's corner of the battle HUD: level, hp bar, energy bar and experience bar.
 */
public final class BattleHud extends SpriteGroup {
    private Hero hero;
    private LevelIndicator levelIndicator;
    private Image topTexture;

    public BattleHud(LevelScene scene, Hero hero) {
        this.hero = hero;
        this.topTexture = ResourceManager.getImage("ui_top.png");
        // The level indicator is kept in a field so setLevel can update it later; it starts at the
        // hero's tier.
        addChild(levelIndicator = new LevelIndicator(this, 0, 0, hero.getTier()));
        addChild(new HeroPointBar(this, 0, 0));
        addChild(new HeroPointIndicator(this, 31, 26));
        addChild(new ExpBarWidget(this, 0, 0));
    }

    public final Hero getHero() {
        return hero;
    }

    public final void setLevel(int level) {
        levelIndicator.setValue(level);
    }

    static Image getTopTexture(BattleHud hud) {
        return hud.topTexture;
    }
}
