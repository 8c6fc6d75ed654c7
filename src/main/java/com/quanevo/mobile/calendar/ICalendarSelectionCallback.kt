/*
 * Reports a selected start and end DataObject, plus whether selection was single-date.
 */
package com.quanevo.mobile.calendar

import com.library.calendar.calendarlibrary.calendario.mapper.DataObject

interface ICalendarSelectionCallback {
    fun onDate(dataStart: DataObject, dataEnd: DataObject, singleSelection: Boolean)
}
