/*
 * Calls the WebCheckin/_DeleteChangeSeats POST endpoint and hands the outcome to a delegate,
 * keeping the host activity's loading state on from construction until a callback fires. A
 * response that parses but carries an error object is treated as a failure, and the delegate gets
 * that error's display message instead of the raw body. Exceptions from parsing or from the
 * delegate on the success path skip straight to the context-failure path, and exceptions in the
 * failure path also end there.
 */
package com.quanevo.mobile.action.newcheckin

import android.content.Context
import com.quanevo.mobile.action.QuanevoBaseAction
import com.quanevo.mobile.action.newcheckin.delegate.ActionDeleteSeatChangeDelegate
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange.DeleteSeatChangeResponse
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper

class ActionDeleteSeatChange(context: Context?, delegate: ActionDeleteSeatChangeDelegate, sessionExpiredBroadcastReceiverPermission: String?) : QuanevoBaseAction(context, "ActionDeleteSeatChange", sessionExpiredBroadcastReceiverPermission, "POST", "WebCheckin/_DeleteChangeSeats", delegate) {

    companion object {
    }

    /**
     * Context is cast on each use, and a null context or one that is not a BaseCheckinActivity
     * makes this cast throw during construction.
     */
    init {
        (this.context as BaseCheckinActivity).setLoading(true)
    }

    private val mDelegate = delegate

    override fun onServiceFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionDeleteSeatChange", "WebCheckin/_DeleteChangeSeats", resultData)
        try {
            (context as BaseCheckinActivity).setLoading(false)
            mDelegate.handleDeleteSeatChangeFailure(resultData)
        }
        catch(e: Exception) { onServiceContextFailure(resultData) }
    }

    override fun onServiceSuccess(resultData: String?) {
        try {
            val mapper = ObjectMapper()
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            val response = mapper.readValue(resultData, DeleteSeatChangeResponse::class.java)
            if (response.getError() != null) {
                // The delegate receives errorToDisplay, which may be null, rather than the JSON
                // body, and onServiceFailure clears the loading state.
                onServiceFailure(response.getError()?.errorToDisplay)
            } else {
                AnalyticsManager.getInstance().trackApiResponse(context, "ActionDeleteSeatChange", "WebCheckin/_DeleteChangeSeats", resultData)
                (context as BaseCheckinActivity).setLoading(false)
                mDelegate.handleDeleteSeatChangeSuccess(response)
            }
        } catch (e: Exception) {
            // The stack trace is only printed, and the delegate still gets the unparsed body
            // through the context-failure path.
            e.printStackTrace()
            onServiceContextFailure(resultData)
        }
    }

    override fun onServiceContextFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(context, "ActionDeleteSeatChange", "WebCheckin/_DeleteChangeSeats", resultData)
        (context as BaseCheckinActivity).setLoading(false)
        mDelegate.handleDeleteSeatChangeFailure(resultData)
    }

    /**
     * Returns the same endpoint path that was given to the base constructor.
     */
    override fun classInfoName(): String {
        return "WebCheckin/_DeleteChangeSeats"
    }
}
