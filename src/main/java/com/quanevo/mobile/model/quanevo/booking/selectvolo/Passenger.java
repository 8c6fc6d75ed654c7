/*
 * Holds one passenger entry: identifier strings such as cug, index and type, text fields such as
 * cognome, nome, datanascita and sesso with their mandatory markers, and nested Nazionalita,
 * Programmafedelta and Adultsreferent objects. All of it moves across Android Parcels:
 * writeToParcel writes the eighteen fields in a fixed order, the Parcel constructor reads them
 * back in exactly that order, and CREATOR connects the two. Plain text fields use writeString,
 * while nested objects go through writeValue and readValue, which tag each value so that both null
 * and Parcelable objects are handled. Static constants hold fixed type and sex strings, with
 * static getters that return them.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Passenger extends ReflectiveParcelable implements Parcelable {
	
	/**
	 * The static getters at the end of the class return these fixed strings; nothing in this class
	 * checks type or sesso against them.
	 */
	public static final String ADULT_TYPE_NAME = "Adult";
	public static final String APPLICANT_TYPE_NAME = "Applicant";
	public static final String CHILD_TYPE_NAME = "Child";
	public static final String INFANT_TYPE_NAME = "Infant";
	public static final String YOUNG_TYPE_NAME = "Young";
	public static final String SESSO_MASCHIO = "Male";
	public static final String SESSO_FEMALE = "Female";
		
	/**
	 * Every field starts null, since the no-argument constructor sets none of them.
	 */
	private String			cug;
	private String			index;
	private String			type;
	private String 			infostype;
	private String 			cognome;
	private String 			nome;
	private String 			secondname;
	private String 			datanascita;
	private String 			datanascita_mandatory;
	private String 			sesso;
	private String 			sesso_mandatory;
	/**
	 * Each nested Parcelable object is written with writeValue, so a null reference is parcelled
	 * as a null tag and read back as null.
	 */
	private Nazionalita		nazionalita;
	private String 			numeropassaporto;
	private Programmafedelta programmafedelta;
	private String 			codice;
	private String 			skyBonusCode;
	private String 			blueBizCode;
	private Adultsreferent	adultsreferent;
	
	public Passenger() {
		
	}

	public String getCug() {
		return cug;
	}

	public void setCug(String cug) {
		this.cug = cug;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfostype() {
		return infostype;
	}

	public void setInfostype(String infostype) {
		this.infostype = infostype;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getSecondname() {
		return secondname;
	}

	public void setSecondname(String secondname) {
		this.secondname = secondname;
	}

	public String getDatanascita() {
		return datanascita;
	}

	public void setDatanascita(String datanascita) {
		this.datanascita = datanascita;
	}

	public String getDatanascita_mandatory() {
		return datanascita_mandatory;
	}

	public void setDatanascita_mandatory(String datanascita_mandatory) {
		this.datanascita_mandatory = datanascita_mandatory;
	}

	public String getSesso() {
		return sesso;
	}

	public void setSesso(String sesso) {
		this.sesso = sesso;
	}

	public String getSesso_mandatory() {
		return sesso_mandatory;
	}

	public void setSesso_mandatory(String sesso_mandatory) {
		this.sesso_mandatory = sesso_mandatory;
	}

	public Nazionalita getNazionalita() {
		return nazionalita;
	}

	public void setNazionalita(Nazionalita nazionalita) {
		this.nazionalita = nazionalita;
	}

	public String getNumeropassaporto() {
		return numeropassaporto;
	}

	public void setNumeropassaporto(String numeropassaporto) {
		this.numeropassaporto = numeropassaporto;
	}

	public Programmafedelta getProgrammafedelta() {
		return programmafedelta;
	}

	public void setProgrammafedelta(Programmafedelta programmafedelta) {
		this.programmafedelta = programmafedelta;
	}

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getSkyBonusCode() {
		return skyBonusCode;
	}

	public void setSkyBonusCode(String skyBonusCode) {
		this.skyBonusCode = skyBonusCode;
	}

	public String getBlueBizCode() {
		return blueBizCode;
	}

	public void setBlueBizCode(String blueBizCode) {
		this.blueBizCode = blueBizCode;
	}

	
	public Adultsreferent getAdultsreferent() {
		return adultsreferent;
	}
	
	public void setAdultsreferent(Adultsreferent adultsreferent) {
		this.adultsreferent = adultsreferent;
	}

	
	
	/**
	 * Reads the eighteen fields in the exact order that writeToParcel wrote them. The strings
	 * carry no names, so inserting a field in one method but not the other shifts every later
	 * value; for example, dropping the secondname read would put datanascita's text into
	 * secondname.
	 */
	protected Passenger(Parcel in) {
	    cug                   = in.readString();
		index                 = in.readString();
		type                  = in.readString();
		infostype             = in.readString();
		cognome               = in.readString();
		nome                  = in.readString();
		secondname            = in.readString();
		datanascita           = in.readString();
		datanascita_mandatory = in.readString();
		sesso                 = in.readString();
		sesso_mandatory       = in.readString();
		// readValue needs the class loader of the nested type so Android can find its CREATOR, and
		// the cast assumes that the tag written was that type or null.
		nazionalita           = (Nazionalita)        in.readValue(Nazionalita.class.getClassLoader());
		numeropassaporto      = in.readString();
		programmafedelta      = (Programmafedelta)   in.readValue(Programmafedelta.class.getClassLoader());
		codice 			      = in.readString();
		skyBonusCode          = in.readString();
		blueBizCode           = in.readString();
		adultsreferent        = (Adultsreferent)     in.readValue(Adultsreferent.class.getClassLoader());
	}

	/**
	 * The order here defines the parcel layout that the Parcel constructor depends on, so keep
	 * both lists in step when adding a field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(cug);
		dest.writeString(index);
		dest.writeString(type);
		dest.writeString(infostype);
		dest.writeString(cognome);
		dest.writeString(nome);
		dest.writeString(secondname);
		dest.writeString(datanascita);
		dest.writeString(datanascita_mandatory);
		dest.writeString(sesso);
		dest.writeString(sesso_mandatory);
		// Unlike writeString, writeValue prefixes a type tag, which is what lets readValue restore
		// either a Nazionalita or null.
		dest.writeValue(nazionalita);
		dest.writeString(numeropassaporto);
		dest.writeValue(programmafedelta);
		dest.writeString(codice);
		dest.writeString(skyBonusCode);
		dest.writeString(blueBizCode);
		dest.writeValue(adultsreferent);
	}
	
	@Override
	public int describeContents() {
	    return 0;
	}

	public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
	    @Override
	    public Passenger createFromParcel(Parcel in) {
	        return new Passenger(in);
	    }
	
	    @Override
	    public Passenger[] newArray(int size) {
	        return new Passenger[size];
	    }
	};

	/**
	 * These static accessors return the same strings as the public constants.
	 */
	public static String getAdultTypeName() {
		return ADULT_TYPE_NAME;
	}

	public static String getApplicantTypeName() {
		return APPLICANT_TYPE_NAME;
	}

	public static String getChildTypeName() {
		return CHILD_TYPE_NAME;
	}

	public static String getInfantTypeName() {
		return INFANT_TYPE_NAME;
	}

	public static String getYoungTypeName() {
		return YOUNG_TYPE_NAME;
	}

	public static String getSessoMaschio() {
		return SESSO_MASCHIO;
	}

	public static String getSessoFemale() {
		return SESSO_FEMALE;
	}

}
