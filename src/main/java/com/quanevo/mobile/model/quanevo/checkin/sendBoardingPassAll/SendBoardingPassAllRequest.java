/*
 * Wraps a list of single-passenger SendBoardingPassRequest objects under the JSON property
 * SendBoardingPasses, so several requests travel as one body, and makes the batch Parcelable.
 * writeList writes each element together with its type, and the parcel constructor fills a new
 * ArrayList from that data.
 */
package com.quanevo.mobile.model.quanevo.checkin.sendBoardingPassAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassRequest;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendBoardingPassAllRequest implements Parcelable  {

    @JsonProperty("SendBoardingPasses")
    public List<SendBoardingPassRequest> sendBoardingPassRequestList;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SendBoardingPassAllRequest() {
    }

    /**
     * 
     * @param sendBoardingPassRequestList
     */
    public SendBoardingPassAllRequest(List<SendBoardingPassRequest> sendBoardingPassRequestList) {
        this.sendBoardingPassRequestList = sendBoardingPassRequestList;
    }

    protected SendBoardingPassAllRequest(Parcel in) {
        // Starting from a fresh ArrayList means the rebuilt field is always a non-null list, even
        // when it holds no elements.
        sendBoardingPassRequestList = new ArrayList<>();
        // The loader passed here resolves each element's class name written by writeList. For
        // these elements that class is SendBoardingPassRequest, which supplies its CREATOR.
        in.readList(sendBoardingPassRequestList, SendBoardingPassAllRequest.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(sendBoardingPassRequestList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendBoardingPassAllRequest> CREATOR = new Creator<SendBoardingPassAllRequest>() {
        @Override
        public SendBoardingPassAllRequest createFromParcel(Parcel in) {
            return new SendBoardingPassAllRequest(in);
        }

        @Override
        public SendBoardingPassAllRequest[] newArray(int size) {
            return new SendBoardingPassAllRequest[size];
        }
    };

}
