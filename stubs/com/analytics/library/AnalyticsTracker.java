// Stand-in for the analytics library's tracker (not served here): hands screens and actions on to com.analytics.tracking.AnalyticsTracker once AnalyticsSetup has started it.
package com.analytics.library;

import java.util.Map;

public final class AnalyticsTracker {

    public static void trackScreen(String screenName, Map<String, Object> contextData) {
        if (AnalyticsSetup.context != null)
            com.analytics.tracking.AnalyticsTracker.trackState(screenName, contextData);
    }

    public static void trackAction(String actionName, Map<String, Object> contextData) {
        if (AnalyticsSetup.context != null)
            com.analytics.tracking.AnalyticsTracker.trackAction(actionName, contextData);
    }
}
