/*
 * Drives MillemigliaActivity through login, profile, card, wallet, miles claim and logout against
 * a BackendServer that is started before each test and stopped after it. Helpers build the
 * activity and idle the main looper, send LoginRequest directly to get the server's customer, show
 * that customer's ProfileFragment through showHome, and wait with await. Results are read from the
 * message dialog on top, from the top fragment and from the user_pref SharedPreferences. The
 * SessionManager singleton is cleared first so that tests do not share a session.
 */
package com.quanevo.mobile.millemiglia;

import static com.quanevo.mobile.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.session.holder.SessionManager;
import backend.BackendServer;

import com.quanevo.mobile.R;
import com.quanevo.mobile.action.LoginRequest;
import com.quanevo.mobile.action.SendCardMMToWalletAction;
import com.quanevo.mobile.callbacks.LoginListener;
import com.quanevo.mobile.millemiglia.fragments.CardFragment;
import com.quanevo.mobile.millemiglia.fragments.InfoFragment;
import com.quanevo.mobile.millemiglia.fragments.LoginFragment;
import com.quanevo.mobile.millemiglia.fragments.MilesRequestFragment;
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment;
import com.quanevo.mobile.millemiglia.fragments.UserProfileFragment;
import com.quanevo.mobile.model.quanevo.Error;
import com.quanevo.mobile.model.quanevo.login.Customer;
import com.quanevo.mobile.model.quanevo.login.LoginBI;
import com.quanevo.mobile.model.quanevo.login.LoginBO;
import com.quanevo.mobile.model.quanevo.login.SendCardMMToWalletBI;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The MilleMiglia jobs, from MillemigliaActivity (the home toolbar's user icon) against the backend
 * stand-in. KeyBuilder's key is a blanked literal: PreferenceStore.putEncryptedString throws on it
 * and getDecryptedString reads "" for every stored value, so the login never stores the code and
 * PIN; the jobs after it are entered where the app hands the server's customer to the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MillemigliaActivityTest {

    /**
     * Started fresh for each test by startServer and stopped by stopServer.
     */
    private BackendServer server;

    @Before
    public void startServer() {
        // The session lives in a singleton that outlives each test, so it is cleared before the
        // server starts.
        SessionManager.getInstance().setSession(null);
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginChecksTheFieldsThenTheServerAndKeepsTheSession() throws Exception {
        MillemigliaActivity activity = start();
        assertTrue(shown(activity) instanceof LoginFragment);
        // With both fields empty, the tap must give the invalid-credentials message.
        activity.findViewById(R.id.accedi).performClick();
        assertEquals(activity.getString(R.string.s_credenziali_nonn_valide), message());
        // An eleven-digit code is refused as malformed. A seven-digit code with a five-digit PIN
        // is then refused for the PIN. The pair accepted later has seven digits and four.
        signIn(activity, "12345678901", "1234");
        assertEquals(activity.getString(R.string.s_username_non_conforme), message());
        signIn(activity, "1234567", "12345");
        assertEquals(activity.getString(R.string.s_pasword_non_conforme), message());

        // A well-formed pair with the wrong PIN brings back the server's own message and leaves no
        // logged-in state.
        signIn(activity, "1234567", "9999");
        assertEquals("Codice MilleMiglia o PIN errato", message());
        assertFalse(ProfileFragment.isLoggedIn());

        ((SwitchCompat) activity.findViewById(R.id.check_credenziali)).setChecked(true);
        signIn(activity, "1234567", "1234");
        assertTrue(ProfileFragment.isLoggedIn());
        SharedPreferences prefs = activity.getSharedPreferences("user_pref", 0);
        // Both auth cookies and the customer's first name from the reply end up in user_pref.
        assertFalse(prefs.getString("cookie_aspxauth", "").isEmpty());
        assertFalse(prefs.getString("cookie_aspxauth_ext", "").isEmpty());
        assertEquals("MARIO", prefs.getString("millemiglia_name", null));
        assertTrue(prefs.getBoolean("remember", false));
        // Storing the encrypted code needs KeyBuilder's key (blank): the request reports the
        // generic error and the login screen stays.
        assertFalse(prefs.contains("mm_code"));
        assertEquals(activity.getString(R.string.app_common_app_genericerror), message());
        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void theProfileShowsTierNameMilesAndTheDetails() throws Exception {
        MillemigliaActivity activity = loggedIn();
        ProfileFragment profile = (ProfileFragment) shown(activity);
        // Silent re-login with the stored code and PIN, unreadable without the key: refused; the
        // session keeps the auth cookies that HttpTask puts back from user_pref, and the profile
        // stays blank with no links.
        assertEquals("", text(profile, R.id.textNomeCustomer));
        assertTrue(ProfileFragment.isLoggedIn());
        assertFalse(profile.getView().findViewById(R.id.layout_profilo).hasOnClickListeners());

        // A login with the other test credentials returns a different customer, whose tier, full
        // name, miles and qualifying flights fill the profile.
        profile = profileOf(activity, "7654321", "4321");
        assertEquals("FRECCIA ALATA", text(profile, R.id.tw_title));
        assertEquals("GIULIA BIANCHI", text(profile, R.id.textNomeCustomer));
        assertEquals("182350", text(profile, R.id.textPunti));
        assertEquals("52", text(profile, R.id.textVoliQualificanti));

        // Tapping the profile header opens the details. Idling the main looper lets the fragment
        // transaction run before the top fragment is read.
        profile.getView().findViewById(R.id.layout_profilo).performClick();
        ShadowLooper.idleMainLooper();
        UserProfileFragment details = (UserProfileFragment) shown(activity);
        assertEquals("BIANCHI", text(details, R.id.textCognome));
        assertEquals("giulia.bianchi@example.com", text(details, R.id.textEmail));
        // The expiry must be formatted as two digits, two digits and four digits, separated by
        // slashes.
        assertTrue(text(details, R.id.textScadenza).matches("\\d\\d/\\d\\d/\\d{4}"));
    }

    @Test
    @Config(qualifiers = "land")
    public void turnedSidewaysTheProfileAndTheDetailsShowTheCardWithItsQrCode() throws Exception {
        MillemigliaActivity activity = loggedIn();
        // In landscape the logged-in activity starts CardActivity by itself; the test builds that
        // activity from the recorded intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), next.getComponent().getClassName());
        CardActivity card = Robolectric.buildActivity(CardActivity.class, next).setup().get();
        // Club, name and number are read from encrypted preferences: without the key, the
        // MilleMiglia default and blanks.
        assertEquals("Millemiglia", ((TextView) card.findViewById(R.id.textNomeClub)).getText().toString());
        ImageView qr = card.findViewById(R.id.qrcode);
        // The QR image is set some time after setup, so await polls until the ImageView has a
        // drawable.
        await(() -> qr.getDrawable() != null);

        ProfileFragment profile = profileOf(activity, "1234567", "1234");
        profile.getView().findViewById(R.id.layout_profilo).performClick();
        // In landscape the same header tap shows CardFragment, and the activity's document view is
        // hidden.
        await(() -> shown(activity) instanceof CardFragment);
        Fragment cardFragment = shown(activity);
        assertEquals(View.GONE, activity.document.getVisibility());
        ImageView fragmentQr = cardFragment.getView().findViewById(R.id.qrcode);
        await(() -> fragmentQr.getDrawable() != null);
    }

    @Test
    public void theWalletButtonOpensGooglePayWithTheCardToken() throws Exception {
        MillemigliaActivity activity = start();
        ProfileFragment profile = profileOf(activity, "1234567", "1234");
        // The request carries the stored code and PIN, "" without the key: the server refuses.
        assertEquals(activity.getString(R.string.errore_connessione_new), tap(profile.getView().findViewById(R.id.id_mm_wallet)));
        // No activity was started, so the wallet was not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same request with the code and PIN the key would have read.
        SendCardMMToWalletBI card = new SendCardMMToWalletBI();
        card.setCode("1234567");
        card.setPin("1234");
        card.setRememberMe("false");
        new SendCardMMToWalletAction(activity, profile).execute(card);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // Removing the save link's fixed prefix leaves the token, which is URL-safe Base64 text.
        String token = pay.getData().toString().replace("https://www.android.com/payapp/savetoandroidpay/", "");
        // The decoded token must start with the card code, followed by bar-separated fields taken
        // from the server's customer.
        assertTrue(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).startsWith("1234567|MARIO ROSSI|ULISSE|"));
    }

    @Test
    public void aMemberClaimsTheMilesOfAFlownTicketOnce() throws Exception {
        MillemigliaActivity activity = start();
        // login returns the server's reply directly. Its customer is shown as a profile, and the
        // test taps that profile's miles-request entry.
        LoginBO member = login(activity, "1234567", "1234");
        profile(activity, member.getCustomer()).getView().findViewById(R.id.layout_richiedi_miglia).performClick();
        ShadowLooper.idleMainLooper();
        MilesRequestFragment claim = (MilesRequestFragment) shown(activity);
        Spinner prefixes = claim.getView().findViewById(R.id.spinnerBiglietto);
        // The prefix spinner's adapter is filled after the fragment shows, so the test waits for
        // it.
        await(() -> prefixes.getAdapter() != null);
        // Three ticket prefixes are offered, the first being 055. Selecting position 0 through the
        // listener picks it.
        assertEquals(3, prefixes.getAdapter().getCount());
        assertEquals("055", prefixes.getAdapter().getItem(0));
        prefixes.getOnItemSelectedListener().onItemSelected(prefixes, null, 0, 0);

        EditText number = claim.getView().findViewById(R.id.edit_numero_biglietto);
        number.setText("12345");
        claim.getView().findViewById(R.id.button_richiedi).performClick();
        // A five-digit ticket number is refused without starting a load.
        assertFalse(activity.isLoading());

        // Ten digits are accepted. The same button is reused for the three taps below.
        number.setText("1234500001");
        View send = claim.getView().findViewById(R.id.button_richiedi);
        // The profile's refused re-login left the session without its auth cookies.
        assertEquals(activity.getString(R.string.server_expired_session_message), tap(send));
        // A fresh login comes before the retry, and the claim then succeeds.
        login(activity, "1234567", "1234");
        String result = tap(send);
        // The success message begins with Accreditate and ends with the prefix and the number
        // joined by a dash.
        assertTrue(result, result.startsWith("Accreditate ") && result.endsWith("055-1234500001"));
        // Sending the same ticket a third time is refused as already credited, so each ticket's
        // miles are credited only once.
        assertEquals("Miglia già accreditate per questo biglietto", tap(send));

        // The info menu item puts InfoFragment on top once the looper is idled.
        shadowOf(activity).clickMenuItem(R.id.action_info);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof InfoFragment);
    }

    @Test
    public void loggingOutDropsTheSessionAndKeepsTheOtherFlights() throws Exception {
        MillemigliaActivity activity = start();
        // Two saved routes are written straight into passenger_booking_infos as JSON: one is
        // flagged as a frequent flyer booking, the other is not.
        activity.getSharedPreferences("passenger_booking_infos", 0).edit().putString("ROUTE_LIST", "["
                + route("AB1C23", true, "FCO", "LIN") + "," + route("LM4N56", false, "LIN", "NAP") + "]").commit();
        profileOf(activity, "1234567", "1234").getView().findViewById(R.id.esci_button).performClick();
        // The logout button first asks for confirmation with the logout message, and OK on that
        // dialog logs out.
        assertEquals(activity.getString(R.string.s_millemiglia_logout), message());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(ProfileFragment.isLoggedIn());
        SharedPreferences prefs = activity.getSharedPreferences("user_pref", 0);
        // After logout the auth cookie is emptied rather than removed and remember is false. The
        // route flagged frequent flyer is gone while the other one stays, and the activity is
        // finishing.
        assertEquals("", prefs.getString("cookie_aspxauth", null));
        assertFalse(prefs.getBoolean("remember", true));
        String routes = activity.getSharedPreferences("passenger_booking_infos", 0).getString("ROUTE_LIST", "");
        assertTrue(routes, routes.contains("LM4N56") && !routes.contains("AB1C23"));
        assertTrue(activity.isFinishing());
    }

    // ----- helpers

    private static MillemigliaActivity start() {
        // Idling the main looper after setup lets work posted during creation run before the test
        // looks at the screen.
        MillemigliaActivity activity = Robolectric.buildActivity(MillemigliaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Logs in on the login screen, then opens MilleMiglia again, as the user icon does. */
    private static MillemigliaActivity loggedIn() throws Exception {
        MillemigliaActivity login = start();
        signIn(login, "1234567", "1234");
        // The second start is the one returned, and await waits until its loading has finished.
        MillemigliaActivity activity = start();
        await(() -> !activity.isLoading());
        return activity;
    }

    /**
     * The profile of the customer the server sends for a login, as the login screen hands it over,
     * with the session that the profile's re-login with the stored code and PIN would have kept.
     */
    private static ProfileFragment profileOf(MillemigliaActivity activity, String code, String pin) throws Exception {
        // The first login supplies the customer to show. The second login runs after the profile's
        // own request, so its session is the last one set.
        ProfileFragment profile = profile(activity, login(activity, code, pin).getCustomer());
        login(activity, code, pin);
        return profile;
    }

    /** Shows the customer's profile; its re-login sends "" for the code and PIN and is refused. */
    private static ProfileFragment profile(MillemigliaActivity activity, Customer customer) throws Exception {
        activity.showHome(false, customer);
        ShadowLooper.idleMainLooper();
        // The top fragment is read only after loading ends, and it is cast to ProfileFragment.
        await(() -> !activity.isLoading());
        return (ProfileFragment) shown(activity);
    }

    private static LoginBO login(MillemigliaActivity activity, String code, String pin) throws Exception {
        // The reply arrives in a listener callback, so an AtomicReference carries it to the
        // waiting test.
        AtomicReference<LoginBO> reply = new AtomicReference<>();
        LoginBI credentials = new LoginBI();
        credentials.setCode(code);
        credentials.setPin(pin);
        new LoginRequest(activity, new LoginListener() {
            public void onLoginReceived(LoginBO bo) { reply.set(bo); }
            public void onLoginUpdated(LoginBO bo) { reply.set(bo); }
            // Service errors are ignored, which leaves the reply null for the await below.
            public void onServiceError(Error error) { }
        }, null).execute(credentials);
        await(() -> reply.get() != null);
        return reply.get();
    }

    /**
     * Fills the code and PIN fields and taps accedi through tap, so it returns only once a new
     * message dialog is showing.
     */
    private static void signIn(MillemigliaActivity activity, String code, String pin) throws Exception {
        ((EditText) activity.findViewById(R.id.code_mm)).setText(code);
        ((EditText) activity.findViewById(R.id.pin_mm)).setText(pin);
        tap(activity.findViewById(R.id.accedi));
    }

    /** Taps the view and waits for the message that answers it. */
    private static String tap(View view) throws Exception {
        // Noting which dialog is on top before the click makes the wait require a new dialog, not
        // one left over from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && message() != null);
        return message();
    }

    /** The fragment on top of the MilleMiglia container. */
    private static Fragment shown(MillemigliaActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one on top; an empty list would
        // throw.
        return fragments.get(fragments.size() - 1);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The text of the message dialog on top, or null. */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives null, which tap's wait treats as no answer yet.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView text = dialog.findViewById(R.id.testoAlert);
        // Message dialogs use one of two layouts, so both text ids are tried.
        if (text == null) text = dialog.findViewById(R.id.dialog_message);
        return text == null ? null : text.getText().toString();
    }

    private static String route(String pnr, boolean frequentFlyer, String from, String to) {
        // Builds one Outbound route with no passengers and a single flight between the two airport
        // codes, in the JSON that is read back from ROUTE_LIST.
        return "{\"pnr\":\"" + pnr + "\",\"isfrequentflyer\":" + frequentFlyer + ",\"type\":\"Outbound\",\"passengers\":[],"
                + "\"flights\":[{\"code\":\"AZ1\",\"origin\":{\"airportCode\":\"" + from + "\",\"time\":\"2030-01-10T07:00\"},"
                + "\"destination\":{\"airportCode\":\"" + to + "\",\"time\":\"2030-01-10T08:10\"}}]}";
    }
}
