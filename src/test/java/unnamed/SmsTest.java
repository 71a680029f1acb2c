/*
 * Tests the SMS purchase dialog on a host whose sends always fail. The paid branch is reached by
 * calling onSendSuccess directly or by setting sendState through reflection. buyAndWaitForAnswer
 * presses buy and polls for the answer frame by frame, and open places a dialog of a given type on
 * a new scene. The tests check that a refused send unlocks nothing, that paid types unlock a hero,
 * an artifact or the shop and save them, and which listener calls each ending makes.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import game.StoryScreen;
import game.TownScene;

/** Issue 6: the SMS purchase dialog; the host's sms: connection refuses every send. */
public class SmsTest {

    @BeforeClass
    public static void loaded() throws Exception {
        StartTest.loaded();
    }

    /** 购买 on the SmsSendScreen on top, then frames until the send's answer (a MessageBox) shows. */
    static MessageBox buyAndWaitForAnswer() {
        // The left soft key buys; the loop runs up to 200 single frames, yielding each time so
        // other threads can run, and the assert fails if no MessageBox ever appears.
        Emulator.key(Emulator.SOFT_LEFT);
        for (int i = 0; i < 200 && !(Emulator.top() instanceof MessageBox); i++) {
            Emulator.frames(1);
            Thread.yield();
        }
        assertTrue(Emulator.top() instanceof MessageBox);
        MessageBox answer = (MessageBox) Emulator.top();
        // Forty frames let the answer box close by itself before the caller continues.
        Emulator.frames(40); // the message goes away by itself
        return answer;
    }

    static SmsSendScreen open(int type) {
        // Each call starts a new TimedActor scene, so the dialog is its only child; one frame lets
        // it appear before the caller drives it.
        Emulator.scene(new TimedActor());
        SmsSendScreen sms = new SmsSendScreen(type);
        Emulator.scene().addChild(sms);
        Emulator.frames(1);
        return sms;
    }

    @Test
    public void refusedPurchaseTellsFailureAndUnlocksNothing() throws Exception {
        HeroesTest.fresh();
        // After the refused type-3 send, the failure text is the box's first line, the dialog
        // stays, stat 3 is still 0 and hard mode is off; cancelling leaves nothing on top and
        // clears the static active flag.
        SmsSendScreen sms = open(3);
        assertTrue(SmsSendScreen.active);
        MessageBox answer = buyAndWaitForAnswer();
        assertEquals("发送短信失败！", ((String[]) StartTest.get(answer, MessageBox.class, "lines"))[0]);
        assertSame(sms, Emulator.top()); // the dialog stays for another try or 取消
        assertEquals(0, GameState.getStat(3));
        assertFalse(GameState.isHardMode());
        Emulator.key(Emulator.SOFT_RIGHT); // 取消
        Emulator.frames(1);
        assertNull(Emulator.top());
        assertFalse(SmsSendScreen.active);
    }

    @Test
    public void paidPurchaseUnlocksTheHunter() throws Exception {
        HeroesTest.fresh();
        // With hero 1 selected, a successful type-9 send marks the intro seen, activates hero 1
        // and starts the story; back in selection from hero 0, turning right and FIRE no longer
        // asks for a purchase.
        GameState.setCurrentHero(1);
        SmsSendScreen sms = open(9);
        sms.onSendSuccess(); // the billing answer this host never gives
        assertTrue(GameState.isIntroSeen());
        assertTrue(GameState.isHeroActive(1));
        StartTest.waitScene(StoryScreen.class);
        GameState.setCurrentHero(0);
        Emulator.scene(new TownScene());
        CharacterSelectScreen screen = (CharacterSelectScreen) Emulator.top();
        Emulator.key(Emulator.RIGHT);
        Emulator.frames(8);
        Emulator.key(Emulator.FIRE); // no purchase asked now: the hunter's new story
        assertFalse(Emulator.top() instanceof ConfirmDialog);
        assertNotSame(screen, Emulator.top());
    }

    @Test
    public void paidArtifactIsSavedAtOnce() throws Exception {
        HeroesTest.fresh();
        // Saving first gives a baseline without the artifact, so only the purchase's own save can
        // put it into bag cell (0,0) after the restart.
        GameState.saveSystemData();
        GameState.saveHeroData(); // the last save has no artifact
        int template = GameState.getEquipmentSlot(1).getTemplateId();
        Emulator.scene(new TimedActor());
        SmsSendScreen sms = new SmsSendScreen(1, new Gear(template));
        Emulator.scene().addChild(sms);
        Emulator.frames(1);
        // cost is read from the dialog, and onSendSuccess is called once per message it needs;
        // after the restart, stat 1 reads 0.
        int cost = ((Integer) StartTest.get(sms, SmsSendScreen.class, "cost")).intValue();
        for (int i = 0; i < cost; i++) {
            sms.onSendSuccess(); // the billing answers this host never gives
        }
        StartTest.startGame(); // the game quit and started again
        GameState.setCurrentHero(0);
        assertEquals(template, GameState.getInventoryItem(0, 0).getTemplateId());
        assertEquals(0, GameState.getStat(1));
    }

    @Test
    public void listenerToldWhetherTheDialogEndedWithAPurchase() throws Exception {
        HeroesTest.fresh();
        // The buffer records the order of calls: a refused purchase ended with the right soft key
        // gives only onHide, while a delivered send gives onHide then resetLevel and unlocks the
        // shop.
        final StringBuffer told = new StringBuffer();
        Tickable listener = new Tickable() {
            public void onHide() {
                told.append("hide;");
            }

            public void resetLevel() {
                told.append("paid;");
            }
        };
        SmsSendScreen sms = open(4);
        sms.setListener(listener);
        buyAndWaitForAnswer();
        Emulator.key(Emulator.SOFT_RIGHT);
        assertEquals("hide;", told.toString());
        sms = open(4);
        sms.setListener(listener);
        StartTest.set(sms, "sendState", new Integer(2)); // a send answered as delivered
        Emulator.frames(1);
        assertEquals("hide;paid;", told.toString());
        assertTrue(GameState.isShopUnlocked());
    }

    @Test
    public void confirmDialogOpensThePurchaseOfItsType() throws Exception {
        HeroesTest.fresh();
        Emulator.scene(new TimedActor());
        // The left soft key on a type-6 ConfirmDialog opens an SmsSendScreen of type 6; cancelling
        // it leaves nothing on top and the bonus locked.
        Emulator.scene().addChild(new ConfirmDialog("提升全部角色的等级上限至99级。", 6));
        Emulator.frames(1);
        Emulator.key(Emulator.SOFT_LEFT);
        assertTrue(Emulator.top() instanceof SmsSendScreen);
        assertEquals(new Integer(6), StartTest.get(Emulator.top(), SmsSendScreen.class, "type"));
        Emulator.key(Emulator.SOFT_RIGHT);
        Emulator.frames(2);
        assertNull(Emulator.top());
        assertFalse(GameState.isBonusUnlocked());
    }
}
