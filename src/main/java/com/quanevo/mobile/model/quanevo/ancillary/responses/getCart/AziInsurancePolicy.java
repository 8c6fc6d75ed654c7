/*
 * Holds insurance details from the cart reply, bound by Jackson from camelCase keys with unknown
 * ones skipped. Unlike the cart classes it is not Parcelable, so it cannot be put into a Parcel as
 * it stands.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.getCart;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AziInsurancePolicy {

    @JsonProperty("policyNumber")
    public String policyNumber;
    @JsonProperty("errorDescription")
    public String errorDescription;
    /**
     * Boxed fields such as this one and the two counts stay null when their key is absent.
     */
    @JsonProperty("buy")
    public Boolean buy;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("departureAirport")
    public String departureAirport;
    @JsonProperty("arrivalAirport")
    public String arrivalAirport;
    @JsonProperty("departureDateLastFlight")
    public String departureDateLastFlight;
    @JsonProperty("arrivalDate")
    public String arrivalDate;
    @JsonProperty("routeType")
    public String routeType;
    @JsonProperty("passengersNumber")
    public Integer passengersNumber;
    @JsonProperty("totalInsuranceCost")
    public Integer totalInsuranceCost;

}
