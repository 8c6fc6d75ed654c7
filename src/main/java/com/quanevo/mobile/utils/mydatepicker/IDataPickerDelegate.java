package com.quanevo.mobile.utils.mydatepicker;

/**
 * Told by DialogDatePicker of the date confirmed (onDateSelected) and of each move of its wheels
 * (onDateChanged); months count from 0. A delegate overrides the forms it uses: the confirmed date
 * also reaches onDateSet and onDismiss, a move also onDataPicker.
 */
public interface IDataPickerDelegate {

    default void onDateSelected(int pickerType, int day, int month, int year) {
        onDateSet(pickerType, day, month, year);
        onDismiss(pickerType, day, month, year);
    }

    default void onDateSet(int pickerType, int day, int month, int year) {
    }

    default void onDismiss(int pickerType, int day, int month, int year) {
    }

    default void onDateChanged(int day, int month, int year) {
        onDataPicker(day, month, year);
    }

    default void onDataPicker(int day, int month, int year) {
    }
}
