/*
 * Groups a From and a To object with four string values and makes the whole group Parcelable.
 * Nested objects are written with writeParcelable, which records the concrete class so
 * readParcelable can rebuild it. The strings follow in a fixed order that the Parcel constructor
 * mirrors.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Details extends ReflectiveParcelable implements Parcelable {

    private From from;

    private To to;

    private String milesfromstart;

    private String flightdurationtime;

    private String aeromobiletype;

    private String flightduration;

    public From getFrom() {
    	return from;
    }

    public void setFrom(From from) {
    	this.from = from;
    }

    public To getTo() {
    	return to;
    }

    public void setTo(To to) {
    	this.to = to;
    }

    public String getMilesfromstart() {
    	return milesfromstart;
    }

    public void setMilesfromstart(String milesfromstart) {
    	this.milesfromstart = milesfromstart;
    }

    public String getFlightdurationtime() {
    	return flightdurationtime;
    }

    public void setFlightdurationtime(String flightdurationtime) {
    	this.flightdurationtime = flightdurationtime;
    }

    public String getFlightduration() {
    	return flightduration;
    }

    public void setFlightduration(String flightduration) {
    	this.flightduration = flightduration;
    }

    public String getAeromobiletype() {
        return aeromobiletype;
    }

    public void setAeromobiletype(String aeromobiletype) {
        this.aeromobiletype = aeromobiletype;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Nested objects go first and pass the caller's flags on. A null from or to is written as
        // a null marker and comes back as null.
        out.writeParcelable(from, flags);
        out.writeParcelable(to, flags);
        out.writeString(milesfromstart);
        out.writeString(flightdurationtime);
        out.writeString(aeromobiletype);
        out.writeString(flightduration);
    }

    public static final Creator<Details> CREATOR = new Creator<Details>() {
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    public Details() {
    }

    /**
     * Each read must line up with the matching write: two parcelables, then milesfromstart,
     * flightdurationtime, aeromobiletype and flightduration. Adding a field means adding it at the
     * same position in both places.
     */
    private Details(Parcel in) {
        // Passing From's class loader lets the Parcel find that class when it unmarshals the
        // nested object.
        from = in.readParcelable(From.class.getClassLoader());
        to = in.readParcelable(To.class.getClassLoader());
        milesfromstart = in.readString();
        flightdurationtime = in.readString();
        aeromobiletype = in.readString();
        flightduration = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
