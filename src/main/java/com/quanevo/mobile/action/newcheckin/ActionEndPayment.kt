/*
 * Calls the WebCheckin/_EndPayment POST endpoint and passes the result to a delegate, reading a
 * successful body as an InitPaymentResponse. Unlike the other check-in actions, it sets no loading
 * state, so the caller owns any progress display.
 */
package com.quanevo.mobile.action.newcheckin

import android.content.Context
import com.quanevo.mobile.action.QuanevoBaseAction
import com.quanevo.mobile.action.newcheckin.delegate.ActionEndPaymentDelegate
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.InitPaymentResponse
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper

class ActionEndPayment(context: Context, private val delegate: ActionEndPaymentDelegate, sessionExpiredBroadcastReceiverPermission: String? = null) : QuanevoBaseAction(context, "ACTIONENDPAYMENT", sessionExpiredBroadcastReceiverPermission, "POST", "WebCheckin/_EndPayment", delegate)  {

    companion object {
    }

    /**
     * Records the error and passes it to the delegate's failure callback.
     */
    override fun onServiceFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(context, "ACTIONENDPAYMENT", "WebCheckin/_EndPayment", resultData)
        delegate.handleEndPaymentFailure(resultData)
    }

    override fun onServiceSuccess(resultData: String?) {
        try {
            val mapper = ObjectMapper()
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            // A body that cannot be mapped throws, and the catch passes it to the delegate as a
            // failure carrying the raw body; an exception from the success handler takes the same
            // route.
            val response = mapper.readValue(resultData, InitPaymentResponse::class.java)
            AnalyticsManager.getInstance().trackApiResponse(context, "ACTIONENDPAYMENT", "WebCheckin/_EndPayment", resultData)
            delegate.handleEndPaymentSuccess(response)
        }
        catch(e: Exception) { onServiceFailure(resultData) }
    }

    /**
     * Notifies the delegate only, without the analytics error tracking that onServiceFailure does.
     */
    override fun onServiceContextFailure(resultData: String?) {
        delegate.handleEndPaymentFailure(resultData)
    }

}
