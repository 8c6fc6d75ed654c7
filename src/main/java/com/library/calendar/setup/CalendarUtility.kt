/*
 * Wraps java.util.Calendar for the calendar grid: each instance method builds a cleared Calendar
 * for a date and reads one field, while the companion offers a shared instance, today's fields,
 * localised month names and the cell enums.
 */
package com.library.calendar.setup

import com.library.calendar.calendarlibrary.calendario.mapper.DataObject
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Date arithmetic for the calendar in java.util.Calendar terms (months 0 to 11, weekdays 1 = Sunday
 * to 7 = Saturday), today's date, the month names and the cell states.
 */
class CalendarUtility {

    /**
     * Example: year 2024, month 1 (February) gives 29.
     */
    fun daysInMonth(year: Int, month: Int): Int = calendarOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH)

    fun dayOfWeek(date: DataObject): Int = calendarOf(date.year, date.month, date.day).get(Calendar.DAY_OF_WEEK)

    fun weekOfYear(date: DataObject): Int = calendarOf(date.year, date.month, date.day).get(Calendar.WEEK_OF_YEAR)

    private fun calendarOf(year: Int, month: Int, day: Int): Calendar {
        val cal = Calendar.getInstance()
        // clear drops the current time fields, so only year, month and day are set; Calendar is
        // lenient by default, so month 12 rolls into January of the next year.
        cal.clear()
        cal.set(year, month, day)
        return cal
    }

    companion object Factory {
        val factory = CalendarUtility()

        /**
         * Each getter builds its own Calendar at call time.
         */
        val currYear: Int
            get() = Calendar.getInstance().get(Calendar.YEAR)
        val currMonth: Int
            get() = Calendar.getInstance().get(Calendar.MONTH)
        val currDay: Int
            get() = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        /** January first, capitalised, in the default locale. */
        val monthNames: ArrayList<String>
            get() = ArrayList(DateFormatSymbols(Locale.getDefault()).months.take(12).map { name ->
                name.replaceFirstChar { it.titlecase(Locale.getDefault()) }
            })

        /**
         * The weekday of the 1st of that month, from 1 to 7.
         */
        fun getFirstDayOfWeekInMonth(year: Int, month: Int): Int = factory.dayOfWeek(DataObject(year, month, 1, 0, 0))

        fun getCurrDate(): DataObject {
            val today = DataObject()
            today.set(currYear, currMonth, currDay)
            return today
        }

        enum class CellEnableType { ENABLE, DISABLE }

        enum class CellStatusType { EMPTY, NOT_EMPTY }
    }
}
