package com.quanevo.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The paused main looper of the tests, and the wait for the app's service calls (AsyncTasks on background threads). */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition (read once a round: it may take what it finds) holds, or fails after 15 s. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 600; i++) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
