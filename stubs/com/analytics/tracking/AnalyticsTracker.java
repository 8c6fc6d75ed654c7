// Stand-in for the analytics SDK's tracking API (not served here): writes each state and action with its context data to the device log.
package com.analytics.tracking;

import android.util.Log;

import java.util.Map;

public final class AnalyticsTracker {

    private static final String TAG = "Analytics";

    public static void trackState(String state, Map<String, Object> contextData) {
        Log.i(TAG, "state " + state + " " + contextData);
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        Log.i(TAG, "action " + action + " " + contextData);
    }

    public static void trackPage(String state, Map<String, Object> contextData) {
        trackState(state, contextData);
    }

    public static void trackView(String action, Map<String, Object> contextData) {
        trackAction(action, contextData);
    }
}
