/*
 * Keeps the set of open flight strings in the private "tagPrefs" preferences under the key
 * "Flights_Open", with read, append and presence checks.
 */
package com.quanevo.mobile.checkin.flights

import android.content.Context

internal fun Context.getFlights(): Set<String> {
    val prefs = getSharedPreferences("tagPrefs", Context.MODE_PRIVATE)
    return if (prefs != null) prefs.getStringSet("Flights_Open", mutableSetOf()) as MutableSet<String> else mutableSetOf()
}


internal fun Context.saveFlights(vararg params: String) {
    val prefs = getSharedPreferences("tagPrefs", Context.MODE_PRIVATE)
    if (prefs != null) {
        val set = prefs.getStringSet("Flights_Open", mutableSetOf()) as MutableSet<String>
        // Adding the list to the set gives a new set, so repeated values collapse into one.
        val updated = set + params.toList()
        prefs.edit().putStringSet("Flights_Open", updated).apply()
    }
}


internal fun Context.containsFlights(): Boolean {
    val prefs = getSharedPreferences("tagPrefs", Context.MODE_PRIVATE)
    // True once the key has been written, even if the stored set is empty.
    return prefs.contains("Flights_Open")
}
