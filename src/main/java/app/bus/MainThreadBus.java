package app.bus;

import android.os.Handler;
import android.os.Looper;

public class MainThreadBus extends com.f.a.b_2{
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void a(final Object eventData) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.a(eventData);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.a(eventData);
                }
            });
        }
    }
}
