/*
 * onCreate reads the flow helper once and fills the title, message and passenger lines from it;
 * the Done button resets the flow and returns to the passenger list.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.base.BaseCheckinActivity

/**
 * Recap of a completed check-in: the service's message and each selected passenger's seats. With
 * "ok-priority" the passengers are on the priority list instead. Done goes back to the passengers.
 */
class CheckinRecapActivity : BaseCheckinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_recap)
        val helper = flowHelper
        val message = helper?.message()
        // The priority flag wins over the service's title, and a missing title falls back to the
        // standard recap string.
        findViewById<TextView>(R.id.recap_title).text =
            if (intent.getBooleanExtra("ok-priority", false)) getString(R.string.checkin_recap_priority_title)
            else message?.Title ?: getString(R.string.checkin_recap_title)
        findViewById<TextView>(R.id.recap_message).text = message?.Body ?: ""
        // Each passenger is matched by first and last name in every segment's list; a segment with
        // seat 12A from AAA to BBB gives "AAA-BBB 12A", and segments without a seat are left out.
        findViewById<TextView>(R.id.recap_passengers).text = helper?.getCurrentSelectedPassengers()?.joinToString("\n") { pax ->
            val seats = helper.getSegmentsFromCurrFlight()?.mapNotNull { segment ->
                segment.passengers?.find { it.nome == pax.nome && it.cognome == pax.cognome }?.numeroPostoAssegnato?.takeIf { it.isNotEmpty() }
                    ?.let { "${segment.origin?.code}-${segment.destination?.code} $it" }
            }
            "${pax.nome} ${pax.cognome}  ${seats?.joinToString(", ") ?: ""}"
        } ?: ""
        setActionBarWithButtons(getString(R.string.checkin_recap_title), null, null, null, true, false, null, null)
        findViewById<View>(R.id.recap_done).setOnClickListener {
            helper?.resetFlow()
            // CLEAR_TOP with SINGLE_TOP brings back the existing passenger list and closes every
            // screen above it instead of starting a new one.
            startActivity(Intent(this, PassengersListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
        }
    }
}
