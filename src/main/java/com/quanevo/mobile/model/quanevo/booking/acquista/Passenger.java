/*
 * A purchase-summary passenger: first name, last name and a list of Biglietto. They go through a
 * Parcel in that order, and the list is rebuilt with Biglietto.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ReflectiveParcelable;

import java.util.List;

/**
 * A passenger of the purchase summary, with the tickets issued for them.
 */
public class Passenger extends ReflectiveParcelable implements Parcelable {

    private String nome;
    private String cognome;
    private List<Biglietto> biglietti;

    public Passenger() {
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public List<Biglietto> getBiglietti() {
        return biglietti;
    }

    public void setBiglietti(List<Biglietto> biglietti) {
        this.biglietti = biglietti;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nome);
        dest.writeString(cognome);
        // writeTypedList marks a null list, and createTypedArrayList turns that mark back into
        // null, so a null list stays null and an empty one stays empty.
        dest.writeTypedList(biglietti);
    }

    protected Passenger(Parcel in) {
        nome = in.readString();
        cognome = in.readString();
        // Reads in the same order writeToParcel writes: nome, cognome, then the list.
        biglietti = in.createTypedArrayList(Biglietto.CREATOR);
    }

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
