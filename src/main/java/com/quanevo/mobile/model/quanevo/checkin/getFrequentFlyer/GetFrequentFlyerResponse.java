/*
 * Wraps the list of frequent-flyer entries the service returns, together with a conversationID,
 * mapped by Jackson and parcelled as a unit. writeToParcel sends the list and then conversationID,
 * and the Parcel constructor reads them back in that order, rebuilding each FrequentFlyer through
 * its own CREATOR.
 */
package com.quanevo.mobile.model.quanevo.checkin.getFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class GetFrequentFlyerResponse implements Parcelable
{

	@JsonProperty("frequentFlyer")
	public List<FrequentFlyer> frequentFlyer = null;
	@JsonProperty("conversationID")
	public String conversationID;
	public final static Parcelable.Creator<GetFrequentFlyerResponse> CREATOR = new Creator<GetFrequentFlyerResponse>() {

		public GetFrequentFlyerResponse createFromParcel(Parcel in) {
			return new GetFrequentFlyerResponse(in);
		}

		public GetFrequentFlyerResponse[] newArray(int size) {
			return (new GetFrequentFlyerResponse[size]);
		}

	}
	;

	protected GetFrequentFlyerResponse(Parcel in) {
		// readList fills an existing list, so one is created first. A null list written by
		// writeList reads back as an empty list rather than null.
		this.frequentFlyer = new ArrayList<>();
		in.readList(this.frequentFlyer, (FrequentFlyer.class.getClassLoader()));
		this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public GetFrequentFlyerResponse() {
	}

	public GetFrequentFlyerResponse(List<FrequentFlyer> frequentFlyer, String conversationID) {
		this.frequentFlyer = frequentFlyer;
		this.conversationID = conversationID;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(frequentFlyer);
		dest.writeValue(conversationID);
	}

	public int describeContents() {
		return 0;
	}

}
