/*
 * POSTs to WebCheckin/_SendBoardingPassAll and reports the outcome to a SendBoardingPassListener.
 * The constructor shows progress, and each callback hides it after recording the call with
 * AnalyticsManager. A parse failure on success goes to onError, which reports
 * onBoardingPassSendFailed. onWarning is reached only if that error path itself throws.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.SendBoardingPassListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Invia via email tutte le carte d'imbarco.
 * Nel risultato riceve come response un oggetto SendBoardingPassResponse in formato JSON.
 */
public class SendBoardingPassAllAction extends BaseAction {

    /**
     * The delegate also given to the superclass, kept with the boarding-pass listener type.
     */
    private SendBoardingPassListener listener;

    public SendBoardingPassAllAction(Context context, SendBoardingPassListener delegate, String requestData) {
        // The inherited context must be a BaseCheckinActivity, since it is cast without a guard to
        // show progress.
        super(context,
                "ActionSendBpAllEmail",
                requestData,
                "POST",
                "WebCheckin/_SendBoardingPassAll",
                delegate);
        ((BaseCheckinActivity) this.context).showProgress(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionSendBpAllEmail", "WebCheckin/_SendBoardingPassAll", result);
        // If the cast or onBoardingPassSendFailed throws, onWarning records the error once more
        // and calls the same failure callback again.
        try {
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onBoardingPassSendFailed(result);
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
            // Keys are matched case-insensitively. Any exception here, including one thrown by
            // onBoardingPassSent, is handed to onError with the original body.
            response = objectMapper.readValue(result, SendBoardingPassResponse.class);
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionSendBpAllEmail", "WebCheckin/_SendBoardingPassAll", result);
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onBoardingPassSent(response);
        }
        catch (Exception e) {
            // Differs from SeatMapAction, which sends parse failures to onWarning. Both paths end
            // in the same failure callback, but this one passes through onError's fallback first.
            onError(result);
        }
    }

    @Override
    public void onWarning(String result) {
        // Last fallback: no try block, so an exception here propagates to whichever callback
        // invoked it.
        AnalyticsManager.getInstance().trackApiError(context, "ActionSendBpAllEmail", "WebCheckin/_SendBoardingPassAll", result);
        ((BaseCheckinActivity) context).showProgress(false);
        listener.onBoardingPassSendFailed(result);
    }
}
