// Stand-in for the analytics library's setup (not served here): keeps the application context it is started with.
package com.analytics.library;

import android.content.Context;

public final class AnalyticsSetup {

    static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
