/*
 * Holds an arrival point: arrival time, IATA code, city and airport name. It is parcelled field by
 * field. Unlike Andata, its Parcel constructor does not call super(in), and its writeToParcel does
 * not call the superclass. Only these four strings cross the Parcel, in the order time, code,
 * city, airport.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class Arrivo extends ReflectiveParcelable implements Parcelable {

        /**
         * All four fields start as empty strings, but the setters and the Parcel constructor can
         * store null.
         */
        public String oraArrivo = "";
	private String codeIATA = "";
	private String citta = "";
	private String aereoporto = "";

        public Arrivo() {
        }

        public String getAereoporto() {
            return aereoporto;
        }

        public void setAereoporto(String aereoporto) {
            this.aereoporto = aereoporto;
        }

        
	/**
	 * Turns a stored null into "", as getCodeIATA does. getCitta and getAereoporto return null as
	 * it is.
	 */
	public String getOraArrivo() {
            return oraArrivo != null ? oraArrivo : "";
        }

	public void setOraArrivo(String oraArrivo) {
            this.oraArrivo = oraArrivo;
        }

	public String getCodeIATA() {
            return codeIATA != null ? codeIATA : "";
        }
	
	public void setCodeIATA(String impostaCodeIATA) {
            this.codeIATA = impostaCodeIATA;
        }

	public String getCitta() {
            return citta;
        }
	
	public void setCitta(String citta) {
            this.citta = citta;
        }
	
        @Override
        public String toString() {
            // Shows only the time and the IATA code; the city and airport are left out.
            return "Arrivo{" + "oraArrivo=" + oraArrivo + ", codeIATA=" + codeIATA + '}';
        }

        
        /**
         * Private, so outside code gets parcelled instances only through CREATOR. It reads in the
         * same order writeToParcel writes.
         */
        private Arrivo(Parcel in) {
            oraArrivo = in.readString();
            codeIATA = in.readString();
            citta = in.readString();
            aereoporto =  in.readString();
        }
         
         @Override
         public void writeToParcel(Parcel dest, int flags) {
             dest.writeString(oraArrivo);
             dest.writeString(codeIATA);
             dest.writeString(citta);
             dest.writeString(aereoporto);
         }
                   
         @Override
         public int describeContents() {
             return 0;
         }
         
         public static final Creator<Arrivo> CREATOR = new Creator<Arrivo>() {
             @Override
             public Arrivo createFromParcel(Parcel in) {
                 return new Arrivo(in);
             }

             @Override
             public Arrivo[] newArray(int size) {
                 return new Arrivo[size];
             }
         };

}
