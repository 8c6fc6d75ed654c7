/*
 * Describes a return flight option: date fields, best price and currency, times, flight number,
 * brand, and the Departure and Arrival endpoints from the infovoli uniform model. The protected
 * Parcel constructor and writeToParcel share one order after the base class's part: data,
 * departureDate, prezzoBest, currency, departure, arrival, then the remaining five strings. That
 * order differs from the field declaration order, so both methods must be edited together; CREATOR
 * wraps the constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Arrival;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Departure;

import android.os.Parcel;
import android.os.Parcelable;

public class Ritorno extends ReflectiveParcelable implements Parcelable {

    public Ritorno() {
    }

    /**
     * The string fields start empty, while departure and arrival start null.
     */
    private String data = "";
    private String departureDate = "";
    private String prezzoBest = "";
    private String currency = "";
    private String traveldayritorno = "";
    private String oraPartenza = "";
    private String oraArrivo = "";
    private String numeroVolo = "";
    private String brand = "";
    private Departure departure;
    private Arrival arrival;

    /**
     * super(in) comes first. Departure and Arrival are read with their own class loaders, and a
     * null that was written comes back as null.
     */
    protected Ritorno(Parcel in) {
        super(in);
        data = in.readString();
        departureDate = in.readString();
        prezzoBest = in.readString();
        currency = in.readString();
        departure = in.readParcelable(Departure.class.getClassLoader());
        arrival = in.readParcelable(Arrival.class.getClassLoader());
        traveldayritorno = in.readString();
        oraPartenza = in.readString();
        oraArrivo = in.readString();
        numeroVolo = in.readString();
        brand = in.readString();
    }

    public static final Creator<Ritorno> CREATOR = new Creator<Ritorno>() {
        @Override
        public Ritorno createFromParcel(Parcel in) {
            return new Ritorno(in);
        }

        @Override
        public Ritorno[] newArray(int size) {
            return new Ritorno[size];
        }
    };

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getPrezzoBest() {
        return prezzoBest;
    }

    public void setPrezzoBest(String prezzoBest) {
        this.prezzoBest = prezzoBest;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Departure getDeparture() {
        return departure;
    }

    public void setDeparture(Departure departure) {
        this.departure = departure;
    }

    public Arrival getArrival() {
        return arrival;
    }

    public void setArrival(Arrival arrival) {
        this.arrival = arrival;
    }

    public String getTraveldayritorno() {
        return traveldayritorno;
    }

    public void setTraveldayritorno(String traveldayritorno) {
        this.traveldayritorno = traveldayritorno;
    }

    public String getOraPartenza() {
        return oraPartenza;
    }

    public void setOraPartenza(String oraPartenza) {
        this.oraPartenza = oraPartenza;
    }

    public String getOraArrivo() {
        return oraArrivo;
    }

    public void setOraArrivo(String oraArrivo) {
        this.oraArrivo = oraArrivo;
    }

    public String getNumeroVolo() {
        return numeroVolo;
    }

    public void setNumeroVolo(String numeroVolo) {
        this.numeroVolo = numeroVolo;
    }

    /**
     * Only brand is guarded against null; the other getters return whatever is stored, including
     * null after a parcel round trip.
     */
    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Passes the incoming flags on to the nested Departure and Arrival writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(data);
        dest.writeString(departureDate);
        dest.writeString(prezzoBest);
        dest.writeString(currency);
        // Both nested objects sit between currency and traveldayritorno, and the constructor reads
        // them at that position.
        dest.writeParcelable(departure, flags);
        dest.writeParcelable(arrival, flags);
        dest.writeString(traveldayritorno);
        dest.writeString(oraPartenza);
        dest.writeString(oraArrivo);
        dest.writeString(numeroVolo);
        dest.writeString(brand);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
