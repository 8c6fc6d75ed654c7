/*
 * Checks that BusProvider's bus hands an event posted on a worker thread to its subscriber on the
 * main thread, and only once the main looper runs.
 */
package app.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainThreadBusTest {

    private Thread deliveredOn;

    @Subscribe
    public void onEvent(String event) {
        deliveredOn = Thread.currentThread();
    }

    @Test
    public void aPostFromAWorkerThreadArrivesOnTheMainThread() throws Exception {
        BusProvider.getBus().register(this);
        Thread worker = new Thread(() -> BusProvider.getBus().post("flight updated"));
        worker.start();
        worker.join();
        // The worker has finished, yet the subscriber has not run: the post waits on the main
        // looper and was not delivered on the worker.
        assertNull(deliveredOn);

        // Runs the queued delivery on the main thread.
        ShadowLooper.idleMainLooper();
        assertEquals(Looper.getMainLooper().getThread(), deliveredOn);
        BusProvider.getBus().unregister(this);
    }
}
