/*
 * Describes a failure reported by the service, mapped by Jackson from keys such as IsError and
 * ErrorMessage. Parcelling stores the three-state isError as a single byte, followed by
 * errorMessage, errorToDisplay and sabreStatusCode in that order. conversationID and pnr are not
 * parcelled and come back null.
 */
package com.quanevo.mobile.model.quanevo.checkin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Inside this package the simple name Error means this class rather than java.lang.Error.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Error implements Parcelable
{

	@JsonProperty("IsError")
	public Boolean isError;
	@JsonProperty("ErrorMessage")
	public String errorMessage;
	@JsonProperty("SabreStatusCode")
	public String sabreStatusCode;
	@JsonProperty("conversationID")
	public Object conversationID;
	@JsonProperty("pnr")
	public Object pnr;
	@JsonProperty("errorToDisplay")
	public String errorToDisplay =  null;
	public final static Parcelable.Creator<Error> CREATOR = new Creator<Error>() {

		public Error createFromParcel(Parcel in) {
			return new Error(in);
		}

		public Error[] newArray(int size) {
			return (new Error[size]);
		}

	}
	;

	protected Error(Parcel in) {
		// 0 = null, 1 = true, 2 = false
		byte ise = in.readByte();
		isError = (ise==0) ? null : (ise==1);
		this.errorMessage = ((String) in.readString());
		this.errorToDisplay = ((String) in.readString());
		this.sabreStatusCode = ((String) in.readString());
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Error() {
	}

	public void writeToParcel(Parcel dest, int flags) {
		if ((isError == null)) {
			dest.writeByte(((byte) 0));
		} else {
			// For example, Boolean.TRUE writes 1 and Boolean.FALSE writes 2; null was handled
			// above, so unboxing here cannot fail.
			dest.writeByte(((byte)((isError == true)?1:2)));
		}
		dest.writeString(errorMessage);
		dest.writeString(errorToDisplay);
		dest.writeString(sabreStatusCode);
	}

	public int describeContents() {
		return 0;
	}

}
