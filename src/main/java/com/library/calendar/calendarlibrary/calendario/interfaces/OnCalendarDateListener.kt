package com.library.calendar.calendarlibrary.calendario.interfaces

import com.c.a.a.a.calendar.CalendarFragment
import com.library.calendar.calendarlibrary.calendario.mapper.DataObject

/** What the calendar fragment tells its host. */
interface OnCalendarDateListener {
    /** The picked dates, outbound first, then the return if there is one. */
    fun onDatesSelected(dates: ArrayList<DataObject>, singleSelection: Boolean)

    fun onError(error: String)

    fun onCalendarReady(fragment: CalendarFragment)

    /** A week-of-year label was clicked. */
    fun onDayClicked(weekNumber: Int)
}
