/*
 * Jackson-mapped entry naming the passenger by nome and cognome, with the seat and a removeSeat
 * flag.
 */
package com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A passenger whose seat is removed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteSeatPassenger {

    @JsonProperty("nome")
    public String nome;
    @JsonProperty("cognome")
    public String cognome;
    /**
     * A primitive boolean, so when the key is missing from the JSON it stays false rather than
     * null.
     */
    @JsonProperty("removeSeat")
    public boolean removeSeat;
    @JsonProperty("seat")
    public String seat;

    public DeleteSeatPassenger() {
    }
}
