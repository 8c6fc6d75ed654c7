/*
 * Checks a segment against the carrier codes counted as Quanevo and against a list of departure
 * airports bundled as an app asset.
 */
package com.quanevo.mobile.checkin.flights

import android.content.Context
import com.quanevo.mobile.checkin.assets.AssetReader.readFromAssets
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Both "AZ" and "CT" count as Quanevo, and the match is case-sensitive.
 */
internal fun Segment.isQuanevoSegment(): Boolean =
    airline == "AZ" || airline == "CT"


internal fun Segment.hasDepartureAirportInList(context: Context): Boolean {
    // The asset is read and parsed on every call. It must be a JSON array of strings, and the
    // origin code must match an entry exactly, case included.
    val json = readFromAssets(context, "airport_list.json")
    val mapper = ObjectMapper()
    val airportList = mapper.readValue<ArrayList<String>>(json, object : TypeReference<ArrayList<String>>() {})
    return airportList.contains(this.origin.code)
}
