/*
 * Holds the calendar's colour values and four tinted circle drawables, and maps them onto the
 * roles the grid draws through accessor functions. The plain colour fields are set from outside;
 * the apply functions load a drawable resource, tint it and keep only its constant state, from
 * which each background accessor hands out a fresh Drawable.
 */
package com.library.calendar.calendarlibrary.calendario.mapper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The calendar's colours. The weekday header reads firstDayColor, weekendColor and
 * headerBackgroundColor; ColorSetupFragment.setupColors gives every style colour left at 0 the
 * library default and tints the circles; the month grid reads them through the functions below.
 */
class ConfigColor {
    /**
     * These three start with concrete colours, unlike the fields below, which start at 0.
     */
    var firstDayColor: Int = Color.BLACK
    var weekendColor: Int = Color.RED
    var headerBackgroundColor: Int = Color.WHITE

    var selectCurDayCircle: Int = 0
    var dayTextColor: Int = 0
    var dayTextColorAlt: Int = 0
    var dayBackgroundColor: Int = 0
    var headerTextSize: Int = 0
    var selectCircleTextColor: Int = 0
    var selectTextColor: Int = 0
    var selectBgColor: Int = 0
    var weekTextSize: Int = 0
    var weekdayTextColor: Int = 0
    var weekdayBgColor: Int = 0
    var selectionColor: Int = 0
    var blackTextColor: Int = 0
    var selectionTextColor: Int = 0
    var selectionBgColor: Int = 0
    var whiteColor: Int = 0
    var strokeWidth: Int = 0
    var cellSelectCircleColor: Int = 0
    var secondaryTextColor: Int = 0
    var tertiaryTextColor: Int = 0
    var disabledColor: Int = 0
    var todayTextColor: Int = 0
    var emptyCellColor: Int = 0
    var weekColorAlt: Int = 0
    var monthTitleColor: Int = 0
    var eventMarkerColor: Int = 0
    var offerMarkerColor: Int = 0
    var calendarColor: Int = 0
    var blackMarkerColor: Int = 0
    var calendarColorAlt: Int = 0
    var holidayColor: Int = 0
    var calendarColorBeta: Int = 0
    var weekColor: Int = 0
    var calendarColorGamma: Int = 0
    var eventColor: Int = 0
    var whiteColorAlt: Int = 0
    var offerColor: Int = 0
    var whiteColorBeta: Int = 0
    var blackColorBeta: Int = 0
    var whiteColorGamma: Int = 0
    var monthColor: Int = 0
    var whiteColorDelta: Int = 0

    /**
     * Each stays null until its apply function runs, and the matching accessor returns null until
     * then.
     */
    private var curDayCircle: Drawable.ConstantState? = null
    private var circle: Drawable.ConstantState? = null
    private var rangeCircle: Drawable.ConstantState? = null
    private var arrivalCircle: Drawable.ConstantState? = null

    /**
     * A later call replaces the stored state; drawables already handed out keep their old tint.
     */
    fun applyCurDayCircle(context: Context, drawableRes: Int, color: Int) {
        curDayCircle = tinted(context, drawableRes, color)
    }

    fun applyCircle(context: Context, drawableRes: Int, color: Int) {
        circle = tinted(context, drawableRes, color)
    }

    fun applyCircle2(context: Context, drawableRes: Int, color: Int) {
        rangeCircle = tinted(context, drawableRes, color)
    }

    fun applyCircle3(context: Context, drawableRes: Int, color: Int) {
        arrivalCircle = tinted(context, drawableRes, color)
    }

    // A colour of 0 leaves the drawable as it is.
    private fun tinted(context: Context, drawableRes: Int, color: Int): Drawable.ConstantState? {
        // mutate gives this copy its own state, so tinting does not spread to other uses of the
        // same resource; a null drawable leaves the slot null.
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return null
        if (color != 0) drawable.setTint(color)
        // Storing the constant state lets each accessor call build a separate Drawable, since one
        // Drawable instance holds only one set of bounds and cannot serve several cells at once.
        return drawable.constantState
    }

    /**
     * Accessors read the field at call time, so a colour changed after setup shows in any later
     * read.
     */
    fun monthBackground() = monthColor
    fun monthTextColor() = monthTitleColor
    fun weekLeftBackground() = calendarColor
    fun weekCellBackground() = calendarColorAlt
    fun weekOfYearTextColor() = whiteColor
    fun weekOfYearBackground() = weekColor
    fun dayTextColor() = dayTextColor
    fun disabledTextColor() = disabledColor
    /**
     * Range and edge share calendarColorBeta on the left, while the arrival role mirrors the edge,
     * with selectionBgColor and calendarColorBeta swapped.
     */
    fun rangeLeftBackground() = calendarColorBeta
    fun rangeRightBackground() = calendarColorGamma
    fun rangeTextColor() = selectCircleTextColor
    fun startEndBackground(): Drawable? = circle?.newDrawable()
    fun rangeBackground(): Drawable? = rangeCircle?.newDrawable()
    fun selectedRangeTextColor() = selectTextColor
    fun edgeLeftBackground() = calendarColorBeta
    fun edgeRightBackground() = selectionBgColor
    /**
     * Both halves of today's cell use calendarColorGamma, the same colour as the right half of a
     * range.
     */
    fun currDayLeftBackground() = calendarColorGamma
    fun currDayRightBackground() = calendarColorGamma
    fun currDayBackground(): Drawable? = curDayCircle?.newDrawable()
    fun currDayTextColor() = todayTextColor
    fun arrivalLeftBackground() = selectionBgColor
    fun arrivalRightBackground() = calendarColorBeta
    fun arrivalTextColor() = secondaryTextColor
    fun arrivalBackground(): Drawable? = arrivalCircle?.newDrawable()
    fun selectionBackground() = selectionColor
    fun selectionTextColor() = tertiaryTextColor
}
