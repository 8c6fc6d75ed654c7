/*
 * Carries a title, body and link for a check-in message and moves them through an Android Parcel;
 * CheckinSelectedPassengerAllResponse parcels it as its message field.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Checkin container per i messaggi
 */
public class CheckinMessage implements Parcelable {

    /* Titolo del messaggio */
    public String Title = "";
    /* Testo del messaggio */
    public String Body = "";
    /* Link del messaggio */
    public String Link = "";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeString(this.Body);
        dest.writeString(this.Link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves Title, Body and Link as empty strings. The Parcel constructor below overwrites them,
     * and readString gives null where null was written.
     */
    public CheckinMessage() {
    }

    protected CheckinMessage(Parcel in) {
        this.Title = in.readString();
        this.Body = in.readString();
        this.Link = in.readString();
    }

    public static final Parcelable.Creator<CheckinMessage> CREATOR = new Parcelable.Creator<CheckinMessage>() {
        @Override
        public CheckinMessage createFromParcel(Parcel source) {
            return new CheckinMessage(source);
        }

        @Override
        public CheckinMessage[] newArray(int size) {
            return new CheckinMessage[size];
        }
    };
}
