/*
 * Shows either a flight status detail or a timetable result in the flight_status_detail container,
 * chosen in onCreate from the launching intent's extras. showStatoVolo later swaps in a detail
 * view for a given StatoVoloBO. No transaction is added to the back stack, so Back leaves the
 * activity instead of returning to an earlier fragment. showFlightDetails and onDatesSelected have
 * empty bodies, and each lifecycle override reports to Callback before calling super.
 */
package com.quanevo.mobile.home.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO
import com.quanevo.mobile.statovolo.callbacks.FlightStatusCallback
import com.quanevo.mobile.statovolo.fragment.StatusDetailsFragment
import com.quanevo.mobile.statovolo.fragment.TimetableFragment
import com.dynatrace.android.callback.Callback
import java.util.Calendar
import java.util.Date

/**
 *
 * In questa Activity i vari Fragment vengono mostrati senza essere aggiunti al backstack.
 *
 */
class FlightStatusDetailActivity : MainActivity(), FlightStatusCallback {

    /**
     * Keys of the intent extras that callers use to choose the fragment and pass its data.
     */
    companion object {

        /**
         * Its value is compared with StatusDetailsFragment.TAG to decide which fragment to show.
         */
        val FRAGMENT_TAG = "fragment_tag"
        /**
         * Key of the StatoVoloBO parcelable passed to the detail fragment.
         */
        val FRAGMENT_DATA = "data"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_status_detail)

        val fragment: Fragment

        // Only an exact match with StatusDetailsFragment.TAG shows details. Any other value, or a
        // missing extra, opens the timetable result instead.
        if (intent?.getStringExtra(FRAGMENT_TAG) == StatusDetailsFragment.TAG) {
            val statusDetailsFragment = StatusDetailsFragment.newInstance()

            fragment = statusDetailsFragment
            // The data is set on the instance before the commit. If the extra is missing,
            // setStatoVolo receives null.
            statusDetailsFragment.setStatoVolo(intent.getParcelableExtra<StatoVoloBO>(FRAGMENT_DATA))

        } else {
            // The timetable extras use literal keys that are not in the companion object. Any
            // missing key passes null to create.
            val timetableIntent = intent
            fragment = TimetableFragment.create(
                timetableIntent.getStringExtra("fasciaValue"),
                timetableIntent.getStringExtra("fasciaLabel"),
                timetableIntent.getStringExtra("dataPartenza"),
                timetableIntent.getStringExtra("iataPart"),
                timetableIntent.getStringExtra("cittaPart"),
                timetableIntent.getStringExtra("iataArri"),
                timetableIntent.getStringExtra("cittaArri")
            )
        }
        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        // savedInstanceState is not checked, so each run of onCreate, including one after
        // recreation, replaces the container's fragment with a new one.
        transaction.replace(R.id.flight_status_detail, fragment).commit()
    }

    /**
     * Replaces the fragment currently in the container with a new detail fragment for data. Since
     * the timetable is not kept on the back stack, Back from here leaves the activity.
     */
    override fun showStatoVolo(data: StatoVoloBO) {
        val statusDetailsFragment = StatusDetailsFragment.newInstance()

        val fragment: Fragment = statusDetailsFragment

        statusDetailsFragment.setStatoVolo(data)

        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flight_status_detail, fragment).commit()
    }

    /**
     * The empty body means calls through this callback have no effect in this activity.
     */
    override fun showFlightDetails(
        fasciaValue: String?,
        fasciaLabel: String?,
        dataPartenza: String?,
        iataPart: String?,
        cittaPart: String?,
        iataArri: String?,
        cittaArri: String?
    ) {
    }

    override fun onDatesSelected(
        date: Date?,
        isRitorno: Boolean?,
        hideReturn: Boolean,
        dayEmptyAndata: BooleanArray?,
        dayEmptyRitorno: BooleanArray?,
        startDateFlight: Calendar?,
        endDateFlight: Calendar?
    ) {
        // Not implemented
    }

    /**
     * This and the lifecycle overrides below only report to Callback and then call super.
     */
    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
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

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

}
