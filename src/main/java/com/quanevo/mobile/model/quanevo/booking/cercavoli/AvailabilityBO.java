/*
 * Carries availability data for an origin–destination pair of IATA codes. It holds one string for
 * each weekday plus start and end strings, and all eleven travel through a Parcel. The only
 * constructor is private and reads a Parcel. Other code therefore obtains instances through
 * CREATOR rather than with new. writeToParcel and the constructor handle the fields themselves, in
 * the same order, without calling the superclass's Parcel methods.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailabilityBO extends ReflectiveParcelable implements Parcelable {

    private String iataOrigine;
    private String iataDestinazione;
    /**
     * Each weekday is kept as an uninterpreted string. This class never parses or checks the
     * values.
     */
    private String mondaySummer;
    private String tuesdaySummer;
    private String wednesdaySummer;
    private String thursdaySummer;
    private String fridaySummer;
    private String saturdaySummer;
    private String sundaySummer;
    private String startSummer;
    private String endSummer;

    public String getIataOrigine() {
        return iataOrigine;
    }

    public void setIataOrigine(String iataOrigine) {
        this.iataOrigine = iataOrigine;
    }

    public String getIataDestinazione() {
        return iataDestinazione;
    }

    public void setIataDestinazione(String iataDestinazione) {
        this.iataDestinazione = iataDestinazione;
    }

    public String getMondaySummer() {
        return mondaySummer;
    }

    public void setMondaySummer(String mondaySummer) {
        this.mondaySummer = mondaySummer;
    }

    public String getTuesdaySummer() {
        return tuesdaySummer;
    }

    public void setTuesdaySummer(String tuesdaySummer) {
        this.tuesdaySummer = tuesdaySummer;
    }

    public String getWednesdaySummer() {
        return wednesdaySummer;
    }

    public void setWednesdaySummer(String wednesdaySummer) {
        this.wednesdaySummer = wednesdaySummer;
    }

    public String getThursdaySummer() {
        return thursdaySummer;
    }

    public void setThursdaySummer(String thursdaySummer) {
        this.thursdaySummer = thursdaySummer;
    }

    public String getFridaySummer() {
        return fridaySummer;
    }

    public void setFridaySummer(String fridaySummer) {
        this.fridaySummer = fridaySummer;
    }

    public String getSaturdaySummer() {
        return saturdaySummer;
    }

    public void setSaturdaySummer(String saturdaySummer) {
        this.saturdaySummer = saturdaySummer;
    }

    public String getSundaySummer() {
        return sundaySummer;
    }

    public void setSundaySummer(String sundaySummer) {
        this.sundaySummer = sundaySummer;
    }

    public String getStartSummer() {
        return startSummer;
    }

    public void setStartSummer(String startSummer) {
        this.startSummer = startSummer;
    }

    public String getEndSummer() {
        return endSummer;
    }

    public void setEndSummer(String endSummer) {
        this.endSummer = endSummer;
    }

    /**
     * Returns whatever ReflectiveParcelable reports rather than a fixed 0.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Writes the eleven strings in declaration order, and the private constructor reads them in
     * that same order. Adding a field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel destination, int flags) {
        destination.writeString(this.iataOrigine);
        destination.writeString(this.iataDestinazione);
        destination.writeString(this.mondaySummer);
        destination.writeString(this.tuesdaySummer);
        destination.writeString(this.wednesdaySummer);
        destination.writeString(this.thursdaySummer);
        destination.writeString(this.fridaySummer);
        destination.writeString(this.saturdaySummer);
        destination.writeString(this.sundaySummer);
        destination.writeString(this.startSummer);
        destination.writeString(this.endSummer);
    }

    /**
     * Delegates to the superclass's toString unchanged.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The only route to new instances from outside the class, since the constructor below is
     * private.
     */
    public static final Parcelable.Creator<AvailabilityBO> CREATOR = new Parcelable.Creator<AvailabilityBO>() {
        @Override
        public AvailabilityBO createFromParcel(Parcel source) {
            return new AvailabilityBO(source);
        }

        @Override
        public AvailabilityBO[] newArray(int size) {
            return new AvailabilityBO[size];
        }
    };

    /**
     * Reads the eleven strings in the order writeToParcel wrote them. There is no super(in) call,
     * matching the missing super.writeToParcel call.
     */
    private AvailabilityBO(Parcel source) {
        iataOrigine = source.readString();
        iataDestinazione = source.readString();
        mondaySummer = source.readString();
        tuesdaySummer = source.readString();
        wednesdaySummer = source.readString();
        thursdaySummer = source.readString();
        fridaySummer = source.readString();
        saturdaySummer = source.readString();
        sundaySummer = source.readString();
        startSummer = source.readString();
        endSummer = source.readString();
    }
}
