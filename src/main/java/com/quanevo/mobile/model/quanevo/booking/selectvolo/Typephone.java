/*
 * Represents a phone type as a code and a description, parcels both Strings in that order, and
 * offers two factories for a default type. Both factories set the code to CODE_CELL and differ
 * only in where the description comes from.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.R;

	public class Typephone extends ReflectiveParcelable implements Parcelable {

		public static final String CODE_CELL = "M";
		public static final String DESC_CELL = "";

		private String code;

		private String descrizione;

		public String getCode () {
			return code;
		}

		public void setCode (String code) {
			this.code = code;
		}

		public String getDescrizione () {
			return descrizione;
		}

		public void setDescrizione (String descrizione) {
			this.descrizione = descrizione;
		}

		public Typephone() {}

		protected Typephone(Parcel in) {
			code = in.readString();
			descrizione = in.readString();
		}

		/**
		 * Uses the DESC_CELL constant for the description, so it needs no Context.
		 */
		public static Typephone createDefaultTypePhone() {
			Typephone typephone = new Typephone();
			typephone.setCode(Typephone.CODE_CELL);
			typephone.setDescrizione(Typephone.DESC_CELL);
			return typephone;
		}

		/**
		 * Takes the description from the string resource R.string.cellulare, so it follows the
		 * current resource configuration such as locale. A null context throws
		 * NullPointerException at getResources.
		 */
		public static Typephone createDefaultTypePhone(Context context) {
			Typephone typephone = new Typephone();
			typephone.setCode(Typephone.CODE_CELL);
			typephone.setDescrizione(context.getResources().getString(R.string.cellulare));
			return typephone;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The Parcel constructor reads code and then descrizione, matching this order.
			dest.writeString(code);
			dest.writeString(descrizione);
		}

		@SuppressWarnings("unused")
		public static final Parcelable.Creator<Typephone> CREATOR = new Parcelable.Creator<Typephone>() {
			@Override
			public Typephone createFromParcel(Parcel in) {
				return new Typephone(in);
			}

			@Override
			public Typephone[] newArray(int size) {
				return new Typephone[size];
			}
		};
	}
