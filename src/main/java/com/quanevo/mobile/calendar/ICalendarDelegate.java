package com.quanevo.mobile.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * A screen that opens the calendar for a search: the date shown first (null for today), whether
 * it picks the return, and the days and range it offers.
 */
public interface ICalendarDelegate {

    void navToCalendar(Date date, Boolean isRitorno, boolean isRitornoVisible, boolean[] dayEmptyAndata,
                       boolean[] dayEmptyRitorno, Calendar startDateFlight, Calendar endDateFlight);
}
