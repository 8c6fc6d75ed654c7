/*
 * Holds a scheduled date and an effective date, both as unparsed strings, and makes them
 * Parcelable. Details embeds one From and unpacks it with From's class loader.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class From extends ReflectiveParcelable implements Parcelable {

    private String scheduleddate;

    private String effectivedate;

    public String getScheduleddate() {
        return scheduleddate;
    }

    public void setScheduleddate(String scheduleddate) {
    	this.scheduleddate = scheduleddate;
    }

    public String getEffectivedate() {
    	return effectivedate;
    }

    public void setEffectivedate(String effectivedate) {
    	this.effectivedate = effectivedate;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // scheduleddate goes first and effectivedate second, and the private constructor reads
        // them back in the same order. Null values survive the round trip.
        out.writeString(scheduleddate);
        out.writeString(effectivedate);
    }

    public static final Creator<From> CREATOR = new Creator<From>() {
        public From createFromParcel(Parcel in) {
            return new From(in);
        }

        public From[] newArray(int size) {
            return new From[size];
        }
    };

    /**
     * The no-argument constructor leaves both dates null until the setters are called.
     */
    public From() {
    }

    private From(Parcel in) {
        scheduleddate = in.readString();
        effectivedate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
