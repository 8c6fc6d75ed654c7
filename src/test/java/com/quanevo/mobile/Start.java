/*
 * Runs the app's launcher activity under Robolectric against a BackendServer. It prints every
 * visible, non-blank text of the activity's window and of each dialog still showing. The launcher
 * class comes from the package manager's launch intent. settle runs the main looper for about four
 * seconds while background calls answer. The server is stopped in finally even when startup
 * throws.
 */
package com.quanevo.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: the stand-in backend, then the manifest's launcher activity under Robolectric,
 * and prints the texts the screen shows (dialogs on top included). Not a test: README's "Start"
 * runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launch intent names the class only as a string, so it is loaded by reflection
            // and checked to be an Activity before it is built.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            settle();
            System.out.println("== " + launcher.getSimpleName());
            print(activity.getWindow().getDecorView());
            // getShownDialogs can include dialogs already dismissed, so only those still showing
            // are printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the service calls (background tasks) answer and their results reach the screen. */
    private static void settle() throws InterruptedException {
        // Forty rounds of an idle and a 100 ms sleep: background threads get real time to finish,
        // and each idle delivers what they posted to the main thread.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(View view) {
        // An unshown view is skipped together with its whole subtree; text is trimmed and blank
        // text dropped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
