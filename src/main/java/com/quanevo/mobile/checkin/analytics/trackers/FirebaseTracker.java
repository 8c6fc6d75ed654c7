/*
 * Turns tracker calls into Firebase Analytics events. Each call fetches the FirebaseAnalytics
 * instance through getFirebase, which turns a null instance into an IOException; the tracking
 * methods catch and log it, while init lets it propagate. Screens and actions are each logged
 * twice, once under their own name and once under a generic event carrying a name parameter.
 * Action dimensions are copied into a Bundle by putValue.
 */
package com.quanevo.mobile.checkin.analytics.trackers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Tracker implementation for Firebase
 */
public class FirebaseTracker implements Tracker {
    private static final String TAG = AnalyticsManager.class.getSimpleName();

    @Override
    public void init(Context context) throws IOException {
        // Only fetches the instance, so a null instance surfaces as an IOException from init.
        getFirebase(context);
    }

    @Override
    public void trackScreen(Activity activity, String screenName) {
        // A null activity is logged and nothing is sent.
        if (activity == null) {
            Log.e(TAG, "Activity is null");
        } else {
            try {
                // Example: screenName pnr_summary yields setCurrentScreen, then an event
                // pnr_summary with no parameters, then screen_view with name=pnr_summary.
                getFirebase(activity).setCurrentScreen(activity, screenName, null);
                getFirebase(activity).logEvent(screenName, null);

                Bundle bundle = new Bundle();
                bundle.putString("name", screenName);
                getFirebase(activity).logEvent("screen_view", bundle);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }
        }
    }

    @Override
    public void trackAction(Activity activity, String actionName, Map<String, Object> dimensions) {
        logAction(activity, actionName, dimensions);
    }

    @Override
    public void trackAction(Context context, String actionName, Map<String, Object> dimensions) {
        logAction(context, actionName, dimensions);
    }

    @Override
    public void trackApiResponseSuccess(Context context, String actionName, String url) {
        if (context == null) {
            Log.e(TAG, "Context is null");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("actionName", actionName);
            bundle.putString("url", url);

            try {
                getFirebase(context).logEvent("api_success", bundle);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }
        }

    }

    @Override
    public void trackApiResponseError(Context context, String actionName, String url, String errorMessage) {
        if (context == null) {
            Log.e(TAG, "Context is null");
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("actionName", actionName);
            bundle.putString("url", url);
            // When called from AnalyticsManager, this holds the errorMessage field or the whole
            // raw response body, and it is null or empty when the body was.
            bundle.putString("response", errorMessage);

            try {
                getFirebase(context).logEvent("api_error", bundle);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }
        }
    }

    private void logAction(Context context, String actionName, Map<String, Object> dimensions) {
        if (context == null) {
            // A null context is logged and no event is sent.
            Log.e(TAG, "Activity is null");
        } else {
            Bundle bundle = new Bundle();
            if (dimensions != null) {
                for (Map.Entry<String, Object> entry : dimensions.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();

                    // Null values are dropped with an info log rather than passed to putValue.
                    if (value != null) {
                        putValue(bundle, key, value);
                    } else {
                        Log.i(TAG, "Skip key " + key + " value is null!");
                    }
                }
            }

            try {
                // Example: dimensions {seat=12A, count=2} under checkin_pnr give an event
                // checkin_pnr with seat and count, then an event action with seat, count and
                // name=checkin_pnr.
                getFirebase(context).logEvent(actionName, bundle);

                // Added after the first logEvent call. A dimension already keyed name is
                // overwritten by the action name.
                bundle.putString("name", actionName);
                getFirebase(context).logEvent("action", bundle);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Looks the instance up on every call instead of caching it.
     */
    private FirebaseAnalytics getFirebase(Context context) throws IOException {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        if (firebaseAnalytics == null) {
            throw new IOException("The Firebase instance is null");
        } else {
            return firebaseAnalytics;
        }
    }

    /**
     * Maps each supported boxed or array type to its typed Bundle setter. An ArrayList value is
     * stored as a parcelable list; any other type is skipped.
     */
    private void putValue(Bundle bundle, String key, Object value) {
        // Types not listed reach the last branch and are skipped, for example Long, Short, or a
        // List that is not an ArrayList. A Long 5 is logged as unsupported.
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer)value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[]) value);
        } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof ArrayList) {
            bundle.putParcelableArrayList(key, (ArrayList) value);
        } else {
            // value is never null here, because logAction filters out nulls first.
            Log.i(TAG, "Skip key " + key + " unsupported type " + value.getClass().getName());
        }
    }
}
