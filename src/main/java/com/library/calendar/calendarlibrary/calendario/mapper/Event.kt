package com.library.calendar.calendarlibrary.calendario.mapper

/** A device-calendar event on one day. */
class Event(val date: DataObject, title: String) {
    val info: Info = Info(title)

    class Info(val title: String)
}
