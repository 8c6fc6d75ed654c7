/*
 * Holds a time and an airport code as strings and parcels them time first, the same order the
 * Parcel constructor reads.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * Departure of a timetable flight: time and airport code, like Arrival.
 */
public class Departure extends ReflectiveParcelable implements Parcelable {

    /**
     * Kept as the received text; no time parsing or time zone handling happens here.
     */
    private String time;
    private String code;

    public Departure() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match Departure(Parcel); swapping these lines would read the code into time.
        dest.writeString(time);
        dest.writeString(code);
    }

    protected Departure(Parcel in) {
        time = in.readString();
        code = in.readString();
    }

    public static final Creator<Departure> CREATOR = new Creator<Departure>() {
        @Override
        public Departure createFromParcel(Parcel in) {
            return new Departure(in);
        }

        @Override
        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };
}
