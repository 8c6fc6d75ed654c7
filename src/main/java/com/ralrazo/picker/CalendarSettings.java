/*
 * Holds picker configuration with defaults: weekday masks, start and end dates, optional min and
 * max dates, whether past dates are allowed, month-count limits, selection mode, range mode and a
 * language code. Every setter stores its argument as given, with no validation or copying.
 */
package com.ralrazo.picker;

import java.util.Calendar;

public class CalendarSettings
 {
	/**
	 * Seven entries, one flag per weekday. Setters accept any array without a length check, and
	 * getters return the live array, so callers' edits change these settings.
	 */
	private boolean[] selectedWeekdays = new boolean[] { false, false, false, false, false, false, false };
	private boolean[] disabledWeekdays = new boolean[] { false, false, false, false, false, false, false };
	/**
	 * Both default to the moment the object is created.
	 */
	private Calendar startDate = Calendar.getInstance();
	private Calendar endDate = Calendar.getInstance();
	/**
	 * Null by default, so readers must check before use.
	 */
	private Calendar minDate = null;
	private Calendar maxDate = null;
	private boolean allowPast = true;
	/**
	 * Defaults of 12 and 3 months; nothing here checks that the minimum stays below the maximum.
	 */
	private int maxMonthCount = 12;
	private int minMonthCount = 3;
	private int selectionMode = 2;

	private boolean rangeMode = false;
	
	private String language = "IT";

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
    
    public boolean isRangeMode() {
		return rangeMode;
	}

	public void setRangeMode(boolean rangeMode) {
		this.rangeMode = rangeMode;
	}

	public boolean[] getSelectedWeekdays() {
		return selectedWeekdays;
	}

	public void setSelectedWeekdays(boolean[] selectedWeekdays) {
		this.selectedWeekdays = selectedWeekdays;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public boolean isAllowPast() {
		return allowPast;
	}

	public void setAllowPast(boolean allowPast) {
		this.allowPast = allowPast;
	}

	public int getMaxMonthCount() {
		return maxMonthCount;
	}

	public void setMaxMonthCount(int maxMonthCount) {
		this.maxMonthCount = maxMonthCount;
	}

	public int getMinMonthCount() {
		return minMonthCount;
	}

	public void setMinMonthCount(int minMonthCount) {
		this.minMonthCount = minMonthCount;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	public Calendar getMinDate() {
		return minDate;
	}

	public void setMinDate(Calendar minDate) {
		this.minDate = minDate;
	}

	public Calendar getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(Calendar maxDate) {
		this.maxDate = maxDate;
	}

	public boolean[] getDisabledWeekdays() {
		return disabledWeekdays;
	}

	public void setDisabledWeekdays(boolean[] disabledWeekdays) {
		this.disabledWeekdays = disabledWeekdays;
	}

	

}
