package com.quanevo.mobile.checkin.base

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.flights.FlightTag
import com.quanevo.mobile.checkin.flights.saveFlights
import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBO
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO
import com.fasterxml.jackson.databind.ObjectMapper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Base of the check-in screens: the shared flow helper, the loader the check-in actions drive,
 * and the tab views of the multi-segment screens.
 */
open class BaseCheckinActivity : MainActivity() {

    /** The check-in data of the search in progress; subclasses may keep their own copy. */
    open val flowHelper: CheckInDataFlowHelper?
        get() = createFlowHelper()

    fun createFlowHelper(): CheckInDataFlowHelper? = CheckInDataFlowHelper.getInstance()

    /** The layout's overlay over the screen's content, where it has one. */
    val overlayView: View?
        get() = findViewById(R.id.overlayView)

    /** Called by the check-in actions around their requests. */
    fun showProgress(show: Boolean) = if (show) showLoading() else hideLoading()

    /** An action bar with the title and a back button that closes the screen. */
    fun setupToolbar(title: String, subtitle: String?) = setActionBarWithButtons(title, subtitle, getString(R.string.back_label), null,
        true, false, View.OnClickListener { finish() }, null)

    fun showMessage(title: String?, message: String?) = showMessageDialog(this, listOfNotNull(title, message).joinToString("\n"))

    fun showAirportMessage() = showMessageDialog(this, getString(R.string.checkin_airport_message))

    fun createTabView(title: String, colors: ColorStateList?): TextView =
        (layoutInflater.inflate(R.layout.customview_tab, null) as TextView).apply {
            text = title
            colors?.let { setTextColor(it) }
        }

    /** Puts margin dp on both sides of every tab of tabLayout. */
    fun setTabMargins(tabLayout: TabLayout, margin: Float) {
        val px = (margin * resources.displayMetrics.density).toInt()
        val strip = tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until strip.childCount)
            (strip.getChildAt(i).layoutParams as ViewGroup.MarginLayoutParams).setMargins(px, 0, px, 0)
        tabLayout.requestLayout()
    }

    /** Keys of the date parts CheckinDateFormatter gives. */
    enum class CheckinDateKey(val key: String) {
        WEEK_DAY_LITERAL("weekDayLiteral"), WEEK_DAY_NUMBER("weekDayNumber"), MONTH("month"),
        DEPARTURE_TIME("departureTime"), ARRIVAL_TIME("arrivalTime")
    }

    /** Records the flights found or booked as open-flight tags ("Flights_Open"). */
    class FlightTagStore {
        fun store(context: Context, response: SearchByPnrResponse) =
            save(context, response.pnr?.flatMap { it.flights ?: emptyList() }?.map { it.departureDate })

        fun launch(activity: Activity, response: SearchMyFlightBO) =
            save(activity, response.root?.itineraries?.flatMap { it.routes ?: emptyList() }?.map { it.flights?.firstOrNull()?.origin?.time })

        internal fun save(context: Context, dates: List<String?>?) {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val tags = dates.orEmpty().mapNotNull { date ->
                runCatching { ObjectMapper().writeValueAsString(FlightTag(format.parse(date!!.take(10))!!)) }.getOrNull()
            }
            context.saveFlights(*tags.toTypedArray())
        }
    }

    companion object {
        val responseStore = FlightTagStore()
        val launcher = responseStore

        fun saveAcquista(activity: Activity?, response: AcquistaBO) {
            activity?.let { responseStore.save(it, listOf(response.riepilogo?.andata?.dataPartenza)) }
        }
    }
}
