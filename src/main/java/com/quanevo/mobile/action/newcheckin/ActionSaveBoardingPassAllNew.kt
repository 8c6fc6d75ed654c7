/*
 * Posts to the save-all-boarding-passes endpoint and reports the result to the delegate. The
 * progress indicator is shown during construction and hidden before any delegate callback. A
 * success reply is first scanned for an isError true flag. Flagged replies go to onServiceFailure,
 * and the rest are logged and parsed into SaveBoardingPassResponse. Parse or callback errors fall
 * back to onServiceFailure, and an exception inside that handler falls back to
 * onServiceContextFailure.
 */
package com.quanevo.mobile.action.newcheckin

import android.content.Context
import com.quanevo.mobile.action.QuanevoBaseAction
import com.quanevo.mobile.action.newcheckin.delegate.ActionSaveBoardingPassAllDelegate
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.SaveBoardingPassResponse
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper

class ActionSaveBoardingPassAllNew(private val context: Context, private val delegate: ActionSaveBoardingPassAllDelegate, sessionExpiredBroadcastReceiverPermission: String?)
    : QuanevoBaseAction(context, "ActionSaveBoardingPassAllNew", sessionExpiredBroadcastReceiverPermission, "POST", "WebCheckin/_SaveBoardingPassAllNew", delegate) {

    /**
     * The delegate is lazy, but init touches it first, so the cast still runs during construction
     * and throws if the context is not a BaseCheckinActivity.
     */
    private val activity:BaseCheckinActivity by lazy { context as BaseCheckinActivity }

    init {
       activity.showProgress(true)
    }

    override fun onServiceFailure(resultData:String?) {
        AnalyticsManager.getInstance().trackApiError(mContext, "ActionSaveBoardingPassAllNew", "WebCheckin/_SaveBoardingPassAllNew", resultData)
        // If hiding the progress indicator or the failure callback throws, onServiceContextFailure
        // logs the error a second time and repeats both calls without a guard, so a repeated
        // exception propagates.
        try {
            activity.showProgress(false)
            delegate.onBoardingPassSaveFailed(resultData)
        } catch (ex:Exception) {
            onServiceContextFailure(resultData)
        }
    }

    /**
     * For example, {"isError" : true} matches and is treated as a failure. Neither
     * {"isError":false} nor {"isError":"true"} matches, because the quoted string is not the bare
     * literal.
     */
    override fun onServiceSuccess(resultData:String?) {
        // The flag is matched as text, allowing any whitespace around the colon.
        val isError: Boolean = Regex("\"isError\"\\s*:\\s*true").containsMatchIn(resultData!!)

        if (isError) {
            onServiceFailure(resultData)
            return
        } else {

            // The response is logged before parsing, so a reply that then fails to parse is
            // recorded both as a response and as an error.
            AnalyticsManager.getInstance().trackApiResponse(mContext, "ActionSaveBoardingPassAllNew",
                    "WebCheckin/_SaveBoardingPassAllNew", resultData)
        }
        try {
            val mapper = ObjectMapper()
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            var response :SaveBoardingPassResponse = mapper.readValue(resultData, SaveBoardingPassResponse::class.java)
            activity.showProgress(false)
            delegate.onBoardingPassSaved(response)
        } catch (ex:Exception) {
            // This catch also traps exceptions from onBoardingPassSaved, so the same reply can
            // reach the failure callback after the success callback has run.
            onServiceFailure(resultData)
        }
    }

    override fun onServiceContextFailure(resultData:String?) {
        AnalyticsManager.getInstance().trackApiError(mContext, "ActionSaveBoardingPassAllNew",
                "WebCheckin/_SaveBoardingPassAllNew", resultData)
        activity.showProgress(false)
        delegate.onBoardingPassSaveFailed(resultData)
    }
}
