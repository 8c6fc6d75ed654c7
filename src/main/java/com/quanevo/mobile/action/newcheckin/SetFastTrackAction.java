/*
 * Sends a POST to WebCheckin/_SetFastTrack and turns the reply into AddAncillaryListener calls.
 * The constructor turns the host activity's loading state on, and onError, onSuccess and onWarning
 * each turn it off before notifying the listener. Success text is parsed as JSON into
 * AddAncillaryToCartResponse, and error text is bound through XmlBinder. A failure in either parse
 * falls through to onWarning, which records an API error and calls onAncillaryFailed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.AddAncillaryListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.ancillary.responses.AddAncillaryToCartResponse;
import com.quanevo.mobile.model.quanevo.checkin.checkinList.CheckInListBOnew;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.request.XmlBinder;

public class SetFastTrackAction extends BaseAction {

    private AddAncillaryListener callback;

    public SetFastTrackAction(Context context, AddAncillaryListener callback, String request) {
        // The inherited context must be a BaseCheckinActivity, or the cast that follows throws
        // ClassCastException during construction.
        super(context, "ActionSetFastTrack", request, "POST", "WebCheckin/_SetFastTrack", callback);
        ((BaseCheckinActivity) this.context).setLoading(true);
        this.callback = callback;
    }


    @Override
    public void onError(String error) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetFastTrack", "WebCheckin/_SetFastTrack", error);
        try {
            // If binding or fillError throws, the catch passes the raw error to onWarning. That
            // tracks the same error a second time and still ends in onAncillaryFailed.
            CheckInListBOnew errResponse = (CheckInListBOnew) XmlBinder.deserialize(CheckInListBOnew.class, error, 0);
            fillError(errResponse, CheckInListBOnew.class, getClass().getCanonicalName());
            ((BaseCheckinActivity) context).setLoading(false);

            callback.onAncillaryFailed(error);

        } catch (Exception e) {
            onWarning(error);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            // Case-insensitive matching lets keys such as "Status" and "status" bind to one
            // property. The try covers parsing, tracking and the listener call, so an exception
            // from any of them goes to onWarning.
            AddAncillaryToCartResponse parsedResponse = mapper.readValue(response, AddAncillaryToCartResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSetFastTrack", "WebCheckin/_SetFastTrack", response);
            ((BaseCheckinActivity) context).setLoading(false);


            callback.onAncillaryAdded(parsedResponse);

        } catch (Exception e) {
            onWarning(response);
        }
    }


    @Override
    public void onWarning(String warning) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetFastTrack", "WebCheckin/_SetFastTrack", warning);
        ((BaseCheckinActivity) context).setLoading(false);

        callback.onAncillaryFailed(warning);
    }

    @Override
    protected String sendExpiryBroadcast() {
        // Returns the same endpoint path that the constructor gives to the superclass.
        return "WebCheckin/_SetFastTrack";
    }
}
