/*
 * Fills in default colors for a calendar configuration's selection style and prepares its
 * selection drawables. The single method works in place on configCalendar.positionSelection.style.
 * For each color field it keeps any nonzero value and otherwise loads a color resource through the
 * fragment's context, with calls in between that hand a drawable resource and a color to the
 * style. Every resource lookup dereferences context with !!, so the method must run only while the
 * fragment is attached to a host, or it throws a NullPointerException. The same configuration
 * object is returned to the caller.
 */
package com.library.calendar.setup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.library.calendar.calendarlibrary.calendario.R
import com.library.calendar.calendarlibrary.calendario.mapper.CalendarConfig2

/**
 * Declared open so other fragments can extend it and call setupColors from their own lifecycle
 * code once a context is available.
 */
open class ColorSetupFragment : Fragment() {

    /**
     * Replaces every unset (zero) color of the calendar style with the library's default color
     * and prepares the selection drawables.
     */
    fun setupColors(configCalendar: CalendarConfig2): CalendarConfig2 {
        // Inside with, bare names resolve to the style's members first, so each assignment writes
        // straight into the caller's configuration object.
        with(configCalendar.positionSelection.style) {
            // Zero counts as unset, so a caller cannot keep fully transparent 0x00000000 this way.
            // For example, 0xFF112233 is kept, while 0 becomes the resolved cell_select_circle
            // resource color.
            selectCurDayCircle = if (selectCurDayCircle != 0) selectCurDayCircle else ContextCompat.getColor(context!!, R.color.cell_select_circle)
            // Runs after the assignment above so the drawable receives the already resolved
            // selectCurDayCircle value, never the zero placeholder.
            applyCurDayCircle(context!!, R.drawable.cell_select_cur_day_circle, selectCurDayCircle)
            dayTextColor = if (dayTextColor != 0) dayTextColor else ContextCompat.getColor(context!!, R.color.white)
            dayTextColorAlt = if (dayTextColorAlt != 0) dayTextColorAlt else ContextCompat.getColor(context!!, R.color.white)
            dayBackgroundColor = if (dayBackgroundColor != 0) dayBackgroundColor else ContextCompat.getColor(context!!, R.color.black)
            headerTextSize = if (headerTextSize != 0) headerTextSize else 0
            // Unlike applyCurDayCircle, this call and the applyCircle2 and applyCircle3 calls are
            // given the cell_select_circle resource color directly rather than a field of the
            // style, so a custom selectCurDayCircle or cellSelectCircleColor is not what they
            // receive.
            applyCircle(context!!, R.drawable.cell_select_circle, ContextCompat.getColor(context!!, R.color.cell_select_circle))
            selectCircleTextColor = if (selectCircleTextColor != 0) selectCircleTextColor else ContextCompat.getColor(context!!, R.color.white)
            selectTextColor = if (selectTextColor != 0) selectTextColor else ContextCompat.getColor(context!!, R.color.white)
            selectBgColor = if (selectBgColor != 0) selectBgColor else ContextCompat.getColor(context!!, R.color.white)
            weekTextSize = if (weekTextSize != 0) weekTextSize else 0
            applyCircle2(context!!, R.drawable.cell_select_circle, ContextCompat.getColor(context!!, R.color.cell_select_circle))
            weekdayTextColor = if (weekdayTextColor != 0) weekdayTextColor else ContextCompat.getColor(context!!, R.color.white)
            weekdayBgColor = if (weekdayBgColor != 0) weekdayBgColor else ContextCompat.getColor(context!!, R.color.cell_select_circle)
            weekendColor = if (weekendColor != 0) weekendColor else ContextCompat.getColor(context!!, R.color.white)
            selectionColor = if (selectionColor != 0) selectionColor else ContextCompat.getColor(context!!, R.color.selection)
            blackTextColor = if (blackTextColor != 0) blackTextColor else ContextCompat.getColor(context!!, R.color.black)
            selectionTextColor = if (selectionTextColor != 0) selectionTextColor else ContextCompat.getColor(context!!, R.color.selection)
            selectionBgColor = if (selectionBgColor != 0) selectionBgColor else ContextCompat.getColor(context!!, R.color.selection)
            whiteColor = if (whiteColor != 0) whiteColor else ContextCompat.getColor(context!!, R.color.white)
            strokeWidth = if (strokeWidth != 0) strokeWidth else 0
            applyCircle3(context!!, R.drawable.cell_select_circle, ContextCompat.getColor(context!!, R.color.cell_select_circle))
            cellSelectCircleColor = if (cellSelectCircleColor != 0) cellSelectCircleColor else ContextCompat.getColor(context!!, R.color.cell_select_circle)
            secondaryTextColor = if (secondaryTextColor != 0) secondaryTextColor else ContextCompat.getColor(context!!, R.color.white)
            tertiaryTextColor = if (tertiaryTextColor != 0) tertiaryTextColor else ContextCompat.getColor(context!!, R.color.white)
            disabledColor = if (disabledColor != 0) disabledColor else ContextCompat.getColor(context!!, R.color.gray_disable)
            todayTextColor = if (todayTextColor != 0) todayTextColor else ContextCompat.getColor(context!!, R.color.white)
            emptyCellColor = if (emptyCellColor != 0) emptyCellColor else ContextCompat.getColor(context!!, R.color.white)
            weekColorAlt = if (weekColorAlt != 0) weekColorAlt else ContextCompat.getColor(context!!, R.color.white)
            monthTitleColor = if (monthTitleColor != 0) monthTitleColor else ContextCompat.getColor(context!!, R.color.black)
            eventMarkerColor = if (eventMarkerColor != 0) eventMarkerColor else ContextCompat.getColor(context!!, R.color.white)
            offerMarkerColor = if (offerMarkerColor != 0) offerMarkerColor else ContextCompat.getColor(context!!, R.color.white)
           // calendarColor, calendarColorAlt, calendarColorBeta and calendarColorGamma all fall
           // back to the same calendarColor resource. When unset they therefore match, but each
           // one can be overridden on its own.
           calendarColor = if (calendarColor != 0) calendarColor else ContextCompat.getColor(
               context!!,
               R.color.calendarColor
           )
           blackMarkerColor = if (blackMarkerColor != 0) blackMarkerColor else ContextCompat.getColor(
               context!!,
               R.color.black
           )
           calendarColorAlt = if (calendarColorAlt != 0) calendarColorAlt else ContextCompat.getColor(
               context!!,
               R.color.calendarColor
           )
            // The holiday, event and offer fallbacks each use their own resource (red_holyday,
            // event_color, offer_color), which keeps those markers distinct from the white and
            // black defaults around them.
            holidayColor = if (holidayColor != 0) holidayColor else ContextCompat.getColor(context!!, R.color.red_holyday)
            calendarColorBeta = if (calendarColorBeta != 0) calendarColorBeta else ContextCompat.getColor(context!!, R.color.calendarColor)
            weekColor = if (weekColor != 0) weekColor else ContextCompat.getColor(context!!, R.color.weekColor)
           calendarColorGamma = if (calendarColorGamma != 0) calendarColorGamma else ContextCompat.getColor(
               context!!,
               R.color.calendarColor
           )
            eventColor = if (eventColor != 0) eventColor else ContextCompat.getColor(context!!, R.color.event_color)
            whiteColorAlt = if (whiteColorAlt != 0) whiteColorAlt else ContextCompat.getColor(context!!, R.color.white)
            offerColor = if (offerColor != 0) offerColor else ContextCompat.getColor(context!!, R.color.offer_color)
            whiteColorBeta = if (whiteColorBeta != 0) whiteColorBeta else ContextCompat.getColor(context!!, R.color.white)
            blackColorBeta = if (blackColorBeta != 0) blackColorBeta else ContextCompat.getColor(context!!, R.color.black)
            whiteColorGamma = if (whiteColorGamma != 0) whiteColorGamma else ContextCompat.getColor(context!!, R.color.white)
           // The default comes from the mese resource. As with the other fallbacks,
           // ContextCompat.getColor resolves it against the context's current theme and
           // configuration.
           monthColor = if (monthColor != 0) monthColor else ContextCompat.getColor(
               context!!,
               R.color.mese
           )
            whiteColorDelta = if (whiteColorDelta != 0) whiteColorDelta else ContextCompat.getColor(context!!, R.color.white)
        }
        // Returns the same instance that was passed in, now mutated, so callers may either use the
        // result or keep their existing reference.
        return configCalendar
    }
}
