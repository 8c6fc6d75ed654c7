package com.quanevo.mobile.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.utils.UserPreferences;

import app.session.holder.SessionManager;
import app.session.model.SessionData;

import backend.BackendServer;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app as a user reaches it: the stand-in backend up, the launcher started, screens read and tapped. */
public final class HomeTestSupport {

    private static BackendServer server;

    private HomeTestSupport() {
    }

    /** A fresh stand-in backend for each test (other tests start and stop their own). */
    public static void startBackend() {
        if (server != null) server.stop();
        server = BackendServer.start();
    }

    /** The launcher as the app starts it, its one-time rooted-device warning already seen. */
    public static HomeActivity startHome(Intent intent) {
        startBackend();
        Context app = RuntimeEnvironment.getApplication();
        UserPreferences.setUserFlag(app, UserPreferences.rootingMessageAsked, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();
        return home;
    }

    /** A member's session, as the login's answer leaves it (its two ASPXAUTH cookies). */
    public static void logIn() {
        BasicCookieStore cookies = new BasicCookieStore();
        cookies.addCookie(new BasicClientCookie(".ASPXAUTH", "a"));
        cookies.addCookie(new BasicClientCookie(".ASPXAUTH_EXT", "b"));
        SessionData session = new SessionData();
        session.setCookieStore(cookies);
        SessionManager.getInstance().setSession(session);
    }

    /** Lets service calls (background threads) answer and their results reach the screen. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts a screen shows, "|"-separated, then those of the dialogs shown on top. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the shown view with this text, as a user would, and lets the screen settle. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on screen: " + texts(activity), view);
        // a touch on a text that takes no clicks reaches the row or button around it
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Adds a booking from the my-flights tab's form, as a user does. */
    public static void addBooking(HomeActivity home, String pnr, String firstName, String lastName) {
        tap(home, "My flights");
        tap(home, "Add a flight");
        ((EditText) home.findViewById(R.id.id_AMF_SearchNAME)).setText(firstName);
        ((EditText) home.findViewById(R.id.id_AMF_searchSURNAME)).setText(lastName);
        ((EditText) home.findViewById(R.id.id_AMF_SearchPNR)).setText(pnr);
        tap(home, "Search");
    }

    /** The screen the last tap started, built as the app would start it. */
    public static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // a system screen (a permission request) may come first
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + screen.getName());
        }
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return activity;
    }
}
