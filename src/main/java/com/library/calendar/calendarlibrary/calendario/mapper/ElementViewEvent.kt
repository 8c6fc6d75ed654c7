package com.library.calendar.calendarlibrary.calendario.mapper

import android.view.View

/** The event or offer panel that is open, and the day it shows. */
class ElementViewEvent {
    var view: View? = null
    var data: DataObject? = null
}
