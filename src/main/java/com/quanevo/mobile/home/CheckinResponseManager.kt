/*
 * Turns the results of check-in searches and insurance deletion into UI follow-ups on the home
 * activity that contextProvider supplies. Success paths check the SearchByPnrResponse, find the
 * passenger that matches the user's input, store the response through
 * BaseCheckinActivity.responseStore and build the shared CheckInDataFlowHelper instance, then open
 * a selection screen or ask the filter delegate about availability. Failure paths hide the loading
 * indicator, send analytics and show an error dialog. The public input fields must be set before a
 * response arrives, because matching and tracking read them. When check-in is available,
 * handleCheckinAvailable asks the active CheckinSearchFragment to delete insurance, and both
 * deletion handlers then open CheckinListActivity.
 */
package com.quanevo.mobile.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quanevo.mobile.R
import com.quanevo.mobile.analytics.AAnalyticsManager
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.activity.CheckinListActivity
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.exception.CheckinException
import com.quanevo.mobile.checkin.flights.isCheckinNotPermitted
import com.quanevo.mobile.checkin.flights.trimAll
import com.quanevo.mobile.home.activity.CheckinPNRSelectActivity
import com.quanevo.mobile.home.activity.CheckinSelectionHolder
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.home.fragments.CheckinSearchFragment
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification.SelfCertificationQuestion

/**
 * Handles the responses of the check-in searches.
 *
 * Routes each response to the correct post-response action:
 * storing data, tracking analytics, showing dialogs, or navigating.
 */
class CheckinResponseManager {

    /**
     * Supplies the home activity for dialogs, loading state, strings and navigation. Each helper
     * reads it again on every call, so while it yields no activity most null-checked UI steps do
     * nothing.
     */
    var contextProvider: ContextProvider? = null

    /**
     * Label for check-in search tracking. When set, handleCheckinAvailable uses it in place of its
     * searchType argument, and handleCheckinNotAvailable passes it as the search type.
     */
    var actionName: String? = null
    /**
     * Compared, after trimAll and ignoring case, for equality with each passenger's cognome.
     * ticket and frequentFlyer are passed to CheckInDataFlowHelper.createInstance; frequentFlyer
     * is also matched, with leading zeros removed, in the frequent-flyer search.
     */
    var lastName: String? = null
    var ticket: String? = null
    var frequentFlyer: String? = null

    /**
     * Typed first name, read only by getNameAndLastName. While it or lastName is null, that method
     * matches no passenger.
     */
    var name: String? = null

    // -------------------------------------------------------------------------
    // Success handlers
    // -------------------------------------------------------------------------

    fun handleSearchByPnrSuccess(response: SearchByPnrResponse?) {
        // Shares its handling with the ticket search and differs only in the tracking search type.
        handleSearchByPnrAndTicketSuccess(response, CheckInDataFlowHelper.TrackingSearchType.PNR)
    }

    fun handleSearchByMillemigliaSuccess(response: SearchByPnrResponse?) {
        // A null response is ignored: no dialog is shown and the loading indicator stays.
        if (response != null) {
            // Shows a dialog and hides loading when the response has an error or an empty pnr
            // list, but it does not throw, so matching still runs afterwards.
            manageSearchByMilleErrors(response)
            // A passenger matches here by surname and frequent flyer number, not by first name.
            val nameData = getMilleNameAndLastName(response)
            if (nameData != null) {
                // The response is stored and the shared helper instance is created before the
                // selection screen is started, so both are in place when it launches.
                val context = contextProvider?.getHomeActivity() as Context
                BaseCheckinActivity.responseStore.store(context, response)
                // Passes the matched passenger's own name spelling rather than the typed input,
                // together with the flattened self-certification list.
                CheckInDataFlowHelper.createInstance(
                    response,
                    nameData.first, nameData.second,
                    ticket, frequentFlyer, null,
                    selfCertificationQuestions = getAllQuestions(response.selfCertification)
                )
                CheckInDataFlowHelper.getInstance()
                    ?.searchType = CheckInDataFlowHelper.TrackingSearchType.MILLEMIGLIA
                dismissProgressDialog()
                context.startActivity(Intent(context, CheckinPNRSelectActivity::class.java))
            } else if (response.error == null && response.pnr?.isEmpty() != true) {
                dismissProgressDialog()
                showErrorDialog(
                    contextProvider?.getHomeActivity()
                        ?.getString(R.string.check_in_new_search_no_reservation_error)
                )
            }
        }
    }

    fun handleSearchByTicketSuccess(response: SearchByPnrResponse?) {
        // Same flow as the PNR search, tagged as a ticket search.
        handleSearchByPnrAndTicketSuccess(response, CheckInDataFlowHelper.TrackingSearchType.TICKET)
    }

    fun handleCheckinAvailable(searchType: String?) {
        // The "true" argument records a successful search, and the search type falls back to
        // searchType when actionName is null.
        AnalyticsTracker.getInstance().trackCheckinSearch(
            contextProvider?.getHomeActivity(), actionName ?: searchType, null, "true", null
        )
        val activeFragment = NavigationController.activeFragment
        // Insurance deletion starts only from an active CheckinSearchFragment; otherwise loading
        // is hidden and the generic connection-error dialog appears.
        if (activeFragment != null && activeFragment is CheckinSearchFragment) {
            activeFragment.executeDeleteInsurance()
        } else {
            dismissProgressDialog()
            showErrorDialog()
        }
    }

    /**
     * Shows the "cancel check-in" dialog.
     *
     * @param textMsg      Server message shown in the dialog body.
     * @param webLink      Link handed to the positive button's listener.
     * @param negativeBtn  Not used; the negative button is always shown.
     */
    fun handleCheckinNotAvailable(textMsg: String, webLink: String?, negativeBtn: Boolean) {
        // Hides loading before the dialog so the two do not overlap.
        dismissProgressDialog()
        val context = contextProvider?.getHomeActivity() as Context
        AlertDialog.Builder(context)
            .setMessage(textMsg)
            .setPositiveButton(
                context.getString(R.string.check_in_cancel_check_in_dialog_yes),
                DialogInterface.OnClickListener { _, _ ->
                    webLink?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            )
            .setNegativeButton(
                context.getString(R.string.check_in_cancel_check_in_dialog_no),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )
            .show()
        // Wraps tracking so that an exception from analytics, which runs after the dialog is
        // shown, is printed and not thrown to the caller.
        try {
            // analytics
            AnalyticsTracker.getInstance().trackCheckinSearch(
                contextProvider?.getHomeActivity(), null, actionName, "false", textMsg
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleDeleteInsuranceSuccess(response: DeleteInsuranceResponse?) {
        // The deletion response is not inspected, so any result leads to the check-in list.
        dismissProgressDialog()
        navigateToCheckIn()
    }

    fun handleDeleteInsuranceFailure(errorBody: String?) {
        // Records the failed deletion with its endpoint label, then follows the same path as a
        // success.
        AnalyticsTracker.getInstance().trackNewCheckinApiError(
            contextProvider?.getHomeActivity(), "WebCheckin/_DeleteInsurance", errorBody ?: ""
        )
        // Navigation continues even when the deletion fails
        dismissProgressDialog()
        navigateToCheckIn()
    }

    // -------------------------------------------------------------------------
    // Failure handlers
    // -------------------------------------------------------------------------

    fun handleSearchByPnrFailure(errorBody: String?) {
        // Each failure handler follows the same order: hide loading, send two analytics events,
        // then show the generic connection-error text, because no message is passed.
        dismissProgressDialog()
        // analytics
        searchByPnrFailureAnalytics(errorBody)
        showErrorDialog()
    }

    fun handleSearchByMillemigliaFailure(errorBody: String?) {
        dismissProgressDialog()
        // analytics
        searchByMilleFailureAnalytics(errorBody)
        showErrorDialog()
    }

    fun handleSearchByTicketFailure(errorBody: String?) {
        dismissProgressDialog()
        // analytics
        searchByTicketFailureAnalytics(errorBody)
        showErrorDialog()
    }

    // -------------------------------------------------------------------------
    // Shared private helpers
    // -------------------------------------------------------------------------

    private fun handleSearchByPnrAndTicketSuccess(
        response: SearchByPnrResponse?,
        trackingSearchType: CheckInDataFlowHelper.TrackingSearchType
    ) {
        // A null response is ignored without a dialog.
        if (response != null) {
            try {
                // manageSearchErrors has already shown a dialog and hidden loading before it
                // throws, so returning here only stops storing and navigation.
                manageSearchErrors(response)
            } catch (e: CheckinException) {
                e.printStackTrace()
                return
            }

            // With no matching passenger, empty strings are passed as the names and the flow
            // continues, unlike the frequent-flyer path, which stops without a match.
            val nameData = getNameAndLastName(response)
            val context = contextProvider?.getHomeActivity() as Context
            BaseCheckinActivity.responseStore.store(context, response)

            CheckInDataFlowHelper.createInstance(
                response,
                nameData?.first ?: "", nameData?.second ?: "",
                ticket, frequentFlyer, null,
                selfCertificationQuestions = getAllQuestions(response.selfCertification)
            )
            // The search type is set on the instance just created by createInstance.
            CheckInDataFlowHelper.getInstance()?.searchType = trackingSearchType
            // analytics
            val filterDelegate = CheckinSelectionHolder.filterDelegate
            // The availability check runs only while CheckinSelectionHolder holds a filter
            // delegate, and it passes the PNR search-type constant for both PNR and ticket
            // searches.
            if (filterDelegate != null) {
                CheckInDataFlowHelper.getInstance()
                    ?.isPNRCheckinAvailable(filterDelegate, AAnalyticsManager.NEW_CHECKIN_SEARCH_TYPE_PNR, context)
            }
        }
    }

    /**
     * Flattens the nested self-certification question tree into a single list.
     * Related questions get a [SelfCertificationQuestion.referenceID] set to their
     * parent's id.
     */
    fun getAllQuestions(
        questions: List<SelfCertificationQuestion>?
    ): List<SelfCertificationQuestion> {
        // Keeps one level of nesting, placing each parent before its children. Example: A with
        // related B and C, then D, gives A, B, C, D, with B and C given A's id as referenceID.
        // Children of related questions are not added. A null input gives an empty list.
        val result = ArrayList<SelfCertificationQuestion>()
        questions?.forEach { question ->
            result.add(question)
            question.relatedQuestions?.forEach { related ->
                related.referenceID = question.id
                result.add(related)
            }
        }
        return result
    }

    /**
     * Validates the response for both PNR and ticket success paths.
     * Shows a dialog and throws [CheckinException] when the response has an error
     * or contains no PNRs.
     */
    private fun manageSearchErrors(response: SearchByPnrResponse) {
        // Without a home activity nothing is checked and nothing is thrown, so the caller goes on
        // with the response.
        val homeActivity = contextProvider?.getHomeActivity()
        if (homeActivity != null) {
            // A null pnr list is not treated as an error; only an empty list or a present error
            // is.
            val hasError = response.error != null ||
                (response.pnr?.isEmpty() ?: false)

            if (hasError) {
                val error = response.error
                // The not-permitted check comes first and yields a fixed message. Next comes
                // errorToDisplay. Both remaining branches give the same no-reservation text.
                val errorMsg = when {
                    error != null && error.isCheckinNotPermitted() ->
                        "VOLO NON ALITALIAS"
                    !response.error?.errorToDisplay.isNullOrEmpty() ->
                        response.error.errorToDisplay
                    response.error?.errorMessage.isNullOrEmpty() ->
                        homeActivity.getString(R.string.check_in_new_search_no_reservation_error)
                    else ->
                        homeActivity.getString(R.string.check_in_new_search_no_reservation_error)
                }
                // Session expired requires a dedicated dialog → navigate home on OK
                if (errorMsg == homeActivity.getString(R.string.server_expired_session_message)) {
                    // Confirming this dialog restarts HomeActivity.
                    homeActivity.showMessageDialogWithListener(
                        homeActivity,
                        errorMsg,
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                homeActivity.startActivity(Intent(homeActivity, HomeActivity::class.java))
                            }
                        }
                    )
                } else {
                    homeActivity.showMessageDialog(homeActivity, errorMsg)
                }
                // analytics
                AnalyticsTracker.getInstance().trackNewCheckinApiError(
                    contextProvider?.getHomeActivity(), "WebCheckin/_searchby", errorMsg
                )
                // Throws only after the dialog and tracking, so the caller can stop without
                // showing anything more.
                dismissProgressDialog()
                throw CheckinException()
            }
        }
    }

    /**
     * Validates the Millemiglia response and shows an error dialog if it fails.
     * Returns early (no dialog) when the response contains no fatal error,
     * so the caller can proceed with navigation/selection.
     */
    private fun manageSearchByMilleErrors(response: SearchByPnrResponse?) {
        val homeActivity = contextProvider?.getHomeActivity()
        // With no activity, the response is not checked and no dialog is shown.
        if (homeActivity == null) return

        // A null response or null pnr list counts as no fatal error, and the method returns.
        val hasFatalError = response != null &&
            (response.error != null || (response.pnr?.isEmpty() ?: false))

        if (!hasFatalError) return

        val errorMessage: String? = response?.error?.errorToDisplay
        // A server-provided display message is both tracked and shown, with the session-expired
        // text getting a listener that returns to HomeActivity.
        if (response != null && !errorMessage.isNullOrEmpty()) {
            AnalyticsTracker.getInstance().trackNewCheckinApiError(
                contextProvider?.getHomeActivity(), "WebCheckin/_searchby", errorMessage
            )
            if (errorMessage == homeActivity.getString(R.string.server_expired_session_message)) {
                showErrorDialog(errorMessage, View.OnClickListener {
                    homeActivity.startActivity(Intent(homeActivity, HomeActivity::class.java))
                })
            } else {
                showErrorDialog(errorMessage)
            }
        } else {
            // Without a display message, the raw errorMessage, or an empty string, is tracked
            // while the user sees the no-reservation text.
            AnalyticsTracker.getInstance().trackNewCheckinApiError(
                contextProvider?.getHomeActivity(), "WebCheckin/_searchby", response?.error?.errorMessage ?: ""
            )
            val defaultError = contextProvider?.getHomeActivity()
                ?.getString(R.string.check_in_new_search_no_reservation_error)
            showErrorDialog(defaultError)
        }
        // Reached on every path that showed a dialog in this method.
        dismissProgressDialog()
    }

    /**
     * Finds the first passenger in the response that matches the user-entered name/surname
     * and returns their official name pair, or null if no match is found.
     */
    private fun getNameAndLastName(response: SearchByPnrResponse?): Pair<String, String>? {
        // The first name only has to be contained in nome, while the surname must equal cognome,
        // both ignoring case after trimAll. Example: typed "Anna" matches nome "ANNA MARIA". The
        // search runs pnr, flight, segment, passenger and returns the first hit.
        if (name != null && lastName != null && response != null) {
            val pnrList = response.pnr
            if (pnrList != null) {
                for (pnr in pnrList) {
                    val flights = pnr.flights
                    if (flights != null) {
                        for (flight in flights) {
                            for (segment in flight.segments) {
                                val passengers = segment.passengers
                                if (passengers != null) {
                                    for (passenger in passengers) {
                                        if (passenger.nome.trimAll().contains(name?.let { it.trimAll() } ?: "", ignoreCase = true) &&
                                            passenger.cognome.trimAll().equals(lastName?.let { it.trimAll() } ?: "", ignoreCase = true)
                                        ) {
                                            return Pair(passenger.nome, passenger.cognome)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Hides loading only when the search ran and found no match; it is skipped when name,
            // lastName or the response is null.
            dismissProgressDialog()
        }
        return null
    }

    /**
     * Finds the passenger in a Millemiglia response matching the user-entered
     * surname and frequent flyer number, and returns their official name pair.
     */
    private fun getMilleNameAndLastName(
        response: SearchByPnrResponse?
    ): Pair<String, String>? {
        if (response != null) {
            val pnrList = response.pnr
            if (pnrList != null) {
                for (pnr in pnrList) {
                    val flights = pnr.flights
                    if (flights != null) {
                        for (flight in flights) {
                            val segments = flight.segments
                            if (segments != null) {
                                for (segment in segments) {
                                    val passengers = segment.passengers
                                    if (passengers != null) {
                                        for (passenger in passengers) {
                                            // Any of the passenger's frequent flyer entries can
                                            // match after leading zeros are removed from both
                                            // sides. Example: stored "000123456" matches typed
                                            // "123456". A null lastName is compared as an empty
                                            // string.
                                            if (passenger.cognome.trimAll().equals(lastName?.let { it.trimAll() } ?: "", ignoreCase = true) &&
                                                passenger.frequentFlyer.any {
                                                    CheckInDataFlowHelper.removeAllZeroFromLeft(
                                                        it.number
                                                    ) == CheckInDataFlowHelper.removeAllZeroFromLeft(frequentFlyer ?: "")
                                                }
                                            ) {
                                                return Pair(passenger.nome, passenger.cognome)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Tracks the analytics event for a confirmed flight selection, then starts
     * [CheckinListActivity].
     */
    private fun navigateToCheckIn() {
        // With no activity, neither tracking nor navigation happens.
        val homeActivity = contextProvider?.getHomeActivity()
        if (homeActivity != null) {
            // Reads the current pnr and flight from the shared helper. The booking class comes
            // from the last passenger of the last segment, and missing values are stored as null.
            val pnr = CheckInDataFlowHelper.getInstance()?.getCurrPnr()?.number
            val selectedFlight = CheckInDataFlowHelper.getInstance()?.getCurrFlight()
            val lastSegment  = selectedFlight?.segments?.lastOrNull()
            val lastPassenger = lastSegment?.passengers?.lastOrNull()
            val eventData = hashMapOf<String, String?>()
            eventData["flight_pnr"]       = pnr
            eventData["market_area_code"]  = selectedFlight?.marketAreaCode
            eventData["booking_class"]     = lastPassenger?.bookingClass
            // analytics
            AnalyticsManager.getInstance().trackAction(
                contextProvider?.getHomeActivity(), TrackingEvent.ACTION_SEARCH_FLIGHT_COMPLETED.getLabel(), eventData
            )
            homeActivity.startActivity(Intent(homeActivity, CheckinListActivity::class.java))
        }
    }

    // -------------------------------------------------------------------------
    // UI helpers
    // -------------------------------------------------------------------------

    private fun dismissProgressDialog() {
        // Goes through the provider each time, so it does nothing when no activity is available.
        contextProvider?.getHomeActivity()?.hideLoading()
    }

    private fun showErrorDialog(
        errorMsg: String? = null,
        listener: View.OnClickListener? = null
    ) {
        val homeActivity = contextProvider?.getHomeActivity()
        if (homeActivity != null) {
            // A null message falls back to the connection-error string, and the listener may be
            // null.
            val displayMsg = errorMsg ?: homeActivity.getString(R.string.errore_connessione_new)
            homeActivity.showMessageDialogWithListener(homeActivity, displayMsg, listener)
        }
    }

    private fun searchByPnrFailureAnalytics(errorBody: String?) {
        // Sends an API-error event with the endpoint label and a failed-search event with the
        // search type. A null body is sent as an empty string in both.
        AnalyticsTracker.getInstance().trackNewCheckinApiError(contextProvider?.getHomeActivity(), "WebCheckin/_searchbypnr", errorBody ?: "")
        // analytics
        AnalyticsTracker.getInstance().trackCheckinSearch(contextProvider?.getHomeActivity(), null, AAnalyticsManager.NEW_CHECKIN_SEARCH_TYPE_PNR, "false", errorBody ?: "")
    }

    private fun searchByMilleFailureAnalytics(errorBody: String?) {
        // Same two events as the PNR failure, with the frequent-flyer endpoint label and search
        // type.
        AnalyticsTracker.getInstance()
            .trackNewCheckinApiError(
                contextProvider?.getHomeActivity(),
                "WebCheckin/_searchbymillemiglia",
                errorBody ?: ""
            )
        // analytics
        AnalyticsTracker.getInstance().trackCheckinSearch(contextProvider?.getHomeActivity(), null, AAnalyticsManager.MILLEMIGLIA, "false", errorBody ?: "")
    }

    private fun searchByTicketFailureAnalytics(errorBody: String?) {
        // Same two events, with the ticket endpoint label and search type.
        AnalyticsTracker.getInstance().trackNewCheckinApiError(contextProvider?.getHomeActivity(), "WebCheckin/_searchbyticket", errorBody ?: "")
        // analytics
        AnalyticsTracker.getInstance().trackCheckinSearch(contextProvider?.getHomeActivity(), null, AAnalyticsManager.TICKET, "false", errorBody ?: "")
    }


}
