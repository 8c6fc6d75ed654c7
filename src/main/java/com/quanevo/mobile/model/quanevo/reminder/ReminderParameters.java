/*
 * A plain mutable holder with no logic. Every field starts null and is filled one at a time
 * through the setters before the values are read back.
 */
package com.quanevo.mobile.model.quanevo.reminder;

/**
 * Date, times, cities and airports of one booked flight, for its calendar event and check-in
 * reminder.
 */
public class ReminderParameters {

    /**
     * Dates and times are kept as text. Nothing here parses or checks them, so their format is
     * whatever the caller sets.
     */
    private String startDate;
    private String startTime;
    private String endTime;
    private String startCity;
    private String endCity;
    /**
     * The airport codes are stored on their own, next to the city names. Nothing here keeps the
     * codes and the names consistent.
     */
    private String startIata;
    private String endIata;

    /**
     * Leaves all seven fields null until the setters are called.
     */
    public ReminderParameters() {
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getStartIata() {
        return startIata;
    }

    public void setStartIata(String startIata) {
        this.startIata = startIata;
    }

    public String getEndIata() {
        return endIata;
    }

    public void setEndIata(String endIata) {
        this.endIata = endIata;
    }
}
