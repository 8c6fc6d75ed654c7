/*
 * Loads the seat map for check-in by POSTing to WebCheckin/_EnhancedSeatMap and hands a
 * SeatMapResponse to a SeatMapListener. The progress indicator is shown on construction and hidden
 * on every outcome. Parse failures are printed and routed to onWarning, so the listener always
 * hears back through onSeatMapLoaded or onSeatMapFailed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.SeatMapListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SeatMapAction extends BaseAction {

    private SeatMapListener listener;

    public SeatMapAction(Context context, SeatMapListener delegate, String requestData) {
        // The context field inherited from the superclass must be a BaseCheckinActivity; otherwise
        // construction throws ClassCastException.
        super(context, "ActionNewSeatMap", requestData, "POST", "WebCheckin/_EnhancedSeatMap", delegate);
        ((BaseCheckinActivity) this.context).showProgress(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionNewSeatMap", "WebCheckin/_EnhancedSeatMap", result);
        // A throw while hiding progress or in onSeatMapFailed leads to onWarning, which tracks the
        // error a second time and retries the same two steps.
        try {
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onSeatMapFailed(result);
        } catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        SeatMapResponse response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // JSON keys bind to response properties regardless of case, so "Seats" and "seats"
            // land in the same field.
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            response = objectMapper.readValue(result, SeatMapResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionNewSeatMap", "WebCheckin/_EnhancedSeatMap", result);
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onSeatMapLoaded(response);
        }
        catch (Exception e) {
            // The stack trace is printed before the fallback, and the listener then receives the
            // raw unparsed text through onSeatMapFailed.
            e.printStackTrace();
            onWarning(result);
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionNewSeatMap", "WebCheckin/_EnhancedSeatMap", result);
        ((BaseCheckinActivity) context).showProgress(false);
        listener.onSeatMapFailed(result);
    }

    @Override
    protected String sendExpiryBroadcast() {
        // Returns the same endpoint path used when constructing the request.
        return "WebCheckin/_EnhancedSeatMap";
    }
}
