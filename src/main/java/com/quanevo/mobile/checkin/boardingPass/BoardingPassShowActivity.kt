/*
 * Displays a list of boarding passes received in the launching intent under the "boarding_pass"
 * key. If that extra is missing, it shows a connection error dialog and stops there, so nothing
 * else is set up. Otherwise the toolbar is titled with the first pass's segment, and its save icon
 * shares the whole list.
 */
package com.quanevo.mobile.checkin.boardingPass

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.boardingPass.adapters.BoardingPassAdapter2
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.BoardingPass
import com.quanevo.mobile.utils.BoardingPassUtils

class BoardingPassShowActivity : BaseCheckinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_boarding_pass_show)
        setupPassList()
    }

    private fun setupPassList() {
        // This is null when the caller did not put the extra, and that leads to the error dialog
        // below.
        val passes = intent.getParcelableArrayListExtra<BoardingPass>("boarding_pass")
        if (passes == null) {
            showErrorDialog(this, getString(R.string.errore_connessione_new))
            return
        }

        findViewById<RecyclerView>(R.id.rvShowPass).run {
            adapter = BoardingPassAdapter2(passes)
            layoutManager = LinearLayoutManager(this@BoardingPassShowActivity)
            setHasFixedSize(true)
        }

        // The title needs an element at index 0, so the list is expected to hold at least one
        // pass.
        val firstPass = passes.get(0)
        setActionBarWithRightIcon(
            firstPass.getSegment(), null,
            resources.getString(R.string.back_label), null, true, View.OnClickListener { finish() }, null,
            R.drawable.ic_save_24_primary, true
        )
        // The click shares every received pass, not just the first one.
        toolbar.findViewById<View>(R.id.action_bar_icon).setOnClickListener {
            BoardingPassUtils(this@BoardingPassShowActivity).sharePasses(passes)
        }
        showAirportMessageIfNeeded()
    }

    private fun showAirportMessageIfNeeded() {
        val intent = intent
        // The extra defaults to false, so the airport message shows only when the caller sets it
        // to true, and only after the list was set up.
        if (intent != null && intent.getBooleanExtra("showAirportMessage", false)) {
            showAirportMessage()
        }
    }

    /**
     * Back simply closes this screen.
     */
    override fun onBackPressed() {
        finish()
    }
}
