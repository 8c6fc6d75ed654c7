/*
 * onResume rebuilds the action bar and the flight adapter from the flow helper's current booking
 * each time the screen returns. Both row actions go through openPassengers, which records the
 * tapped flight in the helper before opening the passenger list.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.adapter.CheckinListAdapter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity

/**
 * The flights of the booking found: check in on one, or manage the passengers already checked in.
 */
class CheckinListActivity : BaseCheckinActivity(), CheckinListAdapter.OnFlightClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_list)
        findViewById<RecyclerView>(R.id.rvCheckinList).layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // The passenger list may have searched the booking again, so the data is read anew.
        val helper = flowHelper ?: return finish()
        setActionBarWithButtons(getString(R.string.check_in_list_title, helper.getCurrPnr().number), null,
            getString(R.string.back_label), null, true, false, View.OnClickListener { finish() }, null)
        findViewById<RecyclerView>(R.id.rvCheckinList).adapter = CheckinListAdapter(helper.getCurrPnr().flights, this, this)
    }

    override fun onFlightCheckinClick(action: View, position: Int) = openPassengers(position)

    override fun onFlightManageClick(action: View, position: Int) = openPassengers(position)

    private fun openPassengers(position: Int) {
        flowHelper?.let { helper ->
            helper.setCurrSegment(helper.getCurrPnr().flights[position].segments.first().flight)
            startActivity(Intent(this, PassengersListActivity::class.java))
        }
    }
}
