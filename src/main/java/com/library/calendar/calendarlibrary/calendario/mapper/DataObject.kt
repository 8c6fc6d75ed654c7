/*
 * Represents a calendar date with optional hour and minute, where month is zero-based as in
 * java.util.Calendar (0 is January). Validation, day of week and week of year are delegated to
 * CalendarUtility.factory. Text forms go through String.format or SimpleDateFormat in the default
 * locale. compare and isIncluded pack year, month and day into one yyyyMMdd-style number, so hour
 * and minute never affect ordering.
 */
package com.library.calendar.calendarlibrary.calendario.mapper

import com.library.calendar.setup.CalendarUtility
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DataObject(
        var year: Int,
        var month: Int,
        var day: Int,
        var hour: Int,
        var minute: Int)
{
    /**
     * Only set(year, month, day) recomputes this value; the constructors, setTimeMillis and direct
     * field writes leave it as it was, 0 initially.
     */
    var dayOfWeek : Int = 0
        private set

    constructor() : this(0,0,0,0,0)

    /**
     * An empty date counts as valid; otherwise month must be 0..11, year above 1970 and day within
     * the month length reported by CalendarUtility.
     */
    val isValid : Boolean
        get()
        {
            if(isEmpty() != true)
            {
                if( (0 <= month && month <= 11) && year > 1970)
                {
                    val c : Int = CalendarUtility.factory.daysInMonth(year, month)
                    if( (1 <= day && day <= c) ) return true
                }
                return false
            }
            return true
        }

    fun set(year: Int, month: Int, day: Int)
    {
        this.year   = year
        this.month  = month
        this.day    = day

        this.dayOfWeek = CalendarUtility.factory.dayOfWeek(this)
    }

    fun weekOfYear() : Int
    {
        return CalendarUtility.factory.weekOfYear(this)
    }

    val shortTimeStamp: String
        get() = String.format("%02d/%02d/%04d", this.day, this.month + 1, this.year)
    val fullTimeStamp: String
        get()
        {

            val cal: Calendar = Calendar.getInstance()
            cal.set(this.year, this.month, this.day)
            val format: SimpleDateFormat = SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault())
            return format.format(cal.time)
        }

    fun formatTimeStamp(campoDaFormattare: String) : String
    {
        try
        {
            val cal: Calendar = Calendar.getInstance()
            cal.set(year, month, day)
            val format: SimpleDateFormat = SimpleDateFormat(campoDaFormattare, Locale.getDefault())
            return format.format(cal.time)
        } catch (e: Exception)
        {
            // An invalid pattern makes SimpleDateFormat throw, and that case yields an empty
            // string instead of propagating.
            return ""
        }

    }

    val timeStamp: String
        get()
        {
            // Exactly 00:00 is treated as having no time and renders as an empty string.
            if (this.hour == 0 && this.minute == 0) return ""
            return String.format("%02d:%02d", this.hour, this.minute)
        }

    fun setTimeMillis(timeMillis: Long): DataObject
    {

        val cal: Calendar = Calendar.getInstance()

        cal.setTimeInMillis(timeMillis)
        // Non-positive inputs leave every field unchanged; in both cases the same instance is
        // returned so calls can be chained.
        if(timeMillis>0)
        {
            this.year   = cal.get(Calendar.YEAR)
            this.month  = cal.get(Calendar.MONTH)
            this.day    = cal.get(Calendar.DAY_OF_MONTH)
            this.hour   = cal.get(Calendar.HOUR_OF_DAY)
            this.minute = cal.get(Calendar.MINUTE)
        }
        return this
    }

    fun compare(data2: DataObject?): DataComparison.CompareValue
    {

        // data2 must not be null. If either side is empty the result is FAIL; e.g. 2023/4/7 packs
        // to 20230407, which compares GREAT against 2023/3/31 packed as 20230331.
        if (!this.isEmpty() && !data2!!.isEmpty())
        {
            val data1 = String.format("%04d%02d%02d", this.year, this.month, this.day)
            val data2 = String.format("%04d%02d%02d", data2.year, data2.month, data2.day)
            val myData1: Long = java.lang.Long.parseLong(data1)
            val myData2: Long = java.lang.Long.parseLong(data2)

            if (myData1 > myData2)
            {
                return DataComparison.CompareValue.GREAT
            }
            else if (myData2 == myData1)
            {
                return DataComparison.CompareValue.EQUALS
            }
            return DataComparison.CompareValue.MINOR
        }

        return DataComparison.CompareValue.FAIL
    }

    fun equal(dataInput: DataObject?): Boolean
    {
        // Only year, month and day are compared, and a null argument throws at the non-null
        // assertion.
        if(this.year != dataInput!!.year) return false
        if(this.month != dataInput.month) return false
        if(this.day != dataInput.day) return false
        return true
    }


    fun eraseData()
    {
        this.year=0
        this.month=0
        this.day=0
    }

    fun isEmpty(): Boolean
    {
        // True when month and day are both zero; year is not looked at.
        if(this.month==0 && this.day==0 && this.month==0) return true
        return false
    }

    fun isIncluded(dataStart: DataObject, dataEnd: DataObject): Boolean
    {

        val data = String.format("%04d%02d%02d", this.year, this.month, this.day)
        val dataI = String.format("%04d%02d%02d", dataStart.year, dataStart.month, dataStart.day)
        val dataF = String.format("%04d%02d%02d", dataEnd.year, dataEnd.month, dataEnd.day)
        val iData: Long = java.lang.Long.parseLong(data)
        val iDataI: Long = java.lang.Long.parseLong(dataI)
        val iDataF: Long = java.lang.Long.parseLong(dataF)
        var isDataBetweenMinimaleAndMassimale = false

        // Both bounds are inclusive, so a date equal to dataStart or to dataEnd counts as
        // included.
        if (iDataI <= iData && iDataF >= iData)
        {
            isDataBetweenMinimaleAndMassimale = true
        }
        return isDataBetweenMinimaleAndMassimale
    }

    val date: Date
        get()
        {
            // The legacy Date constructor counts years from 1900, hence the subtraction; month is
            // passed through still zero-based.
            val cal: Date = Date(this.year - 1900,month,day)
            return cal
        }

    companion object DataComparison
    {
        enum class CompareValue
        {
            GREAT,
            EQUALS,
            MINOR,
            FAIL
        }
    }
}
