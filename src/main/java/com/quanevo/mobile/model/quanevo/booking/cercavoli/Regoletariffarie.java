/*
 * Describes a fare option: type, name, price, baggage, seat-choice and check-in details as
 * strings, plus nested change-booking and refund objects and a list of Regola rules. It crosses
 * Android Parcels through writeToParcel and the protected constructor, which must agree on a
 * twelve-item order after the base class's part. Nested objects go through
 * writeParcelable/readParcelable, and the rules go through a typed list rebuilt with
 * Regola.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Regoletariffarie extends ReflectiveParcelable implements Parcelable {

    private String typeTariffa;
    private String price;
    private String bagagliomano;
    private String bagagliostiva;
    private String sceltaposto;
    private String checkin;
    private Cambioprenotazione cambioprenotazione;
    private Rimborso rimborso;
    /**
     * Nothing initializes this list, so it may be null. writeTypedList followed by
     * createTypedArrayList keeps a null list null across a parcel.
     */
    private ArrayList<Regola> regole;
    private String name;
    private String note;
    /**
     * Kept as a string, like price, so no numeric parsing happens in this class.
     */
    private String availableSeats;

    public Regoletariffarie() {
    }

    public ArrayList<Regola> getRegole() {
        return regole;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setRegole(ArrayList<Regola> regola) {
        this.regole = regola;
    }

    /**
     * Maps a null type to "" so callers can use the result without a null check.
     */
    public String getTypeTariffa(){
        return typeTariffa == null ? "" : typeTariffa;
    }

    public void setTypeTariffa(String type){
        this.typeTariffa = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBagagliomano() {
        return bagagliomano;
    }

    public void setBagagliomano(String bagagliomano) {
        this.bagagliomano = bagagliomano;
    }

    public String getBagagliostiva() {
        return bagagliostiva;
    }

    public void setBagagliostiva(String bagagliostiva) {
        this.bagagliostiva = bagagliostiva;
    }

    public String getSceltaposto() {
        return sceltaposto;
    }

    public void setSceltaposto(String sceltaposto) {
        this.sceltaposto = sceltaposto;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public Cambioprenotazione getCambioprenotazione() {
        return cambioprenotazione;
    }

    public void setCambioprenotazione(Cambioprenotazione cambioprenotazione) {
        this.cambioprenotazione = cambioprenotazione;
    }

    public Rimborso getRimborso() {
        return rimborso;
    }

    public void setRimborso(Rimborso rimborso) {
        this.rimborso = rimborso;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(String availableSeats) {
        this.availableSeats = availableSeats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's part comes first; the constructor's super(in) must consume it before
        // the fields are read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.typeTariffa);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.bagagliomano);
        dest.writeString(this.bagagliostiva);
        dest.writeString(this.sceltaposto);
        dest.writeString(this.checkin);
        // Passes flags 0 rather than the incoming flags. readParcelable at the matching position
        // in the constructor restores the object, or null if null was written.
        dest.writeParcelable(this.cambioprenotazione, 0);
        dest.writeParcelable(this.rimborso, 0);
        dest.writeString(this.note);
        dest.writeString(this.availableSeats);
        // Written last; the constructor reads it last with Regola.CREATOR, which in turn depends
        // on Regola's own parcel layout.
        dest.writeTypedList(this.regole);
    }

    /**
     * Each read must sit at the same position as its write. The Cambioprenotazione and Rimborso
     * class loaders let readParcelable resolve the nested types.
     */
    protected Regoletariffarie(Parcel in) {
        super(in);
        this.typeTariffa = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.bagagliomano = in.readString();
        this.bagagliostiva = in.readString();
        this.sceltaposto = in.readString();
        this.checkin = in.readString();
        this.cambioprenotazione = in.readParcelable(Cambioprenotazione.class.getClassLoader());
        this.rimborso = in.readParcelable(Rimborso.class.getClassLoader());
        this.note = in.readString();
        this.availableSeats = in.readString();
        this.regole = in.createTypedArrayList(Regola.CREATOR);
    }

    public static final Creator<Regoletariffarie> CREATOR = new Creator<Regoletariffarie>() {
        @Override
        public Regoletariffarie createFromParcel(Parcel source) {
            return new Regoletariffarie(source);
        }

        @Override
        public Regoletariffarie[] newArray(int size) {
            return new Regoletariffarie[size];
        }
    };
}
