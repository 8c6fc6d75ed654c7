/*
 * Picks the route flagged current from the stored route list and fills the home flight card with
 * its airports, cities, times, date and stop count. Button states are not decided here: the
 * fragment registers itself with FlightCardPresenter, asks it about both buttons, and the
 * presenter answers through enableCheckinButton and enableFlightStatusButton, which attach or
 * clear click handlers. The route and the three button fields are shared state that those later
 * callbacks read. The route must be chosen before the card is filled, and the buttons must be
 * found before the presenter is asked.
 */
package com.quanevo.mobile.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.boardingPass.BoardingPassActivity
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.home.presenter.FlightCardPresenter
import com.quanevo.mobile.millemiglia.fragments.ProfileFragment
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Flight
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route
import com.quanevo.mobile.statovolo.fragment.StatusSearchFragment
import com.quanevo.mobile.utils.BoardingPassUtils
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.UserPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import android.content.Intent

/**
 * Shows information about a flight.
 * Corresponds to the flight card in the home page.
 */
class FlightCardFragment : Fragment(), FlightCardPresenter.FlightCardView {

    /**
     * The route whose isCurrent is true, or null when none is. Every display step and click
     * handler reads it, so a null route leaves texts blank and handlers without data.
     */
    private var route: Route? =  null

    /**
     * Kept as fields because presenter callbacks arrive after initializeMyFlightCard has found
     * them; they are null before that.
     */
    private var checkinButton: Button? = null
    private var flightStatusButton: Button? = null

    private var boardingPassButton: View? = null

    private val presenter = FlightCardPresenter()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Only the first current route is taken. The field is not cleared first, so when no route
        // is current it keeps whatever it held before.
        for (route in UserPreferences.getRouteList(context)) {
            if (route.isCurrent) {
                this.route = route
                break
            }
        }

        // Attached before the card is built, because initializeMyFlightCard ends with presenter
        // requests that answer through this view.
        presenter.attachView(this)

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.my_flight_fragment, parent, false)

        initializeMyFlightCard(view)

        return view
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreateView so the presenter stops calling back into a
        // destroyed fragment.
        presenter.detachView()
        super.onDestroy()
    }

    private fun initializeMyFlightCard(view: View) {
        val myFlightCard = view.findViewById<View>(R.id.card_my_flight) as CardView
        checkinButton = view.findViewById(R.id.button_checkin)
        flightStatusButton = view.findViewById(R.id.button_flight_status)
        boardingPassButton = view.findViewById(R.id.viewBoardingPass)

        val locale = DateHelper.getLocaleLanguage(this.context)

        // Departure data comes from the first flight and arrival from the last, so a multi-leg
        // route shows the whole journey.
        var flightNumber = route?.flights?.firstOrNull()?.code ?: ""
        var weekDay: Calendar? = route?.flights?.firstOrNull()?.origin?.calendar
        var departureTime = route?.flights?.firstOrNull()?.origin?.time ?: ""
        var arrivalTime = route?.flights?.lastOrNull()?.destination?.time ?: ""
        val currentFlight = route?.currentFlight

        val aereoIcon = view.findViewById<View>(R.id.aereo_icon) as ImageView
        val aereoIconMulti = view.findViewById<View>(R.id.aereo_icon_multi) as ImageView

        // The single-plane icon is shown only for exactly one flight; a null route or an empty
        // list falls to the multi icon.
        val flightsSize = route?.flights?.size
        if (flightsSize == 1) {
            aereoIcon.visibility = View.VISIBLE
            aereoIconMulti.visibility = View.GONE
        } else {
            aereoIcon.visibility = View.GONE
            aereoIconMulti.visibility = View.VISIBLE
        }

        val departureIata = myFlightCard.findViewById<View>(R.id.departure_iata) as TextView
        departureIata.text = route?.firstOrigin?.airportCode

        val arrivalIata = myFlightCard.findViewById<View>(R.id.arrival_iata) as TextView
        arrivalIata.text = route?.lastDestination?.airportCode

        val departureCity = myFlightCard.findViewById<View>(R.id.departure_city) as TextView
        departureCity.text = route?.firstOrigin?.cityName

        val arrivalcity = myFlightCard.findViewById<View>(R.id.arrival_city) as TextView
        arrivalcity.text = route?.lastDestination?.cityName

        // Keeps the part after the first 'T'. For example, a value with a date part, then 'T',
        // then "10:30" becomes "10:30". With no 'T', indexOf gives -1 and the whole string stays.
        // Both times blank out unless both are present, and any exception shows "--" for both.
        try {
            if (departureTime.isNotEmpty() && arrivalTime.isNotEmpty()) {
                departureTime = departureTime.substring(departureTime.indexOf("T") + 1)
                arrivalTime   = arrivalTime.substring(arrivalTime.indexOf("T") + 1)
            } else {
                departureTime = ""
                arrivalTime   = ""
            }
        } catch (e1: Exception) {
            departureTime = "--"
            arrivalTime = "--"
        }

        // For more than one flight the code is replaced by the stop count. Three flights give 2
        // and the plural string; two flights give 1 and the singular.
        if ((route?.flights?.size ?: 0) > 1) {
            val stopsCount = route?.flights?.let { it.size - 1 } ?: 0

            if (stopsCount > 1) {
                flightNumber = "$stopsCount ${resources.getString(R.string.scalo_stops)}"
            } else {
                flightNumber = "$stopsCount ${resources.getString(R.string.scalo_stop)}"
            }
        }

        val flightNumberTxt = myFlightCard.findViewById<View>(R.id.flight_number) as TextView
        flightNumberTxt.text = flightNumber

        val departureTimeTxt = myFlightCard.findViewById<View>(R.id.departure_time) as TextView
        departureTimeTxt.text = departureTime

        val weekDayNumber = myFlightCard.findViewById<View>(R.id.week_day_number) as TextView
        weekDayNumber.text = weekDay?.get(Calendar.DAY_OF_MONTH).toString()

        // The month is formatted in the formatter's default time zone, while the weekday below is
        // fixed to the Europe/Rome zone.
        val month = SimpleDateFormat("MMM", locale)
        val mesetxt = myFlightCard.findViewById<View>(R.id.month) as TextView
        mesetxt.text       = (weekDay?.time?.let { month.format(it) } ?: "")
            .toString().lowercase(Locale.getDefault())

        val weekDayLiteral = SimpleDateFormat("EEE", locale)
        weekDayLiteral.timeZone = TimeZone.getTimeZone("Europe/Rome")
        val weekdaytxt = myFlightCard.findViewById<View>(R.id.week_day_literal) as TextView
        weekdaytxt.text = (weekDay?.time?.let { weekDayLiteral.format(it) } ?: "")
            .toString().lowercase(Locale.getDefault())

        // traveldayroute is appended after the arrival time only when the route has at least one
        // flight.
        var additionalInformation = if (route?.flights.isNullOrEmpty()) {
            ""
        } else {
            route?.traveldayroute ?: ""
        }
        val arrivaltxt = myFlightCard.findViewById<View>(R.id.arrival_time) as TextView
        arrivaltxt.text = "$arrivalTime $additionalInformation"

        if(boardingPassButton != null)
            // Visible only when BoardingPassUtils.containsPnr reports the route's PNR; the click
            // listener is set either way.
            boardingPassButton!!.visibility = if (BoardingPassUtils.containsPnr(context, route?.pnr)){
                View.VISIBLE
            }else{
                View.GONE
            }
        boardingPassButton?.setOnClickListener {
            startActivity(Intent(activity, BoardingPassActivity::class.java))
        }

        // Runs last so the button fields above are set before the presenter replies.
        setupFlightStatusButton(currentFlight)
        setupCheckinButton()
    }

    /**
     * Gets the check-in button status.
     */
    private fun setupCheckinButton() {
        // The first flight's departure time is what gets passed as emdCode; the second argument is
        // always null here.
        val emdCode = route?.flights?.firstOrNull()?.origin?.time
        presenter.getCheckinButtonStatus(emdCode, null)
    }

    /**
     * Gets the flight status button status.
     */
    private fun setupFlightStatusButton(currentFlight: Flight?) {
        // The presenter decides from the route's current flight; the answer comes back through
        // enableFlightStatusButton.
        presenter.getFlightButtonStatus(currentFlight, null)
    }

    /**
     * Enabled turns the text green and attaches a handler. Disabled turns off the button, removes
     * the handler and turns the text gray.
     */
    override fun enableCheckinButton(enabled: Boolean) {
        if (enabled) {
            checkinButton?.apply {
                setTextColor(resources.getColor(R.color.green))

                setOnClickListener {

                    // Login state is read at click time, so it reflects the user at the moment of
                    // the tap, not at setup.
                    val isUserLoggedIn = ProfileFragment.isLoggedIn()
                    AnalyticsManager.getInstance().trackAction(activity,
                        TrackingEvent.ACTION_CHECKIN_FROM_CARD_IN_HOME.label,
                        mapOf("is_logged" to isUserLoggedIn))

                    // Check-in is searched by PNR with the first passenger's names; a missing
                    // passenger or PNR sends empty strings.
                    val firstPassenger = route?.passengers?.firstOrNull()
                    NavigationController.onToCheckin(
                        CheckinSearchFragment.SearchTypes.PNR,
                        route?.pnr ?: "",
                        name = firstPassenger?.firstname ?: "",
                        lastname = firstPassenger?.lastname ?: ""
                    )
                }
            }
        } else {
            checkinButton?.apply {
                isEnabled = false
                setOnClickListener(null)
                setTextColor(resources.getColor(R.color.gray))
            }
        }
    }

    override fun enableFlightStatusButton(enabled: Boolean) {
        if (enabled) {
            flightStatusButton?.apply {
                setOnClickListener {
                    try {
                        // Drops the first two characters of the flight code, so "XY1234" becomes
                        // "1234". Any null in the route, current flight or calendar throws
                        // NullPointerException, which is recorded to Crashlytics, and navigation
                        // is skipped.
                        val code = (route!!.currentFlight!!.code).substring(2)
                        val dateStr = StatusSearchFragment.DATE_FORMAT.format(route!!.currentFlight!!.origin.calendar!!.time)
                        NavigationController.onToFlightStatus(
                            code = code,
                            date = dateStr
                        )

                    } catch (e: NullPointerException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        } else {
            // Same disabling as the check-in button: gray text, disabled, no handler.
            flightStatusButton?.apply {
                setTextColor(resources.getColor(R.color.gray))
                isEnabled = false
                setOnClickListener(null)
            }
        }
    }

    companion object {
        /**
         * Fully qualified class name, usable as a tag for this fragment.
         */
        val TAG = FlightCardFragment::class.java.name
    }
}
