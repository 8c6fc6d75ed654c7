package com.library.calendar.calendarlibrary.calendario.interfaces

import com.library.calendar.calendarlibrary.calendario.mapper.DayCell
import com.library.calendar.calendarlibrary.calendario.mapper.Event

/** Clicks in the month grid, handed to the calendar fragment. */
interface CalendarClickListener {
    /** An enabled day was clicked; end and endSelection are the selection step the click reached. */
    fun onDaySelected(item: DayCell, end: Boolean, endSelection: Boolean)

    /** A week-of-year label was clicked, with the first day of that week. */
    fun onDayClick(item: DayCell)

    /** A day with events or offers was long-pressed, with that day's events. */
    fun onEvents(items: ArrayList<Event>)
}
