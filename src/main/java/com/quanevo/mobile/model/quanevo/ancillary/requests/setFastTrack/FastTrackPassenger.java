/*
 * Holds one passenger's fast-track choice for a set-fast-track request, with JSON keys mapped by
 * Jackson. It is Serializable rather than Parcelable, so it crosses a Parcel through Java
 * serialization when its enclosing list is written. The Boolean fastTrack may be null as well as
 * true or false.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setFastTrack;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)

public class FastTrackPassenger implements Serializable {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("fastTrack")
    public Boolean fastTrack;

    public FastTrackPassenger(){}

    public FastTrackPassenger(String firstName, String lastName, String passengerID, Boolean fastTrack) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
        this.fastTrack = fastTrack;
    }
}
