/*
 * Calls the WebCheckin/_ClearAncillariesSessionEnd POST endpoint through the base action and
 * reports the outcome to a delegate. Creating the action turns on the host activity's loading
 * state, and every completion path turns it off before the delegate is called. A successful body
 * is mapped into a ClearAncillariesSessionEndResponse. Any exception on the success path goes to
 * the failure path, and an exception there goes on to the context-failure path, so the delegate's
 * failure handler is the last stop.
 */
package com.quanevo.mobile.action.newcheckin

import android.content.Context
import com.quanevo.mobile.action.QuanevoBaseAction
import com.quanevo.mobile.action.newcheckin.delegate.ActionClearAncillariesSessionEndDelegate
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.model.quanevo.checkin.clearAncillariesSessionEnd.ClearAncillariesSessionEndResponse
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper

class ActionClearAncillariesSessionEnd(context: Context, private val delegate: ActionClearAncillariesSessionEndDelegate, sessionExpiredBroadcastReceiverPermission: String? = null) : QuanevoBaseAction(context, "ActionClearAncillariesSessionEnd", sessionExpiredBroadcastReceiverPermission, "POST", "WebCheckin/_ClearAncillariesSessionEnd", delegate)  {

    companion object {
    }

    /**
     * Lazy, but first read in init, so the cast to BaseCheckinActivity happens during construction
     * and throws there for any other context.
     */
    private val activity by lazy { context as BaseCheckinActivity }

    init {
        activity.setLoading(true)
    }

    override fun onServiceFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionClearAncillariesSessionEnd", "WebCheckin/_ClearAncillariesSessionEnd", resultData)
        try {
            activity.setLoading(false)
            delegate.handleClearAncillariesSessionEndFailure(resultData)
        }
        catch(e: Exception) { onServiceContextFailure(resultData) }
    }

    override fun onServiceSuccess(resultData: String?) {
        try {
            val mapper = ObjectMapper()
            // JSON keys bind to properties regardless of case, so "Error" and "error" fill the
            // same field.
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            val response = mapper.readValue(resultData, ClearAncillariesSessionEndResponse::class.java)
            AnalyticsManager.getInstance().trackApiResponse(context, "ActionClearAncillariesSessionEnd", "WebCheckin/_ClearAncillariesSessionEnd", resultData)
            activity.setLoading(false)
            // This runs inside the try, so an exception thrown by the delegate's success handler
            // is also reported as a failure, with the raw body.
            delegate.handleClearAncillariesSessionEndSuccess(response)
        }
        catch(e: Exception) { onServiceFailure(resultData) }
    }

    override fun onServiceContextFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionClearAncillariesSessionEnd", "WebCheckin/_ClearAncillariesSessionEnd", resultData)
        activity.setLoading(false)
        delegate.handleClearAncillariesSessionEndFailure(resultData)
    }

}
