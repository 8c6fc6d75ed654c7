/*
 * Holds six Strings, SelectedSolutionId, TypeRouteApp, Currency, OriginalPrice, OriginalFare and
 * version36, with plain accessors, and parcels them. The parcel order differs from the declaration
 * order: SelectedSolutionId, Currency, OriginalPrice, OriginalFare, TypeRouteApp, then version36.
 * writeToParcel and the Parcel constructor must keep exactly this sequence.
 */
package com.quanevo.mobile.model.quanevo.booking.selectvolo;

import app.model.ReflectiveParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectVoloBI extends ReflectiveParcelable implements Parcelable {

	/**
	 * Public one-letter codes offered to callers; setTypeRouteApp stores any String without
	 * comparing it to these.
	 */
	public static final String ANDATA = "A";
	public static final String RITORNO = "R";

	private String SelectedSolutionId;
	private String TypeRouteApp;
	private String Currency;
	private String OriginalPrice;
	private String OriginalFare;
	private String version36;

	public String getVersion36() {
		return this.version36;
	}

	public void setVersion36(String version36) {
		this.version36 = version36;
	}

	public String getSelectedSolutionId() {
		return SelectedSolutionId;
	}

	public void setSelectedSolutionId(String selectedSolutionId) {
		SelectedSolutionId = selectedSolutionId;
	}

	public String getTypeRouteApp() {
		return TypeRouteApp;
	}

	public void setTypeRouteApp(String typeRouteApp) {
		TypeRouteApp = typeRouteApp;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}

	public String getOriginalFare() {
		return OriginalFare;
	}

	public void setOriginalFare(String originalFare) {
		OriginalFare = originalFare;
	}

	public SelectVoloBI() {

	}

	protected SelectVoloBI(Parcel in) {
		// Reads in write order, not field order: TypeRouteApp comes fifth, after OriginalFare. A
		// new field has to be added at the same position in both this constructor and
		// writeToParcel, or every value after it shifts.
		SelectedSolutionId = in.readString();
		Currency = in.readString();
		OriginalPrice = in.readString();
		OriginalFare = in.readString();
		TypeRouteApp = in.readString();
		version36 = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(SelectedSolutionId);
		dest.writeString(Currency);
		dest.writeString(OriginalPrice);
		dest.writeString(OriginalFare);
		dest.writeString(TypeRouteApp);
		dest.writeString(version36);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<SelectVoloBI> CREATOR = new Parcelable.Creator<SelectVoloBI>() {
		@Override
		public SelectVoloBI createFromParcel(Parcel in) {
			return new SelectVoloBI(in);
		}

		@Override
		public SelectVoloBI[] newArray(int size) {
			return new SelectVoloBI[size];
		}
	};
}
