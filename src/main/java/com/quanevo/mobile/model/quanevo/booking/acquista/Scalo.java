/*
 * Holds eleven string values (carrier, flightNumber, cabin, oraPartenza, oraArrivo, fromcity,
 * fromiata, tocity, toiata, durata, voliOperati) and lets Android pass them between components as
 * a Parcel. Callers fill an instance through the no-arg constructor and the setters. writeToParcel
 * flattens the strings in a fixed order, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which must read that same order.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Scalo extends ReflectiveParcelable implements Parcelable {

    /**
     * Android looks up this public static field by name to unmarshal a Scalo, so renaming or
     * removing it breaks reading any parcel that holds one.
     */
    public static final Parcelable.Creator<Scalo> CREATOR = new Parcelable.Creator<Scalo>() {
        @Override
        public Scalo createFromParcel(Parcel source) {
            return new Scalo(source);
        }

        @Override
        public Scalo[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new Scalo[size];
        }
    };

    private String voliOperati;
    private String carrier;
    private String flightNumber;
    private String cabin;
    private String oraPartenza;
    private String oraArrivo;
    private String fromcity;
    private String fromiata;
    private String tocity;
    private String toiata;
    private String durata;

    /**
     * Gives callers an empty instance to fill through the setters; every field stays null until
     * its setter runs.
     */
    public Scalo() {
    }

    public String getDurata() {
        return durata;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    public String getOraArrivo() {
        return oraArrivo;
    }

    public void setOraArrivo(String oraArrivo) {
        this.oraArrivo = oraArrivo;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getOraPartenza() {
        return oraPartenza;
    }

    public void setOraPartenza(String oraPartenza) {
        this.oraPartenza = oraPartenza;
    }

    public String getFromcity() {
        return fromcity;
    }

    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    public String getFromiata() {
        return fromiata;
    }

    public void setFromiata(String fromiata) {
        this.fromiata = fromiata;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public String getToiata() {
        return toiata;
    }

    public void setToiata(String toiata) {
        this.toiata = toiata;
    }

    public String getVoliOperati() {
        return voliOperati;
    }

    public void setVoliOperati(String voliOperati) {
        this.voliOperati = voliOperati;
    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel wrote them, and that order
     * differs from the field declarations: voliOperati is declared first but sits last in the
     * parcel. Parcel reads positionally, so swapping two lines here without the same swap in
     * writeToParcel silently puts one value in the other field, for example carrier receiving the
     * flight number.
     */
    protected Scalo(Parcel in) {
        carrier = in.readString();
        flightNumber = in.readString();
        cabin = in.readString();
        oraPartenza = in.readString();
        oraArrivo = in.readString();
        fromcity = in.readString();
        fromiata = in.readString();
        tocity = in.readString();
        toiata = in.readString();
        durata = in.readString();
        voliOperati = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carrier);
        dest.writeString(flightNumber);
        dest.writeString(cabin);
        dest.writeString(oraPartenza);
        dest.writeString(oraArrivo);
        dest.writeString(fromcity);
        dest.writeString(fromiata);
        dest.writeString(tocity);
        dest.writeString(toiata);
        dest.writeString(durata);
        dest.writeString(voliOperati);
    }
}
