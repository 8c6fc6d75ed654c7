/*
 * Pairs a Head with a Details object and makes the pair Parcelable by writing each as a nested
 * parcelable, so both travel together inside one Parcel.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightStatusDetails extends ReflectiveParcelable implements Parcelable {

    private Head head;
    private Details details;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Details getDetails() {
    	return details;
    }

    public void setDetails(Details details) {
    	this.details = details;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Head is written with flag 0 and details with the caller's flags. The constructor reads
        // them back in that same order, head first.
        out.writeParcelable(head, 0);
        out.writeParcelable(details, flags);
    }

    public static final Creator<FlightStatusDetails> CREATOR = new Creator<FlightStatusDetails>() {
        public FlightStatusDetails createFromParcel(Parcel in) {
            return new FlightStatusDetails(in);
        }

        public FlightStatusDetails[] newArray(int size) {
            return new FlightStatusDetails[size];
        }
    };

    public FlightStatusDetails() {
    }

    private FlightStatusDetails(Parcel in) {
        // Each class loader lets readParcelable find the nested class; a null written above comes
        // back as null here.
        head = in.readParcelable(Head.class.getClassLoader());
        details = in.readParcelable(Details.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
