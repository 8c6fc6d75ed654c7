/*
 * Aggregates the nested model objects that SelectVoloBO holds as its root, with plain getters and
 * setters, and parcels them. writeToParcel first lets the ReflectiveParcelable superclass write
 * its part, then writes fourteen fields in a fixed order. The Parcel constructor calls super(in)
 * and reads the same fourteen fields in the same order. The superclass part and every field
 * position must stay aligned between the two methods.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.analytics.Adb;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Selezione;

import java.util.ArrayList;
import java.util.List;

	public class Root extends ReflectiveParcelable implements Parcelable {

		private String operatoDa;
		private String additionalInfo;
		private Adb adb;
		private String ShowEcoupon;
		private FareRuleAction fareRuleAction;
		private Selezione selezione;

		/**
		 * Starts empty for a new instance, but unparcelling replaces it with the list read from
		 * the parcel, which may be null.
		 */
		private List<Nazione> nazioni = new ArrayList<Nazione>();

		private Profilo profilo;

		private List<Passenger> passengers = new ArrayList<Passenger>();

		private Prices prices;

		private String contactEmail;

		private Phone phone;

		private Phoneprefixcode phoneprefixcode;

		private Secureflight secureflight;

		private Esta esta;

		private Eta eta;

		public String getOperatoDa () {
			return operatoDa;
		}

		public void setOperatoDa (String operatoDa) {
			this.operatoDa = operatoDa;
		}

		public String getAdditionalInfo () {
			return additionalInfo;
		}

		public void setAdditionalInfo (String additionalInfo) {
			this.additionalInfo = additionalInfo;
		}

		public Selezione getSelezione () {
			return selezione;
		}

		public void setSelezione (Selezione selezione) {
			this.selezione = selezione;
		}

		public Profilo getProfilo () {
			return profilo;
		}

		public void setProfilo (Profilo profilo) {
			this.profilo = profilo;
		}

		public List<Nazione> getNazioni () {
			return nazioni;
		}

		public void setNazioni (List<Nazione> nazioni) {
			this.nazioni = nazioni;
		}

		public List<Passenger> getPassengers () {
			return passengers;
		}

		public void setPassengers (List<Passenger> passengers) {
			this.passengers = passengers;
		}

		public Prices getPrices () {
			return prices;
		}

		public void setPrices (Prices prices) {
			this.prices = prices;
		}

		public String getContactEmail () {
			return contactEmail;
		}

		public void setContactEmail (String contactEmail) {
			this.contactEmail = contactEmail;
		}

		public Phone getPhone () {
			return phone;
		}

		public void setPhone (Phone phone) {
			this.phone = phone;
		}

		public Phoneprefixcode getPhoneprefixcode () {
			return phoneprefixcode;
		}

		public void setPhoneprefixcode (Phoneprefixcode phoneprefixcode) {
			this.phoneprefixcode = phoneprefixcode;
		}

		public Secureflight getSecureflight () {
			return secureflight;
		}

		public void setSecureflight (Secureflight secureflight) {
			this.secureflight = secureflight;
		}

		public Esta getEsta () {
			return esta;
		}

		public Eta getEta() {
			return eta;
		}

		public void setEsta (Esta esta) {
			this.esta = esta;
		}

		public void setEta(Eta eta) { this.eta = eta; }

		public Root() {}

		protected Root(Parcel in) {
			// The superclass part is read first because writeToParcel calls super.writeToParcel
			// before anything else. Changing the order in either method would misalign every field
			// below.
			super(in);
			// readParcelable reads a class name and then the object. It returns null where
			// writeParcelable was given null, so every nested object here may come back absent.
			adb = in.readParcelable(Adb.class.getClassLoader());
			ShowEcoupon = in.readString();
			fareRuleAction = in.readParcelable(FareRuleAction.class.getClassLoader());
			selezione = in.readParcelable(Selezione.class.getClassLoader());
			// createTypedArrayList uses the element CREATOR directly and needs no class loader. A
			// list written as null by writeTypedList comes back null, and an empty one comes back
			// as an empty ArrayList.
			nazioni = in.createTypedArrayList(Nazione.CREATOR);
			profilo = in.readParcelable(Profilo.class.getClassLoader());
			passengers = in.createTypedArrayList(Passenger.CREATOR);
			prices = in.readParcelable(Prices.class.getClassLoader());
			contactEmail = in.readString();
			phone = in.readParcelable(Phone.class.getClassLoader());
			phoneprefixcode = in.readParcelable(Phoneprefixcode.class.getClassLoader());
			secureflight = in.readParcelable(Secureflight.class.getClassLoader());
			esta = in.readParcelable(Esta.class.getClassLoader());
			eta = in.readParcelable(Eta.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// Nested objects are written with flags 0, so the flags passed to this method are not
			// forwarded to them.
			dest.writeParcelable(adb, 0);
			dest.writeString(ShowEcoupon);
			dest.writeParcelable(fareRuleAction, 0);
			dest.writeParcelable(selezione, 0);
			// writeTypedList stores no per-element class name, which is why the reader must use
			// the matching Nazione.CREATOR and Passenger.CREATOR.
			dest.writeTypedList(nazioni);
			dest.writeParcelable(profilo, 0);
			dest.writeTypedList(passengers);
			dest.writeParcelable(prices, 0);
			dest.writeString(contactEmail);
			dest.writeParcelable(phone, 0);
			dest.writeParcelable(phoneprefixcode, 0);
			dest.writeParcelable(secureflight, 0);
			dest.writeParcelable(esta, 0);
			dest.writeParcelable(eta, 0);
		}

		@SuppressWarnings("unused")
		public static final Parcelable.Creator<Root> CREATOR = new Parcelable.Creator<Root>() {
			@Override
			public Root createFromParcel(Parcel in) {
				return new Root(in);
			}

			@Override
			public Root[] newArray(int size) {
				return new Root[size];
			}
		};

		public Adb getAdb() {
			return adb;
		}

		public void setAdb(Adb adb) {
			this.adb = adb;
		}

		public String getShowEcoupon() {
			return ShowEcoupon;
		}

		public void setShowEcoupon(String showEcoupon) {
			ShowEcoupon = showEcoupon;
		}

		public FareRuleAction getFareRulesAction() {
			return fareRuleAction;
		}

		public void setFareRulesAction(FareRuleAction fareRuleAction) {
			this.fareRuleAction = fareRuleAction;
		}
	}
