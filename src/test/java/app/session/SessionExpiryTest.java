/*
 * Covers two session paths. A ResultHandler built around an action broadcasts session expiry,
 * which a ReceiverActivity counts only while it is resumed. A real HTTP round trip to a local
 * BackendServer gives a response from which SessionResponseHandler builds the session that
 * SessionManager then holds, cookies included.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.base.ReceiverActivity;
import app.base.task.ResultHandler;
import app.request.XmlBinder;
import app.session.holder.SessionManager;
import app.session.http.SessionResponseHandler;
import app.ssl.HttpClientProviderFactory;

import backend.BackendServer;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    /**
     * Counts each session-expiry notice that reaches it.
     */
    public static class HostActivity extends ReceiverActivity {
        int expiries;

        @Override
        public void onSessionExpired() {
            expiries++;
        }
    }

    /** An action as BaseAction builds one: its payload argument (null) is the broadcast permission. */
    static class Action extends SessionExpiryBroadcaster {
        Action(Context context) {
            super(context, "ActionLogin", null, "POST", "MilleMiglia/LoginSA", "SkyCarrier", "4.3.13");
        }

        /**
         * The result hooks stay empty, because the test only needs the expiry broadcast.
         */
        public void onError(String message) { }

        public void onSuccess(String message) { }

        public void onWarning(String message) { }
    }

    @Test
    public void anExpiredSessionReachesOnlyTheResumedActivity() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        ResultHandler handler = new ResultHandler(new Action(activity));

        // setup() has resumed the activity, so the broadcast reaches it once the main looper
        // idles.
        handler.sendSessionExpired();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.expiries);

        // Once paused, the activity no longer gets the broadcast, so the count stays at 1.
        controller.pause();
        handler.sendSessionExpired();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.expiries);
    }

    @Test
    public void theSessionKeepsTheCookiesOfTheLastResponse() throws Exception {
        // The server is started before the client is built and is stopped in finally, even when an
        // assertion fails.
        BackendServer server = BackendServer.start();
        try {
            // The cast requires provider 0 to return a DefaultHttpClient.
            DefaultHttpClient client = (DefaultHttpClient) HttpClientProviderFactory
                    .createProvider(0, Robolectric.setupActivity(HostActivity.class)).getClient();
            HttpGet get = new HttpGet(server.baseUrl() + "WebCheckin/_Session");
            HttpResponse response = FirebasePerfHttpClient.execute(client, get, new BasicHttpContext());
            // The body is read before the session is taken from the response.
            assertNotNull(XmlBinder.readResponseBytes(response));
            // obtainSession builds the session from the response, the client and the request URL.
            SessionManager.getInstance().setSession(SessionResponseHandler.obtainSession(response, client, get.getURI().toString()));

            assertTrue(SessionManager.getInstance().hasSession());
            // The first cookie held by the session must be the session id set by the endpoint.
            assertEquals("ASP.NET_SessionId", SessionManager.getInstance().getSession().getCookieStore().getCookies().get(0).getName());
        } finally {
            server.stop();
        }
    }
}
