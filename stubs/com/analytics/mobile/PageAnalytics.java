// Stand-in for the analytics SDK's mobile form of its tracking API: hands on to com.analytics.tracking.AnalyticsTracker.
package com.analytics.mobile;

import com.analytics.tracking.AnalyticsTracker;

import java.util.Map;

public final class PageAnalytics {

    public static void trackState(String state, Map<String, Object> contextData) {
        AnalyticsTracker.trackState(state, contextData);
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        AnalyticsTracker.trackAction(action, contextData);
    }
}
