/*
 * Jackson-mapped reply holding the seat map, a list of messages and an Error; unknown keys are
 * ignored.
 */
package com.quanevo.mobile.model.quanevo.checkin.seatMap.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quanevo.mobile.model.quanevo.checkin.error.Error;

import java.util.List;

/**
 * Reply of WebCheckin/_EnhancedSeatMap: the seat map, per-passenger messages and the error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapResponse {

    /**
     * The JSON key is spelled seatMAp with that capitalization; Jackson matches the annotation
     * exactly, so correcting the spelling would stop the map from being filled.
     */
    @JsonProperty("seatMAp")
    public SeatMAp seatMAp;
    @JsonProperty("seatmapMessages")
    public List<SeatMapMessage> seatmapMessages;
    @JsonProperty("error")
    public Error error;

    public SeatMapResponse() {
    }
}
