/*
 * Runs the app's request classes from an InfoActivity against a fresh BackendServer in each test.
 * Anonymous listeners put every outcome into two shared fields, result and serviceError.
 * awaitResult polls those fields between looper runs, so a call must start with both empty; the
 * failure test clears result itself before its second call. The expiry test counts
 * SessionExpiryReceiver broadcasts instead and expects result to stay null. Tests that need a
 * failing connection stop or replace the server mid-test, which is why tearDown checks for null.
 */
package com.quanevo.mobile.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quanevo.mobile.R;
import com.quanevo.mobile.action.delegate.ActionSearchMyFlightDelegate;
import com.quanevo.mobile.action.newcheckin.ActionSession;
import com.quanevo.mobile.action.newcheckin.SearchByPnrAction;
import com.quanevo.mobile.action.newcheckin.delegate.ActionSessionDelegate;
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrResultListener;
import com.quanevo.mobile.callbacks.LoginListener;
import com.quanevo.mobile.callbacks.MilesRequestSelectionListener;
import com.quanevo.mobile.checkin.InfoActivity;
import com.quanevo.mobile.model.quanevo.Error;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;
import com.quanevo.mobile.model.quanevo.checkin.session.SessionResponse;
import com.quanevo.mobile.model.quanevo.login.LoginBI;
import com.quanevo.mobile.model.quanevo.login.LoginBO;
import com.quanevo.mobile.model.quanevo.login.MilesRequestBI;
import com.quanevo.mobile.model.quanevo.login.MilesRequestBO;
import com.quanevo.mobile.model.quanevo.searchMyFlight.Itinerary;
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO;
import com.quanevo.mobile.myflight.utils.SearchMyFlightBuilder;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.receiver.SessionExpiryReceiver;
import backend.BackendServer;

/**
 * Each family of service calls, started the way its screen starts it, against the backend
 * stand-in: an XML form call (MilleMiglia login) with its success and server-error replies, a
 * screen delegate (my flights) reached through its action's listener, a JSON check-in call,
 * session expiry (codes 10044/10046 and HTTP 401), no network, an empty reply and a failed
 * connection.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {

    // A member of stubs/backend/data.json and a booking of his (he is its first passenger).
    private static final String MEMBER_CODE = "1234567";
    /**
     * These values must match the backend's data for the member code above; PNR_FIRST_NAME also
     * serves as the member's first name in the login check.
     */
    private static final String MEMBER_PIN = "1234";
    private static final String PNR = "AB1C23";
    private static final String PNR_FIRST_NAME = "MARIO";
    private static final String PNR_LAST_NAME = "ROSSI";

    private BackendServer server;
    private Activity activity;
    /**
     * Set by whichever success or failure callback fires. Its type is Object so it can hold a bean
     * or a marker string such as "failed: ...".
     */
    private Object result;
    private Error serviceError;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // A real screen of the app as the actions' context; the check-in actions drive its loader.
        activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Lets the request's AsyncTask run, then delivers its outcome on the main looper. */
    private void awaitResult() throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds. The sleep lets the background task
        // finish, and idle delivers its callback on the main thread. The loop stops as soon as
        // either field is set.
        for (int i = 0; i < 200 && result == null && serviceError == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * received is a one-slot array so the anonymous listener can flag onLoginReceived.
     * onLoginUpdated stores the bean, or the marker "null bean" when the bean is null, so
     * awaitResult still sees a value and stops.
     */
    private LoginListener loginListener(final boolean[] received) {
        return new LoginListener() {
            @Override public void onLoginReceived(LoginBO bo) { received[0] = true; result = bo; }
            @Override public void onLoginUpdated(LoginBO bo) { result = bo == null ? "null bean" : bo; }
            @Override public void onServiceError(Error error) { serviceError = error; }
        };
    }

    private void login(String pin, boolean[] received) throws InterruptedException {
        LoginBI bi = new LoginBI();
        bi.setCode(MEMBER_CODE);
        bi.setPin(pin);
        bi.setRememberMe("false");
        new LoginRequest(activity, loginListener(received), null).execute(bi);
        awaitResult();
    }

    @Test
    public void loginDeliversTheMember() throws Exception {
        boolean[] received = {false};
        login(MEMBER_PIN, received);
        assertTrue(received[0]);
        assertEquals(PNR_FIRST_NAME, ((LoginBO) result).getCustomer().getUserfirstname());
    }

    @Test
    public void wrongPinDeliversTheServerError() throws Exception {
        boolean[] received = {false};
        login("0000", received);
        // A wrong pin is expected through onLoginUpdated, not onLoginReceived, with the error
        // carried inside the bean rather than in serviceError.
        assertEquals(false, received[0]);
        Error error = ((LoginBO) result).getError();
        assertTrue(error.getCode().length() > 0);
        assertTrue(error.getMessage().length() > 0);
    }

    private SearchByPnrResultListener pnrListener() {
        return new SearchByPnrResultListener() {
            @Override public void onPnrResultReceived(SearchByPnrResponse response) { result = response; }
            @Override public void onPnrResultFailed(String message) { result = "failed: " + message; }
            @Override public void onServiceError(Error error) { serviceError = error; }
        };
    }

    @Test
    public void pnrSearchDeliversTheBooking() throws Exception {
        HashMap<String, String> query = new HashMap<>();
        query.put("FirstName", PNR_FIRST_NAME);
        query.put("LastName", PNR_LAST_NAME);
        query.put("Pnr", PNR);
        query.put("language", "en");
        // Headers are passed as null and the search fields as the query map; the first PNR of the
        // answer must be the one asked for.
        new SearchByPnrAction(activity, pnrListener(), null).executeWithHeaders(null, query);
        awaitResult();
        assertEquals(PNR, ((SearchByPnrResponse) result).pnr.get(0).number);
    }

    @Test
    public void myFlightsSearchReachesTheScreenDelegate() throws Exception {
        SearchMyFlightBuilder builder = new SearchMyFlightBuilder();
        builder.addPassenger(PNR_FIRST_NAME, PNR_LAST_NAME, PNR);
        new SearchMyFlightAction(activity, new ActionSearchMyFlightDelegate() {
            @Override public void handleSearchMyFlightSuccess(SearchMyFlightBO bean) { result = bean; }
            @Override public void handleSearchMyFlightFailure(SearchMyFlightBO bean) { result = "failed"; }
            @Override public void onConnectionError(Error error) { serviceError = error; }
        }, null).execute(builder.buildFlightList());
        awaitResult();
        // The delegate receives the parsed bean; the first route's origin must carry a non-null
        // calendar.
        Itinerary itinerary = ((SearchMyFlightBO) result).getRoot().getItineraries().get(0);
        assertEquals(PNR, itinerary.getPnr());
        assertNotNull(itinerary.getRoutes().get(0).getFirstOrigin().getCalendar());
    }

    /** Counts the expiry broadcasts heard while the outcome of a call is awaited. */
    private int awaitExpiries(int expected) throws InterruptedException {
        // The action name is built from the package name, so only this app's expiry broadcasts are
        // counted.
        String expiry = SessionExpiryReceiver.expiryAction(activity.getPackageName());
        int sent = 0;
        for (int i = 0; i < 200 && sent < expected; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            // getBroadcastIntents keeps every broadcast sent so far, so the count is rebuilt from
            // zero each round instead of added to.
            sent = 0;
            for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents())
                if (expiry.equals(intent.getAction())) sent++;
        }
        return sent;
    }

    @Test
    public void expiredSessionIsBroadcast() throws Exception {
        // A miles claim with no MilleMiglia login behind it: the server answers code 10044/10046.
        MilesRequestBI bi = new MilesRequestBI();
        // No login has been made in this test, so the claim is sent without a member session.
        bi.setTicketPrefix("055");
        bi.setTicketNumber("1234567890");
        new MilesRequestAction(activity, new MilesRequestSelectionListener() {
            @Override public void onMilesRequestChosen(MilesRequestBO bo) { result = bo; }
            @Override public void onMilesRequestConfirmed(MilesRequestBO bo) { result = bo; }
            @Override public void onServiceError(Error error) { serviceError = error; }
        }).execute(bi);
        // Exactly one expiry broadcast, and no callback filled result: the expired session is
        // reported only by broadcast.
        assertEquals(1, awaitExpiries(1));
        assertNull(result);

        // The check-in keep-alive with the session cookie of a backend that has since restarted:
        // HTTP 401.
        server.stop();
        // The earlier broadcast stays in the shadow's list, so the next wait expects a total of
        // two.
        server = BackendServer.start();
        new ActionSession(activity, new ActionSessionDelegate() {
            @Override public void handleSessionSuccess(SessionResponse response) { result = response; }
            @Override public void handleSessionFailure(String response) { result = "failed"; }
            @Override public void onConnectionError(Error error) { serviceError = error; }
        }, null).executeDefault();
        assertEquals(2, awaitExpiries(2));
        assertNull(result);
    }

    @Test
    public void withoutNetworkTheListenerGetsTheNoConnectionError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as offline; the login then reports through
        // onServiceError with the no-connection string.
        shadowOf(cm).setActiveNetworkInfo(null);
        login(MEMBER_PIN, new boolean[]{false});
        assertEquals(activity.getString(R.string.app_common_no_connection), serviceError.getMessage());
    }

    @Test
    public void aFailedConnectionOrEmptyReplyDeliversTheGenericError() throws Exception {
        String generic = activity.getString(R.string.app_common_app_genericerror);
        // A reply with no entity (HTTP 204) has a null body: it must not stop the task.
        server.on("POST", "MilleMiglia/LoginSA", call -> BackendServer.Reply.of(204, "text/xml", ""));
        login(MEMBER_PIN, new boolean[]{false});
        assertEquals(generic, ((LoginBO) result).getError().getMessage());

        // With the server gone, a JSON check-in call hands its failure callback the same text.
        server.stop();
        // server is set to null so tearDown skips it; result is cleared because awaitResult would
        // stop at once on the login's leftover value.
        server = null;
        result = null;
        new SearchByPnrAction(activity, pnrListener(), null).executeWithHeaders(null, new HashMap<>());
        awaitResult();
        // The JSON call reports through onPnrResultFailed, which this listener prefixes with
        // "failed: ".
        assertEquals("failed: " + generic, result);
    }
}
