package com.quanevo.mobile.utils;

import android.content.Context;

import com.quanevo.mobile.airports.AirportsUpdateService;
import com.quanevo.mobile.model.quanevo.airports.Airport;
import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBO;

import java.util.ArrayList;

/**
 * The airports of the list AirportsUpdateService keeps (the service's last answer), and the city
 * of an airport code.
 */
public class AirportCityResolver {

    private final Context context;

    public AirportCityResolver(Context context) {
        this.context = context;
    }

    public ArrayList<Airport> getAirports() {
        ListaAeroportiBO stored = AirportsUpdateService.Companion.getStoredAirports(context);
        ArrayList<Airport> airports = new ArrayList<>();
        if (stored != null && stored.getAirportlist() != null && stored.getAirportlist().getAirports() != null)
            airports.addAll(stored.getAirportlist().getAirports());
        return airports;
    }

    /**
     * The city of the airport with this code, or the code itself when the airport is not listed.
     */
    public String getCityName(String iata) {
        for (Airport airport : getAirports()) {
            if (airport.getCode() != null && airport.getCode().equalsIgnoreCase(iata))
                return airport.getCity();
        }
        return iata;
    }
}
