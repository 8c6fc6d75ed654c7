package app.bus;

public class BusProvider {

    private static final com.f.a.b_2 bus = new MainThreadBus();

    public static com.f.a.b_2 getBus(){
        return bus;
    }
}
