/*
 * Carries a time and a code as strings and flattens them into a Parcel. The public CREATOR
 * rebuilds an instance through the private Parcel constructor.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Arrival extends ReflectiveParcelable implements Parcelable {

    private String time;

   	private String code;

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

    /**
     * Writes time before code; the private constructor below reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(time);
        out.writeString(code);
    }

    public static final Creator<Arrival> CREATOR = new Creator<Arrival>() {
        public Arrival createFromParcel(Parcel in) {
            return new Arrival(in);
        }

        public Arrival[] newArray(int size) {
            return new Arrival[size];
        }
    };

    public Arrival() {
    }

    /**
     * Private so that only CREATOR builds instances from a Parcel; null strings round-trip as
     * null.
     */
    private Arrival(Parcel in) {
        time = in.readString();
        code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
