package com.library.calendar.calendarlibrary.calendario.mapper

/** A marked cell, as months[monthIndex].days[cellIndex]. */
class DaySelection {
    var cellIndex: Int = 0
    var monthIndex: Int = 0
}
