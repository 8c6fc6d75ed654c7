/*
 * Searches for a booking by ticket with a GET to WebCheckin/_SearchByTicket and reports to a
 * SearchByPnrSearchListener. Results are parsed into the same SearchByPnrResponse type used by the
 * PNR and frequent-flyer searches. Progress is hidden before parsing starts. An unreadable body is
 * reported through onError, and onWarning serves as the fallback if the listener's error callback
 * throws.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrSearchListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SearchByTicketAction extends BaseAction {

    private SearchByPnrSearchListener listener;

    public SearchByTicketAction(Context context, SearchByPnrSearchListener delegate, String requestData) {
        // Goes through setLoading, so a context that is not a BaseCheckinActivity only prints a
        // stack trace instead of failing.
        super(context, "ActionSearchByTicket", requestData, "GET", "WebCheckin/_SearchByTicket", delegate);
        setLoading(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSearchByTicket", "WebCheckin/_SearchByTicket", result);
        setLoading(false);
        // If onPnrSearchError throws, onWarning tracks the error again and calls onPnrSearchError
        // once more with the same text.
        try {
            listener.onPnrSearchError(result);
        } catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        SearchByPnrResponse response;
        // Hidden first, so a parse failure below leaves no indicator running while onError reports
        // it.
        setLoading(false);
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            response = objectMapper.readValue(result, SearchByPnrResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSearchByTicket", "WebCheckin/_SearchByTicket", result);
            listener.onPnrSearchResult(response);
        } catch (Exception e) {
            // Parse, tracking or listener failures are all treated alike and delivered to the
            // listener as onPnrSearchError with the raw body.
            onError(result);
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSearchByTicket", "WebCheckin/_SearchByTicket", result);
        setLoading(false);
        listener.onPnrSearchError(result);
    }

    /**
     * Swallows only a ClassCastException from the cast; other exceptions from showProgress
     * propagate to the caller.
     */
    private void setLoading(Boolean yesNo) {
        try {
            ((BaseCheckinActivity) context).showProgress(yesNo);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
