/*
 * Carries twelve String profile fields and flattens them into an Android Parcel as plain strings.
 * writeToParcel emits them in one fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Those two lists are the only definition of the
 * format, so they must always change together. Getters and setters do no validation or conversion,
 * so any string, including null, is stored as given.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Profilo extends ReflectiveParcelable implements Parcelable {

	private String profcognome;

	private String profnome;

	private String profprogrammafedeltacode;

	private String profpin;

	private String profemail;

	private String proftypephonecode;

	private String profphoneprefixcode;

	private String profphone;

	private String profgiornonascita;

	private String profmesenascita;

	private String profannonascita;

	private String profsesso;

	public String getProfcognome () {
		return profcognome;
	}

	public void setProfcognome (String profcognome) {
		this.profcognome = profcognome;
	}

	public String getProfnome () {
		return profnome;
	}

	public void setProfnome (String profnome) {
		this.profnome = profnome;
	}

	public String getProfprogrammafedeltacode () {
		return profprogrammafedeltacode;
	}

	public void setProfprogrammafedeltacode (String profprogrammafedeltacode) {
		this.profprogrammafedeltacode = profprogrammafedeltacode;
	}

	public String getProfpin () {
		return profpin;
	}

	public void setProfpin (String profpin) {
		this.profpin = profpin;
	}

	public String getProfemail () {
		return profemail;
	}

	public void setProfemail (String profemail) {
		this.profemail = profemail;
	}

	public String getProftypephonecode () {
		return proftypephonecode;
	}

	public void setProftypephonecode (String proftypephonecode) {
		this.proftypephonecode = proftypephonecode;
	}

	public String getProfphoneprefixcode () {
		return profphoneprefixcode;
	}

	public void setProfphoneprefixcode (String profphoneprefixcode) {
		this.profphoneprefixcode = profphoneprefixcode;
	}

	public String getProfphone () {
		return profphone;
	}

	public void setProfphone (String profphone) {
		this.profphone = profphone;
	}

	public String getProfgiornonascita () {
		return profgiornonascita;
	}

	public void setProfgiornonascita (String profgiornonascita) {
		this.profgiornonascita = profgiornonascita;
	}

	public String getProfmesenascita () {
		return profmesenascita;
	}

	public void setProfmesenascita (String profmesenascita) {
		this.profmesenascita = profmesenascita;
	}

	public String getProfannonascita () {
		return profannonascita;
	}

	public void setProfannonascita (String profannonascita) {
		this.profannonascita = profannonascita;
	}

	public String getProfsesso () {
		return profsesso;
	}

	public void setProfsesso (String profsesso) {
		this.profsesso = profsesso;
	}

	public Profilo() {}

	@SuppressWarnings("WeakerAccess")
	protected Profilo(Parcel in) {
		profcognome = in.readString();
		profnome = in.readString();
		profprogrammafedeltacode = in.readString();
		profpin = in.readString();
		profemail = in.readString();
		proftypephonecode = in.readString();
		profphoneprefixcode = in.readString();
		profphone = in.readString();
		profgiornonascita = in.readString();
		profmesenascita = in.readString();
		profannonascita = in.readString();
		profsesso = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so unset fields need no guard before being written.
		dest.writeString(profcognome);
		dest.writeString(profnome);
		dest.writeString(profprogrammafedeltacode);
		dest.writeString(profpin);
		dest.writeString(profemail);
		dest.writeString(proftypephonecode);
		dest.writeString(profphoneprefixcode);
		dest.writeString(profphone);
		dest.writeString(profgiornonascita);
		dest.writeString(profmesenascita);
		dest.writeString(profannonascita);
		dest.writeString(profsesso);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Profilo> CREATOR = new Parcelable.Creator<Profilo>() {
		@Override
		public Profilo createFromParcel(Parcel in) {
			return new Profilo(in);
		}

		@Override
		public Profilo[] newArray(int size) {
			return new Profilo[size];
		}
	};
}
