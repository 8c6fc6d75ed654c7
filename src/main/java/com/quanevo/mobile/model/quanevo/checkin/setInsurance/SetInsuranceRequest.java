/*
 * Carries a Pnr, an integer price, language, market and conversation id, mapped to JSON by Jackson
 * and passed between components as a Parcelable. Unlike the other models here, every field goes
 * through the parcel with writeValue and readValue. These methods write a type tag before each
 * value, so nulls survive the round trip, including a null price.
 */
package com.quanevo.mobile.model.quanevo.checkin.setInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetInsuranceRequest implements Parcelable
{

    @JsonProperty("pnr")
    public String pnr;
    /**
     * Boxed so a missing price can stay null; readValue returns it as an Integer, which the
     * constructor casts.
     */
    @JsonProperty("price")
    public Integer price;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;


    protected SetInsuranceRequest(Parcel in) {
        // Each read must match the write order below, and each cast must match the type written,
        // or a ClassCastException is thrown.
        pnr = (String) in.readValue(String.class.getClassLoader());
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        market = (String) in.readValue(String.class.getClassLoader());
        conversationID = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public SetInsuranceRequest() {
    }

    /**
     * 
     * @param price
     * @param pnr
     * @param market
     * @param conversationID
     * @param language
     */
    public SetInsuranceRequest(String pnr, Integer price, String language, String market, String conversationID) {
        this.pnr = pnr;
        this.price = price;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pnr);
        dest.writeValue(price);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SetInsuranceRequest> CREATOR = new Parcelable.Creator<SetInsuranceRequest>() {
        @Override
        public SetInsuranceRequest createFromParcel(Parcel in) {
            return new SetInsuranceRequest(in);
        }

        @Override
        public SetInsuranceRequest[] newArray(int size) {
            return new SetInsuranceRequest[size];
        }
    };


}
