package game;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Emulator;
import unnamed.Widget;

public class StartPathTest {

    @Test
    public void initSceneLoadsEverythingThenSwitchesToCoverScene() throws Exception {
        // startScene installs the host's first screen, so the very first scene must be InitScene.
        assertTrue(Emulator.startScene() instanceof InitScene);
        Emulator.frames(2);
        Emulator.deviceKey(-6); // left soft key: music yes
        Thread.sleep(3100); // the logo stays 3 s
        Emulator.frames(1);

        // One load step per frame; "初始化成功" adds the loading overlay.
        for (int i = 0; i < 12 && !(Emulator.top() instanceof LoadingScene); i++) {
            Emulator.frames(1);
        }
        assertTrue("loading finished", Emulator.top() instanceof LoadingScene);

        // Sixty frames caps the wait, so a load that never reaches the cover scene fails the next
        // assertion instead of looping forever.
        for (int i = 0; i < 60 && !(Emulator.scene() instanceof CoverScene); i++) {
            Emulator.frames(1);
        }
        assertTrue(Emulator.scene() instanceof CoverScene);
        // The opening wipe removes itself; the main menu is left on top.
        Emulator.frames(40);
        Widget top = Emulator.top();
        // After 40 frames something must still sit on top of the scene.
        assertNotNull(top);
        assertFalse(top instanceof TransitionScene);
    }
}
