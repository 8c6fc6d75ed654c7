/*
 * Keeps one route's data as strings (description, departure date and times, carrier, flight
 * number, cabin, origin and destination city and code, two travel days, operated-flights text and
 * additional info), plus a Regoletariffarie object and a list of Scalo entries. writeToParcel
 * serialises them in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads
 * the same sequence back. The write order differs from the field declaration order, with
 * listascali and regoletariffarie placed right after toiata. Edits must therefore follow the two
 * method bodies, not the field list.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.Regoletariffarie;

import java.util.ArrayList;
import java.util.List;

public class Route extends ReflectiveParcelable implements Parcelable {

	private String  desc;
	private String   dataPartenza;
	private String   carrier;
	private String   flightNumber;
	private String   cabin;
	private String   oraPartenza;
	private String   oraArrivo;
	private String   fromcity;
	private String   fromiata;
	private String   tocity;
	private String 	 toiata;
	private String   traveldayandata;
	private String   traveldayritorno;
	private String   voliOperati;
	private String additionalInfo;
	private Regoletariffarie regoletariffarie;
	/**
	 * Starts as an empty list, so the no-arg path never yields null, but unmarshalling sets it to
	 * null when a null list was written.
	 */
	private List<Scalo> listascali= new ArrayList<Scalo>();


	public Route() {
	}

	public String getOraArrivo() {
		return oraArrivo;
	}
	public void setOraArrivo(String oraArrivo) {
		this.oraArrivo = oraArrivo;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDataPartenza() {
		return dataPartenza;
	}
	public void setDataPartenza(String dataPartenza) {
		this.dataPartenza = dataPartenza;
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
	public List<Scalo> getListascali() {
		return listascali;
	}
	public void setListascali(List<Scalo> listascali) {
		this.listascali = listascali;
	}

	public Regoletariffarie getRegoletariffarie() {
		return regoletariffarie;
	}

	public void setRegoletariffarie(Regoletariffarie regoletariffarie) {
		this.regoletariffarie = regoletariffarie;
	}

	public String getTraveldayritorno() {
		return traveldayritorno;
	}
	public void setTraveldayritorno(String traveldayritorno) {
		this.traveldayritorno = traveldayritorno;
	}
	public String getTraveldayandata() {
		return traveldayandata;
	}
	public void setTraveldayandata(String traveldayandata) {
		this.traveldayandata = traveldayandata;
	}
	public String getVoliOperati() {
		return voliOperati;
	}
	public void setVoliOperati(String voliOperati) {
		this.voliOperati = voliOperati;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(this.desc);
		dest.writeString(this.dataPartenza);
		dest.writeString(this.carrier);
		dest.writeString(this.flightNumber);
		dest.writeString(this.cabin);
		dest.writeString(this.oraPartenza);
		dest.writeString(this.oraArrivo);
		dest.writeString(this.fromcity);
		dest.writeString(this.fromiata);
		dest.writeString(this.tocity);
		dest.writeString(this.toiata);
			// A presence byte precedes the list: 0x00 for null, or 0x01 followed by the writeList
			// output. For example, a null listascali writes only the byte 0x00, and the
			// constructor then restores null rather than an empty list.
			if (listascali == null) {
				dest.writeByte((byte) 0x00);
			} else {
				dest.writeByte((byte) 0x01);
				dest.writeList(listascali);
			}
		// writeValue tags the type, so regoletariffarie may be null; a value of a type
		// Parcel.writeValue cannot handle makes the write throw.
		dest.writeValue(regoletariffarie);
		dest.writeString(this.traveldayandata);
		dest.writeString(this.traveldayritorno);
		dest.writeString(this.voliOperati);
		dest.writeString(this.additionalInfo);
	}

	/**
	 * 0 means no file descriptors are in the parcel.
	 */
	public int describeContents(){
		return 0;
	}

	protected Route(Parcel in){
		this.desc = in.readString();
		this.dataPartenza = in.readString();
		this.carrier = in.readString();
		this.flightNumber = in.readString();
		this.cabin = in.readString();
		this.oraPartenza = in.readString();
		this.oraArrivo = in.readString();
		this.fromcity = in.readString();
		this.fromiata = in.readString();
		this.tocity = in.readString();
		this.toiata = in.readString();
		// Any byte other than 0x01 is taken as null, which keeps this in step with the 0x00
		// written for a null list.
		if (in.readByte() == 0x01) {
			listascali = new ArrayList<Scalo>();
			// readList appends into the fresh list, resolving each element through Scalo's class
			// loader.
			in.readList(listascali, Scalo.class.getClassLoader());
		} else {
			listascali = null;
		}
		// The cast relies on writeToParcel having written a Regoletariffarie or null at this exact
		// position.
		regoletariffarie = (Regoletariffarie) in.readValue(Regoletariffarie.class.getClassLoader());
		this.traveldayandata = in.readString();
		this.traveldayritorno = in.readString();
		this.voliOperati = in.readString();
		this.additionalInfo = in.readString();
	}

	public static final Creator<Route> CREATOR = new Creator<Route>(){
		public Route createFromParcel(Parcel source) {
			return new Route(source);
		}
		public Route[] newArray(int size) {
			return new Route[size];
		}
	};




}
