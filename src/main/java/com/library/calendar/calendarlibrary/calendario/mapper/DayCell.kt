package com.library.calendar.calendarlibrary.calendario.mapper

import android.widget.LinearLayout
import com.library.calendar.setup.CalendarUtility.Factory.CellEnableType
import com.library.calendar.setup.CalendarUtility.Factory.CellStatusType

/**
 * One cell of a month: its date (empty for padding cells), its state and selection marks, the
 * day's events and offers, its position in the month list, and the week row's event and offer
 * panels once the cell is drawn.
 */
class DayCell {
    val dataObject: DataObject = DataObject()
    var currDay: Boolean = false
    var selection: Boolean = false
    var startSelection: Boolean = false
    var endSelection: Boolean = false
    var eventPos: ArrayList<Event> = ArrayList()
    var offerPos: ArrayList<Offer2> = ArrayList()
    var giornoPosition: Int = 0
    var mesePosition: Int = 0
    var viewEvent: LinearLayout? = null
    var viewOffer: LinearLayout? = null
    @JvmField var enabled: CellEnableType = CellEnableType.DISABLE
    @JvmField var status: CellStatusType = CellStatusType.EMPTY

    fun setEnabled(type: CellEnableType) {
        enabled = type
    }

    fun setStatus(type: CellStatusType) {
        status = type
    }
}
