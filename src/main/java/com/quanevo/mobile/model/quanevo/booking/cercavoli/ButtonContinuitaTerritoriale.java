/*
 * Holds three strings and copies them to and from a Parcel in the order descrizione, valore,
 * continuita.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable directly with no shared base class. Its only constructor takes a Parcel
 * and is protected, so no no-argument constructor exists and instances come from CREATOR or
 * subclasses.
 */
public class ButtonContinuitaTerritoriale implements Parcelable {

    private String descrizione;
    private String valore;
    private String continuita;


    public String getContinuita() {
        return continuita;
    }

    public void setContinuita(String continuita) {
        this.continuita = continuita;
    }

    public String getDescrizione() {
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


    /**
     * Reads the fields in the order writeToParcel writes them. Because all three are strings,
     * swapping two reads would silently exchange their values rather than fail.
     */
    protected ButtonContinuitaTerritoriale(Parcel in) {
        descrizione = in.readString();
        valore = in.readString();
        continuita = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descrizione);
        dest.writeString(valore);
        dest.writeString(continuita);
    }

    /**
     * The NuovaContinuitaTerritoriale parcel constructor passes this to createTypedArrayList to
     * rebuild each element of its button list.
     */
    public static final Creator<ButtonContinuitaTerritoriale> CREATOR = new Creator<ButtonContinuitaTerritoriale>() {
        @Override
        public ButtonContinuitaTerritoriale createFromParcel(Parcel in) {
            return new ButtonContinuitaTerritoriale(in);
        }

        @Override
        public ButtonContinuitaTerritoriale[] newArray(int size) {
            return new ButtonContinuitaTerritoriale[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
