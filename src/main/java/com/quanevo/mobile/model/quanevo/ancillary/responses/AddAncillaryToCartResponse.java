/*
 * Jackson binds a JSON reply into three public fields: a conversation id, an error object and the
 * "Outcome" string. Keys it does not map are skipped.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AddAncillaryToCartResponse {
	
	@JsonProperty("conversationID")
	public String conversationID;
	@JsonProperty("error")
	public com.quanevo.mobile.model.quanevo.checkin.error.Error error;
	@JsonProperty("Outcome")
	public String outcome;
	/**
	 * Marked ignored, so Jackson neither fills nor writes this map.
	 */
	@JsonIgnore
	public Map<String, Object> additionalProperties = new HashMap<>();

}
