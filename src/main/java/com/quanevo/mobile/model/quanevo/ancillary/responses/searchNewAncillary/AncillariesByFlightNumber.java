/*
 * Holds the ancillary availability for one flight. Jackson fills it from JSON, and it moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * fields in the same order: fastTrackEnabled, loungeEnabled, bagsMax, flightNumber, then the offer
 * list. Each offer in that list is written and rebuilt through AncillaryOffer's own parcel code.
 * Keys that match no declared property land in additionalProperties.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AncillariesByFlightNumber implements Parcelable {

    @JsonProperty("fastTrackEnabled")
    public Boolean fastTrackEnabled;
    @JsonProperty("loungeEnabled")
    public Boolean loungeEnabled;
    @JsonProperty("bagsMax")
    public Integer bagsMax;
    @JsonProperty("flightNumber")
    public String flightNumber;
    @JsonProperty("ancillaryOffers")
    public List<AncillaryOffer> ancillaryOffers = null;
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<>();

    public AncillariesByFlightNumber() { }

    protected AncillariesByFlightNumber(Parcel in) {
        // Booleans travel as one byte: 0 for null, 1 for true, 2 for false, matching
        // writeToParcel. Any byte other than 0 or 1 decodes as false.
        byte tmpFastTrackEnabled = in.readByte();
        fastTrackEnabled = tmpFastTrackEnabled == 0 ? null : tmpFastTrackEnabled == 1;
        byte tmpLoungeEnabled = in.readByte();
        loungeEnabled = tmpLoungeEnabled == 0 ? null : tmpLoungeEnabled == 1;
        // A presence byte precedes the int so that a null bagsMax survives the trip. Reading the
        // int without checking the flag would shift every later field.
        if (in.readByte() == 0) {
            bagsMax = null;
        } else {
            bagsMax = in.readInt();
        }
        flightNumber = in.readString();
        // Yields null when a null list was written, because writeTypedList records that case as a
        // negative length.
        ancillaryOffers = in.createTypedArrayList(AncillaryOffer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: null writes 0, Boolean.TRUE writes 1 and Boolean.FALSE writes 2, so the reader
        // can tell false from absent.
        dest.writeByte((byte) (fastTrackEnabled == null ? 0 : fastTrackEnabled ? 1 : 2));
        dest.writeByte((byte) (loungeEnabled == null ? 0 : loungeEnabled ? 1 : 2));
        // Writes 0 alone for null, or 1 followed by the value; bagsMax 2 gives byte 1 then int 2.
        if (bagsMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bagsMax);
        }
        dest.writeString(flightNumber);
        dest.writeTypedList(ancillaryOffers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AncillariesByFlightNumber> CREATOR = new Creator<AncillariesByFlightNumber>() {
        @Override
        public AncillariesByFlightNumber createFromParcel(Parcel in) {
            return new AncillariesByFlightNumber(in);
        }

        @Override
        public AncillariesByFlightNumber[] newArray(int size) {
            return new AncillariesByFlightNumber[size];
        }
    };

    @JsonProperty("fastTrackEnabled")
    public Boolean getFastTrackEnabled() {
        return fastTrackEnabled;
    }

    @JsonProperty("fastTrackEnabled")
    public void setFastTrackEnabled(Boolean fastTrackEnabled) {
        this.fastTrackEnabled = fastTrackEnabled;
    }

    @JsonProperty("loungeEnabled")
    public Boolean getLoungeEnabled() {
        return loungeEnabled;
    }

    @JsonProperty("loungeEnabled")
    public void setLoungeEnabled(Boolean loungeEnabled) {
        this.loungeEnabled = loungeEnabled;
    }

    @JsonProperty("bagsMax")
    public Integer getBagsMax() {
        return bagsMax;
    }

    @JsonProperty("bagsMax")
    public void setBagsMax(Integer bagsMax) {
        this.bagsMax = bagsMax;
    }

    @JsonProperty("flightNumber")
    public String getFlightNumber() {
        return flightNumber;
    }

    @JsonProperty("flightNumber")
    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * Bound to the key "ancillaryOffer" rather than the field's "ancillaryOffers"; both names read
     * and write the same list.
     */
    @JsonProperty("ancillaryOffer")
    public List<AncillaryOffer> getAncillaryOffer() {
        return ancillaryOffers;
    }

    @JsonProperty("ancillaryOffer")
    public void setAncillaryOffer(List<AncillaryOffer> ancillaryOffers) {
        this.ancillaryOffers = ancillaryOffers;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
