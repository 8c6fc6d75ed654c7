/*
 * Adds two fields to the booking itinerary and keeps the class Parcelable. writeToParcel lets the
 * superclass write its fields first and then appends the flag and the status. The Parcel
 * constructor reads them back in the same order, after super(in).
 */
package com.quanevo.mobile.model.quanevo.searchMyFlight;

import android.os.Parcel;

/**
 * A my-flights itinerary: a booked itinerary plus whether it came from the frequent-flyer
 * account and its status (OK, ERROR, EXPIRED, MISMATCH).
 */
public class Itinerary extends com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Itinerary {

    private boolean isfrequentflyer;
    private String status;

    public Itinerary() {
    }

    public boolean getIsfrequentflyer() {
        return isfrequentflyer;
    }

    public void setIsfrequentflyer(boolean isfrequentflyer) {
        this.isfrequentflyer = isfrequentflyer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is stored as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isfrequentflyer ? 1 : 0));
        dest.writeString(status);
    }

    protected Itinerary(Parcel in) {
        super(in);
        // Any non-zero byte reads as true. This read must follow super(in) to match the write
        // order.
        isfrequentflyer = in.readByte() != 0;
        status = in.readString();
    }

    /**
     * Root.createTypedArrayList uses this to rebuild each itinerary as this subclass, extra fields
     * included.
     */
    public static final Creator<Itinerary> CREATOR = new Creator<Itinerary>() {
        @Override
        public Itinerary createFromParcel(Parcel in) {
            return new Itinerary(in);
        }

        @Override
        public Itinerary[] newArray(int size) {
            return new Itinerary[size];
        }
    };
}
