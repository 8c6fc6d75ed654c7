package com.quanevo.mobile.model.quanevo.checkin.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quanevo.mobile.model.quanevo.checkin.error.Error;

/**
 * Reply of the WebCheckin/_Session keep-alive: only its error is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionResponse {

    @JsonProperty("error")
    public Error error;

    public SessionResponse() {
    }
}
