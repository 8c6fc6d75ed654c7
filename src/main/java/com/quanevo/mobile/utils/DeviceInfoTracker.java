/*
 * Builds a device "cluster" key from the app locale's language, the SDK level and a screen-density
 * bucket. It always stores the key on the application object, and it reports the key to analytics
 * at most once per calendar day, tracked by a date saved in the "user_pref" store.
 * isClusterEnabled reads the stored key back and matches it against the application's enabled
 * segments, so it can only find a match after trackDeviceInfo has set the key.
 */
package com.quanevo.mobile.utils;

import android.os.Build;

import app.base.prefs.PreferenceStore;
import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.analytics.AnalyticsTracker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfoTracker {

    /**
     * Computes the three parts and always updates the application's cluster key, but sends the
     * analytics event only when hasDateChanged reports a new day.
     */
    public void trackDeviceInfo() {

        String localeLanguage = DateHelper.INSTANCE
                .getLocaleLanguage(QuanevoApplication.getInstance()).getLanguage();

        String sistema = "" + Build.VERSION.SDK_INT;

        int densityDpi = QuanevoApplication.getInstance()
                .getResources().getDisplayMetrics().densityDpi;

        // Every int falls into one branch, so the empty default is always replaced. The buckets
        // include their upper bound: 160 gives MEDIUM, 161 gives HIGH, 400 gives XXHIGH, and
        // anything above 640 gives UNKNOWN.
        String density = "";
        if (densityDpi <= 120) {
            density = "LOW";
        } else if (densityDpi > 120 && densityDpi <= 160) {
            density = "MEDIUM";
        } else if (densityDpi > 160 && densityDpi <= 240) {
            density = "HIGH";
        } else if (densityDpi > 240 && densityDpi <= 320) {
            density = "XHIGH";
        } else if (densityDpi > 320 && densityDpi <= 480) {
            density = "XXHIGH";
        } else if (densityDpi > 480 && densityDpi <= 640) {
            density = "XXXHIGH";
        } else if (densityDpi > 640) {
            density = "UNKNOWN";
        }

        // For example, language "it", SDK 30 and 400 dpi give "it|30|XXHIGH". This is the same
        // string that isClusterEnabled later splits on "|".
        String cluster = localeLanguage + "|" + sistema + "|" + density;

        Map<String, String> clusterContext = new HashMap<>();
        clusterContext.put("Density", density);
        clusterContext.put("Language", localeLanguage);
        clusterContext.put("Cluster", cluster);
        clusterContext.put("Sistema", sistema);
        // Language comes from the app's configured locale through DateHelper, but this value is
        // the JVM default locale's language, so the two can differ.
        clusterContext.put("DeviceLanguage",
                Locale.getDefault().getLanguage());

        QuanevoApplication.getInstance().setClusterVariable(
                localeLanguage + "|" + sistema + "|" + density);
        if (hasDateChanged()) {
            AnalyticsTracker.getInstance().trackClusterEvents(
                    QuanevoApplication.getInstance(), clusterContext);
        }
    }

    /**
     * Builds today's date from the year, the one-based month and the day, joined without
     * separators, and compares it with the value saved under dateCluster. On any difference,
     * including no saved value, it saves today's date and returns true, so a second call on the
     * same day returns false.
     */
    private boolean hasDateChanged() {
        Calendar c = Calendar.getInstance();
        String year = "" + c.get(Calendar.YEAR);
        String month = "" + (c.get(Calendar.MONTH) + 1); // Attenzione che il
        // MENSILE
        // parte da zero.
        String day = "" + c.get(Calendar.DAY_OF_MONTH);

        String currentDate = year + month + day;
        String lastDate = PreferenceStore.getString2(
                QuanevoApplication.getInstance(),
                "user_pref", UserPreferences.dateCluster, "");
        if (lastDate.isEmpty() || !lastDate.equals(currentDate)) {
            PreferenceStore.putString2(
                    QuanevoApplication.getInstance(),
                    "user_pref", UserPreferences.dateCluster,
                    currentDate);

            return true;
        }

        return false;
    }

    public static boolean isClusterEnabled() {

        // Returns false when either the segments or the cluster key set by trackDeviceInfo is
        // missing.
        String[] enabled_segments = QuanevoApplication.getInstance().getEnabledSegments();
        if (enabled_segments == null)
            return false;
        else if (QuanevoApplication.getInstance().getClusterVariable() == null)
            return false;

        String[] cluster_variable = QuanevoApplication.getInstance().getClusterVariable()
                .split("\\|");

        // The first segment acts as a switch, checked before any matching: "true" enables every
        // device and "false" disables. Any other value falls through to per-segment matching, and
        // an empty array disables.
        if (enabled_segments.length > 0) {
            if (enabled_segments[0].equals("false"))
                return false;
            else if (enabled_segments[0].equals("true"))
                return true;
        } else if (enabled_segments.length == 0) {
            // se non è abilitato
            return false;
        }
        try {
            // a segment matches when the number of cluster values found in it equals its size
            for (String s : enabled_segments) {

                int count = 0;
                String[] ele = s.split("\\|");
                for (String string : cluster_variable) {
                    boolean isIn = false;
                    for (String it : ele) {
                        if (string.equals(it)) {
                            isIn = true;
                            break;
                        }
                    }
                    if (isIn)
                        count++;
                }

                // For example, with cluster "it|30|HIGH" and segment "it|HIGH", both "it" and
                // "HIGH" are found, so the count of 2 equals the segment's 2 elements and it
                // matches. Segment "it|31" gives a count of 1 out of 2 and does not.
                if (count == ele.length)
                    return true;

            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
