/*
 * Searches for a booking by frequent-flyer data with a GET to WebCheckin/_SearchByFrequentFlyer
 * and delivers a SearchByPnrResponse to a SearchByPnrListener. Progress is toggled through
 * setLoading, which tolerates a context that is not a BaseCheckinActivity. A parse failure on
 * success is routed to onError. If onError's listener call throws, onWarning runs as a last
 * fallback.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SearchByFrequentFlyerAction extends BaseAction {

    private SearchByPnrListener listener;

    /**
     * Unlike the actions that cast directly, the constructor cannot fail on the context type,
     * because setLoading catches the cast error.
     */
    public SearchByFrequentFlyerAction(Context context, SearchByPnrListener delegate, String requestData) {
        super(context, "ActionSearchByFrequentFlyer", requestData, "GET", "WebCheckin/_SearchByFrequentFlyer", delegate);
        setLoading(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSearchByFrequentFlyer", "WebCheckin/_SearchByFrequentFlyer", result);
        setLoading(false);
        // Progress is already hidden and the error tracked before the callback. A throwing
        // listener leads to onWarning, which tracks again and calls onPnrSearchFailed a second
        // time.
        try {
            listener.onPnrSearchFailed(result);
        } catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        SearchByPnrResponse response;
        // Progress is hidden before parsing, so the indicator goes away even when the body turns
        // out to be unreadable.
        setLoading(false);
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            response = objectMapper.readValue(result, SearchByPnrResponse.class);

            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSearchByFrequentFlyer", "WebCheckin/_SearchByFrequentFlyer", result);
            listener.onPnrFound(response);
        } catch (Exception e) {
            // An unparseable body is treated as a server error: it is tracked by onError and
            // reported through onPnrSearchFailed.
            onError(result);
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSearchByFrequentFlyer", "WebCheckin/_SearchByFrequentFlyer", result);
        setLoading(false);
        listener.onPnrSearchFailed(result);
    }

    /**
     * Shows or hides progress only when the context is a BaseCheckinActivity. Otherwise the
     * ClassCastException is printed and nothing is shown.
     */
    private void setLoading(Boolean yesNo) {
        try {
            ((BaseCheckinActivity) context).showProgress(yesNo);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
