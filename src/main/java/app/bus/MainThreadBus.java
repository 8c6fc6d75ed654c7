/*
 * An Otto bus that always dispatches on the main thread. Posts made on the main thread go straight
 * through, while others are queued on a main-looper Handler and delivered after post returns.
 */
package app.bus;

import android.os.Handler;
import android.os.Looper;

public class MainThreadBus extends com.squareup.otto.Bus{
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object eventData) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(eventData);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(eventData);
                }
            });
        }
    }
}
