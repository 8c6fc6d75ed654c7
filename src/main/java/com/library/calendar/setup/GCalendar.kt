package com.library.calendar.setup

import android.content.Context
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import com.library.calendar.calendarlibrary.calendario.mapper.DataObject
import com.library.calendar.calendarlibrary.calendario.mapper.Event
import java.util.Calendar

/** Reads the device's calendars for the events the grid shows. The caller checks the calendar permissions. */
class GCalendar {

    /** The events of the given calendars that start between start and end, both included, earliest first. */
    fun mergeCalendars(context: Context, calendars: ArrayList<Long>, start: DataObject, end: DataObject): ArrayList<Event> {
        val events = ArrayList<Event>()
        if (calendars.isEmpty()) return events
        val selection = "${Events.CALENDAR_ID} IN (${calendars.joinToString(",") { "?" }}) AND ${Events.DTSTART} >= ? AND ${Events.DTSTART} <= ?"
        val args = (calendars.map { it.toString() } + millis(start).toString() + millis(end).toString()).toTypedArray()
        context.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.TITLE, Events.DTSTART), selection, args, Events.DTSTART)?.use { cursor ->
            while (cursor.moveToNext()) {
                events.add(Event(DataObject().setTimeMillis(cursor.getLong(1)), cursor.getString(0) ?: ""))
            }
        }
        return events
    }

    private fun millis(date: DataObject): Long {
        val cal = Calendar.getInstance()
        cal.set(date.year, date.month, date.day, date.hour, date.minute, 0)
        return cal.timeInMillis
    }

    companion object {
        /** Ids of the calendars of the account; an empty account name means every calendar. */
        fun getListCalendars(context: Context, account: String): ArrayList<Long> {
            val ids = ArrayList<Long>()
            val selection = if (account.isEmpty()) null else "${Calendars.ACCOUNT_NAME} = ?"
            val args = if (account.isEmpty()) null else arrayOf(account)
            context.contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), selection, args, null)?.use { cursor ->
                while (cursor.moveToNext()) ids.add(cursor.getLong(0))
            }
            return ids
        }
    }
}
