/*
 * Models a single rule as description, value and note strings, each starting empty, for passing
 * through Parcels. writeToParcel and the protected Parcel constructor first hand the parcel to the
 * ReflectiveParcelable base, then move the strings in the order description, note, value.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Regola extends ReflectiveParcelable implements Parcelable {

    private String descrizione = "";
    private String valore = "";
    private String nota = "";

    public Regola() {
    }

    public String getDescrizione(){
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getValore() {
        return valore;
    }

    public void setValore(String valore) {
        this.valore = valore;
    }


    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    /**
     * super(in) runs first so that the base consumes exactly what super.writeToParcel wrote before
     * these strings are read.
     */
    protected Regola(Parcel in) {
        super(in);
        descrizione = in.readString();
        nota = in.readString();
        valore = in.readString();
    }

    public static final Creator<Regola> CREATOR = new Creator<Regola>() {
        @Override
        public Regola createFromParcel(Parcel in) {
            return new Regola(in);
        }

        @Override
        public Regola[] newArray(int size) {
            return new Regola[size];
        }
    };

    /**
     * The note goes before the value here rather than in declaration order. The constructor
     * mirrors this, so reorder both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(descrizione);
        dest.writeString(nota);
        dest.writeString(valore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
