package com.library.calendar.calendarlibrary.calendario.mapper

/**
 * One month of the grid: its cells in row order (leading and trailing empty cells included), its
 * title, its 0-based month and the day that opened its first row.
 */
class CalendarMonth {
    var days: ArrayList<DayCell> = ArrayList()
    var title: String = ""
    var month: Int = 0
    var offset: Int = 0
}
