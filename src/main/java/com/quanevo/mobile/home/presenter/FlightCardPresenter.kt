/*
 * Decides whether a flight card's check-in and flight-status buttons are enabled and pushes each
 * result to the attached view. Both checks compare a date string with currentDate through
 * CheckinDateFormatter.isWithinHours, using 2 hours for check-in and 7 for flight status. Call
 * attachView first; before it or after detachView the results are computed but reach no view.
 */
package com.quanevo.mobile.home.presenter

import com.quanevo.mobile.checkin.assets.CheckinDateFormatter
import com.quanevo.mobile.home.segment.isQuanevoSegment
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Flight
import java.util.Date

class FlightCardPresenter {
    /**
     * Nullable, so the status methods are silent no-ops while no view is attached.
     */
    private var view: FlightCardView? = null

    fun attachView(view: FlightCardView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun getCheckinButtonStatus(departureDateString: String?, currentDate: Date?) {
        val status = CheckinDateFormatter.isWithinHours(departureDateString, 2, currentDate)
        view?.enableCheckinButton(status)
    }

    fun getFlightButtonStatus(currentFlight: Flight?, currentDate: Date?) {
        // A null flight or a non-Quanevo segment yields false without the time check; the
        // short-circuit also makes currentFlight non-null below.
        val status =
                currentFlight?.isQuanevoSegment() == true &&
                CheckinDateFormatter.isWithinHours(currentFlight.origin?.time, 7, currentDate)
        // Example: a Quanevo segment whose origin time is within 7 hours enables the button, while
        // a null flight always disables it.
        view?.enableFlightStatusButton(status)
    }

    interface FlightCardView {
        fun enableCheckinButton(status: Boolean)
        fun enableFlightStatusButton(status: Boolean)
    }
}
