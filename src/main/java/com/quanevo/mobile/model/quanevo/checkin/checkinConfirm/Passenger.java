/*
 * Models one passenger at check-in confirmation: an id, string flags for invalidVCR, infant and
 * child check-in restriction, a passengerDetail, and the passenger's Segment list. writeToParcel
 * nests each Segment as a typed list through the Segment's own writeToParcel. The Parcel
 * constructor rebuilds those segments with Segment.CREATOR. The id is written last, after the
 * flags and collections, and must be read last too.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.checkin.checkinList.passengerDetail;

import java.util.List;

public class Passenger extends QuanevoBOBaseBean implements Parcelable {
    private String id;
    private String invalidVCR;
    private String hasInfant;
    private passengerDetail passengerDetail;
    private List<Segment> segments;
    private String childCheckinNotAllowed;

    public List<Segment> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public String getInvalidVCR() {
        return invalidVCR;
    }

    public void setInvalidVCR(String invalidVCR) {
        this.invalidVCR = invalidVCR;
    }

    public String getHasInfant() {
        return hasInfant;
    }

    public void setHasInfant(String hasInfant) {
        this.hasInfant = hasInfant;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public passengerDetail getPassengerDetail() {
        return passengerDetail;
    }

    /**
     * This is the only setter for passengerDetail. It stores the given reference, which
     * getPassengerDetail then returns.
     */
    public void setdetails(passengerDetail details) {
        this.passengerDetail = details;
    }

    public String getChildCheckinNotAllowed() {
        return childCheckinNotAllowed;
    }

    public void setChildCheckinNotAllowed(String childCheckinNotAllowed) {
        this.childCheckinNotAllowed = childCheckinNotAllowed;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(invalidVCR);
        dest.writeString(hasInfant);
        dest.writeParcelable(passengerDetail, flags);
        // Written as a typed list, so no class name is stored per element. The read side must use
        // Segment.CREATOR, and a null list comes back as null.
        dest.writeTypedList(segments);
        dest.writeString(childCheckinNotAllowed);
        dest.writeString(id);
    }

    /**
     * The no-argument constructor leaves every field null, including segments, so getSegments
     * returns null until setSegments is called.
     */
    public Passenger() {}

    /**
     * Reads in the order writeToParcel writes: invalidVCR, hasInfant, detail, segments,
     * childCheckinNotAllowed, id.
     */
    protected Passenger(Parcel in) {
        invalidVCR = in.readString();
        hasInfant = in.readString();
        passengerDetail = in.readParcelable(com.quanevo.mobile.model.quanevo.checkin.checkinList.passengerDetail.class.getClassLoader());
        segments = in.createTypedArrayList(Segment.CREATOR);
        childCheckinNotAllowed = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
}
