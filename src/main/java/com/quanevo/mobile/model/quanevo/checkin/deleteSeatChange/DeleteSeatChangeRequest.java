/*
 * Jackson maps each public field to the JSON key in its @JsonProperty and skips unknown keys on
 * input. The flight and booking keys match those of ChangeSeatMapRequest; only the list key and
 * its element type differ.
 */
package com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Body of WebCheckin/_DeleteChangeSeats: the flight, the PNR and the seats to give back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteSeatChangeRequest {

    @JsonProperty("market")
    public String market;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("bookingClass")
    public String bookingClass;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public String origin;
    @JsonProperty("destination")
    public String destination;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("language")
    public String language;
    /**
     * The JSON key is deleteSeatPassenger, not seatPassenger as in ChangeSeatMapRequest; each
     * entry names one passenger and the seat to release.
     */
    @JsonProperty("deleteSeatPassenger")
    public List<DeleteSeatPassenger> deleteSeatPassenger;

    public DeleteSeatChangeRequest() {
    }
}
