/*
 * Sends a POST to WebCheckin/_UpdatePassengerNew and relays the result to an
 * UpdatePassengerListener. Construction turns the activity's loading flag on, and each handler
 * turns it off before the listener call. A success body is parsed into UpdatePassengerResponse
 * with case-insensitive keys. Error text goes unparsed to onPassengerUpdateFailed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.UpdatePassengerListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.updatePassenger.UpdatePassengerResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class UpdatePassengerAction extends BaseAction {

    private UpdatePassengerListener callback;

    public UpdatePassengerAction(Context context, UpdatePassengerListener callback, String request) {
        // The inherited context is cast to BaseCheckinActivity next, so any other Context type
        // fails here.
        super(context, "ActionUpdatePassenger", request, "POST", "WebCheckin/_UpdatePassengerNew", callback);
        ((BaseCheckinActivity) this.context).setLoading(true);
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionUpdatePassenger", "WebCheckin/_UpdatePassengerNew", error);
        // The catch runs only if the loading reset or the listener throws. onWarning then tracks
        // the error again and repeats the failure callback.
        try {
            ((BaseCheckinActivity) context).setLoading(false);

            callback.onPassengerUpdateFailed(error);

        } catch (Exception e) {
            onWarning(error);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            // If parsing throws, tracking is skipped and onWarning reports the raw body as a
            // failure.
            UpdatePassengerResponse parsedResponse = mapper.readValue(response, UpdatePassengerResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionUpdatePassenger", "WebCheckin/_UpdatePassengerNew", response);

            ((BaseCheckinActivity) context).setLoading(false);
            callback.onPassengerUpdated(parsedResponse);

        } catch (Exception e) {
            onWarning(response);
        }
    }


    @Override
    public void onWarning(String warning) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionUpdatePassenger", "WebCheckin/_UpdatePassengerNew", warning);
        ((BaseCheckinActivity) context).setLoading(false);

        callback.onPassengerUpdateFailed(warning);
    }

    @Override
    protected String sendExpiryBroadcast() {
        return "WebCheckin/_UpdatePassengerNew";
    }

}
