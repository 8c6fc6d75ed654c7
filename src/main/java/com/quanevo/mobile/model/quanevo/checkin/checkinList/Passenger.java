/*
 * Represents one passenger in the check-in list through the invalidVCR, hasInfant and
 * childCheckinNotAllowed strings, a passengerDetail, and a list of Segments, each of which holds
 * its Flights. CheckInListBOnew parcels a list of these objects, so parcelling one Passenger also
 * parcels its detail and every segment beneath it.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

import java.util.List;

public class Passenger extends QuanevoBOBaseBean implements Parcelable {


    /**
     * CheckInListBOnew passes this to createTypedArrayList, so each element of the list is rebuilt
     * through the Parcel constructor.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    public Passenger() {

    }

    /**
     * @return The segments
     */
    public List<Segment> getSegments() {
        return segments;
    }

    /**
     * @param segments The segments
     */
    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    /**
     * @return The invalidVCR
     */
    public String getInvalidVCR() {
        return invalidVCR;
    }

    /**
     * @param invalidVCR The invalidVCR
     */
    public void setInvalidVCR(String invalidVCR) {
        this.invalidVCR = invalidVCR;
    }

    /**
     * @return The hasInfant
     */
    public String getHasInfant() {
        return hasInfant;
    }

    /**
     * @param hasInfant The hasInfant
     */
    public void setHasInfant(String hasInfant) {
        this.hasInfant = hasInfant;
    }

    /**
     * @return The details
     */
    public passengerDetail getPassengerDetail() {
        return passengerDetail;
    }

    /**
     * @param passengerDetail The details
     */
    public void setdetails(passengerDetail passengerDetail) {
        this.passengerDetail = passengerDetail;
    }

    /**
     * @param childCheckinNotAllowed The childCheckin
     */
    public void setChildCheckinNotAllowed(String childCheckinNotAllowed) {
        this.childCheckinNotAllowed = childCheckinNotAllowed;
    }

    /**
     * @return The childCheckin
     */
    public String getChildCheckinNotAllowed() {
        return childCheckinNotAllowed;
    }

    /**
     * Writes invalidVCR, hasInfant, the detail, the segments, then childCheckinNotAllowed. A new
     * field must be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(invalidVCR);
        dest.writeString(hasInfant);
        dest.writeParcelable(passengerDetail, flags);
        // writeTypedList writes the list size and then each Segment through its own writeToParcel,
        // without class names. This is why reading back needs Segment.CREATOR explicitly.
        dest.writeTypedList(segments);
        dest.writeString(childCheckinNotAllowed);
    }

    private List<Segment> segments;

    private String invalidVCR;

    private String hasInfant;

    private passengerDetail passengerDetail;

    private String childCheckinNotAllowed;

    /**
     * Parcel values carry no field names, so these reads must follow the write order. If one read
     * shifts, every later value lands in the wrong field.
     */
    protected Passenger(Parcel in) {
        invalidVCR = in.readString();
        hasInfant = in.readString();
        // passengerDetail.class here names the type, not the field of the same name. It supplies
        // the class loader that readParcelable uses to find the CREATOR.
        passengerDetail = in.readParcelable(passengerDetail.class.getClassLoader());
        segments = in.createTypedArrayList(Segment.CREATOR);
        childCheckinNotAllowed = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
