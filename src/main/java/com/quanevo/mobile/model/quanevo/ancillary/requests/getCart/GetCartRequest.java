/*
 * Jackson body with pnr, market, language and conversationID keys, and unknown keys are ignored on
 * reading.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.getCart;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCartRequest {
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("market")
    public String market;
    @JsonProperty("language")
    public String language;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();




}
