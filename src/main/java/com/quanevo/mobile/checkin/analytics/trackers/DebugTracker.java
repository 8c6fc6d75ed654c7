/*
 * Writes every tracker call to the Android debug log instead of sending it anywhere, with each
 * line carrying a fixed debug prefix. Both trackAction overloads share logAction, and every
 * message goes through log.
 */
package com.quanevo.mobile.checkin.analytics.trackers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.Tracker;

import java.io.IOException;
import java.util.Map;

/**
 * Tracker implementation that writes events to the console log
 */
public class DebugTracker implements Tracker {
    /**
     * Logs under the tag AnalyticsManager, the simple class name, not DebugTracker.
     */
    private static final String TAG = AnalyticsManager.class.getSimpleName();

    @Override
    public void init(Context context) throws IOException {
        log("init console logger");
    }

    @Override
    public void trackScreen(Activity activity, String screenName) {
        log("trackScreen " + screenName);
    }

    @Override
    public void trackAction(Activity activity, String actionName, Map<String, Object> dimensions) {
       logAction(activity, actionName, dimensions);
    }

    @Override
    public void trackAction(Context context, String actionName, Map<String, Object> dimensions) {
       logAction(context, actionName, dimensions);
    }

    @Override
    public void trackApiResponseSuccess(Context context, String actionName, String url) {
        // Only the URL is logged. The actionName, and the errorMessage in the error method below,
        // are left out.
        log("trackAPIResponseSuccess " + url);
    }

    @Override
    public void trackApiResponseError(Context context, String actionName, String url, String errorMessage) {
        log("trackAPIResponseError " + url);
    }

    private void logAction(Context context, String actionName, Map<String, Object> dimensions) {
        // A null map prints as {}. Otherwise the map's own toString follows the action name on a
        // new line.
        log("trackAction " + actionName + "\n" + (dimensions != null ? dimensions.toString() : "{}"));
    }

    private void log(String str) {
        Log.d(TAG, "[FIREBASE ANALYTICS DEBUG] " + str);
    }
}
