/*
 * Forwards screens and actions to the static AnalyticsTracker calls of the analytics library, once
 * AnalyticsSetup.init has set it up. API success and error reports are ignored. The Activity or
 * Context is only checked for null and is never passed on.
 */
package com.quanevo.mobile.checkin.analytics.trackers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.Tracker;
import com.analytics.library.AnalyticsSetup;
import com.analytics.library.AnalyticsTracker;

import java.util.Map;

/**
 * Tracker implementation for the analytics library
 */
public class LibraryTracker implements Tracker {
    private static final String TAG = AnalyticsManager.class.getSimpleName();

    @Override
    public void init(Context context) {
        AnalyticsSetup.init(context);
    }

    @Override
    public void trackScreen(Activity activity, String screenName) {
        if (activity == null) {
            Log.e(TAG, "Activity is null");
        } else {
            // The screen goes out with a null second argument.
            AnalyticsTracker.trackScreen(screenName, null);
        }
    }

    @Override
    public void trackAction(Activity activity, String actionName, Map<String, Object> dimensions) {
        sendAction(activity, actionName, dimensions);
    }

    @Override
    public void trackAction(Context context, String actionName, Map<String, Object> dimensions) {
        sendAction(context, actionName, dimensions);
    }

    /**
     * Left empty, so API outcomes reach only the other registered trackers.
     */
    @Override
    public void trackApiResponseSuccess(Context context, String actionName, String url) {

    }

    @Override
    public void trackApiResponseError(Context context, String actionName, String url, String errorMessage) {

    }

    private void sendAction(Context context, String actionName, Map<String, Object> dimensions) {
        if (context == null) {
            Log.e(TAG, "Activity is null");
        } else {
            // Dimensions go through unchanged, including a null map and null values, unlike
            // FirebaseTracker, which drops null values.
            AnalyticsTracker.trackAction(actionName, dimensions);
        }
    }
}
