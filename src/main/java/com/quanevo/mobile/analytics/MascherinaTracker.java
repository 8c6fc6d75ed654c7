package com.quanevo.mobile.analytics;

/**
 * The tracker of the purchase form ("mascherina") views: AnalyticsTracker, which tracks them.
 */
public final class MascherinaTracker {

    public static AnalyticsTracker getInstance() {
        return AnalyticsTracker.getInstance();
    }
}
