/*
 * Pairs a country code with its description and parcels both strings, code first, in the order the
 * Parcel constructor reads them.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

/**
 * A country: code and name.
 */
public class Nazione extends ReflectiveParcelable implements Parcelable {

    private String code;
    private String descrizione;

    public Nazione() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with Nazione(Parcel); reversing these lines would hand back the
        // description as the code.
        dest.writeString(code);
        dest.writeString(descrizione);
    }

    protected Nazione(Parcel in) {
        code = in.readString();
        descrizione = in.readString();
    }

    public static final Creator<Nazione> CREATOR = new Creator<Nazione>() {
        @Override
        public Nazione createFromParcel(Parcel in) {
            return new Nazione(in);
        }

        @Override
        public Nazione[] newArray(int size) {
            return new Nazione[size];
        }
    };
}
