/*
 * Builds a two-entry map for the current check-in flight: its route as origin-destination codes,
 * and a list of its segments whose flight status is not OPENCI.
 */
package com.quanevo.mobile.checkin.assets

import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment

object FlightSegmentParams {
    private val flowHelper: CheckInDataFlowHelper? get() = CheckInDataFlowHelper.getInstance()

    fun getParams(): HashMap<String, String> {
        val segmentClosedList: ArrayList<String> = ArrayList()
        var noBpSegment = ""
        flowHelper?.getCurrFlight()?.let { flight ->
            //VALORIZZO IL PARAMETRO "NO_BP_SEGMENT" SE ESISTE ALMENO UN SEGMENTO A CUI NON CORRISPONDE IL FLIGHTSTATUS = "OPENCI"
            flight.segments?.filter { it.flightStatus == null || it.flightStatus != "OPENCI" }?.forEach { segment: Segment
                ->
                segmentClosedList.add("${segment.origin.code}-${segment.destination.code} FlightStatus: ${segment.flightStatus},")
            }
        }
        segmentClosedList.forEach { noBpSegment += it }
        // Each entry ends with a comma, so after joining only the trailing one is dropped, e.g.
        // "A-B FlightStatus: null,C-D FlightStatus: X"; with no such segment the value stays
        // empty.
        noBpSegment = noBpSegment.removeSuffix(",")
        // A null helper or flight yields the route "null-null".
        return hashMapOf(
            "tratta" to "${flowHelper?.getCurrFlight()?.origin?.code}-${flowHelper?.getCurrFlight()?.destination?.code}",
            "no_bp_segment" to noBpSegment
        )
    }
}
