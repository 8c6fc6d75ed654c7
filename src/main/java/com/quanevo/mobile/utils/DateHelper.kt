/*
 * Chooses a locale from the stored language and computes layover lengths between flight legs.
 * getMinutiSosta takes a departure and an arrival time of day, as text or as Calendar, and returns
 * the minutes between them. A departure earlier than the arrival counts as the next day, so the
 * text form always yields 0 to 1439 minutes. The getStringSosta overloads turn those minutes into
 * display text.
 */
package com.quanevo.mobile.utils

import android.content.Context
import app.base.prefs.PreferenceStore
import com.quanevo.mobile.R
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateHelper {
    /**
     * With no context the result is English. Otherwise the stored value is read with Italian as
     * its default, and any value other than "it" gives English.
     */
    fun getLocaleLanguage(context: Context?): Locale {
        var langCode = "en"
        if (context != null) {
            langCode = PreferenceStore.getString(context, "user_pref", "language", "it")
        }
        return if ("it" == langCode) Locale.ITALIAN else Locale.ENGLISH
    }

    fun formatTime(time: String, context: Context): String {
        val getLanguage = getLocaleLanguage(context)
        return try {
            // The input is a 12-hour time with an AM/PM marker, so 02:30PM becomes 14:30. Text
            // that does not parse gives "-".
            val dateFormat = SimpleDateFormat("hh:mma", getLanguage)
            val desiredFormat = SimpleDateFormat("HH:mm", getLanguage)
            desiredFormat.format(dateFormat.parse(time))
        } catch (e: ParseException) {
            "-"
        }
    }

    /**
     * The layover runs from the arrival at the current stop to the departure of the next leg.
     */
    fun getStringSosta(scaloSuccessivo: DettaglioScalo, scaloCorrente: DettaglioScalo, context: Context): String {
        val oraPartenza = scaloSuccessivo.partenza.oraPartenza
        val oraArrivo = scaloCorrente.arrivo.oraArrivo
        return getStringSosta(oraPartenza, oraArrivo, context)
    }

    fun getStringSosta(oraPartenza: String, oraArrivo: String, context: Context): String {
        val temp: Long = getMinutiSosta(oraPartenza, oraArrivo, context)
        val hour = temp / 60
        val min = temp % 60
        // Minutes are not zero-padded here: 125 minutes gives 2H:5 followed by the localized text.
        return hour.toString() + "H:" + min + " " + context.getString(R.string.text_ore_di_sosta)
    }

    fun getStringSosta(oraPartenza: Calendar, oraArrivo: Calendar): String {
        val temp: Long = getMinutiSosta(oraPartenza, oraArrivo)
        val hour = temp / 60
        val min = temp % 60
        var result = ""
        // Hours are left out when zero, and minutes are padded to two digits: 125 minutes gives
        // 2H:05' and 7 minutes gives 07'.
        if (hour > 0) result += hour.toString() + "H:"
        if (min < 10) result += "0"
        result += min.toString() + "'"
        return result
    }

    /**
     * Each time is split on ':' into hour and minute and set on today's date with seconds cleared.
     * Fewer than two parts, or parts that are not numbers, throw.
     */
    fun getMinutiSosta(oraPartenza: String, oraArrivo: String, context: Context): Long {
        val startPartenza = Calendar.getInstance()
        var startParrsed = oraPartenza.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        startPartenza[Calendar.HOUR_OF_DAY] = startParrsed[0].toInt()
        startPartenza[Calendar.MINUTE] = startParrsed[1].toInt()
        startPartenza[Calendar.SECOND] = 0
        startPartenza[Calendar.MILLISECOND] = 0
        val startArrivo = Calendar.getInstance()
        startParrsed = oraArrivo.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        startArrivo[Calendar.HOUR_OF_DAY] = startParrsed[0].toInt()
        startArrivo[Calendar.MINUTE] = startParrsed[1].toInt()
        startArrivo[Calendar.SECOND] = 0
        startArrivo[Calendar.MILLISECOND] = 0
        // A departure earlier than the arrival belongs to the next day
        if (startArrivo.timeInMillis > startPartenza.timeInMillis) startPartenza.add(Calendar.DAY_OF_MONTH, 1)
        // For example, an arrival at 23:30 and a departure at 01:15 move the departure to the next
        // day, giving 105 minutes.
        var duration = (startPartenza.timeInMillis - startArrivo.timeInMillis) / 60000
        val hour = duration / 60
        val min = duration % 60
        duration = hour * 60 + min
        return duration
    }

    fun getMinutiSosta(oraPartenza: Calendar, oraArrivo: Calendar): Long {
        // The day is added to the caller's own departure Calendar, so it stays moved after the
        // call.
        if (oraArrivo.timeInMillis > oraPartenza.timeInMillis) oraPartenza.add(Calendar.DAY_OF_MONTH, 1)
        val duration = (oraPartenza.timeInMillis - oraArrivo.timeInMillis) / 60000
        val hour = duration / 60
        val min = duration % 60
        return hour * 60 + min
    }
}
