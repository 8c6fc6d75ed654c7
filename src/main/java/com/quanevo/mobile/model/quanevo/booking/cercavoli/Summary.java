/*
 * Carries twelve values as a Parcelable: dataPartenza, dataAndata, oraPartenza,
 * codiceIATAPartenza, cittaPartenza, oraArrivo, codiceIATAArrivo, cittaArrivo, price, numeroVolo,
 * a Passengers object and traveldayandata. The text values are plain strings, with no parsing or
 * checks. writeToParcel and the private Parcel constructor handle the twelve fields in exactly the
 * same sequence. The public no-argument constructor leaves every field null until the setters fill
 * it.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Summary extends ReflectiveParcelable implements Parcelable {

    private String dataPartenza;
    private String dataAndata;
    private String oraPartenza;
    private String codiceIATAPartenza;
    private String cittaPartenza;
    private String oraArrivo;
    private String codiceIATAArrivo;
    private String cittaArrivo;
    private String price;
    private String numeroVolo;
    private Passengers passengers;
    private String traveldayandata;

	public Summary(){}

	public String getDataAndata() {
		return dataAndata;
	}

	public void setDataAndata(String dataAndata) {
		this.dataAndata = dataAndata;
	}

	public String getNumeroVolo() {
		return numeroVolo;
	}

	public void setNumeroVolo(String numeroVolo) {
		this.numeroVolo = numeroVolo;
	}

	public String getDataPartenza() {
		return dataPartenza;
	}

	public void setDataPartenza(String dataPartenza) {
		this.dataPartenza = dataPartenza;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public Passengers getPassengers() {
		return passengers;
	}

	public void setPassengers(Passengers passengers) {
		this.passengers = passengers;
	}

	public String getCodiceIATAPartenza() {
		return codiceIATAPartenza;
	}

	public void setCodiceIATAPartenza(String codiceIATAPartenza) {
		this.codiceIATAPartenza = codiceIATAPartenza;
	}

	public String getCodiceIATAArrivo() {
		return codiceIATAArrivo;
	}

	public void setCodiceIATAArrivo(String codiceIATAArrivo) {
		this.codiceIATAArrivo = codiceIATAArrivo;
	}

	public String getCittaPartenza() {
		return cittaPartenza;
	}

	public void setCittaPartenza(String cittaPartenza) {
		this.cittaPartenza = cittaPartenza;
	}

	public String getCittaArrivo() {
		return cittaArrivo;
	}

	public void setCittaArrivo(String cittaArrivo) {
		this.cittaArrivo = cittaArrivo;
	}

	public String getTraveldayandata() {
		return traveldayandata;
	}

	public void setTraveldayandata(String traveldayandata) {
		this.traveldayandata = traveldayandata;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is a contract with the Parcel constructor below. A Parcel stores values
		// without names, so adding a field here without the matching read there misaligns every
		// field after it.
		dest.writeString(dataPartenza);
		dest.writeString(dataAndata);
		dest.writeString(oraPartenza);
		dest.writeString(codiceIATAPartenza);
		dest.writeString(cittaPartenza);
		dest.writeString(oraArrivo);
		dest.writeString(codiceIATAArrivo);
		dest.writeString(cittaArrivo);
		dest.writeString(price);
		dest.writeString(numeroVolo);
		// passengers is written with flags 0 instead of the caller's flags. It may be null, in
		// which case readParcelable in the constructor returns null.
		dest.writeParcelable(passengers, 0);
		dest.writeString(traveldayandata);
	}

	/**
	 * This constructor is private, so instances are rebuilt from a Parcel only through CREATOR.
	 * Each read takes the next value in writeToParcel's order: for example, the ninth string read
	 * is price because price is the ninth string written.
	 */
	private Summary(Parcel in) {
		dataPartenza = in.readString();
		dataAndata = in.readString();
		oraPartenza = in.readString();
		codiceIATAPartenza = in.readString();
		cittaPartenza = in.readString();
		oraArrivo = in.readString();
		codiceIATAArrivo = in.readString();
		cittaArrivo = in.readString();
		price = in.readString();
		numeroVolo = in.readString();
		// The Passengers class loader lets the Parcel create the nested object. This read must
		// stay between numeroVolo and traveldayandata, as it does in writeToParcel.
		passengers = in.readParcelable(Passengers.class.getClassLoader());
		traveldayandata = in.readString();
	}

	public static final Parcelable.Creator<Summary> CREATOR = new Parcelable.Creator<Summary>() {
		public Summary createFromParcel(Parcel in) {
			return new Summary(in);
		}

		public Summary[] newArray(int size) {
			return new Summary[size];
		}
	};
}
