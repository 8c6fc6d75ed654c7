/*
 * Fans each analytics call out to every registered Tracker in the order they were added, through
 * one shared instance. An init call only initialises trackers already added, so trackers must be
 * registered first. Screen and action calls pass straight through, while trackApiResponse first
 * parses the JSON body to choose between reporting an API success or an API error.
 */
package com.quanevo.mobile.checkin.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class hides the chosen analytics solution
 */
public final class AnalyticsManager {

    private static final String TAG = "a";

    private static volatile AnalyticsManager instance;
    /**
     * Dispatch order equals registration order. Duplicates are allowed, so a tracker added twice
     * gets every event twice.
     */
    private final List<Tracker> trackers;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    private AnalyticsManager() {
        trackers = new ArrayList<>();
    }

    public void addTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    /**
     * An IOException from one tracker ends the loop, leaving the trackers after it uninitialised.
     */
    public void init(Context context) throws IOException {
        for (Tracker tracker : trackers) {
            tracker.init(context);
        }
    }

    /**
     * Runs the same loop as init.
     */
    public void initTrackers(Context context) throws IOException {
        for (Tracker tracker : trackers) {
            tracker.init(context);
        }
    }

    public void trackScreen(Activity activity, String screenName) {
        for (Tracker tracker : trackers) {
            tracker.trackScreen(activity, screenName);
        }
    }

    /**
     * The dimensions may hold values of any type (Kotlin callers pass String maps).
     */
    @SuppressWarnings("unchecked")
    public void trackAction(Activity activity, String actionName, Map<String, ?> dimensions) {
        // The cast is unchecked and makes no copy, so every tracker receives the caller's map
        // object.
        for (Tracker tracker : trackers) {
            tracker.trackAction(activity, actionName, (Map<String, Object>) dimensions);
        }
    }

    @SuppressWarnings("unchecked")
    public void trackAction(Context context, String actionName, Map<String, ?> dimensions) {
        for (Tracker tracker : trackers) {
            tracker.trackAction(context, actionName, (Map<String, Object>) dimensions);
        }
    }

    /**
     * Example: {"error":{"isError":true,"errorMessage":"Seat taken"}} reports an error with "Seat
     * taken". {"error":{"isError":false}}, or a body without an error key, reports success. A null
     * or empty body goes straight to trackApiError.
     */
    public void trackApiResponse(Context context, String actionName, String url, String jsonResponse) {
        if ((jsonResponse == null) || ("".equals(jsonResponse))) {
            trackApiError(context, actionName, url, jsonResponse);
        } else {
            boolean responseIsError = false;
            // Defaults to the raw body, so an error without errorMessage, or one that fails to
            // parse, reports the whole JSON text.
            String responseErrorMessage = jsonResponse;

            try {
                ObjectMapper om = new ObjectMapper();
                TypeReference<HashMap<String, Object>> typeRefx = new TypeReference<HashMap<String, Object>>() {};
                HashMap<String, Object> firstMap = om.readValue(jsonResponse, typeRefx);

                Object errorObj = firstMap.get("error");
                if (errorObj != null) {
                    // Jackson reads a nested object as a LinkedHashMap, which is a HashMap
                    // subclass. An error value that is not an object throws here and is treated as
                    // an error.
                    HashMap map = (HashMap)errorObj;
                    Object isError = map.get("isError");
                    if ((isError != null) && ((Boolean)isError)) {
                        responseIsError = true;
                        Object errorMessage = map.get("errorMessage");
                        if (errorMessage != null) {
                            responseErrorMessage = (String)errorMessage;
                        }
                    }
                }

            } catch (Exception ex) {
                // Any parse or cast failure counts as an error, for example a top-level JSON array
                // or a non-Boolean isError.
                Log.e(TAG, String.valueOf(ex.getLocalizedMessage()));
                responseIsError = true;
            }

            if (responseIsError) {
                trackApiError(context, actionName, url, responseErrorMessage);
            } else {
                for (Tracker tracker : trackers) {
                    tracker.trackApiResponseSuccess(context, actionName, url);
                }
            }
        }

    }

    public void trackApiError(Context context, String actionName, String url, String errorMessage) {
        for (Tracker tracker : trackers) {
            tracker.trackApiResponseError(context, actionName, url, errorMessage);
        }
    }
}
