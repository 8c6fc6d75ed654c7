// Stand-in for the analytics SDK's page form of its tracking API: hands on to com.analytics.tracking.AnalyticsTracker.
package com.analytics.tracking;

import java.util.Map;

public final class PageTracker {

    public static void trackState(String state, Map<String, Object> contextData) {
        AnalyticsTracker.trackState(state, contextData);
    }

    public static void trackView(String action, Map<String, Object> contextData) {
        AnalyticsTracker.trackAction(action, contextData);
    }
}
