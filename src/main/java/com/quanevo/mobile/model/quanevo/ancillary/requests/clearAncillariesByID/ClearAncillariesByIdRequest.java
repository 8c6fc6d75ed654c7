/*
 * Jackson body with a PNR, a list of ancillary ids, a market and a language, stored in four public
 * fields under the keys pnr, listAncillaryId, market and language. Unknown keys are ignored when
 * reading.
 */
package com.quanevo.mobile.model.quanevo.ancillary.requests.clearAncillariesByID;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClearAncillariesByIdRequest {
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("listAncillaryId")
    public List<String> listAncillaryId;
    @JsonProperty("market")
    public String market;
    @JsonProperty("language")
    public String language;
}
