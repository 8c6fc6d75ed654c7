/*
 * Pairs a Calendar date with its CalendarMonth; the date can be set but has no getter here.
 */
package com.ralrazo.picker;

import java.util.Calendar;

public class MonthSelection {

	private Calendar date;
	private CalendarMonth month;

	public void setDate(Calendar date) {
		this.date = date;
	}

	public CalendarMonth getMonth() {
		return month;
	}

	public void setMonth(CalendarMonth month) {
		this.month = month;
	}

}
