/*
 * Describes one segment with a nested Partenza and Arrivo plus five strings, and parcels them in a
 * fixed order: the two nested objects, then durata, operatoDa, additionalInfo, traveldayScalo and
 * covidFree. The fields start as empty strings and covidFree as the text "false", but the Parcel
 * constructor overwrites each with whatever was written, null included. Only getDurata maps null
 * back to an empty string.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class DettaglioScalo extends ReflectiveParcelable implements Parcelable {
    private Partenza partenza;
    private Arrivo arrivo;
    /**
     * The initializers run before either constructor body, but in the Parcel constructor every
     * read replaces them.
     */
    private String durata = "";
    private String operatoDa = "";
    private String additionalInfo = "";
    private String traveldayScalo = "";

    /**
     * A text flag, not a boolean, so callers compare strings. It reads "false" on a new instance
     * until a setter or a parcel read changes it.
     */
    protected String covidFree = "false";

    public DettaglioScalo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The nested reads pass each class's own
     * loader so readParcelable can resolve the class name stored with each object.
     */
    private DettaglioScalo(final Parcel input) {

        partenza = input.readParcelable(Partenza.class.getClassLoader());
        arrivo = input.readParcelable(Arrivo.class.getClassLoader());
        durata = input.readString();
        operatoDa = input.readString();
        additionalInfo = input.readString();
        traveldayScalo = input.readString();
        covidFree = input.readString();
    }

    public String getCovidFree() {
        return covidFree;
    }

    public void setCovidFree(String covidFree) {
        this.covidFree = covidFree;
    }

    public Partenza getPartenza() {
        return partenza;
    }

    public void setPartenza(Partenza partenza) {
        this.partenza = partenza;
    }

    public Arrivo getArrivo() {
        return arrivo;
    }

    public void setArrivo(Arrivo arrivo) {
        this.arrivo = arrivo;
    }

    public String getTravelDayScalo() {
        return traveldayScalo;
    }

    public void setTravelDayScalo(String traveldayScalo) {
        this.traveldayScalo = traveldayScalo;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or test length without a null check.
     * The other getters here return the raw field.
     */
    public String getDurata() {
        return durata == null ? "" : durata;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    public String getOperatoDa() {
        return operatoDa;
    }

    public void setOperatoDa(String operatoDa) {
        this.operatoDa = operatoDa;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(partenza, 0);
        dest.writeParcelable(arrivo, 0);
        dest.writeString(durata);
        dest.writeString(operatoDa);
        dest.writeString(additionalInfo);
        dest.writeString(traveldayScalo);
        dest.writeString(covidFree);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this field by name. Because the Parcel constructor is private, this is the
     * only way to rebuild an instance from a Parcel.
     */
    public static final Creator<DettaglioScalo> CREATOR = new Creator<DettaglioScalo>() {

        @Override
        public DettaglioScalo createFromParcel(final Parcel input) {
            return new DettaglioScalo(input);
        }

        @Override
        public DettaglioScalo[] newArray(final int size) {
            return new DettaglioScalo[size];
        }
    };

}
