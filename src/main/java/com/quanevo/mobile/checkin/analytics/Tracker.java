/*
 * Contract each analytics backend fulfils. AnalyticsManager calls each method on every registered
 * tracker, with init before the others, and an implementation may leave a method empty.
 */
package com.quanevo.mobile.checkin.analytics;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * Tracker responsibility interface
 */
public interface Tracker {

    void init(Context context) throws IOException;
    void trackScreen(Activity activity, String screenName);
    void trackAction(Activity activity, String actionName, Map<String, Object> dimensions);
    void trackAction(Context context, String actionName, Map<String, Object> dimensions);
    void trackApiResponseSuccess(Context context, String actionName, String url);
    void trackApiResponseError(Context context, String actionName, String url, String errorMessage);


}
