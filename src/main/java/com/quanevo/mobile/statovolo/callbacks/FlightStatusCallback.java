/*
 * Callback for the flight-status screens. It receives a status result or the details of a chosen
 * flight, and it inherits the date-range events.
 */
package com.quanevo.mobile.statovolo.callbacks;

import com.quanevo.mobile.calendar.DateRangeListener;
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO;

public interface FlightStatusCallback extends DateRangeListener {

    void showStatoVolo(StatoVoloBO statoVolo);
    void showFlightDetails(String data, String numeroVolo, String operatingCarrierNumber, String operatingCarrierDescription, String departureTime, String arrivalTime, String selectedDateIso);
}
