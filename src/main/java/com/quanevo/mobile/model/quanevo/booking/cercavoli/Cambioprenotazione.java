/*
 * Pairs two strings and carries them across a Parcel after whatever the superclass writes, with
 * the same order on the read side.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Cambioprenotazione extends ReflectiveParcelable implements Parcelable {
    private String prePartenza;
    private String postPartenza;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public Cambioprenotazione() {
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
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass call goes first, and the Parcel constructor's super(in) reads first.
        // Moving either call alone breaks the pairing, and both strings land in the wrong place.
        super.writeToParcel(dest, flags);

        dest.writeString(prePartenza);
        dest.writeString(postPartenza);

    }

    /**
     * Protected so subclasses can chain it, with CREATOR as the public route. It reads prePartenza
     * and then postPartenza, mirroring writeToParcel.
     */
    protected Cambioprenotazione(Parcel in) {
        super(in);
        prePartenza = in.readString();
        postPartenza = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<Cambioprenotazione> CREATOR = new Creator<Cambioprenotazione>() {
        @Override
        public Cambioprenotazione createFromParcel(final Parcel input) {
            return new Cambioprenotazione(input);
        }

        @Override
        public Cambioprenotazione[] newArray(final int size) {
            return new Cambioprenotazione[size];
        }
    };
}
