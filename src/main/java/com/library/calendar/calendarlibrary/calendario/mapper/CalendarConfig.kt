/*
 * Holds the display and selection settings for a calendar view as public mutable fields, with
 * defaults that give a vertically scrolling, multi-month calendar showing offers. The @JvmField
 * annotation exposes each setting to Java callers as a plain field instead of a getter and setter
 * pair. The read-only properties at the end are computed getters that return the current value of
 * a field under a second name, so a change to a field shows at once through its alias.
 */
package com.library.calendar.calendarlibrary.calendario.mapper

open class CalendarConfig {
    @JvmField var hideReturnButton: Boolean = false
    @JvmField var scrollVertical: Boolean = true
    @JvmField var showDayNoFlight: Boolean = false
    @JvmField var showEvents: Boolean = false
    @JvmField var showImageSelection: Boolean = false
    @JvmField var showOffers: Boolean = true
    @JvmField var showSimpleCalendar: Boolean = false
    @JvmField var showTextSelection: Boolean = false
    @JvmField var showWeekNumber: Boolean = false
    @JvmField var showYearInHeader: Boolean = false
    @JvmField var singleSelection: Boolean = false
    /**
     * Defaults to 120 months, which is ten years.
     */
    @JvmField var numberOfMonths: Int = 120
    @JvmField var dayOfWeekDisableIncomingEnd: DataObject = DataObject()
    @JvmField var dayOfWeekDisableIncomingStart: DataObject = DataObject()
    @JvmField var dayOfWeekDisabledOutcomingEnd: DataObject = DataObject()
    @JvmField var dayOfWeekDisabledOutcomingStart: DataObject = DataObject()
    @JvmField var startOnSunday: Boolean = false
    @JvmField var endSel: DataObject = DataObject()
    @JvmField var startSel: DataObject = DataObject()
    @JvmField var weekDisabledIncomingFlags: ArrayList<Boolean> = ArrayList()
    @JvmField var weekDisabledOutcomingFlags: ArrayList<Boolean> = ArrayList()
    @JvmField var dayOfSpecialOffer: ArrayList<Offer2> = ArrayList()
    @JvmField var viewOfferInDayRange: Boolean = false
    @JvmField var calendarAccount: String = ""
    @JvmField var textOnEndSelection: String = ""
    @JvmField var textOnSameStartEndSelection: String = ""
    @JvmField var textOnStartSelection: String = ""
    @JvmField var configColor: ConfigColor = ConfigColor()
    @JvmField var darkMode: Boolean = false
    @JvmField var verticalEvents: Boolean = true
    @JvmField var whiteBackground: Boolean = false

    // The names the calendar fragment and its month grid read the settings above by.
    val showWeekOfYear: Boolean get() = showWeekNumber
    val showYearHeader: Boolean get() = showYearInHeader
    /**
     * Reads the same showYearInHeader field as showYearHeader, so both names always return the
     * same value.
     */
    val showAnnotation: Boolean get() = showYearInHeader
    val hasEvents: Boolean get() = showEvents
    val hasOffers: Boolean get() = showOffers
    /**
     * True when viewOfferInDayRange is set; the value is passed through unchanged, not inverted.
     */
    val hideOffers: Boolean get() = viewOfferInDayRange
    val offersMerged: Boolean get() = singleSelection
    val updateRangeOnSelection: Boolean get() = showDayNoFlight
    val verticalOrientation: Boolean get() = scrollVertical
    val showLabels: Boolean get() = showTextSelection
    val showIcons: Boolean get() = showImageSelection
    val startLabel: String get() = textOnStartSelection
    val endLabel: String get() = textOnEndSelection
    val startEndLabel: String get() = textOnSameStartEndSelection
    val offerLabels: ArrayList<Offer2> get() = dayOfSpecialOffer
    val colors: ConfigColor get() = configColor
    /**
     * Returns the same ConfigColor instance as colors, so a change made through either name is
     * seen through both.
     */
    val style: ConfigColor get() = configColor
}
