/*
 * Holds three text fields that are mapped from JSON and passed between Android components as a
 * Parcel. Jackson fills the public fields through the no-argument constructor. writeToParcel
 * flattens them in a fixed order, and the CREATOR rebuilds an instance by reading them back in
 * that same order.
 */
package com.quanevo.mobile.model.quanevo.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "code",
    "detailStatus",
    "freeText"
})
public class DocumentRequired implements Parcelable
{

    @JsonProperty("code")
    public String code;
    @JsonProperty("detailStatus")
    public String detailStatus;
    @JsonProperty("freeText")
    public String freeText;

    public DocumentRequired() {
    }

    // Assigns the three values as given, with no checks, so any of them may be null.
    public DocumentRequired(String code, String detailStatus, String freeText) {
        super();
        this.code = code;
        this.detailStatus = detailStatus;
        this.freeText = freeText;
    }


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(code);
        dest.writeValue(detailStatus);
        dest.writeValue(freeText);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
    // Reads the values in the order writeToParcel wrote them. All three are strings, so swapping
    // two reads would put, say, the code into detailStatus with no error.
    protected DocumentRequired(Parcel in) {
        this.code = (String)in.readValue(String.class.getClassLoader());
        this.detailStatus = (String)in.readValue(String.class.getClassLoader());
        this.freeText = (String)in.readValue(String.class.getClassLoader());
    }
    public static final Parcelable.Creator<DocumentRequired> CREATOR = new Parcelable.Creator<DocumentRequired>() {
        @Override
        public DocumentRequired createFromParcel(Parcel source) {
            return new DocumentRequired(source);
        }
        
        @Override
        public DocumentRequired[] newArray(int size) {
            return new DocumentRequired[size];
        }
    };

}
