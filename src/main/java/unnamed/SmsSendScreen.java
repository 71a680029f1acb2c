/*
 * A full-screen dialog for buying paid features by SMS. On attach it shows a description built
 * from the purchase type and the SMS configuration for the price, including how many messages have
 * already been sent. OK starts a send. Each success adds one to a per-type counter stored in
 * GameState. Once the counter reaches the required count, it is reset and the feature for that
 * type is applied. The static active flag marks the dialog as open from construction until it is
 * disabled.
 */
package unnamed;

import game.GameListener;
import game.LoadingScene;
import game.StoryScreen;
import java.util.Hashtable;

/**
 * 发短信对话框显示指定的短信内容和花费条数，
 * 然后展示两个选项，购买跟取消。
 * 购买就尝试发短信，所需短信全部发送成功后将功能开放出来。
 */
public final class SmsSendScreen extends SmsDialog implements GameListener {
    /**
     * Indexed by purchase type: refreshMessage reads MESSAGES[type], so types 0 to 10 each have a
     * text here.
     */
    private static final String[] MESSAGES = {
        "开启此功能后，全部角色将获得三倍经验成长和三倍金钱获取。",
        "购买该神器|注意！请检查您的背包有足够的容量，否则将无法得到购买的装备！",
        "究极强化该装备，被强化的装备将直接提升至20级。",
        "开启此功能后，全部角色将获得两个额外的背包，同时血瓶携带数量提升至15个。",
        "开启此功能后，全部角色获得稀有物品的几率将提升至两倍。",
        "重置当前角色的属性与技能配点。",
        "提升全部角色的等级上限至99级。",
        "全部角色开启游戏全部关卡。",
        "立即复活，回复所有生命值并无敌一段时间。",
        "激活猎手进入游戏。",
        "激活女巫进入游戏。",
    };

    /** 对话框上显示的文字。 */
    private TextPager messageBox;
    /** 购买种类。 */
    private int type;
    /** 需要发送的短信条数。 */
    private int cost;
    /** 总价，单位元。 */
    private int price;
    /** 购买或强化的装备。 */
    private Gear item;

    /** 该对话框是否处于打开状态。 */
    public static boolean active;

    /**
     * Passes no gear; setStatReset reads item only for types 1 and 2.
     */
    public SmsSendScreen(int type) {
        this(type, null);
    }

    /**
     * @param type 对话框的购买种类。
     */
    public SmsSendScreen(int type, Gear item) {
        super("10600001", "0001");
        this.setBounds(0, 0, GameLoop.getInstance().getScreenWidth(), GameLoop.getInstance().getScreenHeight());
        this.type = type;
        this.item = item;
        // The price is fixed at 2, and this value selects the SMS configuration read in
        // refreshMessage.
        this.price = 2;
        // Sets the busy flag and marks the dialog open; disabling it through setEnabled clears
        // active again.
        busy = true;
        active = true;
    }

    public final void onPaintSending(Painter painter) {
        painter.setColor(0);
        // The 32-pixel band is centred vertically, for example at y = 144 on a 320-pixel screen.
        painter.fillRect(0, (this.getHeight() - 32) >> 1, this.getWidth(), 32 );
        painter.setColor(0xffffff);
        painter.drawText("发送短信中，请稍后", this.getWidth() >> 1, this.getHeight() >> 1, 3);
    }

    public final void onPaintFailed(Painter painter) {
        painter.setColor(0);
        painter.fillRect(0, (this.getHeight() - 32) >> 1, this.getWidth(), 32 );
        painter.setColor(0xffffff);
        painter.drawText("发送短信失败！", this.getWidth() >> 1, this.getHeight() >> 1, 3);
    }

    public final void onAttach(SpriteGroup root) {
        super.onAttach(root);
        // 背景分区
        this.addChild(new BorderFrame(0, 0, this.getWidth(), this.getHeight() - 32));
        // 按钮分区
        this.addChild(new BorderFrame(0, this.getHeight() - 32, this.getWidth() >> 1, 32));
        this.addChild(new BorderFrame(this.getWidth() >> 1, this.getHeight() - 32, this.getWidth() >> 1, 32));
        this.refreshMessage();
        // The labels sit at one quarter and three quarters of the width, the centres of the two
        // button frames, 16 pixels above the bottom.
        this.addChild(new TextLabel("购买", this.getWidth() / 4, this.getHeight() - 16, 3, 11227394, 16245951, true));
        this.addChild(new TextLabel("取消", this.getWidth() * 3 / 4, this.getHeight() - 16, 3, 11227394, 16245951, true));
    }

    private void refreshMessage() {
        // The pager is created only on the first call; later calls from onSendSuccess reuse it and
        // only replace its text.
        if (this.messageBox == null) {
            this.messageBox = new TextPager("", this.getWidth() - 16, this.getHeight());
            this.messageBox.setPosition(8, 8);
            this.addChild(this.messageBox);
        }
        final StringBuffer buf = new StringBuffer();
        // 读取短信信息。
        final Hashtable tuple = SmsConfig.getSmsInfo(this.price);
        final String msg = (String)tuple.get("message");
        this.cost = ((Integer)tuple.get("count")).intValue();
        // The stat slot for this type holds the number of messages already sent for this purchase.
        final int actual = GameState.getStat(this.type);
        buf.append(MESSAGES[this.type]);
        buf.append(msg);
        // The price per message uses integer division. With price 2 and cost 2 it shows 1 per
        // message, and with 1 already sent it shows 1 still to send.
        buf.append("共需" + this.price + "元,需要发送" + this.cost + "条短信," + (this.price / this.cost) + "元/条," + "已经成功发送" + actual + "条，还需发送" + (this.cost - actual) + "条。");
        this.messageBox.setText(buf.toString());
        this.messageBox.goToEnd();
    }

    /**
     * 确定键发送短信，取消键关闭对话框。
     */
    public final boolean dispatchKey(int eventType, int keyCode) {
        // Only OK and cancel are handled; every other key is ignored and false is returned.
        if (eventType == 1) {
            if (keyCode == 32) {
                this.sendMessage();
            } else if (keyCode == 64) {
                // Cancel hides, unfocuses and disables the dialog, and the setEnabled override
                // also clears active.
                this.setVisible(false);
                this.setFocused(false);
                this.setEnabled(false);
            }
        }
        return false;
    }

    protected final void onSendSuccess() {
        // Each success adds one to the stored count. With cost 2, the first success reaches 1 and
        // shows the updated totals, and the second reaches 2 and applies the purchase.
        GameState.setStat(this.type, GameState.getStat(this.type) + 1);
        if (GameState.getStat(this.type) < this.cost) {
            this.refreshMessage();
            this.getScreen().addChild(new MessageBox("发送短信成功！"));
            // The partial count is saved with the system data after each success short of the
            // total.
            GameState.saveSystemData();
            return;
        }
        // 重置已经发送的短信条数。
        this.setStatReset();
    }

    private void setStatReset() {
        // The counter is cleared before the feature is applied, so the next purchase of this type
        // starts from zero.
        GameState.setStat(this.type, 0);
        // 应用已经支付的付费道具，开启功能。
        switch (this.type) {
        case 0:
            GameState.setArenaUnlocked();
            GameState.saveSystemData();
            this.getScreen().addChild(new MessageBox("开启功能成功！"));
            break;
        case 1:
            // If addToInventory refuses the gear, it is put in the bag instead and the message
            // says so.
            if (GameState.addToInventory(this.item)) {
                this.getScreen().addChild(new MessageBox("购买神器成功"));
            } else {
                GameState.addToBag(this.item);
                this.getScreen().addChild(new MessageBox(
                        new String[] {"购买神器成功", "背包已满", "装备已放入仓库"}));
            }
            // The bag is system data and the inventory hero data; both keep the paid item.
            GameState.saveSystemData();
            GameState.saveHeroData();
            break;
        case 2:
            // Type 2 maxes out the gear passed to the constructor and saves hero data.
            this.item.maxOut();
            GameState.saveHeroData();
            this.getScreen().addChild(new MessageBox("究极强化成功！"));
            break;
        case 3:
            GameState.enableHardMode();
            GameState.saveSystemData();
            this.getScreen().addChild(new MessageBox("开启功能成功！"));
            break;
        case 4:
            GameState.setShopUnlocked();
            GameState.saveSystemData();
            this.getScreen().addChild(new MessageBox("开启功能成功！"));
            break;
        case 5:
            GameState.getCurrentSheet().reset();
            GameState.saveSystemData();
            GameState.saveHeroData();
            this.getScreen().addChild(new MessageBox("属性和技能点已重置！"));
            break;
        case 6:
            GameState.setBonusUnlocked();
            GameState.saveSystemData();
            this.getScreen().addChild(new MessageBox("开启功能成功！"));
            break;
        case 7:
            GameState.setEndingSeen();
            GameState.saveSystemData();
            this.getScreen().addChild(new MessageBox("开启功能成功！"));
            break;
        case 8:
            // Type 8 calls onDeath on the current hero and shows no message.
            Hero.getCurrent().onDeath();
            break;
        case 9:
            GameState.setIntroSeen();
            GameState.saveSystemData();
            // Types 9 and 10 reset the hero with 1 or 2 respectively, set target 0 and load the
            // story screen.
            GameState.resetHero(1);
            GameState.setTarget(0);
            this.getScreen().addChild(new LoadingScene(new StoryScreen()));
            break;
        case 10:
            GameState.setTutorialDone();
            GameState.saveSystemData();
            GameState.resetHero(2);
            GameState.setTarget(0);
            this.getScreen().addChild(new LoadingScene(new StoryScreen()));
            break;
        default:
            break;
        }
        // Every type, including unknown ones, ends by hiding, unfocusing and disabling the dialog,
        // which also clears active.
        this.setVisible(false);
        this.setFocused(false);
        this.setEnabled(false);
    }

    protected final void onSendFail() {
        this.getScreen().addChild(new MessageBox("发送短信失败！"));
    }

    /**
     * Only disabling clears active; enabling does not set it again.
     */
    public final void setEnabled(boolean visible) {
        super.setEnabled(visible);
        if (!visible) {
            active = false;
        }
    }
}
