/*
 * Groups the fast-track entries of one flight under its flight string. Because it is Serializable,
 * it and its FastTrackPassenger list are carried by Java serialization when SetFastTrackRequest
 * parcels its flight list.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.setFastTrack;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

public class FlightFastTrack implements Serializable {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<FastTrackPassenger> passengers = null;

    public FlightFastTrack(){}

    public FlightFastTrack(String flight, List<FastTrackPassenger> passengers) {
        this.flight = flight;
        this.passengers = passengers;
    }
}
