/*
 * Hosts the flight status screen by embedding one tab container child fragment, then sends user
 * actions either into that container or out to a detail activity. showTab adds the container once
 * under its tag and only re-shows it afterwards, and the public search and timetable methods reuse
 * it to forward calls. Child callbacks start FlightStatusDetailActivity, using FRAGMENT_TAG to
 * choose which detail fragment it shows. onDatesSelected opens a date picker whose result comes
 * back through onDateSet to the child tagged "Orari".
 */
package com.quanevo.mobile.home.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.home.activity.FlightStatusDetailActivity
import com.quanevo.mobile.home.core.BaseFragment
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO
import com.quanevo.mobile.statovolo.callbacks.FlightStatusCallback
import com.quanevo.mobile.statovolo.fragment.FlightStatusTabsFragment
import com.quanevo.mobile.statovolo.fragment.StatusDetailsFragment
import com.quanevo.mobile.statovolo.fragment.TimetableFragment
import com.quanevo.mobile.statovolo.fragment.TimetableSearchFragment
import java.util.Calendar
import java.util.Date

class FlightStatusFragment : BaseFragment(), FlightStatusCallback, DatePickerDialog.OnDateSetListener {
    
    /**
     * Starting tab index, read from the host activity's intent in onCreateView.
     */
    private var currentTab = 0

    companion object {
        const val KEY_CODE = "KEY_CODE"
        const val KEY_DATE = "KEY_DATE"
    }

    override fun getTabName(): String = resources.getString(R.string.menu_flight).toUpperCase()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val args = activity?.intent?.extras

        // With no extras or no "current" key, the screen opens on tab 0.
        currentTab = args?.getInt("current") ?: 0
        // The commit is asynchronous, so the transaction runs after createView below has supplied
        // the flight_status_fragment container.
        showTab(currentTab)

        return createView(R.layout.flight_status_fragment,
                NavigationController.ToolbarTypes.NORMAL)
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setTitleAndVersion("FlightStatus")
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Requires a TimetableSearchFragment tagged "Orari" in this fragment's child manager;
        // monthOfYear is zero-based and is passed on unchanged.
        val fragment = childFragmentManager.findFragmentByTag("Orari")
        (fragment as TimetableSearchFragment).onDateSelected(year, monthOfYear, dayOfMonth)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun doFlightStatusSearch(code: String, date: String) {
        // If the container was just added here, the commit is still pending, so the lookup below
        // returns null and the search is skipped.
        showTab(0)
        (childFragmentManager.findFragmentByTag(FlightStatusTabsFragment.TAG )as? FlightStatusTabsFragment)?.searchFlight(code, date)
    }

    fun navigateToTimetable() {
        showTab(0)
        (childFragmentManager.findFragmentByTag(FlightStatusTabsFragment.TAG )as? FlightStatusTabsFragment)?.showScheduleTab()
    }

    private fun showTab(index: Int) {
        val fragment = childFragmentManager.findFragmentByTag(FlightStatusTabsFragment.TAG)
        val tabFragment = fragment as? FlightStatusTabsFragment
        if (tabFragment == null) {
            // The index only matters on this first add; later calls just show the existing
            // container.
            childFragmentManager.beginTransaction().add(R.id.flight_status_fragment, FlightStatusTabsFragment.newInstance(index), FlightStatusTabsFragment.TAG).commit()
        }
        else {
            // commitAllowingStateLoss keeps a show after the state is saved from throwing.
            childFragmentManager.beginTransaction()?.show(tabFragment)?.commitAllowingStateLoss()
        }
    }

    override fun showStatoVolo(data: StatoVoloBO) {
        val intent = Intent(activity, FlightStatusDetailActivity::class.java)
        intent.putExtra(FlightStatusDetailActivity.FRAGMENT_DATA, data)
        // The tag tells the detail activity to present StatusDetailsFragment with the passed data.
        intent.putExtra(FlightStatusDetailActivity.FRAGMENT_TAG, StatusDetailsFragment.TAG)
        startActivity(intent)
    }

    override fun showFlightDetails(fasciaValue: String, fasciaLabel: String,
                                  dataPartenza: String, iataPart: String,
                                  cittaPart: String, iataArri: String,
                                  cittaArri: String) {
        val intent = Intent(activity, FlightStatusDetailActivity::class.java)
        intent.putExtra("fasciaValue", fasciaValue)
        intent.putExtra("fasciaLabel", fasciaLabel)
        intent.putExtra("dataPartenza", dataPartenza)
        intent.putExtra("iataPart", iataPart)
        intent.putExtra("cittaPart", cittaPart)
        intent.putExtra("iataArri", iataArri)
        intent.putExtra("cittaArri", cittaArri)
        // The timetable detail receives plain string extras under literal keys instead of
        // FRAGMENT_DATA.
        intent.putExtra(FlightStatusDetailActivity.FRAGMENT_TAG, TimetableFragment.TAG)
        startActivity(intent)
    }

    override fun onDatesSelected(date: Date?, isRitorno: Boolean?, isRitornoVisible: Boolean, dayEmptyAndata: BooleanArray, dayRmptyRitorno: BooleanArray, startDateFlight: Calendar?, endDateFlight: Calendar?) {
        // A null date leaves the calendar at the current moment, so the picker opens on today.
        val currentDate = Calendar.getInstance()
        if (date != null) {
            currentDate.setTime(date)
        }

        val year = currentDate.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based (March gives 2), which is the form DatePickerDialog
        // expects.
        val month = currentDate.get(Calendar.MONTH)
        val day = currentDate.get(Calendar.DAY_OF_MONTH)

        // This fragment is the listener, so the chosen date returns through onDateSet; the other
        // parameters are not used.
        val dialog = DatePickerDialog((activity as HomeActivity), this@FlightStatusFragment, year, month, day)
        dialog.show()
    }


}
