/*
 * Carries one passenger's boarding-pass request: the booking's Pnr, email and phone contact
 * fields, the route and departure date, the passenger's name, and optional infant details. Jackson
 * maps each field to the JSON name given in its annotation, and the Parcelable methods let the
 * object travel in Intents or Bundles. A Parcel carries no field names, so the parcel constructor
 * and writeToParcel must list the fields in exactly the same order. A new field has to be added at
 * the same position in both.
 */
package com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendBoardingPassRequest implements Parcelable {

    @JsonProperty("Pnr")
    public String pnr;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("PhoneNumber")
    public String phoneNumber;
    /**
     * Serialised under the lower-case name "infant" while most other fields use capitalised names.
     * The type is the Infant in this same package.
     */
    @JsonProperty("infant")
    public Infant infant;
    /**
     * A boxed Boolean, so JSON may leave it absent; the parcel code keeps that null state rather
     * than turning it into false.
     */
    @JsonProperty("WithInfant")
    public Boolean withInfant;
    @JsonProperty("Origin")
    public String origin;
    @JsonProperty("Destination")
    public String destination;
    @JsonProperty("DepartureDate")
    public String departureDate;
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SendBoardingPassRequest() {
    }

    /**
     * 
     * @param phoneNumber
     * @param departureDate
     * @param firstName
     * @param destination
     * @param withInfant
     * @param email
     * @param pnr
     * @param origin
     * @param market
     * @param conversationID
     * @param language
     * @param lastName
     * @param infant
     */
    public SendBoardingPassRequest(String pnr, String email, String phoneNumber, Infant infant, Boolean withInfant, String origin, String destination, String departureDate, String firstName, String lastName, String language, String market, String conversationID) {
        this.pnr = pnr;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.infant = infant;
        this.withInfant = withInfant;
        this.origin = origin;
        this.destination = destination;
        this.departureDate = departureDate;
        this.firstName = firstName;
        this.lastName = lastName;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    protected SendBoardingPassRequest(Parcel in) {
        pnr = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        // readParcelable reads back the class name that writeParcelable stored and returns null
        // when infant was null. Infant's class loader lets it find that class.
        infant = in.readParcelable(Infant.class.getClassLoader());
        // 0 = null, 1 = true, anything else = false
        byte withInfantVal = in.readByte();
        withInfant = withInfantVal == 0x00 ? null : withInfantVal == 0x01;
        origin = in.readString();
        destination = in.readString();
        departureDate = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        language = in.readString();
        market = in.readString();
        conversationID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pnr);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        // flags is passed through so the nested Infant is written with the same options as this
        // object.
        dest.writeParcelable(infant, flags);
        if (withInfant == null) {
            dest.writeByte((byte) (0x00));
        } else {
            // true writes 1 and false writes 2, which leaves 0 free for null. The constructor
            // reads this byte right after the infant, matching this position.
            dest.writeByte((byte) (withInfant ? 0x01 : 0x02));
        }
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeString(departureDate);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(language);
        dest.writeString(market);
        dest.writeString(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SendBoardingPassRequest> CREATOR = new Parcelable.Creator<SendBoardingPassRequest>() {
        @Override
        public SendBoardingPassRequest createFromParcel(Parcel in) {
            return new SendBoardingPassRequest(in);
        }

        @Override
        public SendBoardingPassRequest[] newArray(int size) {
            return new SendBoardingPassRequest[size];
        }
    };

}
