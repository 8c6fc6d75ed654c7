/*
 * Carries the four values sent with a delete-insurance call, serialized to JSON by Jackson under
 * the keys on its fields and parcelled for passing between Android components. The Parcel
 * constructor reads pnr, language, market and conversationID in the order writeToParcel writes
 * them; reordering one side without the other puts values into the wrong fields.
 */
package com.quanevo.mobile.model.quanevo.checkin.deleteInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DeleteInsuranceRequest implements Parcelable
{

	@JsonProperty("pnr")
	public String pnr;
	@JsonProperty("language")
	public String language;
	@JsonProperty("market")
	public String market;
	@JsonProperty("conversationID")
	public String conversationID;
	public final static Parcelable.Creator<DeleteInsuranceRequest> CREATOR = new Creator<DeleteInsuranceRequest>() {


		public DeleteInsuranceRequest createFromParcel(Parcel in) {
			return new DeleteInsuranceRequest(in);
		}

		public DeleteInsuranceRequest[] newArray(int size) {
			return (new DeleteInsuranceRequest[size]);
		}

	}
	;

	/**
	 * Reads back what writeToParcel wrote; readValue returns null for any field that was null when
	 * written.
	 */
	protected DeleteInsuranceRequest(Parcel in) {
		this.pnr = ((String) in.readValue((String.class.getClassLoader())));
		this.language = ((String) in.readValue((String.class.getClassLoader())));
		this.market = ((String) in.readValue((String.class.getClassLoader())));
		this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public DeleteInsuranceRequest() {
	}

	public DeleteInsuranceRequest(String pnr, String language, String market, String conversationID) {
		this.pnr = pnr;
		this.language = language;
		this.market = market;
		this.conversationID = conversationID;
	}

	/**
	 * Uses writeValue rather than writeString, so a type tag goes ahead of each string, and the
	 * constructor's readValue expects that tag.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(pnr);
		dest.writeValue(language);
		dest.writeValue(market);
		dest.writeValue(conversationID);
	}

	public int describeContents() {
		return 0;
	}

}
