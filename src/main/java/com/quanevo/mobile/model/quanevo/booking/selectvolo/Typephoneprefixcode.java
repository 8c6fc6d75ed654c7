/*
 * Holds a phone prefix entry as a code plus a display description and can build a preset Italian
 * entry. It flattens to an Android Parcel by writing code then descrizione, and reads them back in
 * that same order.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bean contenente le informazioni relative alla tipologia
 * di prefisso del numero di telefono
 *
 */
public class Typephoneprefixcode extends ReflectiveParcelable implements Parcelable {

	private String code;
	
	private String descrizione;
	
	/**
	 * Paired with ITALY_PREFIX_NAME by createDefaultTypephoneprefix, so changing one without the
	 * other gives a default whose code and description disagree.
	 */
	public static final String ITALY_PREFIX_CODE = "IT";
	public static final String ITALY_PREFIX_NAME = "Italy (+39)";
	
	public Typephoneprefixcode() {
		super();
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getDescrizione() {
		return descrizione;
	}
	
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	
	/**
	 * Metodo che genera un oggetto di tipo typephoneprefixcode
	 * relativo al prefisso italiano
	 * 
	 * @return L'oggetto di tipo typephoneprefixcode
	 */
	public static Typephoneprefixcode createDefaultTypephoneprefix() {
		// A new instance is built on every call, so callers may change the returned object without
		// affecting other defaults.
		Typephoneprefixcode typephoneprefixcode = new Typephoneprefixcode();
		
		typephoneprefixcode.setCode(ITALY_PREFIX_CODE);
		typephoneprefixcode.setDescrizione(ITALY_PREFIX_NAME);
		
		return typephoneprefixcode;
	}
	
//	PARCELABLE FUNCTIONS	
	protected Typephoneprefixcode(Parcel in) {
		// Reads must stay in the order writeToParcel writes them; swapping them would put the
		// description into code and the code into descrizione.
		code = in.readString();
		descrizione = in.readString();
	}

    @Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(descrizione);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Typephoneprefixcode> CREATOR = new Creator<Typephoneprefixcode>() {
		@Override
		public Typephoneprefixcode createFromParcel(Parcel in) {
			return new Typephoneprefixcode(in);
		}
		
		@Override
		public Typephoneprefixcode[] newArray(int size) {
			return new Typephoneprefixcode[size];
		}
	};
	
}
