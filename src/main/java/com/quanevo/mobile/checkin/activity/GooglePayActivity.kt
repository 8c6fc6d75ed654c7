/*
 * onCreate hands the adapter the current flight's segments and selected passengers plus a
 * callback, and the callback calls requestToken for the tapped passenger and leg. The service
 * answers through the WalletGoogleTokenListener methods: a token opens the save link, while a
 * failure or a service error shows the same connection-error dialog.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.WalletGoogleTokenRequest
import com.quanevo.mobile.action.newcheckin.delegate.WalletGoogleTokenListener
import com.quanevo.mobile.checkin.adapter.GooglePayAdapter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken.Infant
import com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken.WalletGoogleTokenResponse
import com.quanevo.mobile.utils.DateHelper
import com.fasterxml.jackson.databind.ObjectMapper
import com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken.WalletGoogleTokenRequest as WalletTokenBody

/**
 * Lists the selected passengers per leg; tapping one asks the service for its wallet token and
 * opens the save-to-wallet link with it.
 */
class GooglePayActivity : BaseCheckinActivity(), WalletGoogleTokenListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_pay)
        val helper = createFlowHelper()
        findViewById<RecyclerView>(R.id.google_pay_list).apply {
            layoutManager = LinearLayoutManager(this@GooglePayActivity)
            adapter = GooglePayAdapter(helper?.getSegmentsFromCurrFlight() ?: emptyList(), helper?.getCurrentSelectedPassengers()) { passenger, segment ->
                requestToken(passenger, segment)
            }
        }
    }

    private fun requestToken(passenger: Passenger, segment: Segment) {
        val language = DateHelper.getLocaleLanguage(this).language
        // A null or blank infant first name means no infant: the flag is false and an empty infant
        // list is sent.
        val withInfant = !passenger.infantFirstName.isNullOrBlank()
        // The date keeps what precedes the "T" of an ISO date-time; a string without "T" is sent
        // whole.
        val body = WalletTokenBody(createFlowHelper()?.getCurrPnr()?.number, "", "", segment.origin?.code, segment.destination?.code,
            segment.departureDate?.split("T")?.get(0), passenger.nome, passenger.cognome, withInfant,
            if (withInfant) listOf(Infant(passenger.infantFirstName, passenger.infantLastName)) else emptyList(),
            language, language, "", "app")
        WalletGoogleTokenRequest(this, this, null).apply {
            setJsonBody(ObjectMapper().writeValueAsString(body))
            executeDefault()
        }
    }

    override fun onWalletTokenReceived(response: WalletGoogleTokenResponse?) {
        // The token is appended to the save address and opened with ACTION_VIEW, leaving the rest
        // to whatever app handles that link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.android.com/payapp/savetoandroidpay/" + response?.token)))
    }

    override fun onWalletTokenFailed(message: String?) {
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    /**
     * The error's message is not shown; every service error gets the generic dialog.
     */
    override fun onServiceError(error: Error?) = onWalletTokenFailed(error?.message)

    companion object {
        // Lets other screens open this one without building the intent themselves.
        fun start(context: Context) = context.startActivity(Intent(context, GooglePayActivity::class.java))
    }
}
