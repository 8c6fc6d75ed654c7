package com.quanevo.mobile.analytics;

import com.analytics.tracking.AnalyticsTracker;
import com.quanevo.mobile.model.quanevo.analytics.Item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The booking screens' page analytics: the section the server names, with its items as context
 * data.
 */
public final class AdbAnalytics {

    public static void trackState(String section, Map<String, Object> contextData) {
        AnalyticsTracker.trackState(section, contextData);
    }

    /**
     * The server's items, sent as they are under "items".
     */
    public static Map<String, Object> buildContextData(List<Item> items) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("items", items);
        return contextData;
    }
}
