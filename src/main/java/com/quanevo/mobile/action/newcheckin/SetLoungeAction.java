/*
 * Sends a POST to WebCheckin/_SetLounge and reports the outcome through AddAncillaryListener. The
 * constructor marks the BaseCheckinActivity as loading, and each handler clears that flag before
 * calling the listener. Successful JSON is read into AddAncillaryToCartResponse. Error text is
 * bound as a CheckInListBOnew through XmlBinder and passed to fillError. Any exception on either
 * path falls through to onWarning, which tracks the error and calls onAncillaryFailed.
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

public class SetLoungeAction extends BaseAction {

    private AddAncillaryListener callback;

    public SetLoungeAction(Context context, AddAncillaryListener callback, String request) {
        // The context cast that follows requires a BaseCheckinActivity, or the constructor throws
        // ClassCastException.
        super(context, "ActionSetLounge", request, "POST", "WebCheckin/_SetLounge", callback);
        ((BaseCheckinActivity) this.context).setLoading(true);
        this.callback = callback;
    }


    @Override
    public void onError(String error) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetLounge", "WebCheckin/_SetLounge", error);
        try {
            // The listener receives the raw error string, not the bound object. If binding throws,
            // onWarning records the error a second time.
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
            // Keys match properties regardless of case. Tracking and the loading reset run only
            // after a successful parse.
            AddAncillaryToCartResponse parsedResponse = mapper.readValue(response, AddAncillaryToCartResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSetLounge", "WebCheckin/_SetLounge", response);
            ((BaseCheckinActivity) context).setLoading(false);


            callback.onAncillaryAdded(parsedResponse);

        } catch (Exception e) {
            onWarning(response);
        }
    }


    @Override
    public void onWarning(String warning) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetLounge", "WebCheckin/_SetLounge", warning);
        ((BaseCheckinActivity) context).setLoading(false);

        callback.onAncillaryFailed(warning);
    }

    @Override
    protected String sendExpiryBroadcast() {
        // Returns the same endpoint path that was passed to the superclass.
        return "WebCheckin/_SetLounge";
    }
}
