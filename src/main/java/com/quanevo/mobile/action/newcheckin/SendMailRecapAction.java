/*
 * POSTs to WebCheckin/_SendMailRecap to request the check-in recap email and reports to a
 * ResendBoardingPassListener. Success is parsed into the same SendBoardingPassResponse used by
 * SendBoardingPassAllAction. Progress shown by the constructor is hidden in every callback. Parse
 * failures go to onError, and onWarning handles a failure inside onError.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.ResendBoardingPassListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Invia l'email di riepilogo del check-in.
 * Nel risultato riceve come response un oggetto SendBoardingPassResponse in formato JSON.
 */
public class SendMailRecapAction extends BaseAction {

    /**
     * Same object as the superclass delegate, typed for the resend callbacks.
     */
    private ResendBoardingPassListener listener;

    /**
     * Casting the inherited context to BaseCheckinActivity means any other context type fails
     * construction with ClassCastException.
     */
    public SendMailRecapAction(Context context, ResendBoardingPassListener delegate, String requestData) {
        super(context,
                "ActionSendMailRecap",
                requestData,
                "POST",
                "WebCheckin/_SendMailRecap",
                delegate);
        ((BaseCheckinActivity) this.context).showProgress(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSendMailRecap", "WebCheckin/_SendMailRecap", result);
        // A throw while hiding progress or in onBoardingPassResendFailed sends the text to
        // onWarning, which tracks and reports it again.
        try {
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onBoardingPassResendFailed(result);
        }
        catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        SendBoardingPassResponse response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            // Case-insensitive keys bind to SendBoardingPassResponse properties. A throw from
            // parsing, tracking or onBoardingPassResent goes to onError.
            response = objectMapper.readValue(result, SendBoardingPassResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSendMailRecap", "WebCheckin/_SendMailRecap", result);
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onBoardingPassResent(response);
        }
        catch (Exception e) {
            // The raw body is passed on, so onBoardingPassResendFailed receives exactly what the
            // server sent.
            onError(result);
        }
    }

    @Override
    public void onWarning(String result) {
        // Unguarded final handler; an exception from the cast or the listener escapes to its
        // caller.
        AnalyticsManager.getInstance().trackApiError(context, "ActionSendMailRecap", "WebCheckin/_SendMailRecap", result);
        ((BaseCheckinActivity) context).showProgress(false);
        listener.onBoardingPassResendFailed(result);
    }
}
