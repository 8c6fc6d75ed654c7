/*
 * Builds a string-keyed parameter map describing a flight lookup, with contents chosen by status.
 * With OK it reads the first itinerary of the search bean. With KO it gives only the status name
 * and an error text. With any other status, including null, it reads the check-in flow helper
 * instead. The private helpers all walk the bean's first itinerary.
 */
package com.quanevo.mobile.myflight.utils

import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO

class AddMyFlightParams(var bean: SearchMyFlightBO? = null, var status: MyFlightStatus? = null) {

    private val STATUS_KEY = "status"
    private val ERROR_KEY = "error_message"
    private val PNR_KEY = "pnr"
    private val PASSENGERS_KEY = "passengers"
    private val ORIGIN_KEY = "origin"
    private val DESTINATION_KEY = "destination"
    private val WITH_STOP_KEY = "with_stop"
    private val ROUNDTRIP_KEY = "roundtrip"

    /**
     * Fetched once at construction, so every later getParamsMap call reads through this same
     * instance.
     */
    private val flowHelper: CheckInDataFlowHelper? = CheckInDataFlowHelper.getInstance()

    fun getParamsMap(): HashMap<String, Any?> =
        when (status) {
            MyFlightStatus.OK ->
                hashMapOf(
                    Pair(STATUS_KEY, status!!.name),
                    Pair(ERROR_KEY, null),
                    Pair(PNR_KEY, bean?.root?.itineraries?.firstOrNull()?.pnr),
                    Pair(PASSENGERS_KEY, bean?.root?.itineraries?.firstOrNull()?.passengers?.size),
                    Pair(ORIGIN_KEY, getOrigin()),
                    Pair(DESTINATION_KEY, getDestination()),
                    Pair(WITH_STOP_KEY, hasStop()),
                    Pair(ROUNDTRIP_KEY, isRoundtrip())
                )
            // If bean or its error is null, the template still yields a string, for example "null
            // null".
            MyFlightStatus.KO -> {
                hashMapOf(
                    Pair(STATUS_KEY, status!!.name),
                    Pair(ERROR_KEY, "${bean?.error?.code} ${bean?.error?.message}")
                )
            }
            else -> {
                // No search result status: take the values from the check-in flow data
                hashMapOf(
                    Pair(PNR_KEY, flowHelper?.getSearchResponse()?.pnr?.firstOrNull()?.number),
                    Pair(PASSENGERS_KEY, flowHelper?.getCurrentSelectedPassengers()?.size),
                    Pair(ORIGIN_KEY, flowHelper?.getCurrFlight()?.origin?.code),
                    Pair(DESTINATION_KEY, flowHelper?.getCurrFlight()?.destination?.code),
                    Pair(WITH_STOP_KEY, (flowHelper?.getCurrFlight()?.segments?.size ?: 0) > 1),
                    Pair(ROUNDTRIP_KEY, flowHelper?.getSearchResponse()?.pnr?.firstOrNull()?.roundTrip)
                )
            }
        }

    /**
     * Origin is the first route's first origin airport; destination below is that same route's
     * last destination.
     */
    private fun getOrigin() =
        bean?.root?.itineraries?.firstOrNull()?.routes
            ?.firstOrNull()?.firstOrigin?.airportCode

    private fun getDestination() =
        bean?.root?.itineraries?.firstOrNull()?.routes
            ?.firstOrNull()?.lastDestination?.airportCode

    /**
     * More than one flight in the first route counts as a stop: two flights give true, while a
     * missing route falls back to 0 and gives false.
     */
    private fun hasStop() =
        (bean?.root?.itineraries?.firstOrNull()?.routes
            ?.firstOrNull()?.flights?.size ?: 0) > 1

    /**
     * An outbound plus a return route gives size 2, so true; one route or none gives false.
     */
    private fun isRoundtrip() =
        (bean?.root?.itineraries?.firstOrNull()?.routes?.size ?: 0) > 1
}
