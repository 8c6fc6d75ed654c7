package com.quanevo.mobile.airports2

/**
 * One airport of the list; id is its position in the loaded list. Stored as JSON for the last
 * searches.
 */
data class AirportItem(val id: String, val code: String, val city: String, val country: String,
                       val name: String, val flighttype: String)
