/*
 * Holds a passenger list with two string values beside it; it declares no parcel code, so writing
 * and reading it through a Parcel rests wholly on the ReflectiveParcelable superclass.
 */
package com.quanevo.mobile.model.quanevo.booking.datipasseggeri;

import app.model.ReflectiveParcelable;

import java.util.ArrayList;

public class DatiPasseggeriBI extends ReflectiveParcelable {
    private String version36;
    private ArrayList<Passenger> Passengers = new ArrayList<Passenger>();
    private String termAndConditionsRadio;

    public String getVersion36() {
        return version36;
    }

    public void setVersion36(String version36) {
        this.version36 = version36;
    }

    public ArrayList<Passenger> getPassengers() {
        return Passengers;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here; passing
     * null replaces the empty list set at construction.
     */
    public void setPassengers(ArrayList<Passenger> list) {
        this.Passengers = list;
    }

    public String getTermAndConditionsRadio() {
        return termAndConditionsRadio;
    }

    public void setTermAndConditionsRadio(String termAndConditionsRadio) {
        this.termAndConditionsRadio = termAndConditionsRadio;
    }
}
