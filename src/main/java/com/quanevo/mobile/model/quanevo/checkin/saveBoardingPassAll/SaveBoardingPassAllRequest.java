/*
 * Wraps a list of send-boarding-pass requests under the JSON key SendBoardingPasses and carries it
 * through a Parcel. writeToParcel hands the whole list to writeList, and the parcel constructor
 * rebuilds it into a new ArrayList.
 */
package com.quanevo.mobile.model.quanevo.checkin.saveBoardingPassAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassRequest;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveBoardingPassAllRequest implements Parcelable {

    @JsonProperty("SendBoardingPasses")
    public List<SendBoardingPassRequest> sendBoardingPassRequestList;

    public SaveBoardingPassAllRequest() {
    }

    /**
     * Stores the caller's list itself without copying, so later changes to that list show in this
     * request.
     */
    public SaveBoardingPassAllRequest(List<SendBoardingPassRequest> sendBoardingPassRequestList) {
        this.sendBoardingPassRequestList = sendBoardingPassRequestList;
    }

    protected SaveBoardingPassAllRequest(Parcel in) {
        // readList fills an existing list, so one has to be there first
        sendBoardingPassRequestList = new ArrayList<>();
        // This class's loader is passed so readList can find each element's type as it rebuilds
        // it; a null list written by writeToParcel comes back as an empty list, not null.
        in.readList(sendBoardingPassRequestList, SaveBoardingPassAllRequest.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(sendBoardingPassRequestList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SaveBoardingPassAllRequest> CREATOR = new Creator<SaveBoardingPassAllRequest>() {
        @Override
        public SaveBoardingPassAllRequest createFromParcel(Parcel in) {
            return new SaveBoardingPassAllRequest(in);
        }

        @Override
        public SaveBoardingPassAllRequest[] newArray(int size) {
            return new SaveBoardingPassAllRequest[size];
        }
    };
}
