/*
 * Holds a passenger's completeName, type and frequentFlyerCode strings. Passenger embeds it with
 * writeParcelable and reads it back through this class's CREATOR. The Parcel constructor and
 * writeToParcel handle the three strings in one fixed order. The public no-argument constructor
 * gives an empty instance that can be filled through the setters.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class passengerDetail extends QuanevoBOBaseBean implements Parcelable {

    /**
     * Parcel.readParcelable finds this when Passenger restores its detail; newArray supports typed
     * arrays of this class.
     */
    public static final Creator<passengerDetail> CREATOR = new Creator<passengerDetail>() {
        @Override
        public passengerDetail createFromParcel(Parcel in) {
            return new passengerDetail(in);
        }

        @Override
        public passengerDetail[] newArray(int size) {
            return new passengerDetail[size];
        }
    };

    /**
     * @return The completeName
     */
    public String getCompleteName() {
        return completeName;
    }

    /**
     * @param completeName The completeName
     */
    public void setCompleteName(String completeName) {
        this.completeName = completeName;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The frequentFlyerCode
     */
    public String getFrequentFlyerCode() {
        return frequentFlyerCode;
    }

    /**
     * @param frequentFlyerCode The frequentFlyerCode
     */
    public void setFrequentFlyerCode(String frequentFlyerCode) {
        this.frequentFlyerCode = frequentFlyerCode;
    }

    private String completeName;

    private String type;

    private String frequentFlyerCode;

    public passengerDetail() {

    }

    /**
     * Reads completeName, type, frequentFlyerCode in write order. A null string written by
     * writeString reads back as null.
     */
    protected passengerDetail(Parcel in) {
        completeName = in.readString();
        type = in.readString();
        frequentFlyerCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(completeName);
        dest.writeString(type);
        dest.writeString(frequentFlyerCode);
    }

    /**
     * Returns zero because none of the contents is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
