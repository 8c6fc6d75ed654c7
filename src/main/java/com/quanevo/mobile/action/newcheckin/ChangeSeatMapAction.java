/*
 * Asks the server to change seats by POSTing the request text to WebCheckin/_ChangeSeats and
 * reports the result to a ChangeSeatMapListener. The constructor turns on the activity's progress
 * indicator. The three callbacks each turn it off, record the call with AnalyticsManager and then
 * notify the listener. A body that cannot be parsed into ChangeSeatMapResponse ends in onWarning,
 * which calls onSeatMapChangeFailed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.ChangeSeatMapListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.changeSeatMap.ChangeSeatMapResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class ChangeSeatMapAction extends BaseAction {

    /**
     * Holds the same object passed to the superclass as delegate, typed so the seat-change
     * callbacks can be called directly.
     */
    private ChangeSeatMapListener listener;

    /**
     * The inherited context must be a BaseCheckinActivity, or the cast below throws
     * ClassCastException while the action is being built.
     */
    public ChangeSeatMapAction(Context context, ChangeSeatMapListener delegate, String requestData) {
        super(context, "ActionNewChangeSeatMap", requestData, "POST", "WebCheckin/_ChangeSeats", delegate);
        ((BaseCheckinActivity) this.context).showProgress(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionNewChangeSeatMap", "WebCheckin/_ChangeSeats", result);
        // If hiding the progress or the listener callback throws, onWarning records the error a
        // second time and calls onSeatMapChangeFailed again with the same text.
        try {
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onSeatMapChangeFailed(result);
        }
        catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        ChangeSeatMapResponse response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Case-insensitive binding lets a key such as "Status" or "status" fill the same
            // property of the response.
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            response = objectMapper.readValue(result, ChangeSeatMapResponse.class);
            // Tracked only after parsing succeeds, so a malformed body is logged by onWarning as
            // an error, not as a response.
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionNewChangeSeatMap", "WebCheckin/_ChangeSeats", result);
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onSeatMapChanged(response);
        }
        catch (Exception e) {
            e.printStackTrace();
            onWarning(result);
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionNewChangeSeatMap", "WebCheckin/_ChangeSeats", result);
        ((BaseCheckinActivity) context).showProgress(false);
        listener.onSeatMapChangeFailed(result);
    }

    @Override
    protected String sendExpiryBroadcast() {
        // Returns the same endpoint path that the constructor passes to the superclass.
        return "WebCheckin/_ChangeSeats";
    }
}
