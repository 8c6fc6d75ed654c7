/*
 * An airport end of a flight with its time kept as text. getCalendar turns that text into a
 * Calendar on each call. The four strings go through a Parcel in the order airportCode, cityName,
 * countryCode, time.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One end of a booked flight: airport, city, country and local time ("yyyy-MM-dd'T'HH:mm...").
 */
public class FlightNode extends ReflectiveParcelable implements Parcelable {

    private String airportCode;
    private String cityName;
    private String countryCode;
    private String time;

    public FlightNode() {
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The time as a Calendar, read from its leading "yyyy-MM-dd'T'HH:mm"; null when the time is
     * missing or not in that form.
     */
    public Calendar getCalendar() {
        // A null time makes parse throw, and the catch turns that into null, just like text that
        // does not match the pattern.
        try {
            Calendar calendar = Calendar.getInstance();
            // parse(String) reads only the leading "yyyy-MM-dd'T'HH:mm" and ignores the rest, so
            // seconds and any zone offset are dropped and the time is taken in the device's zone.
            // The format is lenient by default, so month 13 rolls into the next year instead of
            // failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(time));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here, airportCode, cityName, countryCode, time, is the order the
        // Parcel constructor reads.
        dest.writeString(airportCode);
        dest.writeString(cityName);
        dest.writeString(countryCode);
        dest.writeString(time);
    }

    protected FlightNode(Parcel in) {
        airportCode = in.readString();
        cityName = in.readString();
        countryCode = in.readString();
        time = in.readString();
    }

    public static final Creator<FlightNode> CREATOR = new Creator<FlightNode>() {
        @Override
        public FlightNode createFromParcel(Parcel in) {
            return new FlightNode(in);
        }

        @Override
        public FlightNode[] newArray(int size) {
            return new FlightNode[size];
        }
    };
}
