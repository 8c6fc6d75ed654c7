/*
 * Holds eleven nullable strings (two endpoint values, one value per weekday from Monday to Sunday,
 * and a start and end value) and carries them across Android Parcels. writeToParcel writes the
 * strings in a fixed order, and the private Parcel constructor, reached through CREATOR, reads
 * them back in that same order. No superclass data is written or read. The getters and setters are
 * plain field access with no defaults, so any field left unset stays null through a round trip.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor is the private Parcel one, so Java supplies no no-argument
 * constructor and code outside the class obtains instances through CREATOR.
 */
public class AvailabilityRTNBO extends ReflectiveParcelable implements Parcelable {

    private String iataOrigine;
    private String iataDestinazione;
    /**
     * The seven weekday fields run from Monday to Sunday, which is also the order they occupy in
     * the Parcel, just after the two endpoint strings.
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
     * Defers to the superclass for the value rather than returning a fixed 0.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here has a matching readString at the same position in the Parcel
        // constructor. Adding, removing or reordering one side alone shifts every later field; for
        // example, dropping the mondaySummer write would make the reader load the Tuesday value
        // into mondaySummer and leave endSummer unread. writeString accepts null, and the reader
        // gets null back.
        dest.writeString(iataOrigine);
        dest.writeString(iataDestinazione);
        dest.writeString(mondaySummer);
        dest.writeString(tuesdaySummer);
        dest.writeString(wednesdaySummer);
        dest.writeString(thursdaySummer);
        dest.writeString(fridaySummer);
        dest.writeString(saturdaySummer);
        dest.writeString(sundaySummer);

        dest.writeString(startSummer);
        dest.writeString(endSummer);
    }

    /**
     * Android finds this field by name to rebuild instances; newArray only allocates an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<AvailabilityRTNBO> CREATOR = new Parcelable.Creator<AvailabilityRTNBO>() {
        public AvailabilityRTNBO createFromParcel(final Parcel input) {
            return new AvailabilityRTNBO(input);
        }

        public AvailabilityRTNBO[] newArray(final int size) {
            return new AvailabilityRTNBO[size];
        }
    };

    /**
     * Returns the superclass's text rather than a listing of these fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel wrote them: origin, destination,
     * the seven weekdays, then startSummer and endSummer.
     */
    private AvailabilityRTNBO(final Parcel input) {
        iataOrigine = input.readString();
        iataDestinazione = input.readString();
        mondaySummer = input.readString();
        tuesdaySummer = input.readString();
        wednesdaySummer = input.readString();
        thursdaySummer = input.readString();
        fridaySummer = input.readString();
        saturdaySummer = input.readString();
        sundaySummer = input.readString();
        startSummer = input.readString();
        endSummer = input.readString();
    }
}
