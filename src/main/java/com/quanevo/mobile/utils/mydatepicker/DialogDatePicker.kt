/*
 * Shows a dialog with three number pickers for day, month and year, bounded by a minimum and
 * maximum date, and writes the confirmed date into a text view. setMinDate, setMaxDate and
 * setPattern must be called before showDialog, because initCalendar reads the min and max
 * calendars and the confirm button formats with the pattern. Every picker change runs draw, which
 * narrows the month and day ranges and stores the selection in the selected fields. draw also
 * reports each change to the delegate. Confirm formats those fields into the target view and calls
 * onDateSelected.
 */
package com.quanevo.mobile.utils.mydatepicker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.quanevo.mobile.R
import com.quanevo.mobile.customviews.InputTextView
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The min and max calendars, the pattern and the selection stay on the instance between calls, so
 * one instance can be reused with the same limits.
 */
class DialogDatePicker {

    var textView: TextView? = null
    lateinit var inputTextView: InputTextView

    lateinit var dataPickerDelegate: IDataPickerDelegate

    lateinit var npGiorno: NumberPicker
    lateinit var npMese: NumberPicker
    lateinit var npAnno: NumberPicker

    lateinit var inflater: LayoutInflater
    var sPattern: String = ""
    /**
     * These fields are written only by draw. meseSelected is zero-based to match Calendar, while
     * the month picker shows 1..12.
     */
    var giornoSelected: Int = 0
    var meseSelected: Int = 0
    var annoSelected: Int = 0
    var passengerType: Int = 1
    lateinit var locCurrDate: Calendar
    lateinit var locMinDate: Calendar
    lateinit var locMaxDate: Calendar
    lateinit var shortMonths: Array<String>

    /**
     * A plain TextView target gets the formatted text on confirm and is cleared on cancel.
     */
    fun showDialog(context: Context, passengerType: Int, dataPickerDelegate: IDataPickerDelegate, textView: TextView, titolo: String = "") {
        this.passengerType = passengerType
        this.textView = textView
        this.dataPickerDelegate = dataPickerDelegate
        startDatePicker(context, titolo)
    }

    /**
     * An InputTextView target gets the text through setInputText, and cancel leaves it unchanged
     * because isInputTv is true.
     */
    fun showDialog(context: Context, passengerType: Int, dataPickerDelegate: IDataPickerDelegate, inputTextView: InputTextView, titolo: String = "") {
        this.passengerType = passengerType
        this.dataPickerDelegate = dataPickerDelegate
        this.inputTextView = inputTextView
        startDatePicker(context, titolo, true)
    }

    /**
     * After the dialog is built, the three steps run in a fixed order. Month names are loaded
     * first, then the pickers are looked up, then they are initialised. initCalendar needs both
     * the names and the pickers, and its final draw already calls onDateChanged before the dialog
     * appears.
     */
    fun startDatePicker(context: Context, titolo: String = "", isInputTv: Boolean = false) {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        locCurrDate = Calendar.getInstance()


        val alertDialogBuilder = AlertDialog.Builder(context)
        if (titolo.length > 0) {
            val titleView = TextView(context)
            titleView.text = titolo
            titleView.setBackgroundColor(Color.RED)
            titleView.setPadding(10, 15, 10, 15)
            titleView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            titleView.setTextColor(Color.WHITE)
            titleView.textSize = 20f

            // set the title
            alertDialogBuilder.setCustomTitle(titleView)
        }
        val view = inflater.inflate(R.layout.layout_date_picker, null)

        alertDialogBuilder.setView(view)
        alertDialogBuilder.setPositiveButton(R.string.conferma) { dialog, which ->
            if (dataPickerDelegate != null) {
                val simpleDateFormat = SimpleDateFormat()
                val calendar = Calendar.getInstance()
                // The month is zero-based, as Calendar.set expects. The time-of-day fields keep
                // the current time, and the pattern decides whether they are shown.
                calendar.set(annoSelected, meseSelected, giornoSelected)
                simpleDateFormat.applyPattern(sPattern)
                val stringDate = simpleDateFormat.format(calendar.time)

                if(!isInputTv) {
                    textView!!.text = stringDate
                } else {
                    inputTextView.setInputText(stringDate)
                }
                dataPickerDelegate.onDateSelected(passengerType, giornoSelected, meseSelected, annoSelected)
            }
        }

        // Only the plain TextView target is cleared.
        alertDialogBuilder.setNegativeButton(R.string.button_cancel_magazine) { dialog, which ->
            if(!isInputTv) {
                (textView as TextView).text = ""
            }
        }
        val alertDialog = alertDialogBuilder.create()

        getListOfShortMonth()
        createListner(context, view)
        initCalendar()

        // The button colours are applied in onShow, once the dialog's buttons exist.
        alertDialog.setOnShowListener(ShowListener(alertDialog, context))
        alertDialog.show()
    }

    private class ShowListener(private val dialog: AlertDialog, private val context: Context) : DialogInterface.OnShowListener {

        override fun onShow(di: DialogInterface) {
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setTextColor(context.getResources().getColor(R.color.black))

            val button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            button2.setTextColor(context.getResources().getColor(R.color.gray))
        }
    }

    fun getListOfShortMonth() {
        // The names come from the default locale and are indexed by Calendar month (index 0 is
        // January). The array has 13 entries, the last one empty, so it covers the 12 picker
        // values.
        shortMonths = DateFormatSymbols().getShortMonths()
    }

    /**
     * imposta valore minimo dei numberPicker di anno
     */
    fun setMinDate(minDate: Long) {
        this.locMinDate = Calendar.getInstance()
        locMinDate.setTimeInMillis(minDate)
    }

    /**
     * imposta valore massimo dei numberPicker di anno
     */
    fun setMaxDate(maxDate: Long) {
        this.locMaxDate = Calendar.getInstance()
        locMaxDate.setTimeInMillis(maxDate)
    }

    /**
     * imposta formato data
     */
    fun setPattern(sPattern: String) {
        this.sPattern = sPattern
    }

    private fun createListner(context: Context, view: View) {
        npGiorno = view.findViewById(R.id.npGiorno)
        npMese = view.findViewById(R.id.npMese)
        npAnno = view.findViewById(R.id.npAnno)


        npGiorno.wrapSelectorWheel = false
        npMese.wrapSelectorWheel = false
        npAnno.wrapSelectorWheel = false

        npGiorno.setOnValueChangedListener { p0, p1, p2 ->
            draw()
        }
        npMese.setOnValueChangedListener { p0, p1, p2 ->
            draw()
        }
        npAnno.setOnValueChangedListener { p0, p1, p2 ->
            draw()
        }
    }

    private fun initCalendar() {

        // Both min and max must have been set, because these lateinit calendars are read here.
        npAnno.minValue = locMinDate.get(Calendar.YEAR)
        npAnno.maxValue = locMaxDate.get(Calendar.YEAR)
        npAnno.value = locCurrDate.get(Calendar.YEAR)

        // Month values run 1..12 and are shown through shortMonths. For example, March is
        // Calendar.MONTH 2, which becomes value 3 and is displayed as shortMonths[2].
        npMese.minValue = Calendar.JANUARY + 1
        npMese.maxValue = Calendar.DECEMBER + 1
        npMese.displayedValues = shortMonths
        npMese.value = locCurrDate.get(Calendar.MONTH) + 1

        val max = locCurrDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        npGiorno.maxValue = max

        // Calendar.SUNDAY is 1 and is used here as the first day of the month.
        npGiorno.minValue = Calendar.SUNDAY
        npGiorno.value = locCurrDate.get(Calendar.DAY_OF_MONTH)
        draw()
    }

    private fun isBisestile(year: Int): Boolean {
        // This is the Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 === 0 && year % 100 !== 0) || year % 400 === 0
    }

    // Adjusts the day and month ranges to the selected month/year and the min/max dates, then notifies the delegate
    private fun draw() {

        var day = npGiorno.value
        var month = npMese.value
        var year = npAnno.value


        npGiorno.minValue = Calendar.SUNDAY
        // This sets the day count for the chosen month, with February depending on the leap check.
        when (month) {
            2 -> if (isBisestile(year)) {
                npGiorno.maxValue = 29
            } else {
                npGiorno.maxValue = 28
            }
            4, 6, 9, 11 -> {
                npGiorno.maxValue = 30
            }
            else -> npGiorno.maxValue = 31
        }

        // In the max year at or past the max month, the months are cut to January..max month and
        // the days to 1..max day. For a max date of 15 Mar 2024 (MONTH 2), the months are Jan,
        // Feb, Mar, the range is 1..3 and the days are 1..15.
        if (year == locMaxDate.get(Calendar.YEAR) && month >= locMaxDate.get(Calendar.MONTH) + 1) {
            val arrayMonth = Array(locMaxDate.get(Calendar.MONTH) + 1) { "" }
            var index = 0
            for (i: Int in Calendar.JANUARY..locMaxDate.get(Calendar.MONTH)) {
                arrayMonth[index] = shortMonths[i]
                index++
            }
            npMese.minValue = Calendar.JANUARY + 1
            npMese.maxValue = locMaxDate.get(Calendar.MONTH) + 1
            npMese.displayedValues = arrayMonth

            npGiorno.minValue = Calendar.SUNDAY
            npGiorno.maxValue = locMaxDate.get(Calendar.DAY_OF_MONTH)
        } else if (year == locMinDate.get(Calendar.YEAR) && month <= locMinDate.get(Calendar.MONTH) + 1) {
            npGiorno.minValue = locMinDate.get(Calendar.DAY_OF_MONTH)
            npGiorno.maxValue = locMinDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            val arrayMonth = Array(Calendar.DECEMBER - locMinDate.get(Calendar.MONTH) + 1) { "" }
            var index = 0
            for (i: Int in locMinDate.get(Calendar.MONTH)..Calendar.DECEMBER) {
                arrayMonth[index] = shortMonths[i]
                index++
            }
            npMese.minValue = locMinDate.get(Calendar.MONTH) + 1
            npMese.maxValue = Calendar.DECEMBER + 1
            npMese.displayedValues = arrayMonth
        } else {
            // Between the limits, the full month list and range are restored, undoing any earlier
            // narrowing.
            npMese.displayedValues = shortMonths
            npMese.minValue = Calendar.JANUARY + 1
            npMese.maxValue = Calendar.DECEMBER + 1
        }
        // NumberPicker clamps its value into a changed range, so reading it after narrowing gives
        // a day inside the bounds.
        giornoSelected = npGiorno.value
        meseSelected = npMese.value - 1
        annoSelected = year

        // This runs on every picker change and once from initCalendar.
        dataPickerDelegate.onDateChanged(giornoSelected, meseSelected, annoSelected)
    }
}
