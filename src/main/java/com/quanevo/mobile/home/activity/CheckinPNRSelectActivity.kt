/*
 * Lets the user pick one booking from the search result held by the shared CheckInDataFlowHelper,
 * then checks whether check-in is possible and, if so, deletes insurance before opening the flight
 * list. init fills the list from the helper's search response. A row click narrows that response
 * to the chosen booking and stores it back through updatePnrData. proceedToCheckin then starts the
 * availability check, and the result returns here through onCheckinAvailable or
 * onCheckinNotAvailable. The delete-insurance request reports back through onInsuranceDeleted or
 * onDeleteInsuranceFailed, and both open the flight list. Every lifecycle override reports to
 * Callback before calling super.
 */
package com.quanevo.mobile.home.activity

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.DeleteInsuranceRequest2
import com.quanevo.mobile.action.newcheckin.delegate.DeleteInsuranceListener
import com.quanevo.mobile.analytics.AnalyticsKeys
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.PNRFilterDelegate
import com.quanevo.mobile.checkin.activity.CheckinListActivity
import com.quanevo.mobile.checkin.adapter.PnrListAdapter
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceRequest
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse
import com.quanevo.mobile.utils.DateHelper
import com.dynatrace.android.callback.Callback
import com.fasterxml.jackson.databind.ObjectMapper
import android.widget.ListView

/**
 * Serves as the row click listener, the listener for the delete-insurance request and the delegate
 * for the availability check, so every result of the flow arrives in this class.
 */
class CheckinPNRSelectActivity : MainActivity(),
    View.OnClickListener, DeleteInsuranceListener, PNRFilterDelegate {

    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        // The layout has to be set before init, which looks up lvPnrSelect.
        setContentView(R.layout.activity_checkin_pnrselecte)

        init()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()

        // Runs on each resume, so the screen is tracked again every time it returns to the
        // foreground.
        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_PNR_SUMMARY.label)
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()

        // Leave this screen as soon as it goes to the background
        onBackPressed()
    }

    /**
     * The list is filled only when both the helper and its search response exist; otherwise it
     * stays empty. The adapter gets this activity as its click listener, and onClick reads the
     * clicked view's tag as an index into response.pnr.
     */
    private fun init() {
        // The action bar's button only closes this screen.
        setActionBarWithButtons("", "", "", "", true, false, View.OnClickListener {
            Callback.onClick_ENTER(it)
            onBackPressed()
            Callback.onClick_EXIT()
        }, null)
        val checkInHelper = CheckInDataFlowHelper.getInstance()
        if (checkInHelper != null) {
            val response = checkInHelper.getSearchResponse()
            if (response != null) {
                val pnrListView = findViewById<ListView>(R.id.lvPnrSelect)
                val adapter = PnrListAdapter(this, response.pnr, this)
                pnrListView.adapter = adapter
            }
        }
    }

   /**
    * Reads the helper again at click time rather than keeping the list from init, so it indexes
    * whatever search response the helper holds now. Indexes at or above the list size are ignored.
    */
   override fun onClick(view: View?) {
        Callback.onClick_ENTER(view)
        if (view != null) {
            val checkInHelper = CheckInDataFlowHelper.getInstance()
            if (checkInHelper != null) {
                val response = checkInHelper.getSearchResponse()
                if (response != null) {
                    val index = view.tag as Int
                    if (index < response.pnr.size) {

                        // Keep only the selected pnr
                        val newPnrList = listOf(response.pnr[index])

                        // For example, with three bookings and a tap on row 1, the new response
                        // holds only pnr[1], paired with an empty string.
                        val newSearchResponse = SearchByPnrResponse(newPnrList, "")

                        // Store the selected pnr together with the current search data
                        val passengerNome = checkInHelper.getCurrPassenger()?.nome
                        val passengerCognome = checkInHelper.getCurrPassenger()?.cognome
                        val departureIata = checkInHelper.getDepartureIata()
                        val arrivalIata = checkInHelper.getArrivalIata()
                        val flightDate = checkInHelper.getFlightDate()
                        val flightNumber = checkInHelper.getFlightNumber()

                        // The current passenger and flight values are read before this call and
                        // passed in unchanged, together with the narrowed response.
                        CheckInDataFlowHelper.updatePnrData(newSearchResponse, passengerNome, passengerCognome,
                            departureIata, arrivalIata, flightDate, flightNumber = flightNumber)

                        // Runs only after the narrowed data is stored, because the availability
                        // check works from the helper.
                        proceedToCheckin()
                    }
                }
            }
        }
       Callback.onClick_EXIT()
    }

    /**
     * Both language and market are set to the device locale's language code. The pnr comes from
     * the helper's current booking and is null when there is no helper or no booking. Jackson
     * serializes the body to JSON before sending. The activity is passed as the listener, so the
     * outcome arrives in onInsuranceDeleted or onDeleteInsuranceFailed.
     */
    private fun executeDeleteInsurance() {
        val request = DeleteInsuranceRequest2(this, this, null)
        val body = DeleteInsuranceRequest()
        val language = DateHelper.getLocaleLanguage(this).language
        body.conversationID = ""
        body.language = language
        body.market = language
        body.pnr = CheckInDataFlowHelper.getInstance()?.getCurrPnr()?.number
        val mapper = ObjectMapper()
        val jsonBody = mapper.writeValueAsString(body)
        request.setJsonBody(jsonBody)
        request.execute(null)
    }

    /**
     * The positive button opens webLink in a viewer and closes this screen. When webLink is null
     * it only dismisses the dialog. When no app can open the link, the screen closes without
     * opening it.
     */
    override fun onCheckinNotAvailable(textMsg: String, webLink: String?, negativeBtn: Boolean) {
        this.hideLoading()

        val builder = AlertDialog
            .Builder(this)
        builder.setMessage(textMsg).setPositiveButton(getString(R.string.check_in_cancel_check_in_dialog_yes), (
                DialogInterface.OnClickListener
                { dialog: DialogInterface, id: Int ->
                    try {
                        webLink?.let {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                            this.startActivity(intent)
                            onBackPressed()
                        }
                    } catch (e: ActivityNotFoundException) {
                        this.onBackPressed()
                    }
                }
                        ))

        negativeBtn.let {
            builder.setNegativeButton(getString(R.string.check_in_cancel_check_in_dialog_no)) { dialog: DialogInterface?, id: Int ->
                onBackPressed()
            }
        }
        builder.show()

        // A tracking failure is only logged, so the dialog already shown is not affected.
        try {
            AnalyticsTracker.getInstance().trackCheckinSearch(
                applicationContext, null, AnalyticsKeys.MILLEMIGLIA, "false",
                textMsg
            )
        } catch (e: Exception) {
            Log.e("CheckinPNRSelActivity", e.message ?: "")
        }
    }

    /**
     * Loading is hidden here, but navigateToFlightList hides it again once the insurance call
     * finishes.
     */
    override fun onCheckinAvailable(searchType: String?) {
        this.hideLoading()
        AnalyticsTracker.getInstance().trackCheckinSearch(applicationContext,
            searchType,
            null, "true", null)

        // Delete insurance, then navigate to the flight list
        executeDeleteInsurance()
    }

    /**
     * The error details in err are not used; only a generic connection message is shown.
     */
    override fun onServiceError(err: Error?) {
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    override fun onInsuranceDeleted(response: DeleteInsuranceResponse?) {
        navigateToFlightList()
    }

    /**
     * The failure is tracked with the endpoint name and an empty string in place of a null body.
     * The user still moves on to the flight list, exactly as on success.
     */
    override fun onDeleteInsuranceFailed(errorBody: String?) {
        AnalyticsTracker.getInstance().trackNewCheckinApiError(
            applicationContext,
            "WebCheckin/_DeleteInsurance",
            errorBody ?: ""
        )
        navigateToFlightList()
    }

    /**
     * This screen is not finished here. Starting the new activity pauses it, and onPause then
     * calls onBackPressed.
     */
    private fun navigateToFlightList() {
        val intent = Intent(this, CheckinListActivity::class.java)
        startActivity(intent)
        this.hideLoading()
    }

    /**
     * This and the lifecycle overrides below only report to Callback and then call super.
     */
    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

    /**
     * Passes this activity both as context and as the delegate that receives the result. When
     * there is no helper, nothing happens and no callback follows.
     */
    private fun proceedToCheckin() {
        val source = AnalyticsKeys.MILLEMIGLIA
        val checkInHelper = CheckInDataFlowHelper.getInstance()
        if (checkInHelper != null) {
            checkInHelper.isPNRCheckinAvailable(this, source, this)
        }
    }
}
