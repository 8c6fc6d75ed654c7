/*
 * Sorts a booked flight into a FlightType by checking conditions in a fixed order, and recognises
 * one error message. The first condition that matches wins, so a later check counts only when
 * every earlier one fails.
 */
package com.quanevo.mobile.checkin.flights

import com.quanevo.mobile.checkin.flights.FlightType.TYPE_A
import com.quanevo.mobile.checkin.flights.FlightType.TYPE_D
import com.quanevo.mobile.checkin.flights.FlightType.TYPE_E
import com.quanevo.mobile.checkin.flights.FlightType.TYPE_F
import com.quanevo.mobile.checkin.flights.FlightType.TYPE_OJ
import com.quanevo.mobile.checkin.flights.FlightType.TYPE_S
import com.quanevo.mobile.model.quanevo.checkin.error.Error
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Flight

internal fun Flight.getFlightType() = when {
    // Only an explicit false counts here; a null permission falls through to the next check.
    isWebCheckinPermitted == false -> TYPE_D
    isBpPrintPermitted == false -> TYPE_E
    else -> {
        // Quanevo first segment followed by at least one segment of another carrier
        val isSplitFlight = segments.first().isQuanevoSegment() && segments.any { !it.isQuanevoSegment() }
        when {
            // Segments must be non-empty by now, because first() and last() throw on an empty
            // list. For example, an AZ segment followed by another carrier gives TYPE_F even when
            // the trip returns to its origin.
            isSplitFlight -> TYPE_F
            segments.any { it?.passengers?.any { p -> p.employee == true || p.seatmapDenied == true } ?: false } -> TYPE_S
            segments.first().origin.code == segments.last().destination.code -> TYPE_OJ
            else -> TYPE_A
        }
    }
}


/**
 * Compares ignoring case, so "VOLO NON QUANEVO" also matches.
 */
internal fun Error.isCheckinNotPermitted() = errorMessage.equals("Volo non Quanevo", true)
