/*
 * Holds two refund-related strings, one for before departure and one for after, and passes them
 * through Parcels. After the base class's part, prePartenza comes before postPartenza in both
 * writeToParcel and the protected constructor used by CREATOR. Regoletariffarie nests it via
 * writeParcelable.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Rimborso extends ReflectiveParcelable implements Parcelable {

    /**
     * Neither field has a default, so each is null until set or read from a parcel.
     */
    private String prePartenza;
    private String postPartenza;

    public Rimborso() {
    }

    protected Rimborso(Parcel in) {
        super(in);
        prePartenza = in.readString();
        postPartenza = in.readString();
    }

    public static final Creator<Rimborso> CREATOR = new Creator<Rimborso>() {
        @Override
        public Rimborso createFromParcel(Parcel in) {
            return new Rimborso(in);
        }

        @Override
        public Rimborso[] newArray(int size) {
            return new Rimborso[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(prePartenza);
        dest.writeString(postPartenza);
    }

    public String getPrePartenza() {
        return prePartenza;
    }

    public void setPrePartenza(String prePartenza) {
        this.prePartenza = prePartenza;
    }

    public String getPostPartenza() {
        return postPartenza;
    }

    public void setPostPartenza(String postPartenza) {
        this.postPartenza = postPartenza;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
