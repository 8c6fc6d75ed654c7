/*
 * Holds one JSON entry under AZPaxPayedTP: a PassengerID, a nameId, first and last names, and a
 * list of AzAncillaryPayedTP items. It travels through an Android Parcel as four strings followed
 * by a typed list. The Parcel constructor must read them back in that same order.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AzPaxPayedTP implements Parcelable {

    @JsonProperty("PassengerID")
    public String passengerID;

    /**
     * The JSON key is nameId, in lower camel case, unlike the capitalized keys around it.
     */
    @JsonProperty("nameId")
    public String nameId;

    @JsonProperty("FirstName")
    public String firstName;

    @JsonProperty("LastName")
    public String lastName;

    @JsonProperty("AZAncillaryPayedTP")
    public List<AzAncillaryPayedTP> azAncillaryPayedTP = null;

    public AzPaxPayedTP() {
    }

    public AzPaxPayedTP(String passengerID, String nameId, String firstName, String lastName, List<AzAncillaryPayedTP> azAncillaryPayedTP) {
        this.passengerID = passengerID;
        this.nameId = nameId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.azAncillaryPayedTP = azAncillaryPayedTP;
    }

    protected AzPaxPayedTP(Parcel in) {
        passengerID = in.readString();
        nameId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // Each element is rebuilt by AzAncillaryPayedTP.CREATOR, which in turn rebuilds its own
        // segment list, so one call restores the whole entry with its nested items. A list written
        // as null comes back null.
        azAncillaryPayedTP = in.createTypedArrayList(AzAncillaryPayedTP.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passengerID);
        dest.writeString(nameId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeTypedList(azAncillaryPayedTP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AzPaxPayedTP> CREATOR = new Creator<AzPaxPayedTP>() {
        @Override
        public AzPaxPayedTP createFromParcel(Parcel in) {
            return new AzPaxPayedTP(in);
        }

        @Override
        public AzPaxPayedTP[] newArray(int size) {
            return new AzPaxPayedTP[size];
        }
    };
}
