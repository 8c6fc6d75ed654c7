/*
 * Gathers booking, contact, route and passenger data, plus a list of Infant entries, as a
 * Jackson-mapped object that can also be parceled. Most JSON keys start with a capital letter, but
 * infant, conversationID and caller do not; the annotations fix these spellings, so renaming a
 * Java field leaves the JSON unchanged. writeToParcel writes the single-valued fields with
 * writeValue and the list with writeList. The Parcel constructor must read them in exactly that
 * order.
 */
package com.quanevo.mobile.model.quanevo.checkin.walletGoogleToken;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletGoogleTokenRequest implements Parcelable
{

    @JsonProperty("Pnr")
    public String pnr;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("PhoneNumber")
    public String phoneNumber;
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
    /**
     * Is set independently of the infant list; no code here checks that the two agree.
     */
    @JsonProperty("WithInfant")
    public Boolean withInfant;
    /**
     * Null until it is set. After unparceling it is never null, because the Parcel constructor
     * creates a list before filling it, so a list written as null comes back empty.
     */
    @JsonProperty("infant")
    public List<Infant> infant = null;
    @JsonProperty("Language")
    public String language;
    @JsonProperty("Market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("caller")
    public String caller;

    /**
     * No args constructor for use in serialization
     * 
     */
    public WalletGoogleTokenRequest() {
    }

    public WalletGoogleTokenRequest(String pnr, String email, String phoneNumber, String origin, String destination, String departureDate, String firstName, String lastName, Boolean withInfant, List<Infant> infant, String language, String market, String conversationID, String caller) {
        this.pnr = pnr;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.origin = origin;
        this.destination = destination;
        this.departureDate = departureDate;
        this.firstName = firstName;
        this.lastName = lastName;
        this.withInfant = withInfant;
        this.infant = infant;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
        this.caller = caller;
    }

    /**
     * Reads the nine values from pnr to withInfant, then the list, then the four values from
     * language to caller. If one value before the list were skipped, readList would start at the
     * wrong position and every later field would be misread.
     */
    protected WalletGoogleTokenRequest(Parcel in) {
        this.pnr = (String) in.readValue(String.class.getClassLoader());
        this.email = (String) in.readValue(String.class.getClassLoader());
        this.phoneNumber = (String) in.readValue(String.class.getClassLoader());
        this.origin = (String) in.readValue(String.class.getClassLoader());
        this.destination = (String) in.readValue(String.class.getClassLoader());
        this.departureDate = (String) in.readValue(String.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.withInfant = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readList fills an existing list, so it must not be null here
        this.infant = new ArrayList<Infant>();
        // readList reads each element with readValue, which loads the Infant class named in the
        // parcel through this class loader and rebuilds it with Infant.CREATOR.
        in.readList(this.infant, Infant.class.getClassLoader());
        this.language = (String) in.readValue(String.class.getClassLoader());
        this.market = (String) in.readValue(String.class.getClassLoader());
        this.conversationID = (String) in.readValue(String.class.getClassLoader());
        this.caller = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.pnr);
        dest.writeValue(this.email);
        dest.writeValue(this.phoneNumber);
        dest.writeValue(this.origin);
        dest.writeValue(this.destination);
        dest.writeValue(this.departureDate);
        dest.writeValue(this.firstName);
        dest.writeValue(this.lastName);
        dest.writeValue(this.withInfant);
        // writeList writes the element count, or -1 for a null list, then each Infant with a type
        // tag and its class name.
        dest.writeList(this.infant);
        dest.writeValue(this.language);
        dest.writeValue(this.market);
        dest.writeValue(this.conversationID);
        dest.writeValue(this.caller);
    }

    public static final Creator<WalletGoogleTokenRequest> CREATOR = new Creator<WalletGoogleTokenRequest>() {
        @Override
        public WalletGoogleTokenRequest createFromParcel(Parcel in) {
            return new WalletGoogleTokenRequest(in);
        }

        @Override
        public WalletGoogleTokenRequest[] newArray(int size) {
            return new WalletGoogleTokenRequest[size];
        }
    };
}
