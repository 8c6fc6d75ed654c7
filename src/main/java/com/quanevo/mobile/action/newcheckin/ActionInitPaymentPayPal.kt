/*
 * Sends a POST to the payment endpoint and turns the reply into a 3-D Secure payment response for
 * the PayPal delegate. Building the action shows the progress indicator on the context, which must
 * be a BaseCheckinActivity, and each handler hides it again before it calls the delegate. A reply
 * counts as a success only if it contains three marker strings and then parses. Any other reply
 * goes to the failure handlers, which log an API error and pass the raw text to the delegate's
 * failure callback.
 */
package com.quanevo.mobile.action.newcheckin

import android.content.Context
import com.quanevo.mobile.action.QuanevoBaseAction
import com.quanevo.mobile.action.newcheckin.delegate.ActionInitPaymentPaypalDelegate
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.Payment3DSResponse
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper

class ActionInitPaymentPayPal(context: Context?, delegate: ActionInitPaymentPaypalDelegate, sessionExpiredBroadcastReceiverPermission: String?) : QuanevoBaseAction(context, "ActionInitPayment", sessionExpiredBroadcastReceiverPermission, "POST", "WebCheckin/_Payment", delegate) {

    private val mDelegate: ActionInitPaymentPaypalDelegate

    /**
     * The cast throws ClassCastException if the context is null or is not a BaseCheckinActivity,
     * so construction fails before any request is made.
     */
    init {
        (mContext as BaseCheckinActivity).showProgress(true)
        mDelegate = delegate
    }

    override fun onServiceFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(mContext, "ActionInitPayment", "WebCheckin/_Payment", resultData)
        (mContext as BaseCheckinActivity).showProgress(false)
        mDelegate.handleInitPaymentPaypalFailure(resultData)
    }

    override fun onServiceSuccess(resultData: String?) {
        val mapper = ObjectMapper()
        // Case-insensitive matching lets the reply's JSON keys differ in letter case from the
        // model's property names.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
        // A body that is missing "Model3DsPaymentForm", "Form" or "RedirectHTML" goes straight to
        // onServiceFailure, and no parse is attempted.
        if (resultData != null &&
            resultData.contains("Model3DsPaymentForm") &&
            resultData.contains("Form") &&
            resultData.contains("RedirectHTML")) {
            try {
                val payment3DSResponse: Payment3DSResponse = mapper.readValue(resultData, Payment3DSResponse::class.java)
                AnalyticsManager.getInstance().trackApiResponse(mContext, "ActionInitPayment", "WebCheckin/_Payment", resultData)
                (mContext as BaseCheckinActivity).showProgress(false)
                mDelegate.handleInitPaymentPaypalSuccess(payment3DSResponse)

            } catch (e: Exception) {
                // A parse error lands here before the success log runs, so it is recorded only as
                // an error. An exception thrown by the success callback also lands here, after the
                // response has already been logged.
                onServiceContextFailure(resultData)
            }
        } else
            onServiceFailure(resultData)
    }

    override fun onServiceContextFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(mContext, "ActionInitPayment", "WebCheckin/_Payment", resultData)
        (mContext as BaseCheckinActivity).showProgress(false)
        mDelegate.handleInitPaymentPaypalFailure(resultData)
    }

    protected override fun classInfoName(): String  = "WebCheckin/_Payment";
}
