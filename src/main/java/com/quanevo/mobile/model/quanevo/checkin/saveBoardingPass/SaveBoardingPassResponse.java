/*
 * Holds the response to saving boarding passes: a conversation id, a list of BoardingPass objects
 * read from the JSON key BoardingPass, and an error object. The parcel methods exchange the
 * conversation id first and the error second, as a nested parcelable, in both directions.
 */
package com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SaveBoardingPassResponse implements Parcelable {

    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("BoardingPass")
    public List<BoardingPass> boardingPasses;
    @JsonProperty("error")
    public Error error;

    public final static Creator<SaveBoardingPassResponse> CREATOR = new Creator<SaveBoardingPassResponse>() {

        @SuppressWarnings({
            "unchecked"
        })
        public SaveBoardingPassResponse createFromParcel(Parcel in) {
            return new SaveBoardingPassResponse(in);
        }

        public SaveBoardingPassResponse[] newArray(int size) {
            return (new SaveBoardingPassResponse[size]);
        }

    }
    ;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SaveBoardingPassResponse() {
    }

    protected SaveBoardingPassResponse(Parcel in) {
        this.conversationID = ((String) in.readString());
        // Error's class loader lets readParcelable locate that class's CREATOR, and a null error
        // is read back as null.
        this.error = ((Error) in.readParcelable(Error.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(conversationID);
        parcel.writeParcelable(error, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
