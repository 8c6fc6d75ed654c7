/*
 * onCreate shows the selected passenger and wires the confirm button to offload, which builds the
 * request from the flow helper's passenger, booking and first segment. The OffloadListener
 * callbacks then swap in a result fragment, or show a connection-error dialog on a service error.
 * killReceiver is registered in onCreate and unregistered in onDestroy.
 */
package com.quanevo.mobile.checkin.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.OffloadRequest
import com.quanevo.mobile.action.newcheckin.delegate.OffloadListener
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.cart.CheckInCancelResultFragment
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.offload.OffloadResponse
import com.quanevo.mobile.utils.DateHelper
import com.fasterxml.jackson.databind.ObjectMapper
import com.quanevo.mobile.model.quanevo.checkin.offload.OffloadRequest as OffloadBody

/**
 * Cancels the check-in of the selected passenger on the current flight (offload), then shows the
 * outcome in CheckInCancelResultFragment. Its "killNewCheckin" broadcast closes this screen.
 */
class CheckinDeleteActivity : BaseCheckinActivity(), OffloadListener {

    /**
     * Any matching broadcast just finishes the activity; the intent's contents are never read.
     */
    private val killReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_delete)
        // The filter carries a MIME type too, so only broadcasts with action killNewCheckin and
        // type message/rfc822 reach killReceiver.
        val filter = IntentFilter.create("killNewCheckin", "message/rfc822")
        registerOwnReceiver(killReceiver, filter)
        val passenger = flowHelper?.getCurrentSelectedPassengers()?.firstOrNull()
        findViewById<TextView>(R.id.delete_passenger).text = "${passenger?.nome} ${passenger?.cognome}"
        setActionBarWithButtons(getString(R.string.delete_checkin_title), null, getString(R.string.back_label), null, true, false,
            View.OnClickListener { finish() }, null)
        findViewById<Button>(R.id.delete_confirm).setOnClickListener { offload() }
    }

    override fun onDestroy() {
        unregisterReceiver(killReceiver)
        super.onDestroy()
    }

    fun setDeleteEnabled(enabled: Boolean) {
        // GONE takes the confirm button out of the layout entirely, so offload cannot be started
        // while it is hidden.
        findViewById<Button>(R.id.delete_confirm).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun offload() {
        // A missing helper, selected passenger or segment ends the method silently, with no
        // request sent and no message shown.
        val helper = flowHelper ?: return
        val passenger = helper.getCurrentSelectedPassengers().firstOrNull() ?: return
        val segment = helper.getSegmentsFromCurrFlight()?.firstOrNull() ?: return
        val language = DateHelper.getLocaleLanguage(this).language
        val body = OffloadBody()
        body.firstName = passenger.nome
        body.lastName = passenger.cognome
        body.pnr = helper.getCurrPnr().number
        body.airline = segment.airline
        body.flight = segment.flight
        // Taking ten characters keeps only the date part of an ISO date-time such as
        // yyyy-MM-ddTHH:mm; a null date stays null.
        body.departureDate = segment.departureDate?.take(10)
        body.origin = segment.origin?.code
        body.language = language
        body.market = language
        body.conversationID = ""
        // Empty list when no seat is assigned, otherwise a one-element list with that seat.
        body.seat = listOfNotNull(passenger.numeroPostoAssegnato)
        val request = OffloadRequest(this, this, null, true)
        request.setJsonBody(ObjectMapper().writeValueAsString(body))
        request.executeDefault()
    }

    private fun showResult(fragment: CheckInCancelResultFragment) {
        // commitAllowingStateLoss avoids the exception a plain commit throws after the state is
        // saved; the back stack entry lets Back return to the confirm layout.
        supportFragmentManager.beginTransaction().replace(R.id.delete_container, fragment).addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * A null response shows the same default fragment as onOffloadFailed.
     */
    override fun onOffloaded(response: OffloadResponse?, flag: Boolean) =
        showResult(if (response != null) CheckInCancelResultFragment.getInstance(response) else CheckInCancelResultFragment.getInstance())

    override fun onOffloadFailed(message: String?) = showResult(CheckInCancelResultFragment.getInstance())

    override fun onServiceError(error: Error?) {
        hideLoading()
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }
}
