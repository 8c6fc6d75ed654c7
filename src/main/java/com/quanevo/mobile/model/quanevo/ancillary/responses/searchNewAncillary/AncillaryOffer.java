/*
 * Describes one passenger's ancillary data for a flight: the fastTrack, lounge and bags values,
 * their Allow counterparts, five prices, and the passenger's name and ID. It is filled from JSON
 * and carried as a Parcelable, and AncillariesByFlightNumber rebuilds lists of these through
 * CREATOR. The Parcel constructor reads exactly the sequence writeToParcel writes: three-state
 * booleans, flagged numbers, then three strings. Adding a field therefore means adding it at the
 * same position in both methods. With no any-setter here, unknown JSON keys are dropped by
 * ignoreUnknown.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Destination;
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Origin;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AncillaryOffer implements Parcelable {

    /**
     * Each Boolean here may be null, and the parcel code keeps null, true and false apart.
     */
    @JsonProperty("fastTrack")
    public Boolean fastTrack;
    @JsonProperty("lounge")
    public Boolean lounge;
    @JsonProperty("bags")
    public Integer bags;

    @JsonProperty("fastTrackAllow")
    public Boolean fastTrackAllow;
    @JsonProperty("lougeAllow")
    public Boolean lougeAllow;
    @JsonProperty("bagsAllow")
    public Integer bagsAllow;

    /**
     * Prices are boxed Floats so that a missing price stays null rather than 0.0. Each one is
     * parcelled behind its own presence byte.
     */
    @JsonProperty("fastTrackPrice")
    public Float fastTrackPrice;
    @JsonProperty("loungePrice")
    public Float loungePrice;
    @JsonProperty("firstBagPrice")
    public Float firstBagPrice;
    @JsonProperty("secondBagPrice")
    public Float secondBagPrice;
    @JsonProperty("moreBagsPrice")
    public Float moreBagsPrice;

    /**
     * These three keys are capitalised, unlike the camelCase keys above, so the Java names differ
     * from the JSON keys.
     */
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    @JsonProperty("PassengerID")
    public String passengerId;

    /**
     * Without annotations these public fields still bind under their own names. Neither one is
     * written to or read from the parcel, so both are null after unparcelling.
     */
    public Origin segmentOrigin;
    public Destination segmentDestination;
    /**
     * Jackson ignores this map, and nothing in this class adds to it. It is not parcelled either.
     */
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<>();

    public AncillaryOffer() {
    }

    protected AncillaryOffer(Parcel in) {
        // Reads must mirror writeToParcel exactly; reading one field out of step misaligns every
        // later value.
        byte tmpFastTrack = in.readByte();
        fastTrack = tmpFastTrack == 0 ? null : tmpFastTrack == 1;
        byte tmpLounge = in.readByte();
        lounge = tmpLounge == 0 ? null : tmpLounge == 1;
        // A presence byte of 0 means null; any other value means an int follows.
        if (in.readByte() == 0) {
            bags = null;
        } else {
            bags = in.readInt();
        }
        byte tmpFastTrackAllow = in.readByte();
        fastTrackAllow = tmpFastTrackAllow == 0 ? null : tmpFastTrackAllow == 1;
        byte tmpLougeAllow = in.readByte();
        lougeAllow = tmpLougeAllow == 0 ? null : tmpLougeAllow == 1;
        if (in.readByte() == 0) {
            bagsAllow = null;
        } else {
            bagsAllow = in.readInt();
        }
        // The five prices all follow the same flag-then-float pattern, in the order fastTrack,
        // lounge, firstBag, secondBag, moreBags.
        if (in.readByte() == 0) {
            fastTrackPrice = null;
        } else {
            fastTrackPrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            loungePrice = null;
        } else {
            loungePrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            firstBagPrice = null;
        } else {
            firstBagPrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            secondBagPrice = null;
        } else {
            secondBagPrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            moreBagsPrice = null;
        } else {
            moreBagsPrice = in.readFloat();
        }
        // Parcel strings carry their own null marker, so no flag byte is needed here.
        firstName = in.readString();
        lastName = in.readString();
        passengerId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three-state encoding: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (fastTrack == null ? 0 : fastTrack ? 1 : 2));
        dest.writeByte((byte) (lounge == null ? 0 : lounge ? 1 : 2));
        // Example: bags 3 writes byte 1 then int 3, while bags null writes byte 0 and nothing
        // else.
        if (bags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bags);
        }
        dest.writeByte((byte) (fastTrackAllow == null ? 0 : fastTrackAllow ? 1 : 2));
        dest.writeByte((byte) (lougeAllow == null ? 0 : lougeAllow ? 1 : 2));
        if (bagsAllow == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bagsAllow);
        }
        // Example: fastTrackPrice 12.5 writes byte 1 then float 12.5, and a null price writes byte
        // 0 only.
        if (fastTrackPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(fastTrackPrice);
        }
        if (loungePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(loungePrice);
        }
        if (firstBagPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(firstBagPrice);
        }
        if (secondBagPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(secondBagPrice);
        }
        if (moreBagsPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(moreBagsPrice);
        }
        // These last three values match the final three reads in the Parcel constructor. Segment
        // origin and destination are not written.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(passengerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AncillaryOffer> CREATOR = new Creator<AncillaryOffer>() {
        @Override
        public AncillaryOffer createFromParcel(Parcel in) {
            return new AncillaryOffer(in);
        }

        @Override
        public AncillaryOffer[] newArray(int size) {
            return new AncillaryOffer[size];
        }
    };
}
