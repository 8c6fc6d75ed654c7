/*
 * Starts a check-in payment by POSTing to WebCheckin/_Payment and tells an InitPaymentListener
 * which kind of answer came back. A successful body is parsed either as a 3-D Secure form response
 * or as a plain payment response, chosen by text markers in the body. An error body is first read
 * as XML into CheckInListBOnew and passed to fillError before the listener hears of the failure.
 * Every path hides the progress indicator that the constructor showed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.InitPaymentListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.InitPaymentResponse;
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.Payment3DSResponse;
import com.quanevo.mobile.model.quanevo.checkin.checkinList.CheckInListBOnew;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.request.XmlBinder;

public class InitPaymentAction extends BaseAction {

    private InitPaymentListener listener;

    /**
     * The inherited context must be a BaseCheckinActivity for the progress cast to succeed.
     */
    public InitPaymentAction(Context context, InitPaymentListener delegate, String requestData) {
        super(context, "ActionInitPayment", requestData, "POST", "WebCheckin/_Payment", delegate);
        ((BaseCheckinActivity) this.context).showProgress(true);
        listener = delegate;
    }

    @Override
    public void onError(String result) {
        CheckInListBOnew error;
        AnalyticsManager.getInstance().trackApiError(context, "ActionInitPayment", "WebCheckin/_Payment", result);
        // If the error body is not XML that XmlBinder can bind, for example a JSON body, the
        // exception sends the same text to onWarning. onWarning tracks the error again and still
        // calls onPaymentFailed.
        try {
            error = XmlBinder.deserialize(CheckInListBOnew.class, result, 0);
            // The parsed error object goes to the superclass's fillError, together with its class
            // and this action's canonical class name. The listener still receives the raw result
            // string, not the parsed object.
            fillError(error, CheckInListBOnew.class, this.getClass().getCanonicalName());
            ((BaseCheckinActivity) context).showProgress(false);
            listener.onPaymentFailed(result);
        }
        catch (Exception e) {
            onWarning(result);
        }
    }

    @Override
    public void onSuccess(String result) {
        InitPaymentResponse response;
        Payment3DSResponse responseWith3DS;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        // All three markers must appear somewhere in the raw text for the 3-D Secure path. A body
        // holding Model3DsPaymentForm, Form and RedirectHTML goes to onPayment3DSReceived, and any
        // other body goes to onPaymentInitialized. Because the test is on raw text, markers found
        // inside string values also count.
        if (result.contains("Model3DsPaymentForm") && result.contains("Form") && result.contains("RedirectHTML")) {
            try {
                responseWith3DS = objectMapper.readValue(result, Payment3DSResponse.class);
                AnalyticsManager.getInstance().trackApiResponse(context, "ActionInitPayment", "WebCheckin/_Payment", result);
                ((BaseCheckinActivity) context).showProgress(false);
                listener.onPayment3DSReceived(responseWith3DS);
            } catch (Exception e) {
                onWarning(result);
            }
        } else {
            try {
                // A parse failure on either branch ends in onWarning, so the listener gets
                // onPaymentFailed with the unparsed body.
                response = objectMapper.readValue(result, InitPaymentResponse.class);
                AnalyticsManager.getInstance().trackApiResponse(context, "ActionInitPayment", "WebCheckin/_Payment", result);
                ((BaseCheckinActivity) context).showProgress(false);
                listener.onPaymentInitialized(response);
            } catch (Exception e) {
                onWarning(result);
            }
        }
    }

    @Override
    public void onWarning(String result) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionInitPayment", "WebCheckin/_Payment", result);
        ((BaseCheckinActivity) context).showProgress(false);
        listener.onPaymentFailed(result);
    }

    @Override
    protected String sendExpiryBroadcast() {
        // Returns the same endpoint path given to the superclass.
        return "WebCheckin/_Payment";
    }
}
