/*
 * Top-level cart reply: Jackson fills the conversation id, error, cart tree and insurance policy
 * from their keys and ignores the rest.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.getCart;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCartResponse {

    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public com.quanevo.mobile.model.quanevo.checkin.error.Error error;
    @JsonProperty("checkinCartObj")
    public CheckinCartObj checkinCartObj;
    @JsonProperty("AZIInsurancePolicy")
    public AziInsurancePolicy aziInsurancePolicy;
    /**
     * Excluded from JSON in both directions, and unknown keys are skipped rather than collected
     * here.
     */
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<>();

}
