/*
 * Jackson maps each public field to the JSON key given in its @JsonProperty, so renaming a Java
 * field leaves the wire name unchanged, while editing an annotation changes it. With
 * ignoreUnknown, extra keys in incoming JSON are skipped instead of failing the parse. Everything
 * is a string except the list of SeatPassenger entries, one per passenger whose seat changes.
 */
package com.quanevo.mobile.model.quanevo.checkin.changeSeatMap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Body of WebCheckin/_ChangeSeats: the flight, the PNR and the seat changes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeSeatMapRequest {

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
     * Each entry describes one passenger's seat change; the other keys identify the flight and
     * booking they apply to.
     */
    @JsonProperty("seatPassenger")
    public List<SeatPassenger> seatPassenger;

    public ChangeSeatMapRequest() {
    }
}
