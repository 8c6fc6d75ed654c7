/*
 * Shows a dialog with optional month and year number pickers and reports the choice through a
 * DatePickerDialog.OnDateSetListener. The flags and listener must be set before the dialog is
 * created, because onCreateDialog reads the flags once to decide which pickers to show and set up.
 * On OK, the listener gets a null view, then the year, the month and a day of 0, and a hidden
 * picker reports 0.
 */
package com.quanevo.mobile.utils.datepicker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.quanevo.mobile.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    /**
     * Both flags default to false, so with no call to setPickerVisibility the OK button reports
     * year 0 and month 0.
     */
    private boolean showMonth = false;
    private boolean showYear = false;
    /**
     * OK calls this listener without a null check, so it must be set before the user can press OK.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private NumberPicker monthPicker = null;
    private NumberPicker yearPicker = null;


    /**
     * Imposta la visibilita' dei picker.
     *
     * @param showMonth visibilita' picker mese
     * @param showYear visibilita' picker anno
     */
    public void setPickerVisibility(boolean showMonth, boolean showYear) {
        this.showMonth = showMonth;
        this.showYear = showYear;
    }

    /**
     * Consente di settare il listener.
     *
     * @param newDateSetListener new date set listener
     */
    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener newDateSetListener) {
        this.dateSetListener = newDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Calendar calendar = Calendar.getInstance();

        View pickerView = inflater.inflate(R.layout.date_picker_dialog, null);

        if (showMonth) {
            monthPicker = (NumberPicker) pickerView.findViewById(R.id.picker_month);
            monthPicker.setVisibility(View.VISIBLE);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Calendar.MONTH is zero-based, so adding 1 matches the 1 to 12 range, e.g. a value of
            // 2 shows as 3.
            monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        }

        if (showYear) {
            yearPicker = (NumberPicker) pickerView.findViewById(R.id.picker_year);
            yearPicker.setVisibility(View.VISIBLE);
            int currentYear = calendar.get(Calendar.YEAR);
            // The range starts at the current year Y and ends at Y + 30, so it holds 31 selectable
            // years and none in the past.
            yearPicker.setMinValue(currentYear);
            yearPicker.setMaxValue(currentYear + 30);
            yearPicker.setValue(currentYear);
        }

        builder.setView(pickerView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The month is passed 1-based as the picker shows it, and the day argument is
                // always 0.
                dateSetListener.onDateSet(null,
                        showYear ? yearPicker.getValue() : 0,
                        showMonth ? monthPicker.getValue() : 0, 0);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                getDialog().cancel();
            }
        });

        return builder.create();
    }
}
