package com.quanevo.mobile.model.quanevo.checkin.clearAncillariesSessionEnd;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of WebCheckin/_ClearAncillariesSessionEnd; nothing of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClearAncillariesSessionEndResponse {

    public ClearAncillariesSessionEndResponse() {
    }
}
