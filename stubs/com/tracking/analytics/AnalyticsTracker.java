// Stand-in for the tracking SDK's analytics API (not served here): hands on to com.analytics.tracking.AnalyticsTracker.
package com.tracking.analytics;

import java.util.Map;

public final class AnalyticsTracker {

    public static void trackState(String state, Map<String, Object> contextData) {
        com.analytics.tracking.AnalyticsTracker.trackState(state, contextData);
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        com.analytics.tracking.AnalyticsTracker.trackAction(action, contextData);
    }
}
