/*
 * Presenter that keeps an optional view, set by attachView and cleared by detachView, and reports
 * a tracking event when any segment of a flight is not open for check-in. Calls made while
 * detached reach no view.
 */
package com.quanevo.mobile.checkin.activity.presenter

import com.quanevo.mobile.checkin.assets.FlightSegmentParams
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Flight
import java.util.HashMap

class PassengerListPresenter {
    private var view: PassengerListView? = null

    fun attachView(view: PassengerListView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun shouldTrackFlightsSegmentClosed (flight: Flight?) {
        // A null flight or null segment list does nothing; an empty list leaves the flag false, so
        // nothing is tracked.
        flight?.segments?.let {
            var shouldNotTrack: Boolean = false

            for (segment in it) {
                // The match is exact and case-sensitive, e.g. statuses ["OPENCI", "CLOSED"] stop
                // at the second segment and track once.
                if (segment.flightStatus == null || !segment.flightStatus.equals("OPENCI")) {
                    shouldNotTrack = true
                    break
                }
            }

            if (shouldNotTrack) {
                view?.trackFlightsSegmentClosed(FlightSegmentParams.getParams())
            }
        }
    }

    interface PassengerListView {
        fun trackFlightsSegmentClosed (params: HashMap<String, String>)
    }
}
