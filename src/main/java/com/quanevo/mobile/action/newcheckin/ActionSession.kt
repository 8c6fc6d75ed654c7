/*
 * Sends a GET to the session endpoint and hands the delegate either the parsed SessionResponse or,
 * on failure, the raw reply. Unlike the other actions it never touches a progress indicator and
 * never casts the context to an activity. Success parses the reply case-insensitively, logs it and
 * calls the delegate. Any exception goes to onServiceFailure, which logs an API error and calls
 * the failure callback, and falls back to onServiceContextFailure if that callback throws.
 */
package com.quanevo.mobile.action.newcheckin

import android.content.Context
import com.quanevo.mobile.action.QuanevoBaseAction
import com.quanevo.mobile.action.newcheckin.delegate.ActionSessionDelegate
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.model.quanevo.checkin.session.SessionResponse
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper

class ActionSession(context: Context?, delegate: ActionSessionDelegate, sessionExpiredBroadcastReceiverPermission: String?) : QuanevoBaseAction(context, "ActionSession", sessionExpiredBroadcastReceiverPermission, "GET", "WebCheckin/_Session", delegate) {
    private val mDelegate: ActionSessionDelegate

    init {
        mDelegate = delegate
    }

    override fun onServiceFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(mContext, "ActionSession", "WebCheckin/_Session", resultData)
        try {
            mDelegate.handleSessionFailure(resultData)
        } catch (ex: Exception) {
            // The fallback logs the error a second time and repeats the failure callback without a
            // guard, so a second exception propagates to the caller.
            onServiceContextFailure(resultData)
        }

    }

    override fun onServiceSuccess(resultData: String?) {
        try {
            val mapper: ObjectMapper
            val sessionResponse: SessionResponse
            mapper = ObjectMapper()
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            sessionResponse = mapper.readValue(resultData, SessionResponse::class.java)
            // Logging follows the parse, so only replies that map onto SessionResponse are
            // recorded as responses.
            AnalyticsManager.getInstance().trackApiResponse(mContext, "ActionSession", "WebCheckin/_Session", resultData)
            mDelegate.handleSessionSuccess(sessionResponse)
        } catch (ex: Exception) {
            // This catch also covers exceptions thrown by handleSessionSuccess, which sends the
            // reply on to the failure path after the success callback has run.
            onServiceFailure(resultData)
        }

    }

    override fun onServiceContextFailure(resultData: String?) {
        AnalyticsManager.getInstance().trackApiError(mContext, "ActionSession", "WebCheckin/_Session", resultData)
        mDelegate.handleSessionFailure(resultData)
    }
}
