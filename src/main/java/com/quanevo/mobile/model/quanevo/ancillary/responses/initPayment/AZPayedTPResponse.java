/*
 * Wraps the JSON array under the key AZPaxPayedTP as a list of AzPaxPayedTP entries, the top of a
 * three-level tree that ends in AzSegmentPayedTP. It passes that list through an Android Parcel by
 * handing each element to AzPaxPayedTP.CREATOR.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AZPayedTPResponse implements Parcelable {

    @JsonProperty("AZPaxPayedTP")
    public List<AzPaxPayedTP> azPaxPayedTP = null;

    public AZPayedTPResponse() {
    }

    public AZPayedTPResponse(List<AzPaxPayedTP> azPaxPayedTP) {
        this.azPaxPayedTP = azPaxPayedTP;
    }

    protected AZPayedTPResponse(Parcel in) {
        azPaxPayedTP = in.createTypedArrayList(AzPaxPayedTP.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(azPaxPayedTP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AZPayedTPResponse> CREATOR = new Creator<AZPayedTPResponse>() {
        @Override
        public AZPayedTPResponse createFromParcel(Parcel in) {
            return new AZPayedTPResponse(in);
        }

        @Override
        public AZPayedTPResponse[] newArray(int size) {
            return new AZPayedTPResponse[size];
        }
    };
}
