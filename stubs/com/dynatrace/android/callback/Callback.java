// Stand-in for the Dynatrace OneAgent callbacks (the agent's build plugin inserts these calls; it is not served here): user-action and lifecycle marks with no monitoring behind them.
package com.dynatrace.android.callback;

import android.app.Activity;
import android.view.View;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public final class Callback {

    public static void onClick_ENTER(View view) { }

    public static void onClick_EXIT() { }

    public static void onItemClick_ENTER(View view, int position) { }

    public static void onItemClick_EXIT() { }

    public static void onCreate(Activity activity) { }

    public static void onStart(Activity activity) { }

    public static void onRestart(Activity activity) { }

    public static void onResume(Activity activity) { }

    public static void onPostCreate(Activity activity) { }

    public static void onPostResume(Activity activity) { }

    public static void onPause(Activity activity) { }

    public static void onStop(Activity activity) { }

    public static void onDestroy(Activity activity) { }

    /** Web-request monitoring: the request is handed back unchanged. */
    public static HttpPost newInstance(HttpPost request) {
        return request;
    }

    public static HttpGet newInstance(HttpGet request) {
        return request;
    }
}
