/*
 * Process-wide relay between the check-in service listeners and the current
 * CheckinResponseManager. The manager is registered with setContextProvider but exposed only
 * between ensureContextProvider and disableContextProvider. Each get*Url method returns a new
 * listener that forwards successes and failures to whichever manager is exposed when the answer
 * arrives, and drops the answer when none is. Service errors reach the failure handlers as the
 * error's message.
 */
package com.quanevo.mobile.home.activity

import com.quanevo.mobile.action.newcheckin.delegate.DeleteInsuranceListener
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrListener
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrResultListener
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrSearchListener
import com.quanevo.mobile.home.CheckinResponseManager
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse

/**
 * Holds the check-in tab's response manager while the tab is shown, and gives the search actions
 * their result listeners (the get*Url members), which hand each answer to that manager.
 */
object HomeActivityStore {

    /**
     * Kept across enable and disable; registering does not enable it, so a manager set while
     * disabled stays hidden until ensureContextProvider.
     */
    private var manager: CheckinResponseManager? = null
    private var enabled = false

    /** The registered manager, or null while the check-in tab is hidden or paused. */
    val responseManager: CheckinResponseManager?
        get() = if (enabled) manager else null

    fun setContextProvider(manager: CheckinResponseManager?) {
        this.manager = manager
    }

    fun disableContextProvider() {
        enabled = false
    }

    fun ensureContextProvider() {
        enabled = true
    }

    /**
     * True only when a manager is registered and enabled.
     */
    fun contextProviderIsSet(): Boolean = responseManager != null

    /**
     * The listener looks the manager up at callback time, not at creation, so an answer arriving
     * while the tab is disabled is dropped.
     */
    fun getPnrSearchUrl(): SearchByPnrResultListener = object : SearchByPnrResultListener {
        override fun onPnrResultReceived(response: SearchByPnrResponse?) { responseManager?.handleSearchByPnrSuccess(response) }
        override fun onPnrResultFailed(message: String?) { responseManager?.handleSearchByPnrFailure(message) }
        override fun onServiceError(error: Error?) { responseManager?.handleSearchByPnrFailure(error?.message) }
    }

    fun getTicketSearchUrl(): SearchByPnrSearchListener = object : SearchByPnrSearchListener {
        override fun onPnrSearchResult(response: SearchByPnrResponse?) { responseManager?.handleSearchByTicketSuccess(response) }
        override fun onPnrSearchError(message: String?) { responseManager?.handleSearchByTicketFailure(message) }
        override fun onServiceError(error: Error?) { responseManager?.handleSearchByTicketFailure(error?.message) }
    }

    fun getFrequentFlyerSearchUrl(): SearchByPnrListener = object : SearchByPnrListener {
        override fun onPnrFound(response: SearchByPnrResponse?) { responseManager?.handleSearchByMillemigliaSuccess(response) }
        override fun onPnrSearchFailed(message: String?) { responseManager?.handleSearchByMillemigliaFailure(message) }
        override fun onServiceError(error: Error?) { responseManager?.handleSearchByMillemigliaFailure(error?.message) }
    }

    fun getDeleteInsuranceUrl(): DeleteInsuranceListener = object : DeleteInsuranceListener {
        override fun onInsuranceDeleted(response: DeleteInsuranceResponse?) { responseManager?.handleDeleteInsuranceSuccess(response) }
        override fun onDeleteInsuranceFailed(message: String?) { responseManager?.handleDeleteInsuranceFailure(message) }
        override fun onServiceError(error: Error?) { responseManager?.handleDeleteInsuranceFailure(error?.message) }
    }
}
