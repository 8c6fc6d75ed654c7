/*
 * Gathers messages, a PNR, a passenger list, two Route objects, a PassengerPayment, price parts
 * kept as strings, payment method, currency, an Adb object and itineraries. Its Parcel support
 * writes strings, typed lists and nested Parcelables in one fixed sequence, and the Parcel
 * constructor consumes them in the same listed sequence, so the two methods must change together.
 * Nested Route and PassengerPayment objects use their own writeToParcel and CREATOR. CREATOR is
 * the platform's entry to the constructor.
 */
package com.quanevo.mobile.model.quanevo.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.analytics.Adb;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Itinerary;

import java.util.ArrayList;
import java.util.List;

public class Riepilogo extends QuanevoBOBaseBean implements Parcelable {

	private String emailpagamento;
	private String emailSended;
	private String caption;
	private String message;
	private String linkMessage;
	private String messageticketerror;
	private String pnr;
	/**
	 * passengers starts as an empty list for objects built with the no-arg constructor, while
	 * itineraries starts null. After unmarshalling, either one is null if a null list was written.
	 */
	private List<Passenger> passengers = new ArrayList<Passenger>();
	private Route andata;
	private Route ritorno;
	private PassengerPayment passengerPayment;
	private String tasse;
	private String eCoupon;
	private String suppCarburante;
	private String mezzoPagamento;
	private String mezzoPagamentoID;
	private String totalePagato;
	private String currency;
	private Adb adb;
	private List<Itinerary> itineraries;

	public Riepilogo() {
	}

	public String getEmailSended() {
		return emailSended;
	}

	public void setEmailSended(String emailSended) {
		this.emailSended = emailSended;
	}

	public String getMessageticketerror() {
		return messageticketerror;
	}

	public void setMessageticketerror(String messageticketerror) {
		this.messageticketerror = messageticketerror;
	}

	public String getMezzoPagamentoID() {
		return mezzoPagamentoID;
	}

	public void setMezzoPagamentoID(String mezzoPagamentoID) {
		this.mezzoPagamentoID = mezzoPagamentoID;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getLinkMessage() {
		return linkMessage;
	}

	public void setLinkMessage(String linkMessage) {
		this.linkMessage = linkMessage;
	}

	public String getEmailpagamento() {
		return emailpagamento;
	}

	public void setEmailpagamento(String emailpagamento) {
		this.emailpagamento = emailpagamento;
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}

	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}

	public Route getAndata() {
		return andata;
	}

	public void setAndata(Route andata) {
		this.andata = andata;
	}

	public Route getRitorno() {
		return ritorno;
	}

	public void setRitorno(Route ritorno) {
		this.ritorno = ritorno;
	}

	public PassengerPayment getPassengerPayment() {
		return passengerPayment;
	}

	public void setPassengerPayment(PassengerPayment passengerPayment) {
		this.passengerPayment = passengerPayment;
	}

	public String getTasse() {
		return tasse;
	}

	public void setTasse(String tasse) {
		this.tasse = tasse;
	}

	public String geteCoupon() {
		return eCoupon;
	}

	public void seteCoupon(String eCoupon) {
		this.eCoupon = eCoupon;
	}

	public String getSuppCarburante() {
		return suppCarburante;
	}

	public void setSuppCarburante(String suppCarburante) {
		this.suppCarburante = suppCarburante;
	}

	public String getMezzoPagamento() {
		return mezzoPagamento;
	}

	public void setMezzoPagamento(String mezzoPagamento) {
		this.mezzoPagamento = mezzoPagamento;
	}

	public String getTotalePagato() {
		return totalePagato;
	}

	public void setTotalePagato(String totalePagato) {
		this.totalePagato = totalePagato;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Adb getAdb() {
		return adb;
	}

	public void setAdb(Adb adb) {
		this.adb = adb;
	}

	public List<Itinerary> getItineraries() {
		return itineraries;
	}

	public void setItineraries(List<Itinerary> itineraries) {
		this.itineraries = itineraries;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeParcelable stores the class name before the object, or a null marker, so adb, andata,
	 * ritorno and passengerPayment may each be null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.adb, flags);
		dest.writeString(this.messageticketerror);
		dest.writeString(this.pnr);
		dest.writeString(this.emailSended);
		dest.writeString(this.message);
		dest.writeString(this.caption);
		dest.writeString(this.linkMessage);
		dest.writeString(this.emailpagamento);
		// writeTypedList stores a count and then each element without class names, so the reader
		// must supply Passenger.CREATOR; a null list is written as a count of -1.
		dest.writeTypedList(this.passengers);
		// andata and ritorno are both Routes and sit next to each other, so swapping them on one
		// side only would exchange the two values with no error raised.
		dest.writeParcelable(this.andata, flags);
		dest.writeParcelable(this.ritorno, flags);
		dest.writeParcelable(this.passengerPayment, flags);
		dest.writeString(this.tasse);
		dest.writeString(this.eCoupon);
		dest.writeString(this.suppCarburante);
		dest.writeString(this.mezzoPagamento);
		dest.writeString(this.mezzoPagamentoID);
		dest.writeString(this.totalePagato);
		dest.writeString(this.currency);
		dest.writeTypedList(this.itineraries);
	}

	/**
	 * Reads the fields in the same sequence they are listed in writeToParcel, starting with adb.
	 */
	protected Riepilogo(Parcel in) {
		// readParcelable resolves the class name stored by writeParcelable through the given
		// loader, so Adb, Route and PassengerPayment each need a loader that can see their class.
		this.adb = in.readParcelable(Adb.class.getClassLoader());
		this.messageticketerror = in.readString();
		this.pnr = in.readString();
		this.emailSended = in.readString();
		this.message = in.readString();
		this.caption = in.readString();
		this.linkMessage = in.readString();
		this.emailpagamento = in.readString();
		// createTypedArrayList pairs with writeTypedList: it reads the count, returns null for -1,
		// and otherwise builds each element through Passenger.CREATOR.
		this.passengers = in.createTypedArrayList(Passenger.CREATOR);
		this.andata = in.readParcelable(Route.class.getClassLoader());
		this.ritorno = in.readParcelable(Route.class.getClassLoader());
		this.passengerPayment = in.readParcelable(PassengerPayment.class.getClassLoader());
		this.tasse = in.readString();
		this.eCoupon = in.readString();
		this.suppCarburante = in.readString();
		this.mezzoPagamento = in.readString();
		this.mezzoPagamentoID = in.readString();
		this.totalePagato = in.readString();
		this.currency = in.readString();
		// itineraries comes last on both sides, so anything appended must go after it in both
		// methods.
		this.itineraries = in.createTypedArrayList(Itinerary.CREATOR);
	}

	public static final Creator<Riepilogo> CREATOR = new Creator<Riepilogo>() {
		public Riepilogo createFromParcel(Parcel source) {
			return new Riepilogo(source);
		}

		public Riepilogo[] newArray(int size) {
			return new Riepilogo[size];
		}
	};

}
