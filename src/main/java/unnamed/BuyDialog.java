/*
 * Lets the player buy missing stamina at 20 gold per unit. onAttach builds labels for gold, price
 * and a "< count/max >" counter, where max is max stamina minus current stamina. Event type 2 keys
 * change the count through setQuantity, and event type 1 keys confirm the purchase or close the
 * dialog.
 */
package unnamed;

public final class BuyDialog extends Screen {

    private SpriteGroup panel;
    private ValueBadge priceLabel;
    private int quantity;
    private TextLabel countLabel;

    public BuyDialog() {
        setLabels(null, "返回");
        // The dialog is 100 pixels tall and centred vertically, because - binds before >>: a
        // 320-pixel screen gives y = 110.
        setBounds(0, GameLoop.getInstance().getScreenHeight() - 100 >> 1, GameLoop.getInstance().getScreenWidth(), 100);
    }

    protected final void onAttach(SpriteGroup group) {
        super.onAttach(group);
        // The count restarts at 0 on every attach.
        quantity = 0;
        panel = new SpriteGroup(0, 0, this.getWidth(), this.getHeight());
        this.addChild(panel);
        panel.addChild(new BorderFrame(0, 0, panel.getWidth(), panel.getHeight()));
        panel.addChild(new TextLabel("所持金币", 12, 28, 36, 11227394, 16245951, true));
        panel.addChild(new ValueBadge(GameState.getGold(), 80, 26));
        panel.addChild(new TextLabel("购买价格", 12, 48, 36, 11227394, 16245951, true));
        panel.addChild(priceLabel = new ValueBadge(quantity * 20, 80, 46));
        panel.addChild(new TextLabel("购买数量", 12, 68, 36, 11227394, 16245951, true));
        panel.addChild(countLabel = new TextLabel(
                "< " + quantity + "/" + (GameState.getMaxStamina() - GameState.getStamina()) + " >",
                120, 68, 33, 11227394, 16245951, true));
        setLabels("确定", "返回");
    }

    /**
     * No range check happens here; callers keep n between 0 and the missing stamina. E.g. n = 3
     * with stamina 7 of 10 shows "< 3/3 >" and a price of 60.
     */
    private void setQuantity(int n) {
        this.quantity = n;
        countLabel.setText("< " + this.quantity + "/" + (GameState.getMaxStamina() - GameState.getStamina()) + " >");
        priceLabel.setValue(this.quantity * 20);
    }

    public final boolean dispatchKey(int eventType, int keyCode) {
        switch (eventType) {
            case 2:
                switch (keyCode) {
                    case 4:
                    case 8192:
                        if (quantity > 0) {
                            setQuantity(quantity - 1);
                        }
                        break;
                    case 8:
                    case 32768:
                        // The cap is recomputed from current stamina on each key.
                        if (quantity < GameState.getMaxStamina() - GameState.getStamina()) {
                            setQuantity(quantity + 1);
                        }
                        break;
                    case 2:
                    case 131072:
                        setQuantity(GameState.getMaxStamina() - GameState.getStamina());
                        break;
                    case 1:
                    case 2048:
                        setQuantity(0);
                        break;
                }
                break;
            case 1:
                switch (keyCode) {
                    case 64:
                        this.setVisible(false);
                        break;
                    case 16:
                    case 32:
                    case 16384:
                        int price = quantity * 20;
                        // Gold is spent and stamina raised only when gold covers the whole price,
                        // e.g. 4 units need 80; otherwise the dialog stays open and a message box
                        // is added to the screen.
                        if (GameState.getGold() >= price) {
                            GameState.spendGold(price);

                            GameState.setStamina(GameState.getStamina() + quantity);
                            this.setVisible(false);
                        } else {
                            this.getScreen().addChild(new MessageBox("金币不够"));
                        }
                }
        }
        return false;
    }
}
