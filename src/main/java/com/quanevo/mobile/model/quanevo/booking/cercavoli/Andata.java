/*
 * Holds one outbound search result: date strings, best price and currency, departure and arrival
 * objects, and flight times, number and brand. Parcelling is split with ReflectiveParcelable. The
 * superclass writes its part first, and the subclass fields follow. The Parcel constructor
 * therefore calls super(in) before reading its own fields. It then reads them in the exact order
 * writeToParcel writes them. Adding a field means adding it at the same position in both methods.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Arrival;
import com.quanevo.mobile.model.quanevo.infovoli.uniform.Departure;

import android.os.Parcel;
import android.os.Parcelable;

public class Andata extends ReflectiveParcelable implements Parcelable {
	
        /**
         * Every field starts as null; the no-argument constructor sets nothing.
         */
        private String data;
        private String departureDate;
	private String prezzoBest;
	private String currency;
	private Departure departure;
	private Arrival arrival;
        private String traveldayandata;
        private String oraPartenza;
        private String oraArrivo;
        private String numeroVolo;
        private String brand;

        public Andata() {
        }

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
        
        public String getTraveldayandata() {
            return traveldayandata;
        }
        
	public void setTraveldayandata(String traveldayandata) {
            this.traveldayandata = traveldayandata;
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

	public String getBrand() {
            return brand;
        }

	public void setBrand(String brand) {
            this.brand = brand;
        }

        // costruttore per il Parcelable a cui si passa il parcel da cui e' stato creato
         protected Andata(Parcel in) {
             // Must run first so the superclass consumes exactly what its writeToParcel wrote.
             // Otherwise every later read would start at the wrong position.
             super(in);
             data = in.readString();
             departureDate = in.readString();
             prezzoBest = in.readString();
             currency = in.readString();
             // Departure and Arrival are nested parcelables read with their own class loaders. A
             // null written on the other side comes back as null.
             departure = in.readParcelable(Departure.class.getClassLoader());
             arrival = in.readParcelable(Arrival.class.getClassLoader());
             traveldayandata = in.readString();
             oraPartenza = in.readString();
             oraArrivo = in.readString();
             numeroVolo = in.readString();
             brand = in.readString();
         }

         @Override
         public void writeToParcel(Parcel dest, int flags) {
             // Mirrors the constructor: superclass data first, then the eleven fields in the
             // constructor's read order.
             super.writeToParcel(dest, flags);
             dest.writeString(data);
             dest.writeString(departureDate);
             dest.writeString(prezzoBest);
             dest.writeString(currency);
             dest.writeParcelable(departure, flags);
             dest.writeParcelable(arrival, flags);
             dest.writeString(traveldayandata);
             dest.writeString(oraPartenza);
             dest.writeString(oraArrivo);
             dest.writeString(numeroVolo);
             dest.writeString(brand);
         }
                   
         @Override
         public int describeContents() {
             return 0;
         }
         
         /**
          * Used by Parcel to rebuild Andata instances. It relies on the protected constructor
          * above.
          */
         public static final Creator<Andata> CREATOR = new Creator<Andata>() {
             @Override
             public Andata createFromParcel(Parcel in) {
                 return new Andata(in);
             }

             @Override
             public Andata[] newArray(int size) {
                 return new Andata[size];
             }
         };

}
