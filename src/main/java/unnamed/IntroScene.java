/*
 * Runs the opening tutorial as a fixed sequence of numbered phases on one scrolling map with three
 * heroes. setState stores the new phase and runs that phase's one-time entry work, such as moving
 * the camera target, spawning a wave, equipping a spell, revealing monsters or leaving the scene.
 * updateSelf does the per-frame work and moves to the next phase when a walk, pan, wait or slide
 * finishes. dispatchKey handles dialogue confirms and the key-practice tutorial. The dialogue
 * phases 1, 3, 7, 9, 13, 17, 21 and 24 share one path through updateSelf, render and dispatchKey,
 * and each moves on only when progress holds the value it expects.
 */
package unnamed;

import java.util.Vector;

import game.LoadingScene;
import game.TownMenuScene;

/**
 * Scripted tutorial scene driven by phase; setState switches phase and runs each phase's one-time
 * entry work, updateSelf runs per-frame work and dispatchKey advances dialogue.
 */
public final class IntroScene extends LevelScene {

    /**
     * Current phase. It is written only through setState, so the entry work in setState's switch
     * runs on every change.
     */
    private int phase;
    /**
     * Index of the dialogue line shown last. Each dialogue phase advances it only from the value
     * or range it expects, so a repeated confirm inside one phase can't skip lines.
     */
    private int progress;
    /**
     * Countdown of 30 frames for the hold in phase 5. In phase 11 it counts presses of the current
     * direction, from 0 to 10, and is reset at each hint stage.
     */
    private int counter;
    /**
     * How far the scene layer is shifted up, from 0 to 40 in steps of 10. render also uses it to
     * size the black bars.
     */
    private int slideOffset = 0;
    /**
     * Class index of the current sheet, read once at construction. It picks the row of frameIndex
     * and the spell granted in phase 14.
     */
    private int selectedIndex = GameState.getCurrentSheet().getClassIndex();
    /**
     * The three heroes, indexed by class. Element selectedIndex is the player, and the other two
     * walk off in phase 8.
     */
    private Hero[] units;
    private TextPager messageBox;
    private ImageSprite portrait;
    /**
     * Camera target with no image of its own. Phases 4 to 6 move it to pan right toward wave 0 and
     * back.
     */
    private Widget panTarget;
    private Hero player;
    private ActorSprite mapView;
    /**
     * Hint attached to the player. Its stage, from 0 to 5, records which key the phase 11 tutorial
     * is waiting for.
     */
    private TrailEffect keyHint;
    //array, size 3
    private static final int[][] offsets = {new int[]{0, 0}, new int[]{-24, -24}, new int[]{-24, 24}};

    /**
     * Portrait choice for each dialogue line. The row is selectedIndex, the column is the dialogue
     * line index, and the value indexes imageNames.
     */
    private static final byte[][] frameIndex = {
        {0, 2, 1, 0, 1, 2, 0, 0, 0,
         0, 4, 0, 3, 4, 0, 3, 0, 0},
        {0, 2, 1, 1, 2, 0, 1, 1, 1,
         1, 4, 1, 3, 4, 1, 3, 1, 1},
        {0, 2, 1, 2, 0, 1, 2, 2, 2,
         2, 4, 2, 3, 4, 2, 3, 2, 2}
    };

    private static final String[] dialogueLines = new String[]{
        "\u524d\u9762\u5e94\u8be5\u5c31\u662f\u4f20\u8bf4\u4e2d\u7684\u6668\u5149\u8bae\u4f1a\u4e86\uff0c\u52a0\u5feb\u811a\u6b65\u3002",
        "\u7b49\u7b49\uff01\u90a3\u4e9b\u662f\u4ec0\u4e48\uff1f",
        "\u4e00\u7fa4\u9ab7\u9ac5\u628a\u9053\u8def\u5c01\u6b7b\u4e86\uff0c\u73b0\u5728\u5e94\u8be5\u600e\u4e48\u529e\uff1f",
        "\u8fd9\u91cc\u4ea4\u7ed9\u6211\u4e00\u4e2a\u4eba\u5c31\u591f\u4e86\uff0c\u4f60\u4eec\u7ed5\u9053\u8d70\u5427\u3002",
        "\u90a3\u6211\u4eec\u5148\u8d70\u4e00\u6b65\u4e86\uff01",
        "\u5c0f\u5fc3\u554a\uff01",
        "\u597d\u4e86\uff0c\u5148\u719f\u6089\u4e00\u4e0b\u64cd\u4f5c\u5427\u3002|\u57fa\u672c\u7684\u64cd\u4f5c\u662f:\u6309\u4e0a\u4e0b\u5de6\u53f3\u62162846\u952e\u79fb\u52a8\uff0c\u4ee5\u53ca\u6309\u786e\u8ba4\u952e\u62165\u952e\u653b\u51fb\u3002|\u6839\u636e\u6307\u793a\u5b8c\u6210\u76f8\u5e94\u7684\u52a8\u4f5c\u5427\u3002",
        "\u73b0\u5728\u5b66\u5230\u4e861\u4e2a\u6280\u80fd\uff0c\u8fd9\u4e2a\u6280\u80fd\u5728\u5feb\u6377\u952e9\u952e\u4e0a\u3002|\u5728\u4eba\u7269\u5934\u50cf\u7684\u4e0b\u65b9\uff0c\u67094\u4e2a\u6280\u80fd\u5feb\u6377\u952e\u680f\uff0c\u5206\u522b\u662f9#0*\u952e\uff0c\u53ef\u4ee5\u5728\u6280\u80fd\u83dc\u5355\u4e2d\u5b66\u4e60\u65b0\u7684\u6280\u80fd\u548c\u6539\u53d8\u6280\u80fd\u5feb\u6377\u952e\u3002|\u63a5\u4e0b\u6765\u63099\u952e\u6765\u4f7f\u7528\u6280\u80fd\u770b\u770b\uff01",
        "\u6bcf\u6b21\u5347\u7ea7\u90fd\u80fd\u83b7\u5f972\u70b9\u5c5e\u6027\u70b9\u548c1\u70b9\u6280\u80fd\u70b9\uff0c\u4f60\u53ef\u4ee5\u7528\u5c5e\u6027\u70b9\u6765\u5f3a\u5316\u4eba\u7269\u7684\u5c5e\u6027\u548c\u4f7f\u7528\u6280\u80fd\u70b9\u6765\u5b66\u4e60\u65b0\u7684\u6280\u80fd\u6216\u5f3a\u5316\u5df2\u7ecf\u5b66\u4f1a\u7684\u6280\u80fd\u3002|\u5728\u4eba\u7269\u5934\u50cf\u53f3\u8fb9\u7684\u5c31\u662f\u751f\u547d\u503c\uff0c\u9b54\u6cd5\u503c\u4ee5\u53ca\u7ecf\u9a8c\u503c\u7684\u663e\u793a\u3002|\u5f53\u751f\u547d\u503c\u8fbe\u5230\u0030\u4e4b\u540e\uff0c\u5c31\u4f1a\u6b7b\u4ea1\u3002\u5f53\u7136\uff0c\u4e3a\u4e86\u5bf9\u5e94\u6fc0\u70c8\u7684\u6218\u6597\uff0c\u53ef\u4ee5\u63093\u952e\u7528\u8840\u74f6\u6765\u56de\u590d\u751f\u547d\uff0c\u8840\u74f6\u7684\u6570\u91cf\u663e\u793a\u5728\u6280\u80fd\u56fe\u6807\u53f3\u8fb9\u3002\u5f53\u751f\u547d\u503c\u964d\u523050%\u4ee5\u4e0b\u5e76\u4e14\u8840\u74f6\u6570\u91cf\u4e0d\u4e3a0\u7684\u60c5\u51b5\u4e0b\uff0c\u4f1a\u81ea\u52a8\u4f7f\u7528\u8840\u74f6\u3002|\u91ca\u653e\u6280\u80fd\u9700\u8981\u6012\u6c14\u503c\uff0c\u6012\u6c14\u503c\u4f1a\u968f\u7740\u51fb\u4e2d\u654c\u4eba\u6216\u8005\u88ab\u654c\u4eba\u51fb\u4e2d\u589e\u52a0\u3002|\u51fb\u6740\u654c\u4eba\u540e\uff0c\u5c31\u80fd\u83b7\u5f97\u7ecf\u9a8c\u503c\uff0c\u5f53\u7ecf\u9a8c\u503c\u8fbe\u5230\u4e00\u5b9a\u7a0b\u5ea6\u5c31\u80fd\u63d0\u5347\u7b49\u7ea7\u3002|\u597d\u4e86\uff0c\u73b0\u5728\u4f60\u53ef\u4ee5\u5206\u914d\u5c5e\u6027\u70b9\u5e76\u5f00\u59cb\u5b9e\u6218\u4e86\uff0c\u8981\u5c0f\u5fc3\uff01",
        "\u7ec8\u4e8e\u6253\u5b8c\u4e86\uff0c\u524d\u9762\u5c31\u662f\u6668\u5149\u8bae\u4f1a\u4e86\uff0c\u5feb\u70b9\u53bb\u548c\u4ed6\u4eec\u6c47\u5408\u5427\u3002",
        "\u5475\u5475\u5475\uff0c\u4f60\u54ea\u91cc\u4e5f\u53bb\u4e0d\u4e86\uff01\u4f60\u7684\u751f\u547d\u5c06\u5728\u8fd9\u91cc\u7ec8\u7ed3\uff01",
        "\u53ef\u6076\uff01",
        "\u8d6b\u62c9\u8fea\u59c6\uff0c\u6211\u4eec\u6ca1\u6709\u65f6\u95f4\u5728\u8fd9\u91cc\u95f2\u8017\uff0c\u522b\u5fd8\u4e86\uff01\u6211\u4eec\u8fd8\u6709\u66f4\u91cd\u8981\u7684\u4e8b\u60c5\uff01",
        "\u662f\uff01\u5973\u5996\u5927\u4eba\uff01",
        "\u8fd9\u7a76\u7adf\u662f\u600e\u4e48\u56de\u4e8b\u3002\u3002\u3002",
        "\u611f\u5230\u5e86\u5e78\u5427\uff0c\u4f60\u5c06\u53ef\u4ee5\u770b\u5230\u5723\u5149\u662f\u600e\u6837\u518d\u6b21\u88ab\u9ed1\u6697\u6df9\u6ca1\u7684\u3002",
        "\u6211\u8fd8\u662f\u5148\u5230\u6668\u5149\u8bae\u4f1a\u518d\u8bf4\u5427\u3002",
        "",
    };
    private static final String[] imageNames = {
        "photo0.img",
        "photo1.img",
        "photo2.img",
        "monster_face_6.img",
        "photo_4.img"
    };

    /**
     * Only creates the pan target. The HUD, map and heroes are built later by buildHud, buildMap
     * and spawnPlayer.
     */
    public IntroScene(int sceneId) {
        super(0);
        panTarget = new Widget();
    }

    public final boolean isPausable() {
        return false;
    }

    public final void buildHud() {

        // Hides HUD parts from LevelScene. Phase 11 shows the health bar and potion panel again;
        // in the code shown, hudButton stays hidden.
        super.buildHud();
        hudButton.setVisible(false);
        healthBar.setVisible(false);
        potionPanel.setVisible(false);
        // The box sits inside the bottom 80 pixels, which is the height of the bottom black bar
        // when slideOffset reaches 40. For a 240-high screen it starts at y 164 and is 72 high.
        messageBox = new TextPager(dialogueLines[0], getWidth() - 8, 72);
        messageBox.setPosition(4, getHeight() - 80 + 4);
        this.portrait = new ImageSprite(ResourceManager.getImage(imageNames[frameIndex[this.selectedIndex][0]]));
        this.portrait.setPosition(0, getHeight() - 80);
        this.portrait.setAnchor(36);
    }

    /**
     * Moves to phase 20, which reopens the text window after the fight. Phase 19 has no per-frame
     * work and passes keys to the superclass.
     */
    public final void onRoomCleared() {
        setState(20);
    }

    public final void buildMap() {


        // All three groups span the map background's full width. Their band starts 8 below the
        // first spawn offset's first value and is 16 shorter than its second value.
        int top = LevelScene.getSpawnOffsets()[0][0] + 8;
        int height = LevelScene.getSpawnOffsets()[0][1] - 16;
        // mapView becomes the viewport and a child of sceneLayer, which the slide helpers shift up
        // and down.
        this.mapView = new ActorSprite(this, 0, 1, 320, 240);
        this.viewport = this.mapView;
        this.sceneLayer.addChild(this.mapView);
        // The three groups go into the part picked by the map view's flag. mapLayer gets the
        // heroes and monsters, and bulletLayer gets keyHint in spawnPlayer.
        byte layer = this.mapView.getFlag();
        SpriteGroup mw = new SpriteGroup(0, top, this.mapView.getBackground().getWidth(), height);
        this.mapView.getPart(layer).addChild(mw);
        this.frontLayer = mw;

        ChildGroup cw = new ChildGroup(0, top, this.mapView.getBackground().getWidth(), height);
        this.mapView.getPart(layer).addChild(cw);
        this.mapLayer = cw;

        SpriteGroup dw = new SpriteGroup(0, top, this.mapView.getBackground().getWidth(), height);
        this.mapView.getPart(layer).addChild(dw);
        this.bulletLayer = dw;
    }

    public final void updateSelf() {
        // The superclass update runs first on every frame. A branch that finishes calls setState
        // and returns, so the new phase does its own per-frame work from the next frame on.
        super.updateSelf();
        switch (phase) {
        case 0:
            // Phase 0 opens the text window, then goes to the first dialogue.
            if (!showTextWindow()) {
                setState(phase + 1);
                return;
            }
            break;

        case 1:
        case 3:
        case 7:
        case 9:
        case 13:
        case 17:
        case 21:
        case 24:
            // Dialogue phases only animate the message box. Leaving them happens in dispatchKey.
            messageBox.update();
            return;

        case 2:
            // All three heroes walk right. units[0] starts at x 48, so if each walk adds 4, it
            // reaches 200 after 38 frames (48 + 4 × 38).
            for (int j = 0; j < 3; j++) {
                units[j].walk(4, 0);
            }

            if (units[0].getX() >= 200) {
                setState(3);
                return;
            }
            break;

        case 4:
            // Pans 20 pixels a frame until the target is within 120 of the map's right edge,
            // around where wave 0 stands. It then holds for 30 frames; counter is set here because
            // setState(5) does no entry work of its own.
            if (this.panTarget.getX() < this.mapLayer.getWidth() - 120) {
                panTarget.moveBy(20, 0);
                return;
            } else {
                setState(5);
                counter = 30;
                return;
            }

        case 5:
            if (counter > 0) {
                counter--;
                return;
            } else {
                setState(6);
                return;
            }

        case 6:
            // Pans back until the target is at or left of units[0]. The camera keeps following
            // panTarget until phase 11 switches it to the player.
            if (this.panTarget.getX() > this.units[0].getX()) {
                panTarget.moveBy(-20, 0);
                return;
            } else {
                setState(7);
                return;
            }

        case 8:
            // flag stays true only if no companion is right of x 80 after this frame's step. The
            // getParent check keeps a companion that has already been removed from being removed
            // again.
            boolean flag = true;
            for (int i = 0; i < 3; i++) {
                if (i == selectedIndex) {
                    continue;
                }
                units[i].walk(-4, 0);
                if (units[i].getX() > 80) {
                    flag = false;
                } else if (units[i].getParent() != null) {
                    mapLayer.removeChild(units[i]);
                }
            }

            if (flag) {
                setState(9);
                return;
            }
            break;

        case 10:
        case 14:
        case 18:
            // Closes the text window. From 10 the next phase is the key tutorial, from 14 the
            // skill prompt, and from 18 the fight.
            if (!slideFullDown()) {
                setState(phase + 1);
                return;
            }
            break;

        case 12:
        case 16:
        case 20:
            // Reopens the text window only once player.getStage() returns 0. Until then
            // slideOffset stays at 0.
            if (player.getStage() == 0 && !showTextWindow()) {
                setState(phase + 1);
                return;
            }
            break;

        case 23:
            // Walks the player right until it passes 48 short of the map's right edge, then starts
            // the last conversation.
            if (player.getX() > mapLayer.getWidth() - 48) {
                setState(24);
                return;
            } else {
                player.walk(4, 0);
                return;
            }

        case 25:
            // Walks the player off after the last line. Passing 16 short of the edge ends the
            // scene through phase 99.
            player.walk(4, 0);
            if (player.getX() > mapLayer.getWidth() - 16) {
                setState(99);
            }
            break;

        default:
            break;
        }
    }

    // Returns true while the scene is still sliding up.
    private boolean showTextWindow() {
        // Each call moves 10 pixels, so opening from 0 returns true four times (10, 20, 30, 40)
        // and false on the fifth call.
        if (slideOffset < 40) {
            slideOffset += 10;
            sceneLayer.setPosition(0, -slideOffset);
            return true;
        } else {
            return false;
        }
    }

    // Returns true while the scene is still sliding back down.
    private boolean slideFullDown() {
        // Mirrors showTextWindow: four calls bring slideOffset from 40 back to 0, and the next
        // call returns false.
        if (slideOffset > 0) {
            slideOffset -= 10;
            sceneLayer.setPosition(0, -slideOffset);
            return true;
        } else {
            return false;
        }
    }

    public final void render(Painter painter) {
        super.render(painter);
        // Draws a black top bar slideOffset high and a bottom bar twice that high. At 40 the
        // bottom 80 pixels are black behind the message box and portrait.
        painter.setColor(0);
        painter.fillRect(0, 0, getWidth(), slideOffset);
        painter.fillRect(0, getHeight() - (slideOffset << 1), getWidth(), (slideOffset << 1));
        switch (phase) {
        case 1:
        case 3:
        case 7:
        case 9:
        case 13:
        case 17:
        case 21:
        case 24:
            // Text and portrait are drawn only in the dialogue phases, the same set that
            // updateSelf animates and dispatchKey reads confirms in.
            messageBox.render(painter);
            portrait.render(painter);
            break;

        default:
            break;
        }
    }

    public final void spawnPlayer() {
        // Needs mapLayer and bulletLayer from buildMap. Hero i is created with class index i, so
        // units lines up with class indexes.
        this.units = new Hero[3];
        for (int i = 0; i < 3; i++) {
            this.units[i] = Hero.create(this, i);
            this.units[i].setPosition(48 + offsets[i][0], (mapLayer.getHeight() >> 1) + offsets[i][1]);
            this.mapLayer.addChild(this.units[i]);
        }

        // The sheet's class hero becomes the current hero, this scene's player and the
        // superclass's hero. The spells in all four slots are then applied to it.
        Hero.setCurrent(this.units[GameState.getCurrentSheet().getClassIndex()]);
        this.player = this.units[GameState.getCurrentSheet().getClassIndex()];
        super.hero = this.player;
        for (int slot = 0; slot < 4; slot++) {
            player.onSkillEquipped(GameState.getSpellInSlot(slot));
        }
        scrollCameraTo(player.getX2());
        // The hint starts hidden and is shown in phases 11 and 15.
        keyHint = new TrailEffect(player);
        keyHint.setVisible(false);
        bulletLayer.addChild(keyHint);
    }

    /**
     * Wave 0 places four hidden monsters near the right end; wave 1 places three, wave 2 one.
     * Unknown wave ids add nothing.
     */
    private void spawnWave(int wave) {
        if (wave == 0) {

            // Stats come from the first monster record, scaled by 10000 before building the
            // curves. Only each curve's first value is used, at level 1.
            int centerX = mapLayer.getWidth() - 120;
            DataRecord2 record = ArrayRegistry.monsterValues[0];
            long hpCurve[] = Monster.spreadCurve(record.hpBase * 10000, record.hpGrowth * 10000, 1, 1);
            long attackCurve[] = Monster.linearCurve(record.attackBase * 10000, record.attackGrowth * 10000, 1, 1);
            long defenseCurve[] = Monster.steadyCurve(record.defenseBase * 10000, record.defenseGrowth * 10000, 1, 1);

            // moveDelay staggers the four monsters: iterations 0 to 3 get attack and move
            // intervals of 8, 16, 24 and 32. All stay hidden until phase 18 reveals mapLayer's
            // children.
            for (int moveDelay = 0; moveDelay < 4; moveDelay++) {
                Monster monster = Monster.create(this, 0, 1);

                monster.setStats(1, hpCurve[0], attackCurve[0], defenseCurve[0]);
                monster.setPosition(MathUtils.randomRange(centerX - 100, centerX + 100), MathUtils.randomRange(20, mapLayer.getHeight() - 20));
                monster.setAttackInterval(8 + (moveDelay << 3));
                monster.setMoveInterval(8 + (moveDelay << 3));
                monster.setDirection(2);
                monster.setVisible(false);
                monster.reduceTimers(4);
                this.mapLayer.addChild(monster);
            }

            return;
        }

        if (wave == 1) {
            // x is 112 left of the map's right edge. Two monsters from create id 2 stand at y 16
            // and 64, and one from id 14 stands between them at y 40.
            int x = mapLayer.getWidth() - 64 - 48;
            for (int i = 0; i < 2; i++) {
                Monster monster = Monster.create(this, 2, 1);
                monster.setPosition(x, 16 + i * 48);
                monster.setStats(1, 1, 1, 1);
                monster.setAttackInterval(1);
                monster.setMoveInterval(1);
                monster.setVisible(false);
                mapLayer.addChild(monster);
            }

            Monster monster = Monster.create(this, 14, 1);
            monster.setPosition(x, 40);
            monster.setStats(1, 1, 1, 1);
            monster.setAttackInterval(1);
            monster.setMoveInterval(1);
            monster.setVisible(false);
            mapLayer.addChild(monster);
            return;
        }

        if (wave == 2) {
            // Wave 2's one monster stands 80 further left, at width - 192, and at half the map
            // height.
            int x = mapLayer.getWidth() - 64 - 48;
            Monster monster = Monster.create(this, 18, 1);
            monster.setPosition(x - 80, mapLayer.getHeight() >> 1);
            monster.setStats(1, 1, 1, 1);
            monster.setAttackInterval(1);
            monster.setMoveInterval(1);
            monster.setVisible(false);
            mapLayer.addChild(monster);
        }
    }

    public final boolean dispatchKey(int type, int key) {
        // Listed phases swallow every key because the scene plays by itself there. Phases with no
        // case, such as 12 and 19, pass every key to the superclass.
        switch (phase) {
        case 0:
        case 2:
        case 4:
        case 5:
        case 6:
        case 8:
        case 10:
        case 14:
        case 16:
        case 18:
        case 20:
        case 22:
        case 23:
        case 25:
            return false;

        case 1:
        case 3:
        case 7:
        case 9:
        case 13:
        case 17:
        case 21:
        case 24:
            // Only type 1 events for keys 16, 32 or 16384 count as confirm. While the box has more
            // pages the key turns the page; at the end the phase checks progress. These keys never
            // reach the superclass.
            if (type == 1 && (key == 16 || key == 32 || key == 16384)) {
                if (messageBox.isAtEnd()) {
                    switch (phase) {
                    case 1:
                        if (progress == 0) {
                            progress = 1;
                            showDialogue(progress);
                            setState(2);
                        }
                        break;

                    case 3:
                        if (progress == 1) {
                            progress = 2;
                            showDialogue(progress);
                            setState(4);
                        }
                        break;

                    case 7:
                        if (progress >= 2 && progress <= 5) {
                            progress++;
                            showDialogue(progress);
                            if (progress == 6) {
                                setState(8);
                            }
                        }
                        break;

                    case 9:
                        if (progress == 6) {
                            progress = 7;
                            showDialogue(progress);
                            setState(10);
                        }
                        break;

                    case 13:
                        if (progress == 7) {
                            progress = 8;
                            showDialogue(progress);
                            setState(14);
                        }
                        break;

                    case 17:
                        if (progress == 8) {
                            progress = 9;
                            showDialogue(progress);
                            setState(18);
                        }
                        break;

                    case 21:
                        // Goes straight to 23, so phase 22 is skipped.
                        if (progress >= 9) {
                            progress++;
                            showDialogue(progress);
                            setState(23);
                        }
                        break;

                    case 24:
                        if (progress >= 10 && progress <= 16) {
                            progress++;
                            showDialogue(progress);
                            if (progress == 12) {
                                spawnWave(2);
                            }
                            if (progress == 16) {
                                Vector v = mapLayer.getChildrenCopy();
                                for (int k = 0; k < v.size(); k++) {
                                    ((Monster) v.elementAt(k)).activate();
                                }

                            }
                            if (progress == 17) {
                                setState(25);
                            }
                        }
                        break;

                    default:
                        break;
                    }
                } else {
                    messageBox.nextPage();
                    return false;
                }
            }
            return false;

        case 11:
            // Only type 2 events of the listed keys get through, and everything else returns
            // false. Each stage counts 10 presses of its two codes, all forwarded. The 11th
            // matching press advances the stage, resets counter and is still forwarded through the
            // break. Non-matching listed keys are forwarded without counting.
            if (type == 2) {
                switch (key) {
                case 1:
                case 2:
                case 4:
                case 8:
                case 16:
                case 2048:
                case 8192:
                case 16384:
                case 32768:
                case 131072:
                    switch (keyHint.getStage()) {
                    case 0:
                        // Tutorial asks for each direction in order, counting 10 presses of each
                        // before advancing keyHint to the next stage.
                        if (key == 4 || key == 8192) {
                            if (counter < 10) {
                                counter++;
                                return super.dispatchKey(type, key);
                            }
                            keyHint.setStage(1);
                            counter = 0;
                        }
                        break;

                    case 1:
                        if (key == 8 || key == 32768) {
                            if (counter < 10) {
                                counter++;
                                return super.dispatchKey(type, key);
                            }
                            keyHint.setStage(2);
                            counter = 0;
                        }
                        break;

                    case 2:
                        if (key == 2 || key == 131072) {
                            if (counter < 10) {
                                counter++;
                                return super.dispatchKey(type, key);
                            }
                            keyHint.setStage(3);
                            counter = 0;
                        }
                        break;

                    case 3:
                        if (key == 1 || key == 2048) {
                            if (counter < 10) {
                                counter++;
                                return super.dispatchKey(type, key);
                            }
                            keyHint.setStage(4);
                            counter = 0;
                        }
                        break;

                    case 4:
                        // The final stage needs one press of 16 or 16384. It hides the hint, moves
                        // to phase 12 and forwards the key.
                        if ((key == 16 || key == 16384)) {
                            keyHint.setStage(5);
                            keyHint.setVisible(false);
                            counter = 0;
                            setState(12);
                            return super.dispatchKey(type, key);
                        }
                    }
                    return super.dispatchKey(type, key);

                default:
                    return false;
                }
            }
            return false;

        case 15:
            // Waits for a type 1 event of key 262144, which hides the hint and moves to phase 16.
            // Meanwhile the listed type 2 keys still reach the superclass.
            if (type == 1) {
                if (key == 262144) {
                    keyHint.setVisible(false);
                    setState(16);
                    return super.dispatchKey(type, key);
                }
            } else if (type == 2) {
                switch (key) {
                case 1:
                case 2:
                case 4:
                case 8:
                case 16:
                case 2048:
                case 8192:
                case 16384:
                case 32768:
                case 131072:
                    return super.dispatchKey(type, key);

                default:
                    break;
                }
            }
            return false;

        default:
            return super.dispatchKey(type, key);
        }
    }

    /**
     * Also swaps the portrait, so line must be a valid index into dialogueLines and into frameIndex
     * rows.
     */
    private void showDialogue(int line) {
        messageBox.setText(dialogueLines[line]);
        portrait.setImage(ResourceManager.getImage(imageNames[frameIndex[selectedIndex][line]]));
        portrait.resetSize();
    }

    private void setState(int state) {
        // The phase is stored before the entry work, so anything that reads phase during it
        // already sees the new value. Phases with no case only change phase.
        phase = state;
        switch (phase) {
        case 4:
            setFollowTarget(panTarget);
            panTarget.setPosition(player.getX(), player.getY());
            spawnWave(0);
            break;

        case 11:
            // For the key tutorial, scrolling starts 120 left of the player's current x, and the
            // player is kept within 120 on either side. Phase 18 clears both bounds with null.
            setScrollBounds(new Rect(player.getX() - 120, 0, 0, mapLayer.getHeight()));
            player.setMoveBounds(new Rect(player.getX() - 120, 0, player.getX() + 120, mapLayer.getHeight()));
            setFollowTarget(player);
            keyHint.setVisible(true);
            healthBar.setVisible(true);
            potionPanel.setVisible(true);
            break;

        case 14:
            // Grants a level-1 spell in slot 0 by class: class 1 gets spell 6, and classes 0 and 2
            // get spell 0. Any other index grants nothing.
            switch (selectedIndex) {
            case 0:
                GameState.getSpell(0).setLevel(1);
                GameState.equipSpell(GameState.getSpell(0), 0);
                player.onSkillEquipped(GameState.getSpell(0));
                break;

            case 1:
                GameState.getSpell(6).setLevel(1);
                GameState.equipSpell(GameState.getSpell(6), 0);
                player.onSkillEquipped(GameState.getSpell(6));
                break;

            case 2:
                GameState.getSpell(0).setLevel(1);
                GameState.equipSpell(GameState.getSpell(0), 0);
                player.onSkillEquipped(GameState.getSpell(0));
                break;
            }
            break;

        case 15:
            keyHint.setVisible(true);
            break;

        case 17:
            // Levels up only a sheet below level 2, so a sheet already at 2 or above isn't raised
            // again.
            if (GameState.getCurrentSheet().getLevel() < 2) {
                player.levelUp();
            }
            break;

        case 18:
            setScrollBounds(null);
            player.setMoveBounds(null);
            // Shows every mapLayer child as a Monster, including the hidden wave 0, then adds
            // MainMenuScreen2 to the screen.
            Vector vector = this.mapLayer.getChildrenCopy();
            for (int i1 = 0; i1 < vector.size(); i1++) {
                ((Monster) vector.elementAt(i1)).setVisible(true);
            }
            this.getScreen().addChild(new MainMenuScreen2(null, 0));
            break;

        case 24:
            // Turns the player to direction 2, the same direction wave 0 monsters get, and places
            // wave 1 before the last conversation.
            player.setDirection(2);
            spawnWave(1);
            break;

        case 99:
            // Marks the intro finished, then hands over to a loading scene that opens
            // TownMenuScene.
            GameState.markFinished(true);
            this.getScreen().addChild(new LoadingScene(new TownMenuScene()));
            break;

        default:
            break;
        }
    }
}
