/*
 * Holds the JSON result of a delete-insurance call, mapped by Jackson from the keys on its fields,
 * including a nested Error object. Only success, conversationID and error go through the parcel,
 * written and read in that order. errorDescription and pnr are left out, so an instance rebuilt
 * from a parcel has them null.
 */
package com.quanevo.mobile.model.quanevo.checkin.deleteInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DeleteInsuranceResponse implements Parcelable
{

	@JsonProperty("success")
	public String success;
	/**
	 * Declared as Object so Jackson fills it with whatever JSON shape arrives, such as a string, a
	 * map or null.
	 */
	@JsonProperty("errorDescription")
	public Object errorDescription;
	@JsonProperty("conversationID")
	public String conversationID;
	@JsonProperty("pnr")
	public Object pnr;
	/**
	 * Fully qualified because in this package the simple name Error would resolve to
	 * java.lang.Error.
	 */
	@JsonProperty("error")
	public com.quanevo.mobile.model.quanevo.checkin.error.Error error =  null;
	public final static Parcelable.Creator<DeleteInsuranceResponse> CREATOR = new Creator<DeleteInsuranceResponse>() {


		public DeleteInsuranceResponse createFromParcel(Parcel in) {
			return new DeleteInsuranceResponse(in);
		}

		public DeleteInsuranceResponse[] newArray(int size) {
			return (new DeleteInsuranceResponse[size]);
		}

	}
	;

	protected DeleteInsuranceResponse(Parcel in) {
		this.success = in.readString();
		this.conversationID = in.readString();
		this.error = ((com.quanevo.mobile.model.quanevo.checkin.error.Error) in.readParcelable((com.quanevo.mobile.model.quanevo.checkin.error.Error.class.getClassLoader())));
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public DeleteInsuranceResponse() {
	}

	public DeleteInsuranceResponse(String success, Object errorDescription, String conversationID, Object pnr, com.quanevo.mobile.model.quanevo.checkin.error.Error error) {
		this.success = success;
		this.errorDescription = errorDescription;
		this.conversationID = conversationID;
		this.pnr = pnr;
		this.error = error;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(success);
		dest.writeString(conversationID);
		// writeParcelable records the class name before the object, and the constructor's
		// readParcelable needs Error's class loader to find it; a null error is written and read
		// back as null.
		dest.writeParcelable(error, flags);
	}

	public int describeContents() {
		return 0;
	}

}
