/*
 * Holds a month's number, day count, first day, week count and title as plain values; nothing here
 * computes them, so they stay 0 or null until set.
 */
package com.ralrazo.picker;

import java.util.Calendar;

public class CalendarMonth {
	
	private int month;
	private int dayCount;
	
	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	private Calendar firstDay;
	
	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public Calendar getFirstDay() {
		return firstDay;
	}

	/**
	 * Stores the caller's Calendar reference, so later changes to that object show through
	 * getFirstDay.
	 */
	public void setFirstDay(Calendar firstDay) {
		this.firstDay = firstDay;
	}

	public int getWeekCount() {
		return weekCount;
	}

	public void setWeekCount(int weekCount) {
		this.weekCount = weekCount;
	}

	private int weekCount;
	
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
}
