/*
 * Scripts in-level cutscenes for particular stage indices by driving the player, the boss sprite,
 * a camera marker and summoned effects through numbered phases. setStage and onAttach pick a
 * starting phase for a stage index. Each onFinish call runs the current phase once and then either
 * stays, while something is still walking toward a point, or moves on; phases 5, 12, 92 and 101
 * return to 0. summonTarget, created on attach for stage 16, is shared by phases 1–4 and 10–11,
 * and marker is the point the camera follows in phases 90–91.
 */
package unnamed;

import game.LoadingScene;
import game.StoryScene;

public final class StageController extends QuestPanel
{
    public StageController(LevelScene level, int index)
    {
        super(index);
        scene = level;
        marker = new Widget();
    }
    
    public final void updateSelf()
    {
        super.updateSelf();
        if (stageIndex == 81)
        {
            // For stage 81 the scene layer is re-pinned on each update so it stays shifted up by
            // the panel's height.
            scene.getSceneLayer().setPosition(scene.getSceneLayer().getX(), -getPanelHeight());
        }
    }
    
    protected final void onAttach(SpriteGroup parent)
    {
        super.onAttach(parent);
        if (stageIndex == 16)
        {
            int centerX = scene.getChildGroup().getWidth() >> 1;
            int centerY = scene.getChildGroup().getHeight() >> 1;
            // The summoned monster is created here but not yet added to the scene; phase 3 adds it
            // in place of the existing animated sprite.
            summonTarget = Monster.create(scene, 21, 1);
            summonTarget.setPosition(centerX, centerY);
            summonTarget.setDirection(2);
            setPhase(1);
        }
        else if (stageIndex == 81)
        {
            setPhase(0);
        }
    }
    
    public final void setStage(int stageIndex)
    {
        super.setStage(stageIndex);
        if (stageIndex == 17)
        {
            // Stage 17 relies on the summonTarget from stage 16's attach, since phase 10 spawns
            // its projectiles around it.
            setPhase(10);
        }
        else if (stageIndex == 82)
        {
            Widget follow = scene.getChildGroup().findAnimatedSprite();
            // The effect starts one pixel above the boss sprite; phase 90 then hands the camera to
            // the marker.
            scene.getChildGroup().addChild(new Boss6Effect(follow.getX(), follow.getY() - 1));
            setPhase(90);
        }
        else if (stageIndex == 85)
        {
            setPhase(100);
            // Phase 100 then walks the player onto the boss's position, 8 px per axis per call.
            AnimatedSprite boss = scene.getChildGroup().findAnimatedSprite();
            boss.setStage(1);
        }
        else if (stageIndex == 88)
        {
            scene.getBulletLayer().addChild(new MarkerEffect(scene.getPlayer().getX(), scene.getPlayer().getY()));
        }
    }
    
    public final void onFinish()
    {
        switch (getPhase())
        {
            case 1:
                {
                    // The walk target is 24 px beside the group's centre, on the side where the
                    // player already stands: for a 240-wide group and a player at x 200 the target
                    // x is 144. Each call requests a 4 px step per axis and snaps if the step
                    // passes the target, so the phase ends exactly on it.
                    int centerX = scene.getChildGroup().getWidth() >> 1;
                    int centerY = scene.getChildGroup().getHeight() >> 1;
                    if (scene.getPlayer().getX() > centerX)
                    {
                        centerX += 24;
                    }
                    else
                    {
                        centerX -= 24;
                    }
                    if (scene.getPlayer().getX() != centerX)
                    {
                        if (scene.getPlayer().getX() > centerX)
                        {
                            scene.getPlayer().walk(-4, 0);
                            if (scene.getPlayer().getX() < centerX)
                            {
                                scene.getPlayer().setPosition(centerX, scene.getPlayer().getY());
                            }
                        }
                        else
                        {
                            scene.getPlayer().walk(4, 0);
                            if (scene.getPlayer().getX() > centerX)
                            {
                                scene.getPlayer().setPosition(centerX, scene.getPlayer().getY());
                            }
                        }
                    }
                    if (scene.getPlayer().getY() != centerY)
                    {
                        if (scene.getPlayer().getY() > centerY)
                        {
                            scene.getPlayer().walk(0, -4);
                            if (scene.getPlayer().getY() < centerY)
                            {
                                scene.getPlayer().setPosition(scene.getPlayer().getX(), centerY);
                            }
                        }
                        else
                        {
                            scene.getPlayer().walk(0, 4);
                            if (scene.getPlayer().getY() > centerY)
                            {
                                scene.getPlayer().setPosition(scene.getPlayer().getX(), centerY);
                            }
                        }
                    }
                    if (scene.getPlayer().getX() == centerX && scene.getPlayer().getY() == centerY)
                    {
                        setPhase(2);
                    }
                }
                return;
            case 2:
                // The 32 particles are released in groups of four: i >> 2 gives a pause and stun
                // of 0 for i 0–3, up to 7 for i 28–31.
                for (int i = 0; i < 32; i++)
                {
                    GameActor projectile = new SummonParticle(summonTarget, MathUtils.randomRange(-64, 64), MathUtils.randomRange(-32, 32));
                    projectile.setPauseTimer(i >> 2);
                    projectile.setStunTimer(i >> 2);
                    scene.getChildGroup().addChild(projectile);
                }
                getScreen().shake(8, 1);
                setPhase(3);
                // The player is stunned for 10000 ticks so it cannot recover on its own until
                // phase 11 clears it. The push goes opposite the player's facing, and the slide of
                // 4 with decay 1 makes a short hop.
                scene.getPlayer().setStunTicks(10000);
                scene.getPlayer().setStage(3);
                scene.getPlayer().applyPush(4, scene.getPlayer().getFlipRotation() + 180, 1);
                scene.getPlayer().applySlide(4, 1);
                return;
            case 3:
                // The animated sprite found in the group is swapped for the summoned monster.
                scene.getChildGroup().removeChild(scene.getChildGroup().findAnimatedSprite());
                scene.getChildGroup().addChild(summonTarget);
                setPhase(4);
                return;
            case 4:
                setPhase(5);
                return;
            case 10:
                for (int i = 0; i < 32; i++)
                {
                    // Projectiles start around summonTarget's position with angle 270 and the same
                    // staggered release as phase 2.
                    GameActor projectile = new ProjectileSprite(summonTarget, summonTarget.getX() + MathUtils.randomRange(-32, 32), summonTarget.getY() + MathUtils.randomRange(-16, 16), 0, MathUtils.randomRange(12, 16), 270);
                    projectile.setPauseTimer(i >> 2);
                    projectile.setStunTimer(i >> 2);
                    scene.getChildGroup().addChild(projectile);
                }
                setPhase(11);
                return;
            case 11:
                // Removing the summon and setting the player's stun to 0 lets the player's stun
                // countdown end.
                scene.getChildGroup().removeChild(summonTarget);
                scene.getPlayer().setStunTicks(0);
                setPhase(12);
                return;
            case 5:
                setPhase(0);
                return;
            case 12:
                setPhase(0);
                return;
            case 90:
                // The marker starts on the player, so the camera, now following it, begins there;
                // phase 91 then moves it 8 px per axis per call toward the boss sprite and snaps
                // on overshoot.
                marker.setPosition(scene.getPlayer().getX(), scene.getPlayer().getY());
                scene.setFollowTarget(marker);
                setPhase(91);
                return;
            case 91:
                Widget target = scene.getChildGroup().findAnimatedSprite();
                int centerX = target.getX();
                int centerY = target.getY();
                if (marker.getX() != centerX)
                {
                    if (marker.getX() > centerX)
                    {
                        marker.moveBy(-8, 0);
                        if (marker.getX() < centerX)
                        {
                            marker.setPosition(centerX, marker.getY());
                        }
                    }
                    else
                    {
                        marker.moveBy(8, 0);
                        if (marker.getX() > centerX)
                        {
                            marker.setPosition(centerX, marker.getY());
                        }
                    }
                }
                if (marker.getY() != centerY)
                {
                    if (marker.getY() > centerY)
                    {
                        marker.moveBy(0, -8);
                        if (marker.getY() < centerY)
                        {
                            marker.setPosition(marker.getX(), centerY);
                        }
                    }
                    else
                    {
                        marker.moveBy(0, 8);
                        if (marker.getY() > centerY)
                        {
                            marker.setPosition(marker.getX(), centerY);
                        }
                    }
                }
                if (marker.getX() == centerX && marker.getY() == centerY)
                {
                    setPhase(92);
                }
                return;
            case 92:
                setPhase(0);
                return;
            case 100:
                Widget target2 = scene.getChildGroup().findAnimatedSprite();
                int centerX2 = target2.getX();
                int centerY2 = target2.getY();
                if (scene.getPlayer().getX() != centerX2)
                {
                    if (scene.getPlayer().getX() > centerX2)
                    {
                        scene.getPlayer().walk(-8, 0);
                        if (scene.getPlayer().getX() < centerX2)
                        {
                            scene.getPlayer().setPosition(centerX2, scene.getPlayer().getY());
                        }
                    }
                    else
                    {
                        scene.getPlayer().walk(8, 0);
                        if (scene.getPlayer().getX() > centerX2)
                        {
                            scene.getPlayer().setPosition(centerX2, scene.getPlayer().getY());
                        }
                    }
                }
                if (scene.getPlayer().getY() != centerY2)
                {
                    if (scene.getPlayer().getY() > centerY2)
                    {
                        scene.getPlayer().walk(0, -8);
                        if (scene.getPlayer().getY() < centerY2)
                        {
                            scene.getPlayer().setPosition(scene.getPlayer().getX(), centerY2);
                        }
                    }
                    else
                    {
                        scene.getPlayer().walk(0, 8);
                        if (scene.getPlayer().getY() > centerY2)
                        {
                            scene.getPlayer().setPosition(scene.getPlayer().getX(), centerY2);
                        }
                    }
                }
                if (scene.getPlayer().getX() == centerX2 && scene.getPlayer().getY() == centerY2)
                {
                    setPhase(101);
                }
                return;
            case 101:
                setPhase(0);
                return;
        }
    }
    
    public final void giveReward(int stageIndex)
    {
        super.giveReward(stageIndex);
        if (stageIndex == 89)
        {
            // Finishing stage 89 adds a loading scene that leads into the story scene.
            getScreen().addChild(new LoadingScene(new StoryScene()));
        }
    }
    
    protected final void onDetach(SpriteGroup parent)
    {
        super.onDetach(parent);
        // onRoomCleared runs before the game resumes.
        scene.onRoomCleared();
        scene.onPause();
    }
    
    private LevelScene scene;
    private Monster summonTarget;
    private Widget marker;
}
