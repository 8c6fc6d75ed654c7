/*
 * Adds baggage to the cart by POSTing to WebCheckin/_SetBaggage and reports to an
 * AddAncillaryListener with an AddAncillaryToCartResponse. On error, the body is first read as XML
 * into CheckInListBOnew and handed to fillError, as InitPaymentAction does, before the listener is
 * told of the failure. A parse failure on success, or any failure on the error path, ends in
 * onWarning. Progress shown by the constructor is hidden on every path.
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

/**
 * Adds baggage to the cart.
 */

public class SetBaggageAction extends BaseAction {

    /**
     * The delegate shared with the superclass, typed for the ancillary callbacks.
     */
    private AddAncillaryListener listener;

    /**
     * Requires the inherited context to be a BaseCheckinActivity because the cast below is
     * unguarded.
     */
    public SetBaggageAction(Context context, AddAncillaryListener delegate, String requestData) {
        super(context, "ActionSetBaggage", requestData, "POST", "WebCheckin/_SetBaggage", delegate);
        ((BaseCheckinActivity) this.context).showProgress(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        CheckInListBOnew error;
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetBaggage", "WebCheckin/_SetBaggage", result);
        try {
            // A body that XmlBinder cannot read as CheckInListBOnew, such as JSON, throws and
            // drops to onWarning. The listener then still gets onAncillaryFailed.
            error = XmlBinder.deserialize(CheckInListBOnew.class, result, 0);
            // fillError receives the parsed object, its class and this action's canonical name.
            // The listener is then given the raw result, not the parsed error.
            fillError(error, CheckInListBOnew.class, this.getClass().getCanonicalName());
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onAncillaryFailed(result);
        }
        catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        AddAncillaryToCartResponse response;
        try{
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            // Keys match regardless of case. Any exception in parsing, tracking or
            // onAncillaryAdded sends the raw body to onWarning.
            response = objectMapper.readValue(result, AddAncillaryToCartResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSetBaggage", "WebCheckin/_SetBaggage", result);
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onAncillaryAdded(response);
        }
        catch (Exception e) {
            // Routed to onWarning, not onError, so no XML parse is attempted on a success body
            // that failed JSON parsing.
            onWarning(result);
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetBaggage", "WebCheckin/_SetBaggage", result);
        ((BaseCheckinActivity) context).showProgress(false);
        listener.onAncillaryFailed(result);
    }

    @Override
    protected String sendExpiryBroadcast() {
        // Returns the same endpoint path passed to the superclass.
        return "WebCheckin/_SetBaggage";
    }
}
