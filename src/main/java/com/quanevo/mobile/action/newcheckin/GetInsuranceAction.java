/*
 * Fetches check-in insurance data by POSTing the request text to WebCheckin/_GetInsurance and
 * hands the parsed GetInsuranceResponse to a GetInsuranceListener. The progress indicator is shown
 * when the action is built and hidden in every callback before the listener hears back. Failures
 * of any kind, whether reported by the server or found while parsing or notifying, end with
 * onGetInsuranceFailed receiving the raw result text.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.GetInsuranceListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.GetInsuranceResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Ottieni i dati dell'assicurazione per il check-in.
 */

public class GetInsuranceAction extends BaseAction {

    /**
     * Same object as the delegate given to the superclass, kept with its specific listener type.
     */
    private GetInsuranceListener listener;

    public GetInsuranceAction(Context context, GetInsuranceListener delegate, String requestData) {
        super(context,
                "ActionGetInsurance",
                requestData,
                "POST",
                "WebCheckin/_GetInsurance",
                delegate);
        ((BaseCheckinActivity) this.context).showProgress(true);
        // Relies on the inherited context being a BaseCheckinActivity; another type makes the cast
        // above throw ClassCastException.
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        // Analytics tracking sits inside the try here, so if tracking, hiding progress or the
        // listener throws, onWarning repeats all three steps once more.
        try {
            AnalyticsManager.getInstance().trackApiError(context, "ActionGetInsurance", "WebCheckin/_GetInsurance", result);
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onGetInsuranceFailed(result);
        }
        catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        GetInsuranceResponse response;
        try{
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            // Keys are matched without regard to case; any exception from parsing, tracking or the
            // listener sends the raw body to onWarning.
            response = objectMapper.readValue(result, GetInsuranceResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionGetInsurance", "WebCheckin/_GetInsurance", result);
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onInsuranceLoaded(response);
        }
        catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionGetInsurance", "WebCheckin/_GetInsurance", result);
        ((BaseCheckinActivity) context).showProgress(false);
        listener.onGetInsuranceFailed(result);
    }

    @Override
    protected String sendExpiryBroadcast() {
        // Returns the same endpoint path used in the constructor.
        return "WebCheckin/_GetInsurance";
    }
}
