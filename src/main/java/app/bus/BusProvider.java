/*
 * Exposes one shared event bus, created at class load, that delivers on the main thread.
 */
package app.bus;

public class BusProvider {

    private static final com.squareup.otto.Bus bus = new MainThreadBus();

    public static com.squareup.otto.Bus getBus(){
        return bus;
    }
}
