/*
 * Holds a departure's time, airport code, city and airport name as strings, each starting empty,
 * and carries them across Android Parcels. writeToParcel and the private Parcel constructor move
 * the four strings in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Partenza extends ReflectiveParcelable implements Parcelable {
    /**
     * Public, so callers can assign null directly; getOraPartenza masks that case.
     */
    public String oraPartenza = "";
    private String codeIATA = "";
    private String citta = "";
    private String aereoporto = "";


    public String getAereoporto() {
        return aereoporto;
    }

    public void setAereoporto(String aereoporto) {
        this.aereoporto = aereoporto;
    }

    /**
     * Returns "" in place of null, for example after a null was written to a parcel and read back.
     */
    public String getOraPartenza() {
        return oraPartenza == null ? "" : oraPartenza;
    }

    public void setOraPartenza(String oraPartenza) {
        this.oraPartenza = oraPartenza;
    }

    public String getCodeIATA() {
        return codeIATA;
    }

    public void setCodeIATA(String codeIATA) {
        this.codeIATA = codeIATA;
    }

    public String getCitta() {
        return citta;
    }

    public void setCitta(String citta) {
        this.citta = citta;
    }

    /**
     * Only the time and IATA code appear in the text; city and airport are left out.
     */
    @Override
    public String toString() {
        return "Partenza{" +
                "oraPartenza=" + oraPartenza +
                ", codeIATA=" + codeIATA +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is oraPartenza, codeIATA, citta, aereoporto, and the private constructor must read
     * in exactly this order. All four are strings, so swapping two writes would silently swap
     * their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oraPartenza);
        dest.writeString(this.codeIATA);
        dest.writeString(this.citta);
        dest.writeString(this.aereoporto);
    }

    /**
     * Reads the four strings in writeToParcel's order and is reached only through CREATOR.
     */
    private Partenza(Parcel in) {
        this.oraPartenza = in.readString();
        this.codeIATA = in.readString();
        this.citta = in.readString();
        this.aereoporto = in.readString();
    }

    public Partenza() {
    }

    public static final Creator<Partenza> CREATOR = new Creator<Partenza>() {
        @Override
        public Partenza createFromParcel(Parcel source) {
            return new Partenza(source);
        }

        @Override
        public Partenza[] newArray(int size) {
            return new Partenza[size];
        }
    };
}
