/*
 * Extends Volo with a list of DettaglioScalo entries in scali and its own Parcel format.
 * writeToParcel writes scali, partenza, arrivo, prezzo, voliOperati, additionalInfo and tariffe,
 * and the private constructor reads that same sequence. travelday and covidFree are not in this
 * format, so a rebuilt instance has covidFree "false" and travelday null. Its CREATOR and its two
 * Comparators mirror Volo's but are typed for VoloScalo.
 */
package com.quanevo.mobile.model.quanevo.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class VoloScalo extends Volo implements Parcelable{
	
	/**
	 * Initialized empty because readTypedList in the Parcel constructor fills an existing list.
	 */
	private List<DettaglioScalo> scali = new ArrayList<>();

	public VoloScalo(){}

	private VoloScalo(Parcel in) {
		// scali is read first because writeToParcel writes it first. tariffe, read last, is the
		// list that Volo's field initializer created during the implicit super() call.
		in.readTypedList(scali, DettaglioScalo.CREATOR);
		partenza = in.readParcelable(Partenza.class.getClassLoader());
		arrivo = in.readParcelable(Arrivo.class.getClassLoader());
		prezzo = in.readString();
		voliOperati = in.readString();
		additionalInfo = in.readString();
		in.readTypedList(tariffe, Brand.CREATOR);
	}

	public static final Parcelable.Creator<VoloScalo> CREATOR = new Parcelable.Creator<VoloScalo>()
            {
                public VoloScalo createFromParcel(Parcel p)
                {
                    return new VoloScalo(p);
                }
 
                public VoloScalo[] newArray(int n)
                {
                    return new VoloScalo[n];
                }
            };
	public List<DettaglioScalo> getScali() {
		return scali;
	}

	public void setScali(List<DettaglioScalo> scali) {
		this.scali = scali;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(scali);
		dest.writeParcelable(partenza, 0);
		dest.writeParcelable(arrivo, 0);
		dest.writeString(prezzo);
		dest.writeString(voliOperati);
		dest.writeString(additionalInfo);
		dest.writeTypedList(tariffe);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static class SortPrezzo implements Comparator<VoloScalo>{

		@Override
		public int compare(VoloScalo lhs, VoloScalo rhs) {
			// Uses the same comma-to-dot parse as Volo.SortPrezzo, but maps an unreadable price to
			// Float.MAX_VALUE. For example, "n/d" sorts after "1000000" here, whereas in
			// Volo.SortPrezzo the two tie.
			String prezzoLhs = lhs.getPrezzo().replace(",", ".");
			String prezzoRhs = rhs.getPrezzo().replace(",", ".");
			float prezzoVolo1 = parsePrezzo(prezzoLhs);
			float prezzoVolo2 = parsePrezzo(prezzoRhs);
			if(prezzoVolo1 > prezzoVolo2)
				return 1;
			else if(prezzoVolo1 < prezzoVolo2)
				return -1;
			return 0;
		}

		// A price that cannot be read sorts after every readable price.
		private static float parsePrezzo(String prezzo) {
			try {
				return Float.parseFloat(prezzo);
			} catch (NumberFormatException e) {
				return Float.MAX_VALUE;
			}
		}
	}
	
	public static class SortOrarioPartenza implements Comparator<VoloScalo>{

		@Override
		public int compare(VoloScalo lhs, VoloScalo rhs) {
			// Same ordering as Volo.SortOrarioPartenza, applied to VoloScalo entries.
			// getPartenza() must be non-null for both entries.
			return lhs.getPartenza().oraPartenza.compareTo(rhs.getPartenza().oraPartenza);
		}
	}
}
