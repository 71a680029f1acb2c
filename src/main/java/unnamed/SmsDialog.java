/*
 * sendMessage starts a thread on run(), which opens an sms connection, sends the text and stores
 * SENT or FAILED in sendState. On the UI thread, updateSelf turns SENT into IDLE around
 * onSendSuccess, and FAILED into FAILED_SHOWN with onSendFail. render paints the sending or failed
 * state only while the dialog is active. When the dialog is disabled with busy set, the listener
 * gets resetLevel if this happens inside onSendSuccess, otherwise onHide.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 发短信对话框的基类：sendMessage 每次在自己的线程里发送一条短信，
 * 结果在下一次 update 时交给 onSendSuccess 或 onSendFail。
 */
public abstract class SmsDialog extends DialogWidget implements Runnable {
    /**
     * IDLE and FAILED_SHOWN allow a new send; sendMessage sets SENDING, and the worker thread sets
     * SENT or FAILED.
     */
    private static final int IDLE = 0;
    private static final int SENDING = 1;
    private static final int SENT = 2;
    private static final int FAILED = 3;
    private static final int FAILED_SHOWN = 4;

    /** 目标号码。 */
    private String number;
    /** 短信内容。 */
    private String text;
    /** 对话框打开着，结束时还要通知监听者。 */
    protected boolean busy;
    private Tickable listener;
    /**
     * Volatile because the worker thread writes it while updateSelf and render read it on the UI
     * thread.
     */
    private volatile int sendState;
    /**
     * True only while onSendSuccess runs, so a setEnabled(false) made from inside it reports
     * resetLevel instead of onHide.
     */
    private boolean applying;

    public SmsDialog(String number, String text) {
        this.number = number;
        this.text = text;
        this.sendState = IDLE;
    }

    public final void setListener(Tickable listener) {
        this.listener = listener;
    }

    /**
     * 发送一条短信；上一条的结果还没处理完时不再发送。失败的提示一直画到下一次发送。
     */
    public void sendMessage() {
        // A call while SENDING, SENT or FAILED returns without starting a thread.
        if (this.sendState != IDLE && this.sendState != FAILED_SHOWN) {
            return;
        }
        this.sendState = SENDING;
        new Thread(this).start();
    }

    public final void run() {
        boolean sent = false;
        MessageConnection conn = null;
        try {
            // Any failure here, such as a connection that cannot open or a send that throws, is
            // caught and ends as FAILED.
            conn = (MessageConnection) Connector.open("sms://" + this.number);
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setPayloadText(this.text);
            conn.send(msg);
            sent = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is closed on both outcomes; errors from close are dropped because the
            // result is already decided.
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                }
            }
        }
        // Written last, so updateSelf sees SENT or FAILED only after the connection is closed.
        this.sendState = sent ? SENT : FAILED;
    }

    protected void updateSelf() {
        super.updateSelf();
        if (this.sendState == SENT) {
            this.sendState = IDLE;
            this.applying = true;
            this.onSendSuccess();
            this.applying = false;
        } else if (this.sendState == FAILED) {
            this.sendState = FAILED_SHOWN;
            this.onSendFail();
        }
    }

    public void render(Painter painter) {
        super.render(painter);
        if (!this.isActive()) {
            return;
        }
        if (this.sendState == SENDING) {
            this.onPaintSending(painter);
        } else if (this.sendState == FAILED_SHOWN) {
            this.onPaintFailed(painter);
        }
    }

    /**
     * 对话框关闭时告诉监听者：购买成功后关闭为 resetLevel，否则为 onHide。
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // busy is cleared before the listener is called, so it hears at most once until busy is
        // set again.
        if (!enabled && this.busy) {
            this.busy = false;
            if (this.listener != null) {
                if (this.applying) {
                    this.listener.resetLevel();
                } else {
                    this.listener.onHide();
                }
            }
        }
    }

    public abstract void onPaintSending(Painter painter);

    public abstract void onPaintFailed(Painter painter);

    protected abstract void onSendSuccess();

    protected abstract void onSendFail();
}
