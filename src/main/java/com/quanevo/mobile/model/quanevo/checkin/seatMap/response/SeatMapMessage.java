/*
 * Jackson-mapped message for one passenger, matched by passengerId, with a title and a
 * description; unknown keys are ignored.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A seat map message for one passenger.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapMessage {

    @JsonProperty("passengerId")
    public String passengerId;
    @JsonProperty("messageTitle")
    public String messageTitle;
    @JsonProperty("messageDescription")
    public String messageDescription;

    public SeatMapMessage() {
    }
}
