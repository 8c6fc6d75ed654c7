/*
 * Jackson fills the conversation id, error and "Outcome" fields from a JSON reply and drops any
 * unknown keys.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.clearAncillariesById;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClearAncillariesByIdResponse {

    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public com.quanevo.mobile.model.quanevo.checkin.error.Error error;
    @JsonProperty("Outcome")
    public String outcome;
}
