/*
 * Sends a POST to WebCheckin/_SetInsurance and reports the result to a SetInsuranceListener.
 * Loading is switched on at construction and switched off in every handler before the listener is
 * told. A successful body becomes a SetInsuranceResponse. The error body is never parsed:
 * onInsuranceFailed receives the raw error text.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.SetInsuranceListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.setInsurance.SetInsuranceResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SetInsuranceAction extends BaseAction {

    private SetInsuranceListener callback;

    public SetInsuranceAction(Context context, SetInsuranceListener callback, String request) {
        // The cast that follows needs the inherited context to be a BaseCheckinActivity, or
        // construction fails with ClassCastException.
        super(context, "ActionSetInsurance", request, "POST", "WebCheckin/_SetInsurance", callback);
        ((BaseCheckinActivity) this.context).setLoading(true);
        this.callback = callback;
    }


    @Override
    public void onError(String error) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetInsurance", "WebCheckin/_SetInsurance", error);
        // The only things that can throw here are the loading reset and the listener call. If
        // either does, onWarning tracks the error again and calls onInsuranceFailed once more.
        try {
            ((BaseCheckinActivity) context).setLoading(false);

            callback.onInsuranceFailed(error);

        } catch (Exception e) {
            onWarning(error);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            // A JSON parse error skips response tracking and goes to onWarning, which logs it as
            // an API error instead.
            SetInsuranceResponse parsedResponse = mapper.readValue(response, SetInsuranceResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSetInsurance", "WebCheckin/_SetInsurance", response);
            ((BaseCheckinActivity) context).setLoading(false);


            callback.onInsuranceSet(parsedResponse);

        } catch (Exception e) {
            onWarning(response);
        }
    }


    @Override
    public void onWarning(String warning) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSetInsurance", "WebCheckin/_SetInsurance", warning);
        ((BaseCheckinActivity) context).setLoading(false);

        callback.onInsuranceFailed(warning);
    }

    @Override
    protected String sendExpiryBroadcast() {
        return "WebCheckin/_SetInsurance";
    }
}
