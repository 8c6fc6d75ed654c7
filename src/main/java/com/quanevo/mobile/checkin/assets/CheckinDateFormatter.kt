/*
 * Turns the services' date-time strings into display pieces: a keyed map of weekday, day, month
 * and times for a card, the length of a stop between two flights, and checks for time windows.
 * Every path goes through the private parse, which reads at most the first 16 characters in US
 * format and yields null on any failure, so bad input ends as null, an empty string, "--:--" or
 * false instead of an exception.
 */
package com.quanevo.mobile.checkin.assets

import android.content.Context
import com.quanevo.mobile.checkin.base.BaseCheckinActivity.CheckinDateKey
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.utils.DateHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date parts of the check-in cards, from the services' "yyyy-MM-ddTHH:mm..." date-times.
 */
object CheckinDateFormatter {

    /**
     * The !! turns a null date into an exception that runCatching swallows, so null and unparsable
     * strings both give null; take(16) keeps up to the minutes, dropping seconds and any offset.
     */
    private fun parse(date: String?): Date? =
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(date!!.take(16)) }.getOrNull()

    /** Day, month and times of a flight leaving at departure and landing at arrival, keyed by CheckinDateKey. */
    fun execute(context: Context?, departure: String?, arrival: String?): Map<String, String>? {
        val dep = parse(departure) ?: return null
        val locale = context?.let { DateHelper.getLocaleLanguage(it) } ?: Locale.getDefault()
        // Local helper so that only a missing arrival falls back to "--:--"; a missing departure
        // has already returned null above.
        fun format(pattern: String, date: Date?) = date?.let { SimpleDateFormat(pattern, locale).format(it) } ?: "--:--"
        return mapOf(
            CheckinDateKey.WEEK_DAY_LITERAL.key to format("EEE", dep),
            CheckinDateKey.WEEK_DAY_NUMBER.key to format("dd", dep),
            CheckinDateKey.MONTH.key to format("MMM", dep),
            CheckinDateKey.DEPARTURE_TIME.key to format("HH:mm", dep),
            CheckinDateKey.ARRIVAL_TIME.key to format("HH:mm", parse(arrival)))
    }

    /** The stop between previousArrival and departure, e.g. "1H:05'". */
    fun execute(departure: String, previousArrival: String): String {
        // The return inside apply leaves the whole function with "" as soon as either date fails
        // to parse.
        val dep = Calendar.getInstance().apply { time = parse(departure) ?: return "" }
        val arr = Calendar.getInstance().apply { time = parse(previousArrival) ?: return "" }
        return DateHelper.getStringSosta(dep, arr)
    }

    fun getDates(context: Context?, segment: Segment): Map<String, String>? = execute(context, segment.departureDate, segment.arrivalDate)

    fun getDateInfo(context: Context, departure: String, arrival: String): Map<String, String>? = execute(context, departure, arrival)

    fun getStopDuration(departure: String, previousArrival: String): String = execute(departure, previousArrival)

    /** True when date is from now (or from the given date) to hours later. */
    fun isWithinHours(date: String?, hours: Int, now: Date?): Boolean = isWithin(date, hours * 3_600_000L, now)

    /**
     * days * 86_400_000L is computed as Long, so large day counts do not overflow Int.
     */
    fun isWithinDays(date: String?, days: Int, now: Date?): Boolean = isWithin(date, days * 86_400_000L, now)

    private fun isWithin(date: String?, millis: Long, now: Date?): Boolean {
        val time = parse(date)?.time ?: return false
        val from = (now ?: Date()).time
        // Dates before now never count and the window includes its end: with hours 2, a flight
        // exactly 2 hours ahead is within, one 2 hours and 1 minute ahead is not.
        return time >= from && time - from <= millis
    }
}
