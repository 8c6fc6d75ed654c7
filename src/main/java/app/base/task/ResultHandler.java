/*
 * Carries a task's outcome as a Message to the thread that created the handler, then calls the
 * ResultListener it was built with. Each send method stores an outcome code under "serviceOutcome"
 * (1 session expired, 2 error, 3 success, 4 warning) and any text under "serviceResultData".
 * handleMessage reads these back and calls the matching listener method.
 */
package app.base.task;

import android.os.Handler;
import android.os.Message;

public final class ResultHandler extends Handler {
    /**
     * A null listener turns every message into a no-op.
     */
    private ResultListener listener;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the handler
     * must be created on a thread that has one.
     */
    public ResultHandler(ResultListener aListener) {
        super();
        this.listener = aListener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.listener != null) {
            // Codes outside 1 to 4 are ignored.
            switch (msg.getData().getInt("serviceOutcome")) {
                case 1: {
                    this.listener.onSessionExpired();
                    break;
                }
                case 2: {
                    String messE = msg.getData().getString("serviceResultData");
                    this.listener.onError(messE);
                    break;
                }
                case 3: {
                    String mess = msg.getData().getString("serviceResultData");
                    this.listener.onSuccess(mess);
                    break;
                }
                case 4: {
                    String messW = msg.getData().getString("serviceResultData");
                    this.listener.onWarning(messW);
                }
            }
        }
    }

    public void sendSessionExpired() {
        Message message = this.obtainMessage();
        message.getData().putInt("serviceOutcome", 1);
        this.sendMessage(message);
    }

    public void sendError(String error) {
        Message message = this.obtainMessage();
        message.getData().putInt("serviceOutcome", 2);
        message.getData().putString("serviceResultData", error);
        this.sendMessage(message);
    }

    public void sendSuccess(String body) {
        Message message = this.obtainMessage();
        message.getData().putInt("serviceOutcome", 3);
        message.getData().putString("serviceResultData", body);
        this.sendMessage(message);
    }

    public void sendWarning(String body) {
        Message message = this.obtainMessage();
        message.getData().putInt("serviceOutcome", 4);
        message.getData().putString("serviceResultData", body);
        this.sendMessage(message);
    }
}
