package com.library.calendar.calendarlibrary.calendario.mapper

/**
 * The settings a host hands to the calendar, with what the host fragment reads (one way or round
 * trip, header and add-return visibility), and the cells the grid has marked.
 */
class Config : CalendarConfig() {
    val selections: ArrayList<DaySelection> = ArrayList()
    var hideHeader: Boolean = false
    val hideAddReturn: Boolean
        get() = hideReturnButton
    var isOneWay: Boolean
        get() = singleSelection
        set(value) {
            singleSelection = value
        }
}
