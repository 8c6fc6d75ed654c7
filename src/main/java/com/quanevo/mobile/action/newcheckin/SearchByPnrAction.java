/*
 * Looks up a booking by PNR with a GET to WebCheckin/_searchbypnr and passes the parsed
 * SearchByPnrResponse to a SearchByPnrResultListener. Progress goes through setLoading, which
 * ignores a context of the wrong type. A failed parse falls into onError. onWarning is reached
 * only when the listener's failure callback itself throws.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrResultListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SearchByPnrAction extends BaseAction {

    private SearchByPnrResultListener listener;

    public SearchByPnrAction(Context context, SearchByPnrResultListener delegate, String requestData) {
        // setLoading here never throws a ClassCastException, so any Context can build this action.
        super(context, "ActionSearchByPNR", requestData, "GET", "WebCheckin/_searchbypnr", delegate);
        setLoading(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSearchByPNR", "WebCheckin/_searchbypnr", result);
        setLoading(false);
        try {
            listener.onPnrResultFailed(result);
        } catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        SearchByPnrResponse response;
        // Progress stays visible until parsing and tracking succeed. On any exception in between,
        // onError hides it instead.
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            response = objectMapper.readValue(result, SearchByPnrResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSearchByPNR", "WebCheckin/_searchbypnr", result);
            setLoading(false);
            listener.onPnrResultReceived(response);
        } catch (Exception e) {
            // The unparsed body is handed to onError, so onPnrResultFailed receives the same text
            // the server sent.
            onError(result);
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSearchByPNR", "WebCheckin/_searchbypnr", result);
        setLoading(false);
        listener.onPnrResultFailed(result);
    }

    /**
     * Catches only ClassCastException; when the context is not a BaseCheckinActivity, the progress
     * request is skipped and the trace printed.
     */
    private void setLoading(Boolean yesNo) {
        try {
            ((BaseCheckinActivity) context).showProgress(yesNo);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
