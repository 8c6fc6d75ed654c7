/*
 * Models one entry with a Partenza, an Arrivo, a prezzo string, travelday, voliOperati, a list of
 * Brand tariffe, additionalInfo and a covidFree string, plus the numeroBrandScelto and
 * orarioVoloTotale ints. As a Parcelable, writeToParcel and the private Parcel constructor
 * exchange eight of these fields in one fixed order; numeroBrandScelto and orarioVoloTotale are
 * left out of the parcel. Two nested Comparators order lists of entries, one by the numeric value
 * of prezzo and one by the partenza's oraPartenza. VoloScalo extends this class and replaces the
 * parcel layout.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Volo extends ReflectiveParcelable implements Parcelable {
	protected Partenza partenza;
    protected Arrivo arrivo;
    protected String prezzo;
    protected String travelday;
    protected String voliOperati;
    /**
     * Starts as an empty list because readTypedList in the Parcel constructor needs an existing
     * list to fill. setTariffe can replace it.
     */
    protected List<Brand> tariffe = new ArrayList<>();
    protected String additionalInfo;
	/**
	 * Kept as a string that defaults to "false". The Parcel constructor overwrites it with
	 * whatever string was written, including null.
	 */
	protected String covidFree = "false";

	/**
	 * Stays -1 until it is set. It is not parcelled, so a copy made through CREATOR goes back to
	 * -1, and orarioVoloTotale likewise goes back to 0.
	 */
	protected int numeroBrandScelto = -1;
    protected int orarioVoloTotale;

    public int getNumeroBrandScelto() {
        return numeroBrandScelto;
    }

    public void setNumeroBrandScelto(int numeroBrandScelto) {
        this.numeroBrandScelto = numeroBrandScelto;
    }

	public String getCovidFree() {
		return covidFree;
	}

	public void setCovidFree(String covidFree) {
		this.covidFree = covidFree;
	}

	public Volo(){}

    private Volo(Parcel in) {
        partenza = in.readParcelable(Partenza.class.getClassLoader());
        arrivo = in.readParcelable(Arrivo.class.getClassLoader());
        prezzo = in.readString();
        travelday = in.readString();
        voliOperati = in.readString();
        // At this point tariffe is the empty list created by the field initializer, so
        // readTypedList fills it with Brand objects built by Brand.CREATOR.
        in.readTypedList(tariffe, Brand.CREATOR);
        additionalInfo = in.readString();
        covidFree = in.readString();
    }

    public Partenza getPartenza() {
        return partenza;
    }

    public void setPartenza(Partenza partenza) {
        this.partenza = partenza;
    }

    public Arrivo getArrivo() {
        return arrivo;
    }

    public void setArrivo(Arrivo arrivo) {
        this.arrivo = arrivo;
    }

    public String getPrezzo() {
        return prezzo;
    }

    public void setPrezzo(String prezzo) {
        this.prezzo = prezzo;
    }

    public String getTravelday() {
        return travelday;
    }

    public void setTravelday(String travelday) {
        this.travelday = travelday;
    }

    public String getVoliOperati() {
        return voliOperati;
    }

    public void setVoliOperati(String voliOperati) {
        this.voliOperati = voliOperati;
    }

    public List<Brand> getTariffe() {
        return tariffe;
    }

    public void setTariffe(List<Brand> tariffe) {
        this.tariffe = tariffe;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public int getOrarioVoloTotale() {
        return orarioVoloTotale;
    }

    public void setOrarioVoloTotale(int orarioVoloTotale) {
        this.orarioVoloTotale = orarioVoloTotale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(partenza, 0);
        dest.writeParcelable(arrivo, 0);
        dest.writeString(prezzo);
        dest.writeString(travelday);
        dest.writeString(voliOperati);
        dest.writeTypedList(tariffe);
        dest.writeString(additionalInfo);
        dest.writeString(covidFree);
    }
	
	public static final Parcelable.Creator<Volo> CREATOR = new Parcelable.Creator<Volo>()
            {
                public Volo createFromParcel(Parcel p)
                {
                    return new Volo(p);
                }
 
                public Volo[] newArray(int n)
                {
                    return new Volo[n];
                }
            };
	
	/**
	 * Orders entries by ascending price. The comma becomes a dot, so "12,50" parses as 12.5. A
	 * string Float.parseFloat rejects counts as 1000000, so "n/d" sorts after "12,50" but before
	 * "2000000", and "1.234,50" becomes the unparseable "1.234.50". Equal values return 0. A null
	 * prezzo throws NullPointerException at replace.
	 */
	public static class SortPrezzo implements Comparator<Volo>{

		@Override
		public int compare(Volo lhs, Volo rhs) {
            String prezzoLhs = lhs.getPrezzo().replace(",", ".");
            String prezzoRhs = rhs.getPrezzo().replace(",", ".");
            // These starting values are always overwritten, either by the parse or by the catch
            // branch.
            float prezzoVolo1 = 1000000;
            float prezzoVolo2 = 1000000;
            try {
                prezzoVolo1 = Float.parseFloat(prezzoLhs);
            } catch (NumberFormatException e){
                prezzoVolo1 = 1000000;
            }
            try {
                prezzoVolo2 = Float.parseFloat(prezzoRhs);
            } catch (NumberFormatException e){
                prezzoVolo2 = 1000000;
            }
            if(prezzoVolo1 > prezzoVolo2)
                return 1;
            else if(prezzoVolo1 < prezzoVolo2)
                return -1;
            return 0;
        }
	}
	
	/**
	 * Orders entries by the natural order of each Partenza's oraPartenza. getPartenza() must be
	 * non-null for both entries.
	 */
	public static class SortOrarioPartenza implements Comparator<Volo>{

		@Override
		public int compare(Volo lhs, Volo rhs) {
            return lhs.getPartenza().oraPartenza.compareTo(rhs.getPartenza().oraPartenza);
        }
	}

}
