// Stand-in for the analytics SDK's reporter form of its tracking API: hands on to com.analytics.tracking.AnalyticsTracker.
package com.analytics.tracking;

import java.util.Map;

public final class AnalyticsReporter {

    public static void trackState(String state, Map<String, Object> contextData) {
        AnalyticsTracker.trackState(state, contextData);
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        AnalyticsTracker.trackAction(action, contextData);
    }
}
