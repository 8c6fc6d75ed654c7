/*
 * Keeps one shared list of airport items plus an id-keyed map of the same items. setupAirports
 * clears both and refills them from an AirportList.
 */
package com.quanevo.mobile.airports2

import android.content.Context

object AirportListContent {
    /**
     * The airport items.
     */
    val items: MutableList<AirportItem> = ArrayList()

    /**
     * The airport items, by id.
     */
    private val itemMap: MutableMap<String, AirportItem> = HashMap()

    private var elencoAeroporti=AirportList()
    private fun addItem(item: AirportItem) {
        items.add(item)
        itemMap[item.id] = item
    }

    fun setupAirports(context: Context, elencoAeroporti: AirportList){

        items.clear()
        itemMap.clear()
        var airports = elencoAeroporti.airportlist
        // Ids are list positions as strings, so the third airport gets id "2".
        airports!!.airports!!.forEachIndexed {

            index, airport ->

            addItem(AirportItem(index.toString(),
                    airport.code!!, airport.city!!, airport.country!!, airport.name!!, airport.flighttype!!))

        }


    }

}
